/*
 * Keeps a reference to the grap screen as its ActivityHolder2 implementation.
 */
package com.garrivia;

final class GrapHolder implements ActivityHolder2 {
  final grap owner;
  
  GrapHolder(grap screen) {
    this.owner = screen;
  }
}
