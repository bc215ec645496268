package com.valtevan;

/**
 * N-gram ranking of an EBCDIC sample (space = 0x40); scored like the other single-byte models.
 */
final class ByteRankModel extends SymbolRankModel {
    ByteRankModel(int[] table, byte[] symbols) {
        super(table, symbols);
    }
}
