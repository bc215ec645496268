/*
 * Holds one set of parser settings in final fields, built by ParserOptionsBuilder. A static block
 * creates two shared presets from fresh builders: DEFAULT keeps every builder default, and
 * ALLOW_HTML differs only in allowHtml.
 */
package com.quanero;

import java.util.List;

/**
 * Configuration options for the parser.
 */
public final class ParserOptions
{
  // Defaults
  public static final ParserOptions DEFAULT;

  public static final ParserOptions ALLOW_HTML;

  static
  {
    DEFAULT = builder().build();

    ParserOptionsBuilder allowHtmlBuilder = builder();
    // The field is package-visible, so it is set directly; no builder method sets it.
    allowHtmlBuilder.allowHtml = true;
    ALLOW_HTML = allowHtmlBuilder.build();
  }

  final boolean allowHtml;
  final String encoding;
  final Renderer renderer;
  
  final LinkResolver linkResolver;
  final boolean hardBreaks;
  final boolean softBreaks;

  final EditorMarker config;
  
  final List extensions;

  ParserOptions(final boolean allowHtml,  final String encoding,  final Renderer renderer,
                final LinkResolver resolver,  final boolean softBreaks, final boolean difference, final EditorMarker list,
                final List plugins)
  {
    this.allowHtml = allowHtml;
    this.encoding = encoding;
    this.renderer = renderer;
    this.linkResolver = resolver;
    
    // The sixth argument, named difference, fills hardBreaks; build passes hardBreaks in that
    // slot, after softBreaks.
    this.hardBreaks = difference;
    this.softBreaks = softBreaks;
    
    this.config = list;
    // Keeps the builder's own list rather than a copy, so plugins added later through the same
    // builder also appear here.
    this.extensions = plugins;
  }

  public static ParserOptionsBuilder builder()
  {
    return new ParserOptionsBuilder();
  }
}
