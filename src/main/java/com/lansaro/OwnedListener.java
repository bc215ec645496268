/*
 * A SecondaryMarkerInterface implementation that only keeps a reference to its CalculatorFragment.
 */
package com.lansaro;

final class OwnedListener implements SecondaryMarkerInterface {
    final CalculatorFragment fragment;

    OwnedListener(CalculatorFragment fragment) {
        this.fragment = fragment;
    }
}
