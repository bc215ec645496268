package com.lansaro;

import java.nio.charset.Charset;

/**
 * Interface holding static information about the device's charset
 * configuration.
 */
public interface CharsetConfig {
	/** The name of the default charset. */
	String DEFAULT_CHARSET = Charset.defaultCharset().name();
}
