package com.garrivia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Add/update screen backed by a NonLinFilesHelper. The name watcher and the save listener both
 * receive this activity.
 */
public class sfnla extends Activity {
  String pendingName;

  String pendingValue;

  String pendingNote;

  String pendingLabel;

  String currentText;

  EditText nameInput;

  Button saveButton;

  LinearLayout addLayout;

  app.db.NonLinFilesHelper dataHelper;

  public sfnla() {
    pendingName = null;
    pendingValue = null;
    pendingNote = null;
    pendingLabel = null;
    currentText = "";
    dataHelper = new app.db.NonLinFilesHelper(this);
  }

  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    // 1024 is FLAG_FULLSCREEN and 1 is FEATURE_NO_TITLE. The title feature must be requested
    // before setContentView, or Android throws.
    getWindow().setFlags(1024, 1024);
    requestWindowFeature(1);
    setContentView(R.layout.add_update_screen);
    nameInput = (EditText) findViewById(R.id.add_name);
    saveButton = (Button) findViewById(R.id.add_save_btn);
    addLayout = (LinearLayout) findViewById(R.id.add_view);
    // 8 is GONE and 0 is VISIBLE, so the panel always ends up shown.
    addLayout.setVisibility(8);
    addLayout.setVisibility(0);
    nameInput.addTextChangedListener(new NlaFileNameWatcher(this));
    saveButton.setOnClickListener(new NlaFileSaveListener(this));
  }
}
