/*
 * Base activity for a folder browser. onCreate builds the list, adapter and drawer, then opens a
 * start folder: the intent's "path" extra if present, else the subclass's saved path if that file
 * exists, else the external storage root. openFolder keeps a history stack, cancels any unfinished
 * load and starts a FileLoadTask for this activity. The back key closes the drawer first, then
 * walks back through the history, then finishes. Menu item 11 toggles the file filter, stores it
 * in preferences and reloads. Subclasses supply the selection action and the saved path, and may
 * show the two floating buttons.
 */
package com.lansaro;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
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
import java.util.Stack;
import com.quanero.BaseActivity;
import com.garrivia.MySuperApp;
import android.support.design.widget.FloatingActionButton;
import java.util.List;

public abstract class FileBrowserActivity2 extends BaseActivity
{

    /**
     * Toggled by menu item 11 and stored under "fileFilter". It is read back from preferences in
     * onCreate only when no "path" extra was given.
     */
    public boolean filterEnabled;
    /**
     * Set by openFolder before the load starts. It stays null until the first non-null folder is
     * opened.
     */
    public FileNode currentFolder;
    public boolean showHidden;
    public int sortMode;
    /**
     * Folders shown earlier, pushed when openFolder moves to a different path with history on. The
     * back key pops them.
     */
    private Stack folderStack;
    /**
     * Theme colour textColor2, resolved in onCreate and used to tint the filter menu icon.
     */
    private int iconColor;
    public FileListAdapter fileAdapter;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    private com.quanero.Marker marker;
    public NavigationHelper drawerHelper;
    public HorizontalScrollView pathScroll;
    LinearLayout pathLayout;
    public View progressView;
    public View emptyView;
    private SQLiteOpenHelper dbHelper;
    private RecentFilesStore store;
    android.support.v7.widget.LinearLayoutManager layoutManager;
    public RecyclerView fileList;
    public int scrollPosition;
    public boolean writable;

    /** Whether a listed entry is shown as picked; a plain browser picks none. */
    public boolean isSelected(FileNode node)
    {
        return false;
    }

    /** The save-as screen shows its buttons (new folder, save) here; a plain browser has none. */
    protected void setupAddButton(FloatingActionButton button)
    {
        button.setVisibility(View.GONE);
    }

    protected void setupSaveButton(FloatingActionButton button)
    {
        button.setVisibility(View.GONE);
    }

    /** A listing arrived: it becomes the list's content. */
    public void onItemsLoaded(List files)
    {
        fileAdapter.items = files;
        fileAdapter.notifyDataSetChanged();
    }
    /**
     * The only listing task kept. A newer openFolder call cancels it if it has not finished.
     */
    private AsyncTask loadTask;

    public abstract void onFolderSelected(FileNode folder);

    /**
     * Defaults are filter on, hidden entries shown and sort mode 0. onCreate may replace the
     * filter setting from preferences.
     */
    public FileBrowserActivity2()
    {
        filterEnabled = true;
        showHidden = true;
        sortMode = 0;
        folderStack = new Stack();
    }

    /**
     * Opens the external storage root with history on, so a different current folder is pushed
     * first.
     */
    private void openDefaultFolder()
    {
        openFolder(new LocalFile(Environment.getExternalStorageDirectory()), true);
    }

    /**
     * A null folder is ignored completely, leaving the history and current folder unchanged. For
     * example, at /a, opening /b with addToHistory pushes /a. Opening /a again while at /a pushes
     * nothing but still reloads.
     */
    public final void openFolder(FileNode folder, boolean addToHistory)
    {
        if(folder != null)
        {
            if(addToHistory && currentFolder != null && !currentFolder.getAbsolutePath().equals(folder.getAbsolutePath()))
                folderStack.push(currentFolder);
            currentFolder = folder;
            // Only the newest load is left running. A pending or running task is cancelled with
            // interruption allowed.
            if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
                loadTask.cancel(true);
            loadTask = new FileLoadTask(this);
            FileUtils.execute(loadTask, new Void[0]);
        }
    }

    protected abstract String getDefaultPath();

    /**
     * Reopens the current folder without touching the history. Does nothing while currentFolder is
     * null.
     */
    public final void reloadFolder()
    {
        openFolder(currentFolder, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 5 returns a folder path under "path". A missing or empty path, or a
        // cancelled result, changes nothing.
        if(requestCode == 5 && resultCode == RESULT_OK && intent != null)
        {
            String path = intent.getStringExtra("path");
            if(!TextUtils.isEmpty(path))
                openFolder(FileFinder.findFile(this, path), true);
        }
    }

    /**
     * Left empty so the default back handling does not run here. onKeyDown handles the back key
     * instead.
     */
    @Override
    public void onBackPressed()
    {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        if(marker != null)
        {
            findViewById(R.id.main);
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.file_page);
        // Read once here and used each time onPrepareOptionsMenu tints the filter icon.
        iconColor = ThemeUtils.getThemeAttrData(this, R.attr.textColor2);
        dbHelper = new EditCalcDatabaseHelper(this);
        // The store wraps the helper created just above. That helper is closed in onDestroy.
        store = new RecentFilesStore((EditCalcDatabaseHelper)dbHelper);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        pathLayout = (LinearLayout)findViewById(R.id.path);
        pathScroll = (HorizontalScrollView)findViewById(R.id.horizontalView);
        progressView = findViewById(R.id.progress);
        emptyView = findViewById(R.id.empty);
        navigationView = (NavigationView)findViewById(R.id.navigation_view);
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        drawerHelper = new NavigationHelper();
        NavigationHelper.updateRemoveAdItem(this, navigationView);
        fileList = recyclerView;
        // These hooks run during onCreate, so subclass overrides must work before the adapter and
        // the first folder exist. fab2 is the add button and fab is the save button.
        setupAddButton((FloatingActionButton)findViewById(R.id.fab2));
        setupSaveButton((FloatingActionButton)findViewById(R.id.fab));
        fileAdapter = new FileListAdapter(this);
        layoutManager = new android.support.v7.widget.LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(fileAdapter);
        recyclerView.setScrollbarFadingEnabled(true);
        Intent intent = getIntent();
        String path;
        // A "path" extra takes priority. In that case filterEnabled keeps its constructor default
        // and the stored preference is not read.
        if(intent != null)
            path = intent.getStringExtra("path");
        else
            path = null;
        if(path != null)
        {
            openFolder(FileFinder.findFile(this, path), true);
        } else
        {
            filterEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("fileFilter", true);
            String savedPath = getDefaultPath();
            // The saved path is used only if the file still exists. Otherwise, and when none is
            // saved, the storage root is opened.
            if(savedPath != null)
            {
                java.io.File file = new File(savedPath);
                if(file.exists())
                    openFolder(new LocalFile(file), true);
                else
                    openDefaultFolder();
            } else
            {
                openDefaultFolder();
            }
        }
        // Marker stays null unless the application is a MySuperApp.
        if(getApplication() instanceof MySuperApp)
            marker = ((MySuperApp)getApplication()).getMarker();
        if(marker != null)
        {
            findViewById(R.id.main);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // Item id 11 is the filter toggle. onOptionsItemSelected and onPrepareOptionsMenu match it
        // by the same number.
        MenuCompat.setShowAsAction(menu.add(0, 11, 0, getText(R.string.file_filter)));
        return true;
    }

    @Override
    protected void onDestroy()
    {
        // Closes the database helper opened in onCreate. It is null only if onCreate never got
        // that far.
        if(dbHelper != null)
            dbHelper.close();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Every back press is consumed by returning true: an open drawer is closed, an empty
        // history finishes, otherwise the previous folder reopens without being pushed again.
        // Other keys go to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK)
            if(drawerLayout != null && navigationView != null && drawerLayout.isDrawerOpen(navigationView))
                drawerLayout.closeDrawer(navigationView);
            else
            if(folderStack.isEmpty())
                finish();
            else
                openFolder((FileNode)folderStack.pop(), false);
        else
            return super.onKeyDown(keyCode, event);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // Every item returns true, including ids not handled here.
        if(itemId == android.R.id.home)
        {
            finish();
        } else
        if(itemId == 11)
        {
            // Flips the setting, saves it with apply, shows a toast such as "<filter label>:
            // <on/off>" and reloads so the list follows the new setting.
            filterEnabled = !filterEnabled;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("fileFilter", filterEnabled).apply();
            StringBuilder message = (new StringBuilder(String.valueOf(getString(R.string.file_filter)))).append(": ");
            String state;
            if(filterEnabled)
                state = getString(R.string.on);
            else
                state = getString(R.string.off);
            Toast.makeText(this, message.append(state).toString(), Toast.LENGTH_SHORT).show();
            reloadFolder();
        }
        return true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        // The icon follows filterEnabled and is tinted with the theme colour. SRC_ATOP keeps the
        // icon's shape and replaces its colour.
        MenuItem item = menu.findItem(11);
        if(item != null)
        {
            int iconRes;
            Drawable drawable;
            if(filterEnabled)
                iconRes = R.drawable.ic_filter_on_24dp;
            else
                iconRes = R.drawable.ic_filter_off_24dp;
            drawable = android.support.v4.content.ContextCompat.getDrawable(this, iconRes);
            drawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            item.setIcon(drawable);
        }
        return true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

}
