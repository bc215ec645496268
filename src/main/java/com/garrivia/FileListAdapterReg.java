/*
 * Binds FileEntry records to rows of R.layout.listview_row and shows each entry's name. The update
 * button and the row layout carry the entry's fileId as their tag. They get
 * FileRowClickListenerReg and FileRowClickListenerRegAlt, each holding the name and email text.
 * Those listeners parse the tag, open a dialog on this adapter's activity and then reach its
 * owner. A FileRowHolderReg saved as the view's tag spares recycled rows the findViewById calls.
 */
package com.garrivia;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.db.FileEntry;

import java.util.ArrayList;

public final class FileListAdapterReg extends ArrayAdapter {
    Activity activity;
    ArrayList items = new ArrayList();
    FileEntry currentRecord;
    int layoutRes = R.layout.listview_row;

    final opefreg owner;

    public FileListAdapterReg(opefreg owner, Activity activity, ArrayList items) {
        super(activity, R.layout.listview_row, items);
        this.owner = owner;
        this.activity = activity;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int row, View convertView, ViewGroup parent) {
        FileRowHolderReg holder;
        // Only a fresh row is inflated and has its holder built. A recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(layoutRes, parent, false);
            holder = new FileRowHolderReg(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_name_txt);
            holder.layout = convertView.findViewById(R.id.user_linearlayout_id);
            holder.updateButton = (Button) convertView.findViewById(R.id.btn_update);
            convertView.setTag(holder);
        } else {
            holder = (FileRowHolderReg) convertView.getTag();
        }
        // This field is overwritten per bind, so after drawing it holds only the most recent row's
        // record.
        currentRecord = (FileEntry) items.get(row);
        String fileText = currentRecord.email;
        String name = currentRecord.name;
        holder.layout.setTag(currentRecord.fileId);
        holder.updateButton.setTag(currentRecord.fileId);
        holder.nameText.setText(currentRecord.name);
        // New listeners are set on every bind, so a recycled row never keeps an earlier entry's
        // name or text (taken from the email field).
        holder.updateButton.setOnClickListener(new FileRowClickListenerReg(this, name, fileText));
        holder.layout.setOnClickListener(new FileRowClickListenerRegAlt(this, name, fileText));
        return convertView;
    }
}
