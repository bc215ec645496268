/*
 * Shows the file records from an AlgSysFilesDbHelper database as a full-screen list with no title
 * bar. onCreate binds the list view and button from the main2 layout, then calls loadItems, which
 * rebuilds the items list from getAllFiles, closes the helper and attaches a new
 * SystemFileListAdapter. onResume calls loadItems again, so on first start the rows load twice,
 * and after that they reload each time the activity returns to the foreground.
 */
package com.garrivia;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import app.db.AlgSysFilesDbHelper;
import app.db.FileEntry;

import java.util.ArrayList;

public class opefasys extends Activity {

	Button addButton;
	ListView listView;
	AlgSysFilesDbHelper database;
	ArrayList items = new ArrayList();
	SystemFileListAdapter adapter;

	private void loadItems() {
		// Clearing first stops repeated calls from onCreate and onResume from adding the same rows
		// again.
		items.clear();

		// open the connection to the database
		database = new AlgSysFilesDbHelper(this);

		ArrayList files = database.getAllFiles();
		for (int i = 0; i < files.size(); i++) {
			int id = ((FileEntry) files.get(i)).fileId;
			String name = ((FileEntry) files.get(i)).name;
			String text = ((FileEntry) files.get(i)).email;

			// Each row becomes a new FileEntry holding only fileId, name and email.
			FileEntry entry = new FileEntry();
			entry.fileId = id;
			entry.name = name;
			entry.email = text;
			items.add(entry);
		}

		// close the connection to the database now that we are done
		database.close();

		adapter = new SystemFileListAdapter(this, this,
				items);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// requestWindowFeature has to run before setContentView, because Android throws if a
		// window feature is requested after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main2);
		// An exception while binding views or loading rows is logged under the tag "some error"
		// and does not end the activity.
		try {

			listView = (ListView) findViewById(R.id.list);
			listView.setItemsCanFocus(false);

			addButton = (Button) findViewById(R.id.add_btn);

			loadItems();

		} catch (Exception ex) {
			Log.e("some error", String.valueOf(ex));
		}
	}

	/**
	 * Reloads the list whenever the activity comes back to the foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadItems();
	}
}
