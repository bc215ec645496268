package com.quanero;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines the <code>ParserOptionsBuilder</code> class.
 */
public final class ParserOptionsBuilder
{
  /** Configuration */
  private String encoding;
  
  private EditorMarker config;
  
  /** Plug ins */
  List extensions;

  /** Handlers*/
  Renderer renderer;
  
  LinkResolver linkResolver;
  
  boolean allowHtml;
  boolean softBreaks;
  boolean hardBreaks;

  /**
   * Constructor for ParserOptionsBuilder
   */
  ParserOptionsBuilder()
  {
    // Defaults are no HTML, no soft or hard breaks, UTF-8 encoding and a DefaultRenderer.
    allowHtml = false;
    softBreaks = false;
    hardBreaks = false;
    encoding = "UTF-8";

    renderer = new DefaultRenderer();
    linkResolver = null;
    config = null;
    extensions = new ArrayList();
  }
  
  /**
   * Builds the parser options.
   * @return  ParserOptions the configured parser options
   */
  public final ParserOptions build()
  {
    // Passes this builder's own list, so extensions added through the builder later also appear in
    // options it has already built.
    return new ParserOptions(allowHtml, encoding, renderer, linkResolver, softBreaks, hardBreaks, config, extensions);
  }

  /**
   * Adds plugins.
   * @return  ParserOptionsBuilder this builder
   */
  public final ParserOptionsBuilder withExtensions(final NamedPlugin... exts)
  {
    final List list = extensions;
    // Every given plugin is added, in order.
    for (int i = 0; i < exts.length; ++i)
    {
      final NamedPlugin obj = exts[i];
      list.add(obj);
    }
    return this;
  }
}
