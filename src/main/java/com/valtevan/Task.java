/*
 * Unit of work run through a single argumentless execute call.
 */
package com.valtevan;

public interface Task
{
	void execute();
}
