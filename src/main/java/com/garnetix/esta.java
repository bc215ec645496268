package com.garnetix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts one editor per open file, with a tab bar to switch between them.
 */
public class esta extends LinearLayout implements ItemSelectedListener {

    /**
     * Index of the visible tab, or -1 while no tab exists. These fields are static, so every
     * instance shares them, and each constructor call resets them.
     */
    public static int activeIndex;
    /**
     * Kept aligned with editorContainer's children and the tab bar's tabs: index i in all three
     * refers to the same file.
     */
    public static List fileSources;
    
    // Pending autosave tasks per file, removed when the file's tab is closed or replaced
    public static Map pendingSaves;

    /**
     * Display density, used to turn dp sizes into pixels.
     */
    public static float density;

    public static boolean autoSave;

    /**
     * Milliseconds between autosaves.
     */
    public static long autoSaveInterval;

    public static ScrollableTabBar tabBar;
    public static FrameLayout editorContainer;
    public static View tabDivider;

    // Notified when the active file changes
    public static EditListener fileChangedListener;

    // Editor preferences tracked at the manager level.
    public static boolean editable;
    public static boolean autoCap;
    public static String imeBehavior;

    public static List recentFiles;

    private DialogInterface.OnClickListener dialogListener = new ChoiceClickListener2(this);

    public esta(Context context) {
        this(context, null);
    }

    /**
     * Resets all the shared static state before building the views, so a second instance discards
     * the first one's open files and settings.
     */
    public esta(Context context, AttributeSet attrs) {
        super(context, attrs);
        activeIndex = -1;
        fileSources = new ArrayList();
        pendingSaves = new HashMap();
        autoSave = false;
        autoSaveInterval = 60 * 1000;
        editable = true;
        autoCap = false;
        imeBehavior = "OFF";
        density =
                context.getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setWillNotDraw(true);

        // Tabs only show in landscape orientation
        boolean isLandscape = FileUtils.isLandscape(getResources().getConfiguration());

        // Tab bar at top
        tabBar = new ScrollableTabBar(context);
        // 40 dp tall. At density 2.0 that is 80 px; Math.round handles fractional densities.
        LayoutParams tabBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(40 * density));
        tabBar.setLayoutParams(tabBarParams);

        // Initialize tab styling
        tabBar.setTextColor(ThemeUtils2.getThemeAttrData(getContext(), R.attr.textColor));
        tabBar.setTextSize(getResources().getDimension(R.dimen.fontSize16));
        tabBar.setDividerColor(ThemeUtils2.getThemeAttrData(getContext(), R.attr.dividerColor));
        tabBar.setIndicatorColor(ThemeUtils2.getThemeAttrData(getContext(), R.attr.colorAccent));

        // Tab clicks come back through onItemSelected.
        tabBar.setOnTabClickListener(this);

        // Hide tabs in portrait mode
        if (!isLandscape) {
            tabBar.setVisibility(GONE);
        }
        addView(tabBar);
        tabDivider = new View(getContext());
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, ThemeUtils2.dpToPx(getResources(), 1));
        tabDivider.setLayoutParams(dividerParams);
        tabDivider.setBackgroundColor(ThemeUtils2.getThemeAttrData(getContext(), R.attr.dividerColor));
        tabDivider.setVisibility(GONE);
        addView(tabDivider);

        // Container for editor views
        editorContainer = new FrameLayout(context);
        editorContainer.setWillNotDraw(true);
        // Zero height with weight 1 makes the editors fill whatever height the tab bar leaves.
        LayoutParams editorParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
        editorContainer.setLayoutParams(editorParams);
        addView(editorContainer);
        // Runs last, so the saved preferences override the defaults assigned above.
        loadSettings(context);
    }

    // Reads the autosave preferences
    static void loadSettings(Context context){
        autoSave = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("autoSave",false);
        try{
            // A value of "30" becomes 30000 ms. Any parse failure falls back to 60 s.
            autoSaveInterval = (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("autoSaveInterval","60"))) * 1000;
        }catch (Throwable t){
            autoSaveInterval = 60 * 1000;
        }
    }

    // Returns true if tab bar is visible
    public static boolean isTabBarVisible() {
        // Needs a constructed instance, because tabBar is only assigned in the constructor.
        return tabBar.getVisibility() == VISIBLE;
    }

    // Find index of a file in the managed files list, returns -1 if not found
    public static int indexOfFile(FileHandle source) {
        // Matches by equals, so a different handle for the same file still counts as found.
        return fileSources.indexOf(source);
    }

    // Re-applies the preferences to all editor views
    public static void resetAllEditors(){
        // Counts container children. getEditorAt returns null only for an out-of-range index.
        int children = editorContainer.getChildCount();
        for(int i = 0 ; i < children ; i++){
            getEditorAt(i).applyPreferences(true);
        }
    }

    // Returns the file at a given index or null if invalid
    public static FileHandle getFileAt(int index) {
        if (index >= 0 && index < fileSources.size()) {
            return (FileHandle)fileSources.get(index);
        }
        return null;
    }

    // Notifies the listener of a file change
    public static void notifyFileChanged(FileHandle source) {
        if (fileChangedListener != null && source != null) {
            fileChangedListener.onEdit(source);
        }
    }

    // Returns the editor at a given index or null if invalid
    public static EditorView getEditorAt(int index) {
        if (index >= 0 && index < editorContainer.getChildCount()) {
            return (EditorView)editorContainer.getChildAt(index);
        }
        return null;
    }

    // Closes the tab at a given index; the last remaining tab is replaced by an untitled one
    public final void closeTab(int index) {
        // A negative index is ignored, for example the -1 returned when a close button is not
        // found.
        if (index < 0) {
            return;
        }
        // Save cursor position before closing
        saveCursorPosition();
        // Get file at index and remove editor and tab
        int totalTabs = fileSources.size();
        // With one tab open, it is reused as an untitled file, so at least one editor always
        // exists. With zero tabs, nothing happens.
        if (totalTabs == 1) {
            // Replace the single tab with a new untitled tab instead of removing it
            FileHandle newFileSource = new FileHandle(getContext());
            String defaultEncoding = PreferenceManager.getDefaultSharedPreferences(getContext())
                    .getString("defaultEncoding", "autoDetect");
            // "autoDetect" leaves the handle's own default charset in place.
            if (!"autoDetect".equals(defaultEncoding)) {
                newFileSource.charset = defaultEncoding;
            }
            replaceTab(0, newFileSource, new EditableText(hassbac.instance));
            return;
        } else if (totalTabs >= 2) {
            EditorView editor = getEditorAt(index);
            if (editor != null) {
                // Detaches the autosave listener so the removed editor cannot schedule more saves.
                editor.setCommandStackListener(null);
            }
            FileHandle source = getFileAt(index);
            // Remove any pending autosave task for this file
            if (source != null && pendingSaves.containsKey(source)) {
                AutoSaveRunnable autoSaveRunnable = (AutoSaveRunnable)pendingSaves.get(source);
                if (autoSaveRunnable != null) {
                    // Autosave runnables are posted to this view, so they must be cancelled here.
                    this.removeCallbacks(autoSaveRunnable);
                    pendingSaves.remove(source);
                }
            }
            // Removes from the container, the tab bar and fileSources at the same index, which
            // keeps the three lists aligned.
            editorContainer.removeViewAt(index);
            tabBar.removeTab(index);
            fileSources.remove(index);
            // Hide tabs if only 1 remaining in portrait
            if (tabBar.getTabCount() <= 1) {
                if (!FileUtils.isLandscape(getResources().getConfiguration())) {
                    tabBar.setVisibility(GONE);
                    tabDivider.setVisibility(GONE);

                }
            }
            if (activeIndex >= 0 && activeIndex < editorContainer.getChildCount()) {
                View currentEditor = editorContainer.getChildAt(activeIndex);
                currentEditor.setVisibility(INVISIBLE);
            }
            for (int i = 0; i < editorContainer.getChildCount(); i++) {
                View editor2 = editorContainer.getChildAt(i);
                editor2.setVisibility(INVISIBLE);
            }
            // After a close, the first tab always becomes active, whichever tab was closed.
            activeIndex = 0;
            tabBar.setSelection(activeIndex);
            View activeEditor = editorContainer.getChildAt(activeIndex);
            activeEditor.setVisibility(VISIBLE);
            activeEditor.requestFocus();
            notifyFileChanged(getActiveFile());
        }
    }

    // Replaces the content of a tab at a given index with a new file source and text buffer.
    // This will also replace the references in the fileSources list and update the tab title.
    final void replaceTab(int index, FileHandle source, EditableText text) {
        // Reuses the existing editor view. The tab count and the indexes do not change.
        EditorView editor = (EditorView)editorContainer.getChildAt(index);
        editor.setText(text);
        editor.setCommandStackListener(new AutoSaveListener(this, source));
        // Update tab title
        TextView tabTextView = tabBar.getTabTextView(index);
        tabTextView.setText(source.getName());
        // Cancel any pending autosave task for the file being replaced
        FileHandle currentFileSource = (FileHandle)fileSources.get(index);
        // Cancels the old file's pending autosave before its fileSources entry is overwritten,
        // because pendingSaves is keyed by that handle.
        if (currentFileSource != null && pendingSaves.containsKey(currentFileSource)) {
            AutoSaveRunnable autoSaveRunnable = (AutoSaveRunnable)pendingSaves.get(currentFileSource);
            if (autoSaveRunnable != null) {
                this.removeCallbacks(autoSaveRunnable);
            }
            pendingSaves.remove(currentFileSource);
        }
        fileSources.set(index, source);
        // The listener hears about the change only when the replaced tab is the visible one.
        if (activeIndex == index) {
            notifyFileChanged(source);
        }
    }

    /**
     * Switches to the file's tab if it is already open. Otherwise a valid file loads through a
     * task, and an untitled one opens in a new empty tab.
     */
    public final void openFile(FileHandle source) {
        // Check if file is already open in a tab
        for (int i = 0; i < fileSources.size(); ++i) {
            FileHandle existingSource = (FileHandle)fileSources.get(i);
            if (source.equals((Object)existingSource)) {
                // File is already open, switch to its tab
                setActiveEditor(i);
                return;
            }
        }
        if (source.isValid()) {
            FileUtils.executeTask(new LoadFileTask(this, getContext(), source), new Void[0]);
        } else {
            String defaultEncoding = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("defaultEncoding", "autoDetect");
            if (!"autoDetect".equals(defaultEncoding)) {
                source.charset = defaultEncoding;
            }
            this.openInTab(source, new EditableText(hassbac.instance), true);
        }
        EditorView editor = getActiveEditor();
        if (editor == null) {
            return;
        }
        editor.setVisibility(VISIBLE);

            editor.requestFocus();

        if (editor != null && editor.editorView.needsScroll) {
            EditableText text = editor.getText();
            if (text != null) {
                // Trigger text change to ensure layout updates
                int selStart = Selection.getSelectionStart(text);
                text.replace(selStart, Selection.getSelectionEnd(text), " ", 0, " ".length());
                text.replace(selStart, selStart + 1, "");
            }
        }
        // activeIndex is recomputed from where the editor actually sits in the container.
        activeIndex = editorContainer.indexOfChild((View)editor);
        View activeEditor = editorContainer.getChildAt(activeIndex);
        activeEditor.setVisibility(VISIBLE);
        activeEditor.requestFocus();
        notifyFileChanged(getActiveFile());
    }

    // Opens the file in a new tab, or reuses the current tab when possible
    public final void openInTab(FileHandle source, EditableText text, boolean newTab) {
        // activeIndex of -1 means no editor exists yet, so the first one is created below.
        if (activeIndex >= 0) {
            if (!newTab) {
                replaceTab(activeIndex, source, text);
            } else {
                // The current tab can be reused if it is unmodified and holds no valid file
                EditorView currentEditor = getEditorAt(activeIndex);
                boolean overwrite;
                // A modified editor is never reused.
                if (currentEditor != null && currentEditor.getCommandStack().isDirty()) {
                    overwrite = false;
                } else if (activeIndex < fileSources.size() && activeIndex >= 0) {
                    FileHandle currentFile = (FileHandle) fileSources.get(activeIndex);
                    // Only a tab holding an untitled (invalid) file is a candidate for reuse.
                    overwrite = !currentFile.isValid();
                } else {
                    // If current tab index is invalid (inconsistent state), treat as untitled
                    overwrite = true;
                }
                // Reuse also requires a valid incoming file, so opening an untitled file always
                // adds a tab.
                if (overwrite && source.isValid()) {
                    replaceTab(activeIndex, source, text);
                }else {
                    // Open the file in a new tab
                    EditorView editor = new EditorView(this.getContext());
                    // Appended last, so its index matches the position fileSources.add gives the
                    // handle below.
                    editorContainer.addView(editor);
                    // Hide current editor
                    if (activeIndex >= 0) {
                        View shownEditor = editorContainer.getChildAt(activeIndex);
                        shownEditor.setVisibility(GONE);
                    }
                    activeIndex = editorContainer.indexOfChild(editor);
                    editor.setVisibility(VISIBLE);
                    addTab(source.getName());
                    tabBar.setSelection(activeIndex);

                    // Show tabs once more than one file is open
                    if (tabBar.getTabCount() > 1 && tabBar.getVisibility() != VISIBLE) {
                        tabBar.setVisibility(VISIBLE);
                        tabDivider.setVisibility(GONE);
                    }
                    editor.setText(text);
                    editor.setCommandStackListener(new AutoSaveListener(this, source));
                    // Apply enabled state (manager is the source of truth).
                    editor.setEditable(editable);
                    editor.setImeBehavior(imeBehavior);
                    // Apply autocapitalization (manager is the source of truth).
                    editor.setAutoCap(autoCap);

                    // Added after the view and the tab, keeping all three lists the same length.
                    fileSources.add(source);
                    // Notify listener that a new file has been opened
                    notifyFileChanged(source);
                }
            }
        } else {
            // No tabs exist, create first tab
            EditorView editor = new EditorView(this.getContext());
            editorContainer.addView(editor);

            activeIndex = editorContainer.indexOfChild(editor);
            editor.setVisibility(VISIBLE);
            addTab(source.getName());

            tabBar.setSelection(activeIndex);

            // Show tabs once more than one file is open
            if (tabBar.getTabCount() > 1 && tabBar.getVisibility() != VISIBLE) {
                tabBar.setVisibility(VISIBLE);
                tabDivider.setVisibility(GONE);
            }
            editor.setText(text);
            editor.setCommandStackListener(new AutoSaveListener(this, source));
            // Apply enabled state (manager is the source of truth).
            editor.setEditable(editable);
            editor.setImeBehavior(imeBehavior);
            // Apply autocapitalization (manager is the source of truth).
            editor.setAutoCap(autoCap);
            fileSources.add(source);
            // Notify listener that a new file has been opened
            notifyFileChanged(source);
        }

        // Restore the saved caret position
        EditorView restoreTarget = this.getActiveEditor();
        if (source != null && restoreTarget != null) {
            EditCalcDatabaseHelper db;
            // If the database cannot be opened, the caret is simply not restored.
            try {
                db = new EditCalcDatabaseHelper(this.getContext());
            } catch (Throwable t) {
                return;
            }
            try {
                SelectOffsetStore offsetStore = new SelectOffsetStore(db);
                int saved = offsetStore.getOffset(source);
                // Zero or negative offsets, including a stored -1, are skipped.
                if (saved > 0) {
                    restoreTarget.requestFocus();
                    boolean immediate = (restoreTarget.metrics != null && restoreTarget.metrics.isWrapEnabled());
                    // Offsets past the end of the document are ignored, since the file may have
                    // shrunk since the offset was saved.
                    if (restoreTarget.document != null && saved >= 0 && saved <= restoreTarget.document.length()) {
                        if (!immediate) {
                            restoreTarget.editorView.selectAt(saved);
                        } else {
                            restoreTarget.editorView.setSpanSelection(saved, saved);
                        }
                    }
                }
                // The database is closed on success and on failure; the nested catches retry the
                // close if logging throws.
                db.close();
            } catch (Throwable t) {
                try {
                    Logger.logException(t);
                    db.close();
                } catch (Throwable t2) {
                    try {
                        db.close();
                    } catch (Throwable ignore) {}
                }
            }
        }
    }

    // Builds the tab view for a new file and adds it to the tab strip
    private static void addTab(String title) {
        TabStrip strip = tabBar.tabStrip;
        new TextView(strip.getContext());
        View tabView = ((LayoutInflater) strip.getContext().getSystemService("layout_inflater"))
                .inflate(R.drawable.tab_indicator, null);
        LinearLayout tabLayout = (LinearLayout) tabView.findViewById(R.id.tablayout);
        TextView titleView = (TextView) tabView.findViewById(R.id.tabbar_item_title);
        ImageButton closeButton = (ImageButton) tabView.findViewById(R.id.tabbar_item_close);
        closeButton.setOnClickListener(new TabCloseListener(strip));
        closeButton.setVisibility(VISIBLE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, strip.textSize);
        titleView.setTextColor(strip.textColor);
        titleView.setText(title);
        titleView.setClickable(true);
        titleView.setOnClickListener(new SelectOnClick(strip));
        titleView.setBackgroundResource(ThemeUtils2.getThemeAttrResourceId(strip.getContext(), R.attr.selectableItemBackground));
        // 16 dp left padding, for example 32 px at density 2.0.
        titleView.setPadding((int) (16.0F * strip.density), 0, 0, 0);
        titleView.getLayoutParams();
        // Weight 1 spreads the tabs across the strip when expandTabs is set. Weight 0 keeps their
        // natural width.
        titleView.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                strip.expandColumn ? 1.0F : 0.0F));
        // Separate the new tab from the previous one
        if (strip.tabs.size() > 0) {
            View divider = new View(strip.getContext());
            divider.setBackgroundColor(strip.dividerColor);
            // 1 dp wide. COMPLEX_UNIT_PX returns textSize unchanged, so a 32 px font gives a 32 px
            // tall divider.
            divider.setLayoutParams(new LayoutParams((int) strip.density,
                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, strip.textSize,
                            strip.getResources().getDisplayMetrics()))));
            strip.addView(divider);
            strip.tabEntries.add(divider);
        }
        strip.addView(tabLayout);
        strip.tabViews.add(tabLayout);
        strip.tabLabels.add(closeButton);
        strip.tabs.add(titleView);
    }

    /**
     * Callback from ScrollableTabBar when a tab is selected
     */
    @Override
    public final void onItemSelected(int position) {
        // Tapping the tab that is already active does nothing.
        if (esta.activeIndex != position)
            this.setActiveEditor(position);
    }

    // Saves cursor position for the current active editor
    final void saveCursorPosition() {
        // Stores the caret only for valid files; untitled buffers have no saved position.
        EditCalcDatabaseHelper db;
        try {
            db = new EditCalcDatabaseHelper(this.getContext());
        } catch (Throwable t) {
            return;
        }
        try {
            SelectOffsetStore offsetStore = new SelectOffsetStore(db);
            FileHandle currentSource = this.getActiveFile();
            if (currentSource != null && currentSource.isValid()) {
                EditorView editor = this.getActiveEditor();
                if (editor != null) {
                    // Selection.getSelectionEnd returns -1 when the text has no selection, and the
                    // restore step skips that value.
                    int cursorPos = Selection.getSelectionEnd(editor.getText());
                    offsetStore.saveOffset(currentSource, cursorPos);
                }
            }
            db.close();
        } catch (Throwable t) {
            try {
                Logger.logException(t);
                db.close();
            } catch (Throwable t2) {
                try {
                    db.close();
                } catch (Throwable ignore) {}
            }
        }
    }

    // Returns the currently active editor view
    public EditorView getActiveEditor() {
        return getEditorAt(activeIndex);
    }

    // Returns the currently active file source
    public FileHandle getActiveFile() {
        return getFileAt(activeIndex);
    }

    /**
     * Returns the live shared list, not a copy.
     */
    public List getFileSources() {
        return fileSources;
    }

    // Handle orientation changes
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only adjust tabs if not showing multiple tabs (handled when tabs are opened or closed)
        if (tabBar != null && tabBar.getTabCount() <= 1) {
            boolean isLandscape = FileUtils.isLandscape(newConfig);
            if (isLandscape) {
                tabBar.setVisibility(VISIBLE);
                tabDivider.setVisibility(GONE);
            } else {
                tabBar.setVisibility(GONE);
                tabDivider.setVisibility(GONE);
            }
        }
    }

    // Sets the active editor at a given index after hiding the current one
    void setActiveEditor(int position) {
        // Hide current editor
        if (activeIndex >= 0 && activeIndex < editorContainer.getChildCount()) {
            View currentEditor = editorContainer.getChildAt(activeIndex);
            currentEditor.setVisibility(GONE);
        }
        activeIndex = position;
        // Update tab bar selection state, and show new editor
        tabBar.setSelection(activeIndex);
        View selectedEditor = editorContainer.getChildAt(activeIndex);
        selectedEditor.setVisibility(VISIBLE);
        selectedEditor.requestFocus();

        notifyFileChanged(getActiveFile());
    }

    // Sets the gutter visibility for all open editors.
    public void setGutterVisible(boolean visible) {
        // Iterates by fileSources size, relying on its alignment with the editor views.
        int children = fileSources.size();
        for(int i = 0; i < children; i++){
            EditorView editor = esta.getEditorAt(i);
            if(editor != null){
                editor.setGutterVisible(visible);
            }
        }
    }

    // Sets the IME behavior for all open editors and remembers the preference.
    public void setImeBehavior(String behavior) {
        // A null value or an unchanged one returns early without touching the editors.
        if ((behavior == null) || behavior.equals(imeBehavior)) return;
        imeBehavior = behavior;
        int children = fileSources.size();
        for (int i = 0; i < children; i++) {
            EditorView editor = esta.getEditorAt(i);
            if (editor != null) {
                editor.setImeBehavior(behavior);
            }
        }
    }

    // Sets editable state for all open editors and remembers the preference.
    public void setEditable(boolean editableFlag) {
        // An unchanged value returns early, so the editors are not re-applied.
        if (editableFlag == editable) return;
        editable = editableFlag;
        int children = fileSources.size();
        for (int i = 0; i < children; i++) {
            EditorView editor = esta.getEditorAt(i);
            if (editor != null) {
                editor.setEditable(editableFlag);
            }
        }
    }

    // Sets autocapitalization state for all open editors and remembers the preference.
    public void setAutoCap(boolean autoCapFlag) {
        if (autoCapFlag == autoCap) return;
        autoCap = autoCapFlag;
        int children = fileSources.size();
        for (int i = 0; i < children; i++) {
            EditorView editor = esta.getEditorAt(i);
            if (editor != null) {
                editor.setAutoCap(autoCapFlag);
            }
        }
    }

    // Sets the file change listener
    public void setFileChangedListener(EditListener listener) {
        fileChangedListener = listener;
    }

}
