/*
 * Renderer subclass holding its own MapHolder; TemplateEngine supplies an instance as the parser
 * renderer.
 */
package com.valtevan;

public final class LocalCacheHolder extends DefaultRenderer {
    private MapHolder mapHolder = new MapHolder();
}
