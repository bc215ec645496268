/*
 * Base screen for a folder browser. onCreate finds the views and connects the RecyclerView to a
 * FileListAdapter. It then opens a first directory: the intent's path extra, else getStartPath,
 * else external storage. openDirectory records history in backStack, sets currentDir and starts a
 * LoadFilesTask, cancelling any unfinished one, and onEntriesLoaded swaps the listing into the
 * adapter. The back key closes an open drawer, else pops backStack, else finishes the screen.
 * Subclasses give the start path, the action for a file tap and the setup of the two buttons.
 */
package com.quanero;

import android.content.Intent;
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

import com.garrivia.MySuperApp;
import com.garrivia.R;

import java.io.File;
import java.util.List;
import java.util.Stack;

public abstract class FileBrowserActivity extends BaseActivity {
    public FileListAdapter fileAdapter;
    public DrawerLayout drawerLayout;
    public View emptyView;
    private SQLiteOpenHelper dbHelper;
    public FileSource currentDir;
    /**
     * Defaults to true. onCreate reads it from the fileFilter preference only when the intent has
     * no path. Menu item 11 toggles it and saves it.
     */
    public boolean fileFilter = true;
    public boolean showHidden = true;
    private RecentStore recentStore;
    /**
     * Holds the directories left behind by tracked moves, the most recent on top. onKeyDown pops
     * from it.
     */
    private Stack backStack = new Stack();
    /**
     * Only one listing runs at a time, because openDirectory cancels an unfinished task before it
     * starts the next.
     */
    private AsyncTask loadTask;
    LinearLayout pathBar;
    /**
     * Theme color used to tint the filter icon in onPrepareOptionsMenu.
     */
    private int textColor;
    public HorizontalScrollView pathScroll;
    android.support.v7.widget.LinearLayoutManager layoutManager;
    /**
     * Set only when the application is a MySuperApp; otherwise it stays null.
     */
    private Marker appComponent;
    public NavigationHelper navigationHelper;
    public NavigationView navigationView;
    public int selectedIndex = 0;
    public View progressView;
    public RecyclerView listView;
    public int scrollPosition;
    public boolean writable;

    /** Whether a listed entry is shown as picked; a plain browser picks none. */
    public boolean isSelected(FileSource f) {
        return false;
    }

    /** The save-as screen shows its buttons (new folder, save) here; a plain browser has none. */
    protected void configureAddButton(FloatingActionButton fab) {
        fab.setVisibility(View.GONE);
    }

    /**
     * The default hides the button. onCreate passes the fab view here and the fab2 view to
     * configureAddButton.
     */
    protected void configureSaveButton(FloatingActionButton fab) {
        fab.setVisibility(View.GONE);
    }

    /** A listing arrived: it becomes the list's content. */
    public void onEntriesLoaded(List files) {
        // The list is stored as given. notifyDataSetChanged is needed so the RecyclerView redraws
        // from the new items.
        this.fileAdapter.items = files;
        this.fileAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a path to open first, or null. onCreate falls back to external storage when this is
     * null or names nothing that exists.
     */
    protected abstract String getStartPath();

    public abstract void onFileSelected(FileSource fileSource);

    /**
     * The external storage root is opened as a tracked move. With no current directory yet,
     * nothing is pushed.
     */
    private void showDefaultDirectory() {
        openDirectory(new LocalFileSource(Environment.getExternalStorageDirectory()), true);
    }

    public final void openDirectory(FileSource f, boolean track) {
        // A null entry is ignored, so the current directory and its listing stay as they are.
        if (f != null) {
            // The old directory is pushed only on a tracked move to a different absolute path. For
            // example, reopening /sdcard from /sdcard pushes nothing, so Back does not land on the
            // same folder twice.
            if (track && this.currentDir != null && !this.currentDir.getAbsolutePath().equals(f.getAbsolutePath())) {
                this.backStack.push(this.currentDir);
            }
            this.currentDir = f;
            // cancel(true) may interrupt the old task's thread. A finished task is simply
            // replaced.
            if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                this.loadTask.cancel(true);
            }
            this.loadTask = new LoadFilesTask(this);
            AppUtils.executeTask(this.loadTask, new Void[0]);
        }
    }

    /**
     * Lists currentDir again with track false, so backStack is unchanged. If currentDir is null,
     * nothing happens.
     */
    public final void reload() {
        openDirectory(this.currentDir, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 5 brings back a path extra. A non-empty path is looked up with EntryFinder
        // and opened as a tracked move.
        if (requestCode == 5 && resultCode == RESULT_OK && intent != null) {
            String path = intent.getStringExtra("path");
            if (!TextUtils.isEmpty(path)) {
                openDirectory(EntryFinder.findEntry(this, path), true);
            }
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.appComponent != null) {
            View main = findViewById(R.id.main);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_page);
        this.textColor = ThemeUtils.getThemeAttrData(this, R.attr.textColor2);
        // The same helper feeds RecentStore through a cast and is closed in onDestroy.
        this.dbHelper = new EditCalcDbHelper(this);
        this.recentStore = new RecentStore((EditCalcDbHelper) this.dbHelper);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.pathBar = (LinearLayout) findViewById(R.id.path);
        this.pathScroll = (HorizontalScrollView) findViewById(R.id.horizontalView);
        this.progressView = findViewById(R.id.progress);
        this.emptyView = findViewById(R.id.empty);
        this.navigationView = (NavigationView) findViewById(R.id.navigation_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.listView = recyclerView;
        this.navigationHelper = new NavigationHelper();
        NavigationHelper.updateRemoveAdItem(this, this.navigationView);
        // The subclass hooks run once the views exist. The fab2 view goes to the add hook and the
        // fab view to the save hook.
        configureAddButton((FloatingActionButton) findViewById(R.id.fab2));
        configureSaveButton((FloatingActionButton) findViewById(R.id.fab));
        // The adapter is set up before any directory is opened below, because onEntriesLoaded
        // writes into fileAdapter.
        this.fileAdapter = new FileListAdapter(this);
        this.layoutManager = new android.support.v7.widget.LinearLayoutManager(this);
        this.layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(this.layoutManager);
        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(this.fileAdapter);
        recyclerView.setScrollbarFadingEnabled(true);
        Intent intent = getIntent();
        String path = intent == null ? null : intent.getStringExtra("path");
        // A path extra takes priority over the saved start path. It also skips reading the
        // fileFilter preference, so fileFilter keeps its default of true.
        if (path != null) {
            openDirectory(EntryFinder.findEntry(this, path), true);
        } else {
            this.fileFilter = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("fileFilter", true);
            String startPath = getStartPath();
            // A saved path that no longer exists, or a null one, falls back to external storage.
            if (startPath != null) {
                File file = new File(startPath);
                if (file.exists()) {
                    openDirectory(new LocalFileSource(file), true);
                } else {
                    showDefaultDirectory();
                }
            } else {
                showDefaultDirectory();
            }
        }
        if (getApplication() instanceof MySuperApp) {
            this.appComponent = ((MySuperApp) getApplication()).getMarker();
        }
        if (this.appComponent != null) {
            View main = findViewById(R.id.main);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 11 is the file filter toggle, and onOptionsItemSelected and onPrepareOptionsMenu
        // look it up by the same id. MenuCompat asks for it to show as an action.
        MenuCompat.setShowAsAction(menu.add(0, 11, 0, getText(R.string.file_filter)));
        return true;
    }

    @Override
    protected void onDestroy() {
        if (this.dbHelper != null) {
            this.dbHelper.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Directories come off backStack with track false so they are
        // not pushed again. When the stack is empty the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open navigation drawer takes the back key first, so closing it does not also
            // change the directory.
            if (this.drawerLayout != null && this.navigationView != null && this.drawerLayout.isDrawerOpen(this.navigationView)) {
                this.drawerLayout.closeDrawer(this.navigationView);
            } else if (this.backStack.isEmpty()) {
                finish();
            } else {
                openDirectory((FileSource) this.backStack.pop(), false);
            }
            // Returning true consumes the back key in every branch.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == 11) {
            // The new value is saved with apply(), which writes in the background. reload then
            // lists the current directory again without adding history.
            this.fileFilter = !this.fileFilter;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("fileFilter", this.fileFilter).apply();
            Toast.makeText(this, getString(R.string.file_filter) + ": " + (this.fileFilter ? getString(R.string.on) : getString(R.string.off)), Toast.LENGTH_SHORT).show();
            reload();
        }
        // Returns true for every item, including ones not handled here.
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
            // The icon is picked from the current fileFilter each time the menu is prepared.
            // SRC_ATOP keeps the icon's shape and paints it in textColor.
            Drawable icon = android.support.v4.content.ContextCompat.getDrawable(this, this.fileFilter ? R.drawable.ic_filter_on_24dp : R.drawable.ic_filter_off_24dp);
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
