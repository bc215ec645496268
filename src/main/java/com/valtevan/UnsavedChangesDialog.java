/*
 * Dialog listing the given file names under an exit title; its buttons are added by the caller
 * before show, as EditorTabs.confirmExit does with Exit and Save.
 */
package com.valtevan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrivia.R;

import java.util.List;

/**
 * Shows the names of files with unsaved changes.
 */
public final class UnsavedChangesDialog extends AlertDialog {

	public UnsavedChangesDialog(Context context, List items) {
		super(context);
		
		this.items = items;
	}
	
	private final List items;
	
	/**
	 * The content view and custom title are set before super.onCreate, which builds the
	 * AlertDialog layout from them. The list is made non-clickable and non-focusable, so it only
	 * displays the names through IconTextAdapter.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		final View layout = inflater.inflate(R.layout.text_list, null, false);
		setView(layout);
		
		// custom title
		final View title = inflater.inflate(R.layout.dialog_title, null);
		TextView tv = (TextView)title.findViewById(R.id.name);
		tv.setText(R.string.exit);
		setCustomTitle(title);
		
		tv = (TextView)layout.findViewById(R.id.text);
		tv.setText(R.string.unsaved_changes_desc);
		final ListView list = (ListView)layout.findViewById(R.id.listView);
		list.setClickable(false);
		list.setFocusable(false);
		list.setFocusableInTouchMode(false);
		list.setDivider(null);
		final IconTextAdapter adapter = new IconTextAdapter(
			this, getContext(), items);
		list.setAdapter(adapter);
						
		super.onCreate(savedInstanceState);
	}	
}
