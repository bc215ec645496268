/*
 * Adds nothing to RootsFunction, so it inherits all of its behaviour.
 */
package com.garrivia;

class NoOpFunction extends RootsFunction {}
