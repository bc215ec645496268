/*
 * Single-method interface for a unit of work run through execute.
 */
package com.quanero;

public interface Task {
    void execute();
}
