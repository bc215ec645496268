/*
 * Type that an OperatorView holds as its listener, set through setInterface; it declares no
 * methods.
 */
package utils;

public interface OperatorListener {
}
