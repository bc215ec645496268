/*
 * Shows the add/update screen full-screen and hooks a name watcher to the name field and a save
 * listener to the save button, handing each this activity. The draft name, the label and the
 * database helper are exposed through the SaveScreen methods, so the listeners hold no reference
 * to the widgets or the helper of their own.
 */
package com.garrivia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SaveFileSimplifyActivity extends Activity implements SaveScreen {
	EditText nameField;
	Button saveButton;
	LinearLayout addLayout;

	String draftText = null;
	String draftName = null;
	String draftNote = null;
	String draftValue = null;

	String draftBuffer = "";

	/**
	 * Created during field initialisation, so the helper is given the activity before onCreate has
	 * run.
	 */
	app.db.SimplifyFilesHelper activityHelper = new app.db.SimplifyFilesHelper(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to come before setContentView, since Android rejects window
		// features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.add_update_screen);

		nameField = (EditText) findViewById(R.id.add_name);
		saveButton = (Button) findViewById(R.id.add_save_btn);

		addLayout = (LinearLayout) findViewById(R.id.add_view);
		// The layout is hidden and then shown straight away, so it ends up visible.
		addLayout.setVisibility(View.GONE);
		addLayout.setVisibility(View.VISIBLE);

		// Listen to changes to nameField
		nameField.addTextChangedListener(new FileNameWatcher(this));

		// The listener gets the activity rather than the field, and reads the name and the helper
		// through the SaveScreen methods.
		saveButton.setOnClickListener(new SaveToDatabaseListener(this));
	}

	public EditText nameInput() { return nameField; }

	public String pendingName() { return draftName; }

	public void setPendingName(String name) { draftName = name; }

	public void setPendingLabel(String label) { draftText = label; }

	public app.db.SimplifyFilesHelper dataHelper() { return activityHelper; }
}
