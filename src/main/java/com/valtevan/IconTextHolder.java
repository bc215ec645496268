/*
 * Keeps a row's name and icon views so that IconTextAdapter can bind without repeated lookups.
 */
package com.valtevan;

import android.widget.ImageView;
import android.widget.TextView;

final class IconTextHolder
{
    
    final IconTextAdapter adapter;
    TextView name;
    ImageView icon;
    
    IconTextHolder(IconTextAdapter adapter)
    {
        this.adapter = adapter;
    }
    
}
