/*
 * Callback that receives the list positions of rows removed by a swipe.
 */
package com.quanero;

public abstract interface DismissCallback
{
    public abstract void onDismissed(int[] positions);
}
