package com.garrivia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.db.MatrixFilesDbHelper;

public class sfmaa extends Activity {

    EditText nameEdit;

    Button saveButton;

    LinearLayout addView;

    String rowId = null;

    String rowName = null;

    String rowData = null;

    String rowExtra = null;

    String typedName = "";

    MatrixFilesDbHelper dbHelper = new MatrixFilesDbHelper(this);

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen via flag 1024; requestWindowFeature(1) removes the title and must precede
        // setContentView.
        getWindow().setFlags(1024, 1024);
        requestWindowFeature(1);
        setContentView(R.layout.add_update_screen);
        this.nameEdit = (EditText) findViewById(R.id.add_name);
        this.saveButton = (Button) findViewById(R.id.add_save_btn);
        this.addView = (LinearLayout) findViewById(R.id.add_view);
        // Visibility goes GONE (8) then VISIBLE (0); the final state is visible.
        this.addView.setVisibility(8);
        this.addView.setVisibility(0);
        this.nameEdit.addTextChangedListener(new MaaFileNameWatcher(this));
        this.saveButton.setOnClickListener(new MaaFileSaveListener(this));
    }
}
