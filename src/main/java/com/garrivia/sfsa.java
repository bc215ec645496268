package com.garrivia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Add/update screen backed by a SimplifyFilesHelper. The helper is built in the constructor,
 * before onCreate.
 */
public class sfsa extends Activity implements SaveScreen {
  String pendingName;

  String pendingValue;

  String pendingNote;

  String pendingLabel;

  String currentText;

  EditText nameInput;

  Button saveButton;

  LinearLayout addLayout;

  app.db.SimplifyFilesHelper dataHelper;

  public sfsa() {
    pendingName = null;
    pendingValue = null;
    pendingNote = null;
    pendingLabel = null;
    currentText = "";
    dataHelper = new app.db.SimplifyFilesHelper(this);
  }

  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    // requestWindowFeature must run before
    // setContentView or Android throws.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.add_update_screen);
    nameInput = (EditText) findViewById(R.id.add_name);
    saveButton = (Button) findViewById(R.id.add_save_btn);
    addLayout = (LinearLayout) findViewById(R.id.add_view);
    // The net effect is VISIBLE; GONE is overridden at once.
    addLayout.setVisibility(View.GONE);
    addLayout.setVisibility(View.VISIBLE);
    nameInput.addTextChangedListener(new FileNameWatcher(this));
    saveButton.setOnClickListener(new SaveToDatabaseListener(this));
  }

  public EditText nameInput() { return nameInput; }

  public String pendingName() { return pendingName; }

  public void setPendingName(String name) { pendingName = name; }

  public void setPendingLabel(String label) { pendingLabel = label; }

  public app.db.SimplifyFilesHelper dataHelper() { return dataHelper; }
}
