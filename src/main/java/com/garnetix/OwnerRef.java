/*
 * Flag implementation that only keeps a reference to its CalculatorFragment owner.
 */
package com.garnetix;

final class OwnerRef implements Flag {
    final CalculatorFragment owner;


    OwnerRef(
    final CalculatorFragment owner) {
        this.owner = owner;
    }
}
