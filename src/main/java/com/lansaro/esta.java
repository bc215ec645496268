/*
 * Editor tab container: a vertical layout of a tab bar, a divider and a FrameLayout holding one
 * CodeEditorView per open file, with the files' Documents in fileSources at the same indexes.
 * Nearly all state is static and is reset by each construction, so the static methods act on the
 * most recently built container. openFile focuses a tab already showing the file, starts a
 * LoadFileTask, or opens an empty text. openFileWithText reuses or appends an editor, builds its
 * tab view and restores the saved cursor offset. closeTab and replaceEditor keep the three lists
 * aligned, cancel pending autosaves and report the new active file to fileChangedListener.
 */
package com.lansaro;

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

// A container that holds the open editors and the tab bar used to switch between them.
public class esta extends LinearLayout implements OnTabSelectedListener {
    // Current active tab position.
    public static int activeIndex;
    // Details of the files used by the editors.
    public static List fileSources;
    // Scheduled autosave tasks of the open files.
    public static Map pendingSaves;
    /**
     * Display density, used to turn the 40 dp tab bar height into pixels.
     */
    public static float density;
    // Whether autosave is enabled.
    public static boolean autoSave;
    // How often the autosave occurs, in milliseconds.
    public static long autoSaveInterval;
    // Determine if the contents of the editor can be edited.
    public static boolean editable;
    // Determine if words are automatically capitalized when they are typed in the editor.
    public static boolean autoCap;
    // Determine IME input behavior.
    public static String imeBehavior;
    // The tabbar that gives users the ability to switch between different files.
    public static TabBarView tabBar;
    /**
     * Holds one CodeEditorView per open file; child i, tab i and fileSources entry i always describe the
     * same file, so every add or remove touches all three at the same index.
     */
    public static FrameLayout editorContainer;
    /**
     * A 1 dp line added below the tab bar.
     */
    public static View divider;
    // This listener will be called when the active file changes.
    public static ResultCallback fileChangedListener;
    public static List savedFiles;
    private DialogInterface.OnClickListener dialogListener = new ListDialogClickListener(this);
    // This should still exist so that className is passed correctly to the super class.
    public esta(Context context) {
        // Passes null attributes so construction from code and from inflation run the same setup.
        this(context, null);
    }
    public esta(Context context, AttributeSet attributes) {
        super(context, attributes);
        // -1 means no editor is active; getEditorAt and getFileAt return null for it.
        activeIndex = -1;
        fileSources = new ArrayList();
        pendingSaves = new HashMap();
        autoSave = false;
        // The default of 60 s; loadSettings at the end of the constructor may replace it.
        autoSaveInterval = 60000L;
        editable = true;
        autoCap = false;
        imeBehavior = "OFF";
        this.density = context.getResources().getDisplayMetrics().density;
        this.setOrientation(VERTICAL);
        setWillNotDraw(true);
        boolean large = FileUtils.isTablet(getResources().getConfiguration());
        tabBar = new TabBarView(context);
        // Tab bar height is 40 dp; at density 1.5 that is 60 px.
        tabBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(40 * density)));
        tabBar.setTextColor(ThemeUtils.getThemeAttrData(getContext(), R.attr.textColor));
        tabBar.setTextSize(getResources().getDimension(R.dimen.fontSize16));
        tabBar.setDividerColor(ThemeUtils.getThemeAttrData(getContext(), R.attr.dividerColor));
        tabBar.setIndicatorColor(ThemeUtils.getThemeAttrData(getContext(), R.attr.colorAccent));
        tabBar.setOnTabClickListener(this);
        // On non-tablets the bar starts hidden and is shown once a second tab is added.
        if(!large)
            tabBar.setVisibility(View.GONE);
        this.addView(tabBar);
        divider = new View(getContext());
        divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ThemeUtils.dpToPx(getResources(), 1)));
        divider.setBackgroundColor(ThemeUtils.getThemeAttrData(getContext(), R.attr.dividerColor));
        divider.setVisibility(View.GONE);
        this.addView(divider);
        editorContainer = new FrameLayout(context);
        editorContainer.setWillNotDraw(true);
        // Zero height with weight 1 gives the editors all the space left below the tab bar and
        // divider.
        editorContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        this.addView(editorContainer);
        // Apply settings from the default shared preferences.
        loadSettings(context);
    }
    static void loadSettings(Context context) {
        autoSave = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("autoSave", false);
        // The interval is stored in seconds.
        try {
            // The stored string counts seconds, so "90" becomes 90000 ms; a value that does not
            // parse falls back to 60000.
            autoSaveInterval = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("autoSaveInterval", "60")) * 1000;
        }
        catch(Throwable exception) {
            autoSaveInterval = 60000L;
        }
    }
    public static boolean isTabBarVisible() {
        return (tabBar.getVisibility() == View.VISIBLE);
    }
    public static int indexOfFile(Document file) {
        // Matches by Document.equals and returns -1 when the file is not open.
        return fileSources.indexOf(file);
    }
    /**
     * Every child of the container is cast to CodeEditorView, so only editors may be added to it.
     */
    public static void refreshEditors() {
        // Calls applyTheme(true) on each editor in container order.
        int childCount = editorContainer.getChildCount();
        for(int i = 0; i < childCount; i++) {
            CodeEditorView editor = (CodeEditorView)editorContainer.getChildAt(i);
            editor.applyTheme(true);
        }
    }
    // Utility methods for obtaining open files and their editors.
    public static Document getFileAt(int index) {
        // Out-of-range indexes, including the -1 used when no tab is active, give null instead of
        // throwing.
        if(index < 0 || index >= fileSources.size())
            return null;
        return (Document)fileSources.get(index);
    }
    public static void notifyFileChanged(Document file) {
        if(fileChangedListener != null && file != null)
            fileChangedListener.handle(file);
    }
    public static CodeEditorView getEditorAt(int index) {
        // Bounds come from the container's children rather than fileSources; add and remove keep
        // the two the same size.
        if(index < 0 || index >= editorContainer.getChildCount())
            return null;
        return (CodeEditorView)editorContainer.getChildAt(index);
    }
    /**
     * closeTab never removes the last tab: with one tab open, its editor is reset to a new empty
     * Document. With two or more tabs, the editor, tab and file are removed and the first tab
     * becomes active. Negative positions are ignored.
     */
    public final void closeTab(int tabPos) {
        if(tabPos < 0)
            return;
        // The cursor is stored before anything is removed, while getActiveFile still points at the
        // file being closed.
        saveCursorPosition();
        // Update the list of files/contents.
        int tabCount = fileSources.size();
        if(tabCount == 1) {
            Document file = new Document(getContext());
            String defaultEncoding = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("defaultEncoding", "autoDetect");
            // "autoDetect" leaves the new document's encoding as it is; any other stored value is
            // applied.
            if(!"autoDetect".equals(defaultEncoding))
                file.encoding = defaultEncoding;
            // Tab 0 keeps its editor and tab view; only the text, listener, title and file change.
            replaceEditor(0, file, new LineIndexedText(hassbac.instance));
        }
        else if(tabCount >= 2) {
            CodeEditorView editor = getEditorAt(tabPos);
            if(editor != null) {
                // Prevents the editor from calling notifyFileChanged in the future.
                editor.setCommandStackListener(null);
            }
            Document file = getFileAt(tabPos);
            if(file != null && pendingSaves.containsKey(file)) {
                // Prevents the autosave task from executing.
                AutoSaveRunnable task = (AutoSaveRunnable)pendingSaves.get(file);
                if(task != null) {
                    // removeCallbacks drops the posted AutoSaveRunnable from this view's message
                    // queue, so the closed file is not saved later.
                    removeCallbacks(task);
                    pendingSaves.remove(file);
                }
            }
            // CodeEditorView, tab and file are removed at the same position to keep the three lists
            // aligned.
            editorContainer.removeViewAt(tabPos);
            tabBar.removeTab(tabPos);
            fileSources.remove(tabPos);
            // On phones the bar is hidden again once one tab is left; tablets keep it.
            if(tabBar.getTabCount() <= 1 && !FileUtils.isTablet(getResources().getConfiguration())) {
                tabBar.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            // All of the modifications above just invalidated our previous editor.
            if(activeIndex >= 0 && activeIndex < editorContainer.getChildCount()) {
                View deleted = editorContainer.getChildAt(activeIndex);
                deleted.setVisibility(View.INVISIBLE);
            }
            int editorCount = editorContainer.getChildCount();
            // Finally hide all of the editors.
            for(int i = 0; i < editorCount; i++) {
                    View anEditor = editorContainer.getChildAt(i);
                    anEditor.setVisibility(View.INVISIBLE);
            }
            // Whichever tab was closed, the first tab becomes active; closing tab 2 of 4 selects
            // tab 0.
            activeIndex = 0;
            tabBar.setSelection(activeIndex);
            View shown = editorContainer.getChildAt(activeIndex);
            shown.setVisibility(View.VISIBLE);
            shown.requestFocus();
            // Reports the file now at index 0.
            notifyFileChanged(getActiveFile());
        }
    }
    /**
     * Points the editor and tab at tabPos to another file: new text, a change listener bound to
     * the new file and a new tab title. The old file's autosave is cancelled before fileSources is
     * overwritten. tabPos must be a valid index; there is no bounds check.
     */
    final void replaceEditor(int tabPos, Document file, LineIndexedText contents) {
        CodeEditorView editor = (CodeEditorView)editorContainer.getChildAt(tabPos);
        editor.setText(contents);
        editor.setCommandStackListener(new EditorChangeListener(this, file));
        tabBar.getTabView(tabPos).setText(file.getTitle());
        // Cancel any pending autosave of the file being replaced.
        Document previous = (Document)fileSources.get(tabPos);
        if(previous != null && pendingSaves.containsKey(previous)) {
            AutoSaveRunnable task = (AutoSaveRunnable)pendingSaves.get(previous);
            if(task != null) {
                removeCallbacks(task);
            }
            pendingSaves.remove(previous);
        }
        fileSources.set(tabPos, file);
        // Update things such as the actionbar.
        if(activeIndex == tabPos)
            notifyFileChanged(file);
    }
    /**
     * A file already open, by equals, just becomes active. An existing file is passed to a
     * LoadFileTask. A file not yet on disk opens an empty text with openFileWithText, with focus
     * true. The code after that acts on whatever editor is active at that point.
     */
    public final void openFile(Document file) {
        // Ensure the file is not already open.
        int tabCount = fileSources.size();
        for(int i = 0; i < tabCount; i++) {
            Document tabFile = (Document)fileSources.get(i);
            if(file.equals(tabFile)) {
                setActiveEditor(i);
                return;
            }
        }
        if(file.exists()) {
            // Start opening the file.
            LoadFileTask task = new LoadFileTask(this, getContext(), file);
            FileUtils.executeTask(task, new Void[0]);
        }
        else {
            // New
            String defaultEncoding = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("defaultEncoding", "autoDetect");
            if(!"autoDetect".equals(defaultEncoding))
                file.encoding = defaultEncoding;
            openFileWithText(file, new LineIndexedText(hassbac.instance), true);
        }
        CodeEditorView editor = getActiveEditor();
        if (editor == null) {
            return;
        }
        editor.setVisibility(VISIBLE);
        editor.requestFocus();
        // Type a space over the selection and remove it again.
        boolean autoIndent = (editor != null && editor.inputView.scrollPending);
        if(autoIndent) {
            LineIndexedText text = editor.getText();
            String whitespace = " ";
            if(text != null) {
                int selStart = Selection.getSelectionStart(text);
                int selEnd = Selection.getSelectionEnd(text);
                // Net effect: a selection 5..8 is replaced by a space at 5, then 5..6 is deleted,
                // so the selected text is removed; an empty selection at 5 gains and loses a space
                // and ends unchanged.
                text.replace(selStart, selEnd, whitespace, 0, " ".length());
                text.replace(selStart, selStart + 1, "");
            }
        }
        // Recomputed from the container so activeIndex matches the editor actually shown.
        int newIndex = editorContainer.indexOfChild(editor);
        activeIndex = newIndex;

        View newEditor = editorContainer.getChildAt(activeIndex);
        newEditor.setVisibility(View.VISIBLE);
        newEditor.requestFocus();

        notifyFileChanged(getActiveFile());
    }
    /**
     * With an active tab and focus false, that tab is replaced in place. With focus true it is
     * replaced only when the active editor has nothing to undo, its file is missing or out of
     * range, and the new source exists. Otherwise a new editor and tab are appended. In every case
     * the stored cursor offset is restored afterwards.
     */
    public final void openFileWithText(Document source, LineIndexedText contents, boolean focus) {
        boolean replaced = false;
        if(activeIndex >= 0) {
            if(!focus) {
                // We have a file loaded so replace it.
                replaceEditor(activeIndex, source, contents);
                replaced = true;
            }
            else {
                int index = activeIndex;
                CodeEditorView editor = getEditorAt(index);
                boolean fileRemoved = false;
                // An editor with undo history is never replaced, even if its file no longer
                // exists.
                if((editor != null ? editor.getCommandStack().canUndo() : false)) {
                    fileRemoved = false;
                }
                else if(index >= fileSources.size() || index < 0) {
                    fileRemoved = true;
                }
                else {
                    Document file = (Document)fileSources.get(index);
                    if(!file.exists()) {
                        fileRemoved = true;
                    }
                }
                if(fileRemoved && source.exists()) {
                    // We have a file loaded so replace it.
                    replaceEditor(activeIndex, source, contents);
                    replaced = true;
                }
            }
        }
        if(!replaced) {
            // Add a new tab.
            CodeEditorView editor = new CodeEditorView(getContext());
            // addView appends, so the new editor's index equals the new tab's index and the next
            // fileSources slot.
            editorContainer.addView(editor);
            // Hide our previous editor (if it exists).
            if(activeIndex >= 0) {
                View deleted = editorContainer.getChildAt(activeIndex);
                deleted.setVisibility(View.GONE);
            }
            int newIndex = editorContainer.indexOfChild(editor);
            activeIndex = newIndex;
            editor.setVisibility(View.VISIBLE);
            // Add the tab to the tab control.
            String title = source.getTitle();
            TabStrip tabStrip = tabBar.tabStrip;
            new TextView(tabStrip.getContext());
            View tabView = ((LayoutInflater)tabStrip.getContext().getSystemService("layout_inflater")).inflate(R.drawable.tab_indicator, null);
            LinearLayout tabLayout = (LinearLayout)tabView.findViewById(R.id.tablayout);
            TextView titleView = (TextView)tabView.findViewById(R.id.tabbar_item_title);
            ImageButton closeButton = (ImageButton)tabView.findViewById(R.id.tabbar_item_close);
            // TabCloseClickListener finds the tab by this button's position in tabLabels, so the
            // button has to be added there in tab order below.
            closeButton.setOnClickListener(new TabCloseClickListener(tabStrip));
            closeButton.setVisibility(View.VISIBLE);
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabStrip.textSize);
            titleView.setTextColor(tabStrip.textColor);
            titleView.setText(title);
            titleView.setClickable(true);
            titleView.setOnClickListener(new TabClickListener(tabStrip));
            titleView.setBackgroundResource(ThemeUtils.getThemeAttrResourceId(tabStrip.getContext(), R.attr.selectableItemBackground));
            // 16 dp of left padding in pixels; at density 2.0 that is 32 px.
            titleView.setPadding((int)(16.0f * tabStrip.density), 0, 0, 0);
            titleView.getLayoutParams();
            // Weight 1 spreads the tabs across the strip when expandColumn is set; weight 0 keeps
            // them at content width.
            titleView.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, tabStrip.expandColumn ? 1.0f : 0.0f));
            // Separate the new tab from the previous one.
            if(tabStrip.tabs.size() > 0) {
                // A divider goes before every tab but the first. It is density pixels (1 dp) wide;
                // applyDimension in pixel units returns textSize unchanged, so its height is the
                // rounded text size, for example 42.5 px gives 43.
                View tabDivider = new View(tabStrip.getContext());
                tabDivider.setBackgroundColor(tabStrip.dividerColor);
                tabDivider.setLayoutParams(new LinearLayout.LayoutParams((int)tabStrip.density,
                        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, tabStrip.textSize, tabStrip.getResources().getDisplayMetrics()))));
                tabStrip.addView(tabDivider);
                tabStrip.tabSpacers.add(tabDivider);
            }
            // tabViews, tabLabels and tabs each gain one entry per tab, so index i in each refers
            // to the same tab.
            tabStrip.addView(tabLayout);
            tabStrip.tabViews.add(tabLayout);
            tabStrip.tabLabels.add(closeButton);
            tabStrip.tabs.add(titleView);
            tabBar.setSelection(activeIndex);
            // Shown once a second tab exists; on phones this undoes the hiding done in the
            // constructor.
            if(tabBar.getTabCount() > 1 && tabBar.getVisibility() != View.VISIBLE) {
                tabBar.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
            }
            // Each editor copies the static settings when created, which is why the setters below
            // loop over the open editors.
            editor.setText(contents);
            editor.setCommandStackListener(new EditorChangeListener(this, source));
            editor.setEditable(editable);
            editor.setImeBehavior(imeBehavior);
            editor.setAutoCap(autoCap);
            // Add this file to the list of files.
            fileSources.add(source);
            // Update things such as the actionbar.
            notifyFileChanged(source);
        }
        // Attempt to restore the cursor position.
        CodeEditorView editor = getActiveEditor();
        // Cursor restore runs for both replaced and appended tabs; if the database helper cannot
        // be created, it is skipped.
        if(source != null && editor != null) {
            EditCalcDatabaseHelper databaseHelper;
            try {
                databaseHelper = new EditCalcDatabaseHelper(getContext());
            }
            catch(Throwable exception) {
                return;
            }
            try {
                OffsetStore offsets = new OffsetStore(databaseHelper);
                int offset = offsets.getOffset(source);
                // Only positive offsets that also fit within the document are applied; 120 in a
                // 100-character document is ignored.
                if(offset > 0) {
                    editor.requestFocus();
                    boolean selectionMode = (editor.textLayout != null && editor.textLayout.isWordWrap());
                    // Move the cursor to the stored offset.
                    if(editor.document != null && offset >= 0 && offset <= editor.document.length()) {
                        // Word-wrapped layouts get a collapsed selection range at the offset;
                        // other layouts get the cursor set directly.
                        if(!selectionMode)
                            editor.inputView.setCursorPosition(offset);
                        else {
                            editor.inputView.setSelectionRange(offset, offset);
                        }
                    }
                }
                databaseHelper.close();
            }
            catch(Throwable exception) {
                // Failures are logged and the helper is closed; if logging or that close throws,
                // the close is tried once more and any further error is dropped.
                try {
                    AppLog.logException(exception);
                    databaseHelper.close();
                }
                catch(Throwable closeException) {
                    try {
                        databaseHelper.close();
                    }
                    catch(Throwable ignored) {
                        // Ignored.
                    }
                }
            }
        }
    }
    /**
     * A click on the tab that is already active does nothing.
     */
    @Override public final void onTabSelected(int index) {
        if(activeIndex != index)
            setActiveEditor(index);
    }
    /**
     * Stores the active editor's selection end as the file's offset, only for files that exist on
     * disk, so openFileWithText can restore it later. Database failures are logged, not thrown.
     */
    final void saveCursorPosition() {
        // Save the current cursor position.
        EditCalcDatabaseHelper databaseHelper;
        try {
            databaseHelper = new EditCalcDatabaseHelper(getContext());
        }
        catch(Throwable exception) {
            return;
        }
        try {
            OffsetStore offsets = new OffsetStore(databaseHelper);
            Document activeFile = getActiveFile();
            if(activeFile != null && activeFile.exists()) {
                CodeEditorView activeEditor = getActiveEditor();
                if(activeEditor != null) {
                    LineIndexedText text = activeEditor.getText();
                    // The selection end is what gets saved, so a selection of 10..25 comes back as
                    // a cursor at 25.
                    int selEnd = Selection.getSelectionEnd(text);
                    offsets.saveOffset(activeFile, selEnd);
                }
            }
            databaseHelper.close();
        }
        catch(Throwable exception) {
            try {
                AppLog.logException(exception);
                databaseHelper.close();
            }
            catch(Throwable closeException) {
                try {
                    databaseHelper.close();
                }
                catch(Throwable ignored) {
                    // Ignored.
                }
            }
        }
    }
    public CodeEditorView getActiveEditor() {
        return getEditorAt(activeIndex);
    }
    public Document getActiveFile() {
        return getFileAt(activeIndex);
    }
    public List getFileSources() {
        return fileSources;
    }
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applied only with at most one tab; with more tabs the bar is left as it is after a
        // configuration change.
        if(tabBar != null && tabBar.getTabCount() <= 1) {
            boolean tablet = FileUtils.isTablet(newConfig);
            if(tablet) {
                tabBar.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
            }
            else {
                tabBar.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }
    }
    /**
     * index must be a valid child index. The old editor is hidden with GONE, the new one is shown
     * and focused, then the change is reported.
     */
    void setActiveEditor(int index) {
        if(activeIndex >= 0 && activeIndex < editorContainer.getChildCount()) {
            View deleted = editorContainer.getChildAt(activeIndex);
            deleted.setVisibility(View.GONE);
        }
        activeIndex = index;
        tabBar.setSelection(activeIndex);
        View newEditor = editorContainer.getChildAt(activeIndex);
        newEditor.setVisibility(View.VISIBLE);
        newEditor.requestFocus();
        notifyFileChanged(getActiveFile());
    }
    public void setAutoCap(boolean autoCap)
    { 
        //only make update if value changed
        if(autoCap != esta.autoCap)
        { 
            esta.autoCap = autoCap;
            int tabCount = fileSources.size();
            // Loops up to the fileSources size; getEditorAt returns null for any index beyond the
            // container's children.
            for(int i = 0; i < tabCount; i++) {
                CodeEditorView editor = getEditorAt(i);
                if(editor != null)
                    editor.setAutoCap(autoCap);
            }
        }
    }
    public void setEditable(boolean editable) {
        if(editable != esta.editable) {
            esta.editable = editable;
            int tabCount = fileSources.size();
            for(int i = 0; i < tabCount; i++) {
                CodeEditorView editor = getEditorAt(i);
                if(editor != null)
                    editor.setEditable(editable);
            }
        }
    }
    public void setFileChangedListener(ResultCallback listener) {
        fileChangedListener = listener;
    }
    /**
     * Gutter visibility is not stored in a field, so editors opened later are not affected by this
     * call.
     */
    public void setGutterVisible(boolean visible) {
        int tabCount = fileSources.size();
        for(int i = 0; i < tabCount; i++) {
            CodeEditorView editor = getEditorAt(i);
            if(editor != null)
                editor.setGutterVisible(visible);
        }
    }
    public void setImeBehavior(String behavior) {
        // A null behavior or an unchanged one is ignored.
        if(behavior != null && !behavior.equals(imeBehavior)) {
            imeBehavior = behavior;
            int tabCount = fileSources.size();
            for(int i = 0; i < tabCount; i++) {
                CodeEditorView editor = getEditorAt(i);
                if(editor != null)
                    editor.setImeBehavior(behavior);
            }
        }
    }
}
