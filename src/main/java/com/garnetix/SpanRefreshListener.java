/*
 * Callback that EditableText runs when an underline span is set or removed.
 */
package com.garnetix;

public interface SpanRefreshListener {
  
  void onRefresh();
}
