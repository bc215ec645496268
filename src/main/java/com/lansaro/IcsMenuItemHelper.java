/*
 * Behaves exactly like its parent. MenuCompat picks it on Ice Cream Sandwich and later.
 */
package com.lansaro;

final class IcsMenuItemHelper extends HoneycombMenuItemHelper
{

    IcsMenuItemHelper()
    {
    }
}
