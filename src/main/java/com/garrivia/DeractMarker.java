/*
 * Stores a reference to a deract activity and adds no behavior of its own.
 */
package com.garrivia;

final class DeractMarker implements ActivityHolder2
{
  final deract owner;

  DeractMarker(deract deractActivity)
  {
    owner = deractActivity;
  }

}
