/*
 * Declares no members of its own; TemplateEngine installs an instance as the parser extension.
 */
package com.valtevan;

public final class DefaultResolver implements ParserExtension {
}
