/*
 * Exception that logs its message through Operation.log unless Interpreter2.suspended is set.
 */
package com.garrivia;

import app.calc.Interpreter2;

public final class DebugException extends Exception {

  public DebugException(String msg) {
    if (!Interpreter2.suspended) {
      Operation.log(msg);
    }
  }

}
