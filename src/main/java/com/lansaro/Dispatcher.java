package com.lansaro;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Dispatcher {

    /**
     * List order is priority: the first highlighter that accepts wins.
     */
    private static List highlighters = new ArrayList();

    static {
        highlighters.add(new LogcatHighlighter());
        highlighters.add(new MarkdownHighlighter());
    }

    /**
     * language picks the highlighter, text is what it handles; when none accepts, the list is left
     * untouched.
     */
    public static void dispatch(String language, String text, EditorTheme editorTheme, List list) {
        Iterator it = highlighters.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Highlighter highlighter = (Highlighter) it.next();
            if (highlighter.accepts(language)) {
                highlighter.handle(text, editorTheme, list);
                break;
            }
        }
    }
}
