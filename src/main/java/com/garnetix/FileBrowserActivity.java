/*
 * Base activity for browsing folders in a list, with a path bar, a navigation drawer and a filter
 * toggle; subclasses choose the start folder through getStartPath and decide what a tapped entry
 * does through onFileSelected. openFile pushes the folder being left onto a history stack, cancels
 * any listing task still running and starts a FileListTask for the new node. onListUpdated
 * replaces the adapter's items when a listing arrives. The back key walks the history stack
 * backward and finishes the activity once the stack is empty. The filter choice is stored under
 * the fileFilter preference, and toggling it lists the current folder again.
 */
package com.garnetix;

import com.quanero.BaseActivity;
import com.garrivia.MySuperApp;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garrivia.R;

import java.io.File;
import java.util.List;
import java.util.Stack;

public abstract class FileBrowserActivity extends BaseActivity {

    public FileEntryAdapter adapter;
    public NavigationView navigationView;
    public View emptyView;
    public View progressView;
    public HorizontalScrollView pathScroll;
    public AdMenuHelper navigationHelper;
    public DrawerLayout drawerLayout;
    /**
     * Loaded from the fileFilter preference only when the activity starts without a path extra;
     * otherwise it keeps this default until the menu toggles it.
     */
    public boolean filterEnabled = true;
    public boolean ready = true;
    public int sortOrder = 0;
    /**
     * Node being listed; openFile sets it before its listing task starts, so reload and the next
     * history push both act on it even while it is still loading.
     */
    public FileNode currentFile;
    LinearLayout pathBar;
    android.support.v7.widget.LinearLayoutManager layoutManager;
    /**
     * Theme color from textColor2, used in onPrepareOptionsMenu to tint the filter icon.
     */
    private int textColor;
    /**
     * Created in onCreate and closed in onDestroy; recentFilesDb is built on this same helper, so
     * the helper's lifetime bounds the store's.
     */
    private SQLiteOpenHelper dbHelper;
    private RecentEntriesStore recentFilesDb;
    /**
     * Folders left through openFile with history on; the back key pops them. The raw type holds
     * FileNode values, so each pop is cast.
     */
    private Stack history = new Stack();
    /**
     * Only the latest listing task is kept; openFile cancels it if it has not finished before
     * starting the next one.
     */
    private AsyncTask loadTask;
    private Marker2 sharedPanel;
    /** First row shown after a listing, and whether the listed folder can be written. */
    public int listOffset;
    public boolean upEnabled;

    /** Whether a listed entry is shown as picked; a plain browser picks none. */
    public boolean isSelected(FileNode file) {
        return false;
    }

    /** The save-as screen shows its buttons (new folder, save) here; a plain browser has none. */
    protected void configureNewButton(FloatingActionButton fab) {
        fab.setVisibility(View.GONE);
    }

    protected void configureSaveButton(FloatingActionButton fab) {
        fab.setVisibility(View.GONE);
    }

    /** A listing arrived: it becomes the list's content. */
    public void onListUpdated(List items) {
        // The given list is assigned as is and every row is rebound, because the whole listing has
        // changed.
        this.adapter.items = items;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Fallback start location used when no start path is saved or the saved folder no longer
     * exists.
     */
    private void openDefaultDirectory() {
        FileNode root = new LocalFileNode(Environment.getExternalStorageDirectory());

        openFile(root, true);
    }

    public abstract void onFileSelected(FileNode file);

    /**
     * A null file is ignored. With history true, the node being left is pushed only if its path
     * differs from the new one, so going from /a to /a/b pushes /a, while opening /a again from /a
     * pushes nothing.
     */
    public final void openFile(FileNode file, boolean history) {
        if (file != null) {
            if (history) {
                if (this.currentFile != null && !this.currentFile.getPath().equals(file.getPath()))
                    this.history.push(this.currentFile);
            }

            this.currentFile = file;

            // A task that is pending or running is cancelled with interruption, so only the newest
            // listing is tracked in loadTask.
            if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED)
                this.loadTask.cancel(true);

            this.loadTask = new FileListTask(this);

            FileUtils.executeTask(this.loadTask, new Void[0]);
        }
    }

    protected abstract String getStartPath();

    /**
     * Lists the current folder again without touching history; when no folder has been opened yet,
     * openFile receives null and nothing happens.
     */
    public final void reload() {
        openFile(this.currentFile, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 5 with RESULT_OK and a non-empty path extra is handled: that location
        // opens as a new history step, and every other result is ignored.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String path = data.getStringExtra("path");

                    if (!TextUtils.isEmpty(path)) {
                        FileNode newFile = Theme.resolveFile(this, path);

                        this.openFile(newFile, true);
                    }
                }
            }
        }
    }

    /**
     * Does nothing; back is handled in onKeyDown, which consumes KEYCODE_BACK by returning true.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (this.sharedPanel != null) {
            findViewById(R.id.main);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.file_page);

        this.textColor = ThemeUtils2.getThemeAttrData(this, R.attr.textColor2);

        // The recent-files store needs the concrete helper type, so the field declared as
        // SQLiteOpenHelper is cast back to EditCalcDatabaseHelper.
        this.dbHelper = new EditCalcDatabaseHelper(this);
        this.recentFilesDb = new RecentEntriesStore((EditCalcDatabaseHelper) this.dbHelper);
        this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        this.pathBar = (LinearLayout) this.findViewById(R.id.path);
        this.pathScroll = (HorizontalScrollView) this.findViewById(R.id.horizontalView);
        this.progressView = this.findViewById(R.id.progress);
        this.emptyView = this.findViewById(R.id.empty);
        this.navigationView = (NavigationView) this.findViewById(R.id.navigation_view);

        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        // These hooks run inside onCreate, so an override sees only the state that exists at this
        // point; the base versions hide both buttons.
        configureNewButton((FloatingActionButton) findViewById(R.id.fab2));
        configureSaveButton((FloatingActionButton) findViewById(R.id.fab));

        this.navigationHelper = new AdMenuHelper();

        AdMenuHelper.updateRemoveAdItem(this, this.navigationView);

        this.adapter = new FileEntryAdapter(this);
        this.layoutManager = new android.support.v7.widget.LinearLayoutManager(this);

        this.layoutManager.setSmoothScrollbarEnabled(true);

        recyclerView.setLayoutManager(this.layoutManager);
        // Tells RecyclerView that changes to its items never alter its own size, so item updates
        // do not trigger a relayout of the list view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setScrollbarFadingEnabled(true);

        Intent intent = this.getIntent();
        String path = null;

        if (intent != null)
            path = intent.getStringExtra("path");

        // A path extra takes priority over the saved start path and is resolved through
        // Theme.resolveFile; this branch never reads the fileFilter preference.
        if (path != null) {
            FileNode file = Theme.resolveFile(this, path);

            this.openFile(file, true);
        } else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

            this.filterEnabled = prefs.getBoolean("fileFilter", true);

            // A saved start path is used only if the folder still exists on disk; for example, a
            // saved folder that was later deleted falls back to the external storage root.
            String startPath = this.getStartPath();

            if (startPath != null) {
                File startDir = new File(startPath);

                if (startDir.exists()) {
                    FileNode node = new LocalFileNode(startDir);

                    this.openFile(node, true);
                } else {
                    this.openDefaultDirectory();
                }
            } else {
                this.openDefaultDirectory();
            }
        }

        // sharedPanel stays null unless the application is a MySuperApp.
        if (this.getApplication() instanceof MySuperApp) {
            MySuperApp app = (MySuperApp) this.getApplication();

            this.sharedPanel = app.getSharedPanel();
        }

        if (this.sharedPanel != null) {
            this.findViewById(R.id.main);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Item id 11 is the filter toggle that onPrepareOptionsMenu and onOptionsItemSelected look
        // up; MenuActions asks for it to be shown in the action bar whenever possible.
        MenuActions.showAsAction(menu.add(0, 11, 0, this.getText(R.string.file_filter)));

        return true;
    }

    @Override
    protected void onDestroy() {
        if (this.dbHelper != null)
            this.dbHelper.close();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // Back first closes an open drawer; otherwise it finishes when no history remains,
                // or reopens the last folder left with history off, so the popped node is not
                // pushed back.
                if (this.drawerLayout != null && this.navigationView != null && this.drawerLayout.isDrawerOpen(this.navigationView)) {
                    this.drawerLayout.closeDrawer(this.navigationView);
                } else if (this.history.isEmpty()) {
                    this.finish();
                } else {
                    this.openFile((FileNode) this.history.pop(), false);
                }

                // KEYCODE_BACK is always consumed here, so the framework's default back handling
                // does not run.
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            case 11:

                // The setting is flipped, saved to preferences, announced in a toast, and then the
                // current folder is listed again.
                this.filterEnabled = !this.filterEnabled;

                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("fileFilter", this.filterEnabled).apply();

                Toast.makeText(this, this.getString(R.string.file_filter) + ": " + (this.filterEnabled ? this.getString(R.string.on) : this.getString(R.string.off)), Toast.LENGTH_SHORT).show();

                this.reload();

                return true;

            case android.R.id.home:

                this.finish();

                return true;
        }

        // Every item id, known or not, is reported as handled.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item = menu.findItem(11);

        if (item != null) {
            // The icon matches filterEnabled and is tinted with the theme text color; SRC_ATOP
            // recolors its opaque pixels and keeps their alpha.
            Drawable icon = android.support.v4.content.ContextCompat.getDrawable(this, this.filterEnabled ? R.drawable.ic_filter_on_24dp : R.drawable.ic_filter_off_24dp);

            icon.setColorFilter(this.textColor, PorterDuff.Mode.SRC_ATOP);
            item.setIcon(icon);
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
