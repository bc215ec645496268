package com.garrivia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.db.AlgSysFilesDbHelper;

public class sfasaw extends Activity {

    EditText nameEdit;

    Button saveButton;

    LinearLayout addView;

    String rowId = null;

    String rowName = null;

    String rowData = null;

    String rowExtra = null;

    String typedName = "";

    AlgSysFilesDbHelper dbHelper = new AlgSysFilesDbHelper(this);

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1024 requests fullscreen; hiding the title with feature 1 has to happen before
        // setContentView is called.
        getWindow().setFlags(1024, 1024);
        requestWindowFeature(1);
        setContentView(R.layout.add_update_screen);
        this.nameEdit = (EditText) findViewById(R.id.add_name);
        this.saveButton = (Button) findViewById(R.id.add_save_btn);
        this.addView = (LinearLayout) findViewById(R.id.add_view);
        // The view is set to GONE (8) and then VISIBLE (0), leaving it shown.
        this.addView.setVisibility(8);
        this.addView.setVisibility(0);
        this.nameEdit.addTextChangedListener(new AlgSysFileNameWatcher(this));
        this.saveButton.setOnClickListener(new AlgSysFileSaveListener(this));
    }
}
