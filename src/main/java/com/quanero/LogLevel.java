/*
 * Severity of a logcat line; Unknown marks a line with no level marker.
 */
package com.quanero;

enum LogLevel {
	Verbose,
	Debug,
	Info,
	Warning,
	Error,
	Fatal,
	Unknown,
}
