package com.velvilio;

import com.pribezo.Lookup;
import com.velvilio.lang.LangZenvaVia;

import java.util.List;

import prettify.PrettifyParser;
import prettify.parser.Prettify;

/**
 * The editors' highlighter: java-prettify's parser with the script language (LangZenvaVia, key
 * "ZenvaVia") registered beside the library's own languages. search gives its tokens
 * (syntaxhighlight.ParseResult); matches tells whether a language key is registered.
 */
public final class LanguageLookup extends PrettifyParser implements Lookup {

    public LanguageLookup() {
        prettify = new Registry();
        try {
            prettify.register(LangZenvaVia.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public List search(String language, String text) {
        return parse(language, text);
    }

    public boolean matches(String language) {
        return ((Registry) prettify).knows(language);
    }

    /** The library's registry, which keeps its language table to itself. */
    private static final class Registry extends Prettify {
        boolean knows(String language) {
            return language != null && langHandlerRegistry.containsKey(language);
        }
    }
}
