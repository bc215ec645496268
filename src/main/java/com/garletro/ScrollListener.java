/*
 * Callback from HorizontalScrollContainer, fired on scroll changes while its content is wider than
 * the container.
 */
package com.garletro;

public interface ScrollListener {
    void onContentWidthChanged();
}
