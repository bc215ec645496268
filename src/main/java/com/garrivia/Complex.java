/*
 * Mutable complex number whose real and imaginary fields are written directly by PolynomialRoots;
 * toString prints it as real + i*imaginary.
 */
package com.garrivia;

final class Complex {
    final PolynomialRoots owner;
    double real;
    double imaginary;

    public Complex(PolynomialRoots owner, double real, double imaginary) {
        this.owner = owner;
        this.real = real;
        this.imaginary = imaginary;
    }

    @Override
    public final String toString() {
        return new StringBuilder(String.valueOf(this.real)).append(" + i*").append(this.imaginary).toString();
    }
}
