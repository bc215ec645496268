/*
 * Keeps a fixed, ordered handler list and hands content to the first whose accepts returns true;
 * LogcatHighlighter is asked before MarkdownHighlighter, and no handler runs when none accepts.
 */
package com.garletro;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HandlerRegistry {
    private static List handlers = new ArrayList();

    static {
        handlers.add(new LogcatHighlighter());
        handlers.add(new MarkdownHighlighter());
    }

    public static void dispatch(String file, String content, ThemeMode mode, List spans) {
        Iterator items = handlers.iterator();
        while (items.hasNext()) {
            FileHandler handler = (FileHandler) items.next();
            if (handler.accepts(file)) {
                handler.handle(content, mode, spans);
                break;
            }
        }
    }
}
