/*
 * Log severities a logcat line can carry; Unknown marks unrecognized lines.
 */
package com.valtevan;

enum LogLevel {
	Verbose, Debug, Info, Warning, Error, Fatal, Unknown
}
