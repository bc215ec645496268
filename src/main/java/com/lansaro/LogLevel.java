/*
 * Logcat severity levels, plus Unknown for lines with no level marker.
 */
package com.lansaro;

enum LogLevel {
   Verbose,
   Debug,
   Info,
   Warning,
   Error,
   Fatal,
   Unknown;
}
