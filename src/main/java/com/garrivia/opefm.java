package com.garrivia;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import app.db.FileEntry;
import app.db.MatrixFilesDbHelper;
import app.theme.DelimitedTokenizer;

import java.util.ArrayList;

/**
 * Lists the entries stored by MatrixFilesDbHelper and rebuilds the list on every resume.
 */
public class opefm extends Activity {

	Button addButton;
	ListView listView;
	MatrixFilesDbHelper database;
	ArrayList items = new ArrayList();
	FileListAdapter3 adapter;

	private void loadItems() {
		// Both onCreate and onResume call this, so the first launch loads twice; clearing first
		// keeps the rows from doubling.
		items.clear();

		// open the connection to the database
		database = new MatrixFilesDbHelper(this);

		ArrayList files = database.getAllFiles();
		for (int i = 0; i < files.size(); i++) {
			int id = ((FileEntry) files.get(i)).fileId;
			String name = ((FileEntry) files.get(i)).name;
			String text = ((FileEntry) files.get(i)).email;

			FileEntry entry = new FileEntry();
			entry.fileId = id;
			entry.name = name;
			entry.email = text;
			items.add(entry);

		}

		// close the connection to the database now that we are done
		database.close();

		adapter = new FileListAdapter3(this, this,
				items);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	// splits a space-separated string into the shared cells array
	static void loadOperands(String oprs) {

		// Tokens fill callavik.SheetView.cells from index 0, so "2 5 7" sets cells[0] to cells[2].
		// Cells past the last token keep their old values, and more tokens than cells throws.
		int idx = 0;
		DelimitedTokenizer st = new DelimitedTokenizer(oprs, " ", (char) 0);
		while (st.hasMoreTokens()) {
			String operand = st.nextToken();
			callavik.SheetView.cells[idx] = operand;
			idx++;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// This must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main2);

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
