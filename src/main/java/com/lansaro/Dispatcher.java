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
     * str picks the highlighter, str2 is the text it handles; when none accepts, the list is left
     * untouched.
     */
    public static void dispatch(String str, String str2, EditorTheme editorTheme, List list) {
        Iterator it = highlighters.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Highlighter highlighter = (Highlighter) it.next();
            if (highlighter.accepts(str)) {
                highlighter.handle(str2, editorTheme, list);
                break;
            }
        }
    }
}
