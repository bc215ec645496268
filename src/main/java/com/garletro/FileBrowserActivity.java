package com.garletro;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.garrivia.R;
import com.quanero.BaseActivity;

import java.io.File;
import java.util.List;
import java.util.Stack;

/**
 * Base screen for browsing folders (the open and save-as pickers, opac and saac). Subclasses
 * supply the start folder and decide what picking a file does; this class lists the folder
 * (FileListLoadTask), keeps the path bar and walks back through the folders shown.
 */
public abstract class FileBrowserActivity extends BaseActivity {
    public FileListAdapter adapter;
    public FileEntry currentFolder;
    public boolean filterEnabled = true;
    public View emptyView;
    public View progressView;
    public HorizontalScrollView pathScroll;
    LinearLayout pathBar;
    LinearLayoutManager layoutManager;
    /** First row shown after a listing, and whether the listed folder can be written. */
    public int pendingCount;
    public boolean showDirectories;
    /** Folders shown before the current one; the back key pops them. */
    private final Stack history = new Stack();
    private AsyncTask loadTask;

    protected abstract String getStartPath();

    public abstract void onFileSelected(FileEntry file);

    /** Whether a listed entry is shown as picked; a plain browser picks none. */
    public boolean isSelected(FileEntry file) {
        return false;
    }

    /** The save-as screen shows its buttons (new folder, save) here; a plain browser has none. */
    protected void configureAddButton(FloatingActionButton fab) {
        fab.setVisibility(View.GONE);
    }

    protected void configureSaveButton(FloatingActionButton fab) {
        fab.setVisibility(View.GONE);
    }

    /** A listing arrived: it becomes the list's content. */
    public void showEntries(List files) {
        adapter.items = files;
        adapter.notifyDataSetChanged();
    }

    /**
     * A null folder is ignored. With history set, the folder being left is kept for the back key
     * (not when it is the same path); an unfinished listing is cancelled before the new one.
     */
    public final void navigateTo(FileEntry folder, boolean history) {
        if (folder == null)
            return;
        if (history && currentFolder != null && !currentFolder.getKey().equals(folder.getKey()))
            this.history.push(currentFolder);
        currentFolder = folder;
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
            loadTask.cancel(true);
        loadTask = new FileListLoadTask(this);
        AppUtils.executeTask(loadTask, new Void[0]);
    }

    /** Lists the current folder again without adding to the history. */
    public final void refresh() {
        navigateTo(currentFolder, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_page);
        pathBar = (LinearLayout) findViewById(R.id.path);
        pathScroll = (HorizontalScrollView) findViewById(R.id.horizontalView);
        progressView = findViewById(R.id.progress);
        emptyView = findViewById(R.id.empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        configureAddButton((FloatingActionButton) findViewById(R.id.fab2));
        configureSaveButton((FloatingActionButton) findViewById(R.id.fab));
        adapter = new FileListAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        list.setHasFixedSize(true);
        list.setAdapter(adapter);
        Intent intent = getIntent();
        String path = intent == null ? null : intent.getStringExtra("path");
        // A "path" extra wins over the remembered start folder; the filter preference is read
        // only without it.
        if (path != null) {
            navigateTo(FileLocator.locate(this, path), true);
            return;
        }
        filterEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("fileFilter", true);
        String startPath = getStartPath();
        File start = startPath != null ? new File(startPath) : null;
        // A missing or deleted start folder falls back to external storage.
        if (start == null || !start.exists())
            start = Environment.getExternalStorageDirectory();
        navigateTo(new FileSystemFile(start), true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (history.isEmpty())
                finish();
            else
                navigateTo((FileEntry) history.pop(), false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
