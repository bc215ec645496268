/*
 * Scores text by mapping each byte to a symbol and keeping the last three symbols as a 24-bit key.
 * Each key is counted as a hit if it occurs in a sorted table. computeRatio turns hits divided by
 * total into a score, capped at 98 once the ratio passes 0.33.
 */
package com.valtevan;

class SymbolRankModel 
{

	public SymbolRankModel(int[] aTable, byte[] aSymbols) {
		this.table = aTable;
		this.symbols = aSymbols;
		this.history = 0;
		this.hits = 0;
		this.total = 0;
	}

	/**
	 * addByte always runs for the trailing symbol, so total is at least 1 and the division never
	 * divides by zero. For example, 10 hits out of 40 gives 0.25, which becomes 75.
	 */
	public final int computeRatio(TextBuffer buf, byte symbol) {
		lastSymbol = symbol;

		processInput(buf);

		/* Collect stats and compute final result */
		addByte(lastSymbol);
		double ratio = (double) hits / (double) total;

		if (ratio > 0.33) {
			return 98;
		} else
			return (int) (ratio * 300.0);
	}

	/**
	 * position is a field, so a later call continues where the last one stopped. Bytes whose
	 * symbol is 0 are skipped.
	 */
	protected void processInput(TextBuffer buf) {
		int b = 0;
		// A run of the separator symbol is counted only once
		boolean ignoreSymbol = false;
		while (position < buf.length) {
			b = buf.buffer[position++] & 0xff;
			if (b < 0)
				break;
			byte symbol = symbols[b];
			if (symbol != 0) {
				// The separator is added once for each run. A second separator in a row is
				// dropped, and any other symbol ends the run.
				if (symbol != lastSymbol || !ignoreSymbol)
					addByte(symbol);
				ignoreSymbol = symbol == lastSymbol;
			}
		}
	}

	protected byte lastSymbol;
	protected int position = 0;
	private int[] table;
	protected byte[] symbols;
	private int history = 0;
	private int hits, total;

	protected final void addByte(int n) {
		// Shift bits into sequence
		final int symbol;
		int mid, low;
		// Keeps only the last three bytes. For example, 0x41, 0x42 and 0x43 give 0x414243.
		history = ((history << 8) + (n & 255)) & 0xffffff;
		total++;

		// Binary search for the sequence in the sorted table
		low = 32;
		// The unrolled search touches indexes 0 to 63, so the table must have at least 64 entries
		// in ascending order.
		if (table[32] > history)
			low = 0;

		mid = low + 16;
		if (table[mid] <= history)
			low = mid;

		mid = low + 8;
		if (table[mid] <= history)
			low = mid;

		mid = low + 4;
		if (table[mid] <= history)
			low = mid;

		mid = low + 2;
		if (table[mid] <= history)
			low = mid;

		mid = low + 1;
		if (table[mid] <= history)
			low = mid;

		// low drops to -1 only when table[0] is greater than the key, and that counts as a miss.
		if (table[low] > history)
			low--;

		symbol = (low >= 0 && table[low] == history) ? low : -1;

		if (symbol >= 0)
			hits++;
	}

}
