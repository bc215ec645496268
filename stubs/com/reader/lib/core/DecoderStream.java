package com.reader.lib.core;

import java.io.Reader;

/** Stand-in for the outside reader's text stream (see Decoder); never opened here. */
public abstract class DecoderStream extends Reader {
}
