package com.garrivia;

/**
 * Holds one static symbol table for the whole process. It stays null until some code assigns it.
 */
public class ZenvaVia
{
    /**
     * the symbol table.
     */
    public static SymbolTable symbols;
}
