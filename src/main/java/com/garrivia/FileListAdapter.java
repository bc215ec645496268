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

/**
 * List rows show each FileEntry's name. Each row and its button are tagged with the entry's
 * fileId.
 */
public final class FileListAdapter extends ArrayAdapter {
    ArrayList items = new ArrayList();
    int rowLayout;
    FileEntry currentItem;
    Activity activity;
    final opefac owner;

    public FileListAdapter(opefac paramOperationEditor, Activity paramActivity, ArrayList paramArrayOfFileEntry) {
        super(paramActivity, R.layout.listview_row, paramArrayOfFileEntry);
        this.rowLayout = R.layout.listview_row;
        this.owner = paramOperationEditor;
        this.activity = paramActivity;
        this.items = paramArrayOfFileEntry;
        notifyDataSetChanged();
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        FileItemRowHolder localFileItemRowHolder;
        String emailText;
        String nameText;
        int fileId;
        // Rows are inflated once and reused. The holder rides on the view's tag.
        if (paramView == null) {
            // attachToRoot is false because the list view adds the row itself.
            paramView = LayoutInflater.from(this.activity).inflate(this.rowLayout, paramViewGroup, false);
            localFileItemRowHolder = new FileItemRowHolder(this);
            localFileItemRowHolder.nameText = (TextView) paramView.findViewById(R.id.user_name_txt);
            localFileItemRowHolder.rowLayout = paramView.findViewById(R.id.user_linearlayout_id);
            localFileItemRowHolder.updateButton = (Button) paramView.findViewById(R.id.btn_update);
            paramView.setTag(localFileItemRowHolder);
        } else {
            localFileItemRowHolder = (FileItemRowHolder) paramView.getTag();
        }
        // currentItem is overwritten on every bind. The listeners take copies of the name and
        // email, so later binds do not change them.
        this.currentItem = ((FileEntry) this.items.get(paramInt));
        emailText = this.currentItem.email;
        nameText = this.currentItem.name;
        fileId = this.currentItem.fileId;
        // These fileId tags are read back by FileOptionsListener and become the id used for
        // deletion.
        localFileItemRowHolder.rowLayout.setTag(Integer.valueOf(fileId));
        localFileItemRowHolder.updateButton.setTag(Integer.valueOf(fileId));
        localFileItemRowHolder.nameText.setText(this.currentItem.name);
        // New listeners are set on every bind, replacing those left on a recycled row by its
        // earlier item.
        localFileItemRowHolder.updateButton.setOnClickListener(new FileOptionsListener(this, nameText, emailText));
        localFileItemRowHolder.rowLayout.setOnClickListener(new FileActionListener(this, nameText, emailText));
        return paramView;
    }
}
