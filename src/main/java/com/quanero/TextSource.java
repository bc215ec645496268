/*
 * Text provider exposing contents, modification and lock state, cursor, delimiter test and query
 * matches.
 */
package com.quanero;

import java.util.List;

public interface TextSource {
    String getText();

    boolean isModified();

    ContentType getCursor();

    List findMatches(String query);

    boolean isDelimiter(char character);

    boolean isLocked();
}
