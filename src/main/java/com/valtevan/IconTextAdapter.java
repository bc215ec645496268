/*
 * Shows a list of strings, each with an icon that AppUtils.getIconForName picks from the name.
 * createItemView caches the row's name and icon views in an IconTextHolder tag, and bindItemView
 * reads them back to fill the row. host keeps the UnsavedChangesDialog that owns the list.
 */
package com.valtevan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

import java.util.List;

final class IconTextAdapter extends BaseListAdapter
{
    
    /* owner of this adapter */
    UnsavedChangesDialog host;
    
    IconTextAdapter(UnsavedChangesDialog host, Context context, List items)
    {
        super(context, items);
        this.host = host;
    }
    
    @Override
    protected final View createItemView(ViewGroup parent, int viewType)
    {
        View view = super.createItemView(parent, viewType);
        IconTextHolder holder = new IconTextHolder(this);
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.icon = (ImageView) view.findViewById(R.id.icon);
        view.setTag(holder);
        return view;
    }
    
    @Override
    protected final void bindItemView(View view, Object value)
    {
        // Items must be Strings; any other type fails this cast with a ClassCastException.
        String name = (String) value;
        
        IconTextHolder holder = (IconTextHolder) view.getTag();
        holder.icon.setImageResource(AppUtils.getIconForName(name));
        holder.name.setText(name);
    }
    
}
