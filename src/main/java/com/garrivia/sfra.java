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
 * Add/update screen backed by a RegFilesHelper, sharing the layout used by the other file screens.
 */
public class sfra extends Activity {
  String pendingName;

  String pendingValue;

  String pendingNote;

  String pendingLabel;

  String currentText;

  EditText nameInput;

  Button saveButton;

  LinearLayout addLayout;

  app.db.RegFilesHelper dataHelper;

  public sfra() {
    pendingName = null;
    pendingValue = null;
    pendingNote = null;
    pendingLabel = null;
    currentText = "";
    dataHelper = new app.db.RegFilesHelper(this);
  }

  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    // The feature request has to come before
    // setContentView, or Android throws.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.add_update_screen);
    nameInput = (EditText) findViewById(R.id.add_name);
    saveButton = (Button) findViewById(R.id.add_save_btn);
    addLayout = (LinearLayout) findViewById(R.id.add_view);
    // GONE followed by VISIBLE leaves the panel visible.
    addLayout.setVisibility(View.GONE);
    addLayout.setVisibility(View.VISIBLE);
    nameInput.addTextChangedListener(new RaFileNameWatcher(this));
    saveButton.setOnClickListener(new SaveClickListener(this));
  }
}
