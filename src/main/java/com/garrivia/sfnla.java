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
    // The title feature must be requested
    // before setContentView, or Android throws.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.add_update_screen);
    nameInput = (EditText) findViewById(R.id.add_name);
    saveButton = (Button) findViewById(R.id.add_save_btn);
    addLayout = (LinearLayout) findViewById(R.id.add_view);
    // The panel always ends up shown.
    addLayout.setVisibility(View.GONE);
    addLayout.setVisibility(View.VISIBLE);
    nameInput.addTextChangedListener(new NlaFileNameWatcher(this));
    saveButton.setOnClickListener(new NlaFileSaveListener(this));
  }
}
