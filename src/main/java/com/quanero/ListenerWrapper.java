/*
 * EditorAction that only stores the CalculatorFragment it is given.
 */
package com.quanero;

final class ListenerWrapper implements EditorAction {
    final CalculatorFragment wrapped;

    ListenerWrapper(CalculatorFragment wrapped) {
        this.wrapped = wrapped;
    }
}
