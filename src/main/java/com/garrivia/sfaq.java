package com.garrivia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.db.CalcFilesDbHelper;

public class sfaq extends Activity {

    EditText nameEdit;

    Button saveButton;

    LinearLayout addView;

    String rowId = null;

    String rowName = null;

    String rowData = null;

    String rowExtra = null;

    String typedName = "";

    CalcFilesDbHelper dbHelper = new CalcFilesDbHelper(this);

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1024 is the fullscreen flag; requestWindowFeature(1) hides the title bar and must run
        // before setContentView.
        getWindow().setFlags(1024, 1024);
        requestWindowFeature(1);
        setContentView(R.layout.add_update_screen);
        this.nameEdit = (EditText) findViewById(R.id.add_name);
        this.saveButton = (Button) findViewById(R.id.add_save_btn);
        this.addView = (LinearLayout) findViewById(R.id.add_view);
        // 8 is GONE and 0 is VISIBLE, so the view ends up visible.
        this.addView.setVisibility(8);
        this.addView.setVisibility(0);
        this.nameEdit.addTextChangedListener(new CalcFileNameWatcher(this));
        this.saveButton.setOnClickListener(new CalcFileSaveListener(this));
    }
}
