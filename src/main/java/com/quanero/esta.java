/*
 * Multi-tab editor: a vertical layout stacking a tab strip, a divider and a FrameLayout with one
 * EditorView child per open tab. Tab state lives in static fields. Container children, fileSources
 * and tab strip entries are kept aligned by index, and activeTab points into all three. openFile
 * and openFileWithText add or reuse tabs, closeTab removes them and setActiveEditor switches the
 * visible child, each reporting through fileChangedListener. Cursor offsets are saved to and
 * restored from an OffsetStore over EditCalcDbHelper.
 */
package com.quanero;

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
 * All tab state is static and reset by each constructor, so the most recently built instance
 * defines it for every caller.
 */
public class esta extends LinearLayout implements IndexListener {
    public static ResultListener fileChangedListener;
    public static TabStripView tabBar;
    public static List<EditorDocument> fileSources;
    /**
     * Scheduled auto-save per document. An entry is cancelled with removeCallbacks when its
     * document is replaced in a tab or its tab is closed.
     */
    public static Map<EditorDocument, AutoSaveRunnable> pendingTasks;
    public static FrameLayout editorContainer;
    /**
     * Index of the visible tab, or -1 before any tab exists.
     */
    public static int activeTab;
    public static boolean autoSave;
    /**
     * Milliseconds, read by loadPreferences from a preference given in seconds.
     */
    public static long autoSaveInterval;
    public static float density;
    public static View divider;
    public static boolean autoCap;
    public static boolean editable;
    /**
     * Pushed to every editor by setImeBehavior; starts as "OFF".
     */
    public static String imeBehavior;
    private DialogInterface.OnClickListener clickListener = new SelectionItemClickListener(this);
    public static List pendingFiles;

    public esta(Context context) {
        this(context, null);
    }

    /**
     * Resets all static tab state and builds the tab strip, 40dp tall. The divider and editor
     * container follow, then auto-save preferences are loaded. In portrait the strip starts
     * hidden.
     */
    public esta(Context context, AttributeSet attrs) {
        super(context, attrs);
        activeTab = -1;
        fileSources = new ArrayList();
        pendingTasks = new HashMap();
        autoSave = false;
        autoSaveInterval = 60000L;
        editable = true;
        autoCap = false;
        imeBehavior = "OFF";
        density = context.getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setWillNotDraw(true);
        boolean isLandscape = AppUtils.isLandscape(getResources().getConfiguration());
        tabBar = new TabStripView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(40.0f * density));
        tabBar.setLayoutParams(lp);
        tabBar.setTextColor(ThemeUtils.getThemeAttrData(getContext(), R.attr.textColor));
        tabBar.setTextSize(getResources().getDimension(R.dimen.fontSize16));
        tabBar.setDividerColor(ThemeUtils.getThemeAttrData(getContext(), R.attr.dividerColor));
        tabBar.setIndicatorColor(ThemeUtils.getThemeAttrData(getContext(), R.attr.colorAccent));
        tabBar.setOnTabClickListener(this);
        if (!isLandscape) {
            tabBar.setVisibility(View.GONE);
        }
        addView(tabBar);
        divider = new View(getContext());
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ThemeUtils.dpToPx(getResources(), 1));
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(ThemeUtils.getThemeAttrData(getContext(), R.attr.dividerColor));
        // The divider is hidden in either orientation.
        divider.setVisibility(isLandscape ? View.GONE : View.GONE);
        addView(divider);
        editorContainer = new FrameLayout(context);
        editorContainer.setWillNotDraw(true);
        // Height 0 with weight 1 makes the container fill the space left below the strip.
        editorContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(editorContainer);
        loadPreferences(context);
    }

    public EditorView getActiveEditor() {
        return getEditorAt(activeTab);
    }

    public EditorDocument getActiveFile() {
        return getFileAt(activeTab);
    }

    /**
     * Hides the old child, selects the tab, then shows and focuses the new child and reports its
     * document. index must be a valid child index, because getChildAt returns null otherwise and
     * setVisibility would throw.
     */
    void setActiveEditor(int index) {
        int count = editorContainer.getChildCount();
        if (activeTab >= 0 && activeTab < count) {
            editorContainer.getChildAt(activeTab).setVisibility(View.GONE);
        }
        activeTab = index;
        tabBar.setSelection(activeTab);
        View activeView = editorContainer.getChildAt(activeTab);
        activeView.setVisibility(View.VISIBLE);
        activeView.requestFocus();
        notifyFileChanged(getActiveFile());
    }

    /**
     * Decides whether to load the text into the active tab or into a new tab, then restores the
     * saved cursor. With autoReuse, the active tab is reused only if it has no undo history and
     * its document has no file, and only when the incoming document has a file. Without autoReuse,
     * the active tab is always overwritten. With no tab yet, a new one is created.
     */
    public final void openFileWithText(EditorDocument file, EditorText text, boolean autoReuse) {
        // Determine target tab index
        boolean isReplace;
        if (activeTab >= 0) {
            if (autoReuse) {
                int idx = activeTab;
                boolean isEmpty = false;
                EditorView targetEditor = getEditorAt(idx);
                if (targetEditor != null && targetEditor.getCommandStack().canUndo()) {
                    isEmpty = false;
                } else {
                    if (idx < fileSources.size() && idx >= 0) {
                        EditorDocument target = fileSources.get(idx);
                        isEmpty = !target.hasFile();
                    } else {
                        isEmpty = true;
                    }
                }
                if (isEmpty && file.hasFile()) {
                    setTabContent(activeTab, file, text);
                    isReplace = true; // Replacing content
                } else {
                    isReplace = false; // Creating new
                }
            } else {
                setTabContent(activeTab, file, text);
                isReplace = true; // Forced replace
            }
        } else {
            isReplace = false; // Creating first
        }

        if (!isReplace) {
             // Create and Initialize New Tab UI
             
             EditorView newEditor = new EditorView(getContext());
             // Adding the editor first lets indexOfChild give its index. That index matches the
             // positions appended to the tab strip and fileSources below.
             editorContainer.addView(newEditor);
             
             // Hide previous
             if (activeTab >= 0) {
                 View prev = editorContainer.getChildAt(activeTab);
                 prev.setVisibility(View.GONE);
             }
             
             // Set new active index
             activeTab = editorContainer.indexOfChild(newEditor);
             newEditor.setVisibility(View.VISIBLE);
             
             // Add visual tab
             TabStripView strip = tabBar;
             String title = file.getTitle();
             TabBar bar = strip.tabStrip;
             new TextView(bar.getContext());
             // Each tab is inflated from the tab indicator layout; the close button gets
             // TabClickListener and the title gets TabTitleClickListener.
             View tabView = ((LayoutInflater) bar.getContext().getSystemService("layout_inflater"))
                     .inflate(R.drawable.tab_indicator, null);
             LinearLayout tabLayout = (LinearLayout) tabView.findViewById(R.id.tablayout);
             TextView titleView = (TextView) tabView.findViewById(R.id.tabbar_item_title);
             ImageButton closeButton = (ImageButton) tabView.findViewById(R.id.tabbar_item_close);
             closeButton.setOnClickListener(new TabClickListener(bar));
             closeButton.setVisibility(View.VISIBLE);
             titleView.setGravity(Gravity.CENTER);
             titleView.setSingleLine(true);
             titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bar.textSize);
             titleView.setTextColor(bar.text2Color);
             titleView.setText(title);
             titleView.setClickable(true);
             titleView.setOnClickListener(new TabTitleClickListener(bar));
             titleView.setBackgroundResource(ThemeUtils.getThemeAttrResourceId(bar.getContext(), R.attr.selectableItemBackground));
             titleView.setPadding((int) (16.0f * bar.density), 0, 0, 0);
             titleView.getLayoutParams();
             // Weight 1 when expandColumn is set lets titles share spare width; otherwise they
             // wrap their content.
             titleView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.MATCH_PARENT, bar.expandColumn ? 1.0f : 0.0f));
             // A separator goes before every tab but the first
             if (bar.tabTitles.size() > 0) {
                 View separator = new View(bar.getContext());
                 separator.setBackgroundColor(bar.dividerColor);
                 // One density unit wide, about 1dp, and as tall as the text size in pixels, since
                 // applyDimension with COMPLEX_UNIT_PX returns the value unchanged.
                 separator.setLayoutParams(new LinearLayout.LayoutParams((int) bar.density,
                         Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, bar.textSize, bar.getResources().getDisplayMetrics()))));
                 bar.addView(separator);
                 bar.tabItems.add(separator);
             }
             bar.addView(tabLayout);
             bar.tabViews.add(tabLayout);
             // The close button is stored at the same index as its tab, which TabClickListener
             // uses to find the tab to close.
             bar.tabs.add(closeButton);
             bar.tabTitles.add(titleView);
             tabBar.setSelection(activeTab);
             
             // Ensure TabBar is visible if multiple tabs
             if (tabBar.getTabCount() > 1) {
                 if (tabBar.getVisibility() != View.VISIBLE) {
                     tabBar.setVisibility(View.VISIBLE);
                     divider.setVisibility(View.GONE);
                 }
             }
             
             // Init content
             newEditor.setText(text);
             newEditor.setCommandStackListener(new DocumentChangeListener(this, file));
             newEditor.setEditable(editable);
             newEditor.setImeBehavior(imeBehavior);
             newEditor.setAutoCap(autoCap);
             
             // Register file
             fileSources.add(file);
             
             // Notify
             notifyFileChanged(file);
        }

        // Shared Post-Processing (Cursor Restore)
        EditorView activeEditor = getActiveEditor();
        if (file != null && activeEditor != null) {
            EditCalcDbHelper dbHelper;
            try {
                // If the database helper cannot be created, the cursor restore is skipped.
                dbHelper = new EditCalcDbHelper(getContext());
            } catch (Throwable t) {
                return;
            }
            try {
                OffsetStore offsetStore = new OffsetStore(dbHelper);
                int savedOffset = offsetStore.getOffset(file);
                
                if (savedOffset > 0) {
                    activeEditor.requestFocus();
                    
                    boolean hardwareKeyboard = false; 
                    // With lineLayout enabled, the offset is applied as an empty selection range
                    // instead of through setCursor.
                    if (activeEditor.lineLayout != null && activeEditor.lineLayout.isEnabled()) {
                        hardwareKeyboard = true;
                    }
                    boolean setCursor = !hardwareKeyboard; 

                    if (activeEditor.document != null && savedOffset >= 0 && savedOffset <= activeEditor.document.length()) {
                        if (setCursor) {
                            activeEditor.textView.setCursor(savedOffset);
                        } else {
                            activeEditor.textView.setSelectionRange(savedOffset, savedOffset);
                        }
                    }
                }
                // Closed on success; on failure the error is logged and closing is tried again.
                dbHelper.close();
            } catch (Throwable t) {
                try {
                    Logger.logException(t);
                    dbHelper.close();
                } catch (Throwable t2) {
                    try {
                        dbHelper.close();
                    } catch (Throwable t3) {
                        // ignored
                    }
                }
            }
        }
    }

    /**
     * Loads text into an existing tab. It swaps the editor text and change listener, renames the
     * tab and cancels any pending auto-save for the outgoing document. The new document is stored
     * at the same index. The listener is told only when this tab is the visible one. index must
     * already exist in both the container and fileSources.
     */
    final void setTabContent(int index, EditorDocument file, EditorText text) {
        EditorView targetEditor = (EditorView) editorContainer.getChildAt(index);
        targetEditor.setText(text);
        targetEditor.setCommandStackListener(new DocumentChangeListener(this, file));
        
        tabBar.getTab(index).setText(file.getTitle());

        EditorDocument oldFile = fileSources.get(index);
        if (oldFile != null && pendingTasks.containsKey(oldFile)) {
            AutoSaveRunnable task = pendingTasks.get(oldFile);
            if (task != null) {
                removeCallbacks(task);
            }
            pendingTasks.remove(oldFile);
        }
        fileSources.set(index, file);
        if (activeTab == index) {
            notifyFileChanged(file);
        }
    }

    /**
     * Saves the cursor first, while the active tab still holds it. Closing the only tab keeps it
     * and refills it with an empty document, using the defaultEncoding preference unless that is
     * "autoDetect". With two or more tabs, the view, tab and document at index are removed
     * together, so indexes stay aligned. A negative index does nothing.
     */
    public final void closeTab(int index) {
        if (index >= 0) {
            saveCursor();
            int numOpenTabs = fileSources.size();
            if (numOpenTabs == 1) {
                EditorDocument file = new EditorDocument(getContext());
                String encoding = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("defaultEncoding", "autoDetect");
                if (!"autoDetect".equals(encoding)) {
                    file.encoding = encoding;
                }
                setTabContent(0, file, new EditorText(hassbac.instance));
                return;
            }
            if (numOpenTabs >= 2) {
                EditorView view = getEditorAt(index);
                if (view != null) {
                    // Detaches the DocumentChangeListener of the closing document from its editor
                    // before the view is removed.
                    view.setCommandStackListener(null);
                }
                EditorDocument file = getFileAt(index);
                if (file != null && pendingTasks.containsKey(file)) {
                    AutoSaveRunnable task = pendingTasks.get(file);
                    if (task != null) {
                        removeCallbacks(task);
                        pendingTasks.remove(file);
                    }
                }
                editorContainer.removeViewAt(index);
                tabBar.removeTab(index);
                fileSources.remove(index);
                // In portrait the strip is hidden again when one tab remains; in landscape it
                // stays visible.
                if (tabBar.getTabCount() <= 1 && !AppUtils.isLandscape(getResources().getConfiguration())) {
                    tabBar.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
                if (activeTab >= 0 && activeTab < editorContainer.getChildCount()) {
                    editorContainer.getChildAt(activeTab).setVisibility(View.INVISIBLE);
                }
                int count = editorContainer.getChildCount();
                // Every editor is made invisible and tab 0 is then shown, so any close leaves the
                // first tab active. Example: closing tab 2 of 4 while tab 3 is active makes tab 0
                // active.
                for (int i = 0; i < count; i++) {
                    editorContainer.getChildAt(i).setVisibility(View.INVISIBLE);
                }
                activeTab = 0;
                tabBar.setSelection(activeTab);
                View activeView = editorContainer.getChildAt(activeTab);
                activeView.setVisibility(View.VISIBLE);
                activeView.requestFocus();
                notifyFileChanged(getActiveFile());
            }
        }
    }

    public void setGutterVisible(boolean visible) {
        int numOpenTabs = fileSources.size();
        for (int i = 0; i < numOpenTabs; i++) {
            EditorView view = getEditorAt(i);
            if (view != null) {
                view.setGutterVisible(visible);
            }
        }
    }

    /**
     * Acts only when the value changes. The static field also keeps the value for editors created
     * later.
     */
    public void setAutoCap(boolean enabled) {
        if (enabled != autoCap) {
            autoCap = enabled;
            int numOpenTabs = fileSources.size();
            for (int i = 0; i < numOpenTabs; i++) {
                EditorView view = getEditorAt(i);
                if (view != null) {
                    view.setAutoCap(enabled);
                }
            }
        }
    }

    public void setEditable(boolean enabled) {
        if (enabled != editable) {
            editable = enabled;
            int numOpenTabs = fileSources.size();
            for (int i = 0; i < numOpenTabs; i++) {
                EditorView view = getEditorAt(i);
                if (view != null) {
                    view.setEditable(enabled);
                }
            }
        }
    }

    /**
     * A null behaviour is ignored, as is a value equal to the current one.
     */
    public void setImeBehavior(String behavior) {
        if (behavior != null && !behavior.equals(imeBehavior)) {
            imeBehavior = behavior;
            int numOpenTabs = fileSources.size();
            for (int i = 0; i < numOpenTabs; i++) {
                EditorView view = getEditorAt(i);
                if (view != null) {
                    view.setImeBehavior(behavior);
                }
            }
        }
    }

    /**
     * Calls applyPreferences(true) on each child; every child must be an EditorView or the cast
     * throws.
     */
    public static void refreshEditors() {
        int numTabs = editorContainer.getChildCount();
        for (int i = 0; i < numTabs; i++) {
            EditorView tab = (EditorView) editorContainer.getChildAt(i);
            tab.applyPreferences(true);
        }
    }

    /**
     * The interval is stored as text in seconds; "30" gives 30000 ms, and any parse failure falls
     * back to 60000 ms.
     */
    static void loadPreferences(Context context) {
        autoSave = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("autoSave", false);
        try {
            String intervalSecs = PreferenceManager.getDefaultSharedPreferences(context).getString("autoSaveInterval", "60");
            autoSaveInterval = Integer.parseInt(intervalSecs) * 1000;
        } catch (Throwable t) {
            autoSaveInterval = 60000L;
        }
    }

    /**
     * Returns null for any index outside fileSources, including -1 when no tab is active.
     */
    public static EditorDocument getFileAt(int index) {
        if (index >= 0 && index < fileSources.size()) {
            return fileSources.get(index);
        }
        return null;
    }

    /**
     * Returns null for an index outside the container, so callers can pass activeTab even when it
     * is -1.
     */
    public static EditorView getEditorAt(int index) {
        if (index >= 0 && index < editorContainer.getChildCount()) {
            return (EditorView) editorContainer.getChildAt(index);
        }
        return null;
    }

    /**
     * Matches through EditorDocument.equals; -1 when the document is not open.
     */
    public static int indexOfFile(EditorDocument file) {
        return fileSources.indexOf(file);
    }

    /**
     * Returns the shared static list itself, so callers see and affect the live tab order.
     */
    public List<EditorDocument> getFileSources() {
        return fileSources;
    }

    /**
     * Skipped when no listener is set or the document is null.
     */
    public static void notifyFileChanged(EditorDocument file) {
        if (fileChangedListener != null && file != null) {
            fileChangedListener.onResult(file);
        }
    }

    public void setFileChangedListener(ResultListener listener) {
        fileChangedListener = listener;
    }

    /**
     * Only with at most one tab: the strip is shown in landscape and hidden in portrait. With more
     * tabs its visibility is left as it is.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (tabBar != null && tabBar.getTabCount() <= 1) {
            boolean isLandscape = AppUtils.isLandscape(newConfig);
            if (isLandscape) {
                tabBar.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
                return;
            }
            tabBar.setVisibility(View.GONE);
            divider.setVisibility(isLandscape ? View.GONE : View.GONE);
        }
    }

    public static boolean isTabBarVisible() {
        return tabBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Selection callback from the tab strip; reselecting the active tab does nothing.
     */
    @Override // com.quanero.IndexListener
    public final void onIndexSelected(int index) {
        if (activeTab != index) {
            setActiveEditor(index);
        }
    }

    /**
     * Stores the selection end of the active editor under the active document, but only when that
     * document has a file. Failure to open the helper skips the save; later errors are logged and
     * closing is retried.
     */
    final void saveCursor() {
        EditCalcDbHelper dbHelper;
        try {
            dbHelper = new EditCalcDbHelper(getContext());
        } catch (Throwable t) {
            return;
        }
        try {
            OffsetStore offsetStore = new OffsetStore(dbHelper);
            EditorDocument file = getActiveFile();
            if (file != null && file.hasFile()) {
                EditorView editor = getActiveEditor();
                if (editor != null) {
                    EditorText sb = editor.getText();
                    int selEnd = Selection.getSelectionEnd(sb);
                    offsetStore.saveOffset(file, selEnd);
                }
            }
            dbHelper.close();
        } catch (Throwable t) {
            try {
                Logger.logException(t);
                dbHelper.close();
            } catch (Throwable t2) {
                try {
                    dbHelper.close();
                } catch (Throwable t3) {
                    // ignored
                }
            }
        }
    }

    /**
     * A document already open, compared by equals, is only brought to the front. A document with a
     * file is loaded by LoadFileTask through AppUtils.executeTask. One without a file gets an
     * empty text and the default encoding unless that is "autoDetect", and is opened in place of a
     * reusable active tab when possible.
     */
    public final void openFile(EditorDocument file) {
        for (int i = 0; i < fileSources.size(); i++) {
            EditorDocument sourceFile = fileSources.get(i);
            if (file.equals(sourceFile)) {
                setActiveEditor(i);
                return;
            }
        }
        if (file.hasFile()) {
            AppUtils.executeTask(new LoadFileTask(this, getContext(), file), new Void[0]);
        } else {
            String encoding = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("defaultEncoding", "autoDetect");
            if (!"autoDetect".equals(encoding)) {
                file.encoding = encoding;
            }
            openFileWithText(file, new EditorText(hassbac.instance), true);
        }
        EditorView editor = getActiveEditor();
        if (editor == null) {
            return;
        }
        editor.setVisibility(View.VISIBLE);
        editor.requestFocus();
        // When pendingScroll is set, the selection is replaced by one space and that space is then
        // deleted. The net result is that the selected range is removed.
        if (editor != null && editor.textView.pendingScroll) {
            EditorText sb = editor.getText();
            if (sb != null) {
                int selPos = Selection.getSelectionStart(sb);
                int selEnd = Selection.getSelectionEnd(sb);
                sb.replace(selPos, selEnd, " ", 0, " ".length());
                sb.replace(selPos, selPos + 1, "");
            }
        }
        // activeTab is recomputed from the editor's position among the container children before
        // the tab is reported.
        activeTab = editorContainer.indexOfChild(editor);
        View v = editorContainer.getChildAt(activeTab);
        v.setVisibility(View.VISIBLE);
        v.requestFocus();
        notifyFileChanged(getActiveFile());
    }
}
