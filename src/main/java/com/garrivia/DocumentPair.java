/*
 * Holds two parsed Document references, lower and upper, with no behaviour.
 */
package com.garrivia;

final class DocumentPair {
    Document lower;
    Document upper;
}
