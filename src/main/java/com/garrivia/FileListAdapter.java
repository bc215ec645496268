/*
 * Renders a list of FileEntry items, one row each, showing the entry's name and a button. getView
 * reuses row views through a FileItemRowHolder kept in the view's tag, puts the entry's fileId as
 * the tag on both the row and the button, and attaches fresh click listeners carrying the entry's
 * name and email text. The button's listener opens the Open/Delete dialog, which reads that fileId
 * tag back.
 */
package com.garrivia;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import app.db.FileEntry;

public final class FileListAdapter extends ArrayAdapter {
    ArrayList items = new ArrayList();
    int rowLayout;
    FileEntry currentItem;
    Activity activity;
    final opefac owner;

    public FileListAdapter(opefac owner, Activity activity, ArrayList items) {
        super(activity, R.layout.listview_row, items);
        this.rowLayout = R.layout.listview_row;
        this.owner = owner;
        this.activity = activity;
        this.items = items;
        notifyDataSetChanged();
    }

    public final View getView(int row, View convertView, ViewGroup parent) {
        FileItemRowHolder holder;
        String fileText;
        String nameText;
        int fileId;
        // A new row is inflated and its three child views looked up only once; recycled rows get
        // them from the tag without repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(this.rowLayout, parent, false);
            holder = new FileItemRowHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_name_txt);
            holder.rowLayout = convertView.findViewById(R.id.user_linearlayout_id);
            holder.updateButton = (Button) convertView.findViewById(R.id.btn_update);
            convertView.setTag(holder);
        } else {
            holder = (FileItemRowHolder) convertView.getTag();
        }
        this.currentItem = ((FileEntry) this.items.get(row));
        fileText = this.currentItem.email;
        nameText = this.currentItem.name;
        fileId = this.currentItem.fileId;
        // FileOptionsListener parses this tag back with Integer.parseInt, so it must stay an
        // Integer whose text is the plain number.
        holder.rowLayout.setTag(Integer.valueOf(fileId));
        holder.updateButton.setTag(Integer.valueOf(fileId));
        holder.nameText.setText(this.currentItem.name);
        // Listeners are replaced on every bind, so a recycled row never acts on the previous
        // entry's name or text.
        holder.updateButton.setOnClickListener(new FileOptionsListener(this, nameText, fileText));
        holder.rowLayout.setOnClickListener(new FileActionListener(this, nameText, fileText));
        return convertView;
    }
}
