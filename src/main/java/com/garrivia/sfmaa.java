/*
 * Full-screen add/update screen backed by MatrixFilesDbHelper. onCreate drops the title and status
 * bars, inflates add_update_screen, and looks up the name field, save button and add_view
 * container. It then registers a name watcher and a save listener, both holding this activity.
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

import app.db.MatrixFilesDbHelper;

public class sfmaa extends Activity {

    EditText nameEdit;

    Button saveButton;

    LinearLayout addView;

    /**
     * rowId, rowName, rowData and rowExtra begin null. The listeners given this activity can reach
     * these package-private fields.
     */
    String rowId = null;

    String rowName = null;

    String rowData = null;

    String rowExtra = null;

    String typedName = "";

    /**
     * Constructed with this activity at object creation time, before onCreate is called.
     */
    MatrixFilesDbHelper dbHelper = new MatrixFilesDbHelper(this);

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the title must precede
        // setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_update_screen);
        this.nameEdit = (EditText) findViewById(R.id.add_name);
        this.saveButton = (Button) findViewById(R.id.add_save_btn);
        this.addView = (LinearLayout) findViewById(R.id.add_view);
        // Visibility goes GONE then VISIBLE; the final state is visible.
        this.addView.setVisibility(View.GONE);
        this.addView.setVisibility(View.VISIBLE);
        this.nameEdit.addTextChangedListener(new MaaFileNameWatcher(this));
        this.saveButton.setOnClickListener(new MaaFileSaveListener(this));
    }
}
