package com.Gardarix;

import java.io.Serializable;

/**
 * Settings for how the graph is displayed.
 */
public final class GraphOptions implements Serializable
{
}
