package com.garrivia;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import app.db.SimplifyFilesHelper;

/**
 * Open screen for the simplify tool's saved expressions (SimplifyFilesHelper, written by sfsa): lists the stored files, as opefasys does for the
 * system files; each row's FileListAdapter2 listeners open or delete a file and finish or reload this screen.
 */
public class opefasim extends Activity {

	ListView listView;

	private void loadItems() {
		SimplifyFilesHelper database = new SimplifyFilesHelper(this);
		listView.setAdapter(new FileListAdapter2(this, this, database.getAllFiles()));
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
