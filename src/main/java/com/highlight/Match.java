package com.highlight;

import java.util.List;

/**
 * One highlighted token of a lookup's search: its start, its length and its style names.
 */
public interface Match {
    int start();

    int length();

    List groups();
}
