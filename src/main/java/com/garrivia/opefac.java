package com.garrivia;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import app.db.CalcFilesDbHelper;

/**
 * Open screen for the calculator's saved expressions (CalcFilesDbHelper, written by sfaq): lists the stored files, as opefasys does for the
 * system files; each row's FileListAdapter listeners open or delete a file and finish or reload this screen.
 */
public class opefac extends Activity {

	ListView listView;

	private void loadItems() {
		CalcFilesDbHelper database = new CalcFilesDbHelper(this);
		listView.setAdapter(new FileListAdapter(this, this, database.getAllFiles()));
		database.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main2);
		listView = (ListView) findViewById(R.id.list);
		listView.setItemsCanFocus(false);
	}

	/** Reloads the list whenever the screen comes back, and after a row is deleted. */
	@Override
	public void onResume() {
		super.onResume();
		loadItems();
	}
}
