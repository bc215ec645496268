package com.obdenor.ecuaciones.data;

/**
 * Binary interaction parameters kij, indexed by SubstanceDatabase rows: table1 for
 * Soave-Redlich-Kwong, table2 for Peng-Robinson. No values are known, so every pair is 0 (no
 * interaction).
 */
public final class BinaryParams {

	public final double[][] table1 = new double[79][79];
	public final double[][] table2 = new double[79][79];
}
