/*
 * Hosts a row of tabs above a stack of editor views, one editor per open Document. The Document in
 * files, the editor child and the tab at the same index all describe one open file, and
 * activeIndex selects which one is shown. Opening adds a new editor or reuses the active one.
 * Closing removes the same index from all three, but a lone file is replaced by a blank Document
 * instead. Each switch of the active file is reported to fileChangedListener. Cursor offsets are
 * saved and restored through SelectionOffsetStore, using a short-lived RecentFilesDbHelper each
 * time.
 */
package com.valtevan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditorTabs extends LinearLayout implements OnIndexSelectedListener {
	
	/**
	 * Receives the newly active Document from notifyFileChanged; while it is null, no notification
	 * is sent.
	 */
	private ResultCallback fileChangedListener;
	
	public ScrollableTabBar tabBar;
	
	FrameLayout editorContainer;
	
	private View tabDivider;
	
	/**
	 * Pixels per dp, used here to size the tab bar at 40 dp.
	 */
	private final float density;
	
	/**
	 * Shared index into files, editorContainer and the tab bar; -1 until the first file is opened,
	 * which makes getActiveFile and getActiveEditor return null.
	 */
	private int activeIndex = -1;
	
	/**
	 * Raw list of Document; an entry is added, replaced or removed only together with the editor
	 * child and tab at the same position.
	 */
	public final List files = new ArrayList();
	
	/**
	 * Maps a Document to the AutoSaveRunnable posted on this view for it; the runnable is unposted
	 * with removeCallbacks when its file is replaced or closed.
	 */
	public final Map pendingSaves = new HashMap();
	
	public boolean autoSave = false;
	
	/**
	 * Milliseconds; the preference holds seconds and loadPreferences converts it.
	 */
	public long autoSaveInterval = DEFAULT_AUTO_SAVE_INTERVAL;
	
	private boolean editable = true;
	
	private boolean autoCap = false;
	
	/**
	 * Applied to every editor created later and pushed to existing editors by setImeBehavior.
	 */
	private String imeBehavior = "OFF";
	
	public EditorTabs(Context context) {
		this(context, null);
	}
	
	public EditorTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		density = context.getResources().getDisplayMetrics().density;
		
		setOrientation(LinearLayout.VERTICAL);
		setWillNotDraw(true);
		
		// On wide layouts the tab bar shows even with one file; otherwise it stays hidden until a
		// second tab exists.
		final boolean tablet = AppUtils.isWideLayout(getResources().getConfiguration());
		
		// tab bar
		tabBar = new ScrollableTabBar(context);
		tabBar.setLayoutParams(new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, Math.round(40 * density)));
		tabBar.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.textColor));
		tabBar.setTextSize(getResources().getDimension(R.dimen.fontSize16));
		tabBar.setDividerColor(ThemeUtils.getThemeColor(getContext(), R.attr.dividerColor));
		tabBar.setIndicatorColor(ThemeUtils.getThemeColor(getContext(), R.attr.colorAccent));
		tabBar.setOnTabClickListener(this);
		if (!tablet) {
			tabBar.setVisibility(GONE);
		}
		addView(tabBar);
		
		// divider under tab bar
		tabDivider = new View(getContext());
		tabDivider.setLayoutParams(new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ThemeUtils.dpToPx(getResources(), 1)));
		tabDivider.setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.attr.dividerColor));
		tabDivider.setVisibility(GONE);
		addView(tabDivider);
		
		// editors
		editorContainer = new FrameLayout(context);
		editorContainer.setWillNotDraw(true);
		// Height 0 with weight 1 makes the editors take all the height the tab bar and divider
		// leave.
		editorContainer.setLayoutParams(
			new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		addView(editorContainer);
		
		loadPreferences(context);
	}
	
	/**
	 * Reuses the editor at position for another file: new text, a change listener bound to the new
	 * Document, and a new tab label. The old file's pending autosave is cancelled so it no longer
	 * runs for a document that is gone. files.set keeps the list size, so the indices stay in
	 * step. The listener hears of it only if position is the active one.
	 */
	private void replaceFileAt(int position, Document newFile, LineSpannableText text) {
		// set text
		final EditorView editor = (EditorView)editorContainer.getChildAt(position);
		editor.setText(text);
		editor.setCommandStackListener(new DocumentChangeListener(this, newFile));
		
		// update label
		tabBar.getTab(position).setText(newFile.getName());
		
		// remove old file save handler if exists
		final Document oldFile = (Document)files.get(position);
		if (oldFile != null && pendingSaves.containsKey(oldFile)) {
			final AutoSaveRunnable saver = (AutoSaveRunnable)pendingSaves.get(oldFile);
			if (saver != null) {
				removeCallbacks(saver);
			}
			pendingSaves.remove(oldFile);
		}
		
		// add file to files list
		files.set(position, newFile);
		
		if (activeIndex == position) {
			notifyFileChanged(newFile);
		}
	}
	
	/**
	 * Stores the selection end of the active editor under the active file's path, but only for
	 * files with an entry. The helper is closed in finally. The outer catch swallows every
	 * failure, even one from creating the helper, so closing a file goes on regardless.
	 */
	private void saveSelectionOffset() {
		//determine current cursor position
		try {
			final RecentFilesDbHelper dbHelper = new RecentFilesDbHelper(getContext());
			try {
				final SelectionOffsetStore offsetStore = new SelectionOffsetStore(dbHelper);
				final Document file = getActiveFile();
				if (file != null && file.hasEntry()) {
					final EditorView editor = getActiveEditor();
					if (editor != null) {
						// getSelectionEnd gives -1 with no selection, and saveOffset ignores
						// offsets of 0 or less, so a cursor at the very start is not stored.
						final int sel = Selection.getSelectionEnd(editor.getText());
						offsetStore.saveOffset(file, sel);						
					}
				}
			} catch (Throwable e) {
				AppLog.logException(e);
			} finally {
				dbHelper.close();
			}
		} catch (Throwable e) {
		}
	}
	
	/**
	 * Precondition: index must name an existing editor child, or getChildAt returns null and
	 * showing it throws. The old editor is hidden with GONE before the new one is shown and
	 * focused.
	 */
	private void setActiveEditor(int index) {
		if (activeIndex >= 0 && activeIndex < editorContainer.getChildCount()) {
			editorContainer.getChildAt(activeIndex).setVisibility(View.GONE);
		}
		activeIndex = index;
		tabBar.setSelection(activeIndex);
		final View child = editorContainer.getChildAt(activeIndex);
		child.setVisibility(View.VISIBLE);
		child.requestFocus();

		notifyFileChanged(getActiveFile());
	}
	
	/**
	 * Does nothing while no file is active. The offset is saved first, while the editor being
	 * closed is still the active one. With two or more files, the closed index is removed
	 * everywhere and then setActiveEditor(0) makes the first remaining tab active, whichever tab
	 * was closed.
	 */
	public final void closeActiveFile() {
		if (activeIndex >= 0) {
			saveSelectionOffset();
			final int size = files.size();
			// With one file the tab is kept and its contents are swapped for a blank Document, so
			// the view keeps one editor.
			if (size == 1) {
				// last file reached, simply create new file in place (NewAction)
				final Document newFile = new Document(getContext());
				// "autoDetect" leaves the Document's own encoding untouched; any other value is
				// forced onto the blank file.
				final String encoding = PreferenceManager.getDefaultSharedPreferences(getContext())
					.getString("defaultEncoding", "autoDetect");
				if (!"autoDetect".equals(encoding)) {
					newFile.encoding = encoding;
				}
				replaceFileAt(0, newFile, new LineSpannableText());	
			} else if (size >= 2) {
				final EditorView editor = getEditorAt(activeIndex);
				if (editor != null) {
					// Detaching the listener stops the editor being removed from reporting changes
					// for its document.
					editor.setCommandStackListener(null);					
				}
				// remove save file job
				final Document oldFile = getFileAt(activeIndex);
				if (oldFile != null && pendingSaves.containsKey(oldFile)) {
					final AutoSaveRunnable saver = (AutoSaveRunnable)pendingSaves.get(oldFile);
					if (saver != null) {
						removeCallbacks(saver);
						pendingSaves.remove(oldFile);
					}
				}
				// View, tab and file are removed at the same index so the three stay aligned.
				editorContainer.removeViewAt(activeIndex);
				tabBar.removeTab(activeIndex);
				
				files.remove(activeIndex);	
				
				// On narrow layouts the bar hides once only one tab remains.
				if (tabBar.getTabCount() <= 1 && !AppUtils
					.isWideLayout(getResources().getConfiguration())) {
					tabBar.setVisibility(GONE);
					tabDivider.setVisibility(GONE);
				}
				
				// update active editor
				setActiveEditor(0);
			}
		}
	}
	
	/**
	 * Closes the tab at an arbitrary position, following the same path as closeActiveFile, and
	 * ignores negative positions. The saved offset is the active file's, which may not be the file
	 * at position.
	 */
	public final void closeFileAt(int position) {
		if (position < 0) {
			return;
		}
		saveSelectionOffset();
		final int size = files.size();
		if (size == 1) {
			// last file reached, simply create new file in place (NewAction)
			final Document newFile = new Document(getContext());
			final String encoding = PreferenceManager.getDefaultSharedPreferences(getContext())
				.getString("defaultEncoding", "autoDetect");
			if (!"autoDetect".equals(encoding)) {
				newFile.encoding = encoding;
			}
			replaceFileAt(0, newFile, new LineSpannableText());	
		} else if (size >= 2) {
			final EditorView editor = getEditorAt(position);
			if (editor != null) {
				editor.setCommandStackListener(null);					
			}
			// remove save file job
			final Document oldFile = getFileAt(position);
			if (oldFile != null && pendingSaves.containsKey(oldFile)) {
				final AutoSaveRunnable saver = (AutoSaveRunnable)pendingSaves.get(oldFile);
				if (saver != null) {
					removeCallbacks(saver);
					pendingSaves.remove(oldFile);
				}
			}
			editorContainer.removeViewAt(position);
			tabBar.removeTab(position);
			
			files.remove(position);
			
			if (tabBar.getTabCount() <= 1 && !AppUtils
					.isWideLayout(getResources().getConfiguration())) {
				tabBar.setVisibility(GONE);
				tabDivider.setVisibility(GONE);
			}
			
			// update active editor
			if (activeIndex >= 0 && activeIndex < editorContainer.getChildCount()) {
				editorContainer.getChildAt(activeIndex).setVisibility(View.INVISIBLE);
			}
			// Every remaining editor is made INVISIBLE, then index 0 is shown, focused and
			// reported, so the first tab becomes active.
			for (int i = 0; i < editorContainer.getChildCount(); ++i) {
				editorContainer.getChildAt(i).setVisibility(View.INVISIBLE);
			}
			activeIndex = 0;
			tabBar.setSelection(activeIndex);
			final View child = editorContainer.getChildAt(activeIndex);
			child.setVisibility(View.VISIBLE);
			child.requestFocus();
			
			notifyFileChanged(getActiveFile());
		}		
	}
	
	/**
	 * The interval is stored as a string of seconds: the default "60" gives 60 * 1000 = 60000 ms.
	 * An unparsable value falls back to DEFAULT_AUTO_SAVE_INTERVAL.
	 */
	final void loadPreferences(Context context) {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		autoSave = preferences.getBoolean("autoSave", false);
		try {
			final String interval = preferences.getString("autoSaveInterval", "60");
			autoSaveInterval = Integer.parseInt(interval) * 1000;
		} catch (Throwable e) {
			autoSaveInterval = DEFAULT_AUTO_SAVE_INTERVAL;
		}
	}
	
	/**
	 * Names of the dirty files found by the last confirmExit that found any, in the order shown in
	 * the dialog.
	 */
	List unsavedNames;
	/**
	 * Collects the indices of dirty editors: the active one first, then the others from last to
	 * first. With three dirty files and index 1 active, needSave is [1, 2, 0]. If any are dirty, a
	 * dialog lists their names, with Exit passing saveCallback to DiscardChangesClickListener and
	 * Save passing it with the indices to SaveClickListener. If none are dirty,
	 * noCallback.onConfirm(true) runs at once.
	 */
	public final void confirmExit(BooleanCallback saveCallback, final BooleanCallback noCallback) {
		final List needSave = new ArrayList();
		final EditorView editor = getActiveEditor();
		if (editor != null && editor.getCommandStack().isDirty()) {
			needSave.add(Integer.valueOf(activeIndex));
		}
		int i = files.size() - 1;
		for (; i >= 0; --i) {
			if (i == activeIndex) {
				continue;
			}
			final EditorView other = getEditorAt(i);
			if (other != null && other.getCommandStack().isDirty()) {
				needSave.add(Integer.valueOf(i));
			}
		}
		if (!needSave.isEmpty()) {
			unsavedNames = new ArrayList();
			Iterator iter = needSave.iterator();
			while (iter.hasNext()) {
				final int index = ((Integer)iter.next()).intValue();
				final Document file = (Document)files.get(index);
				unsavedNames.add(file.getName());
			}
			final UnsavedChangesDialog dialog = new UnsavedChangesDialog(getContext(), unsavedNames);
			dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getContext()
				.getText(R.string.exit),
				new DiscardChangesClickListener(this, saveCallback));
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext()
				.getText(R.string.save),
				new SaveClickListener(this, saveCallback, needSave));
			dialog.show();
		} else {
			noCallback.onConfirm(true);
		}
	}
	
	/**
	 * A Document equal to an open one only switches to that tab. One with an entry is read off the
	 * UI thread by OpenFileTask. Otherwise it opens empty with the default encoding applied.
	 */
	public final void openFile(final Document newFile) {
		// file is opened already
		for (int i = 0; i < files.size(); ++i) {
			final Document file = (Document)files.get(i);
			if (newFile.equals(file)) {
				setActiveEditor(i);
				return;
			}
		}
		if (newFile.hasEntry()) {
			AppUtils.executeTask(new OpenFileTask(this, getContext(), newFile));
		} else {
			final String encoding = PreferenceManager.getDefaultSharedPreferences(getContext())
				.getString("defaultEncoding", "autoDetect");
			if (!"autoDetect".equals(encoding)) {
				newFile.encoding = encoding;
			}
			openFileInEditor(newFile, new LineSpannableText(), true);
		}		
	}
	
	/**
	 * Chooses between reusing the active editor and adding one. With addToRecentFiles false, any
	 * active editor is reused. With true, it is reused only when it is unmodified, its file has no
	 * entry and the new file has one, as when an untouched blank tab gives way to an opened file.
	 * Afterwards a saved offset above 0 that fits the text is restored.
	 */
	public final void openFileInEditor(
			Document newFile, LineSpannableText text, boolean addToRecentFiles) {
		// reuse the active editor when requested, or when it is unmodified,
		// holds no on-disk file and an on-disk file is being opened
		boolean replace = false;
		if (activeIndex >= 0) {
			if (!addToRecentFiles) {
				replace = true;
			} else {
				final EditorView active = getEditorAt(activeIndex);
				final boolean modified = active != null && active.getCommandStack().isDirty();
				final boolean activeOnDisk = activeIndex < files.size() && activeIndex >= 0
					&& ((Document)files.get(activeIndex)).hasEntry();
				replace = !modified && !activeOnDisk && newFile.hasEntry();
			}
		}
		if (replace) {
			replaceFileAt(activeIndex, newFile, text);
		} else {
			// create new editor
			final EditorView newEditor = new EditorView(getContext());
			// The new editor is appended, so activeIndex becomes the last child index, matching
			// the position files.add gives the Document below.
			editorContainer.addView(newEditor);
			
			// hide active editor if exists
			if (activeIndex >= 0) {
				editorContainer.getChildAt(activeIndex).setVisibility(View.GONE);			
			}
			
			activeIndex = editorContainer.indexOfChild(newEditor);
			
			newEditor.setVisibility(View.VISIBLE);
			
			// setup tab
			final String title = newFile.getName();
			// The tab view is built here and appended to the strip's tabLayouts, closeButtons and
			// titles lists, which grow by one along with files.
			final TabStrip strip = tabBar.tabStrip;
			new TextView(strip.getContext());
			final View tabView = ((LayoutInflater)strip.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.drawable.tab_indicator, null);
			final LinearLayout tabLayout = (LinearLayout)tabView.findViewById(R.id.tablayout);
			final TextView titleView = (TextView)tabView.findViewById(R.id.tabbar_item_title);
			final ImageButton closeButton = (ImageButton)tabView.findViewById(R.id.tabbar_item_close);
			closeButton.setOnClickListener(new TabCloseListener(strip));
			closeButton.setVisibility(View.VISIBLE);
			titleView.setGravity(Gravity.CENTER);
			titleView.setSingleLine(true);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, strip.textSize);
			titleView.setTextColor(strip.textColor);
			titleView.setText(title);
			titleView.setClickable(true);
			titleView.setOnClickListener(new TabTitleClickListener(strip));
			titleView.setBackgroundResource(
				ThemeUtils.getThemeResourceId(strip.getContext(), R.attr.selectableItemBackground));
			titleView.setPadding((int)(16 * strip.density), 0, 0, 0);
			titleView.getLayoutParams();
			titleView.setLayoutParams(new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
				strip.expandTabs ? 1.0F : 0.0F));
			// separator between tabs
			if (strip.titles.size() > 0) {
				// A separator goes only before tabs after the first, so n tabs get n - 1
				// separators. Its width is density cast to int, and its height is the text size in
				// pixels, rounded, since applyDimension with COMPLEX_UNIT_PX returns the value as
				// given.
				final View separator = new View(strip.getContext());
				separator.setBackgroundColor(strip.dividerColor);
				separator.setLayoutParams(new LinearLayout.LayoutParams((int)strip.density,
					Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, strip.textSize,
						strip.getResources().getDisplayMetrics()))));
				strip.addView(separator);
				strip.dividers.add(separator);
			}
			strip.addView(tabLayout);
			strip.tabLayouts.add(tabLayout);
			strip.closeButtons.add(closeButton);
			strip.titles.add(titleView);
			
			tabBar.setSelection(activeIndex);
			// The bar appears once a second tab exists, even on narrow layouts.
			if (tabBar.getTabCount() > 1 && tabBar.getVisibility() != View.VISIBLE) {
				tabBar.setVisibility(View.VISIBLE);
				tabDivider.setVisibility(View.GONE);
			}
			
			// New editors take the current editable, IME and auto-cap settings, so the setters'
			// earlier changes also reach them.
			newEditor.setText(text);
			newEditor.setCommandStackListener(new DocumentChangeListener(this, newFile));
			newEditor.setEditable(editable);
			// autocorrect and autocap
			newEditor.setImeBehavior(imeBehavior);
			newEditor.setAutoCap(autoCap);
			
			// add file to files list
			files.add(newFile);
			
			notifyFileChanged(newFile);
		}
		
		// position cursor
		final EditorView editor = getActiveEditor();
		// On a cursor restore without an auto-indent typesetter, only the cursor is placed;
		// otherwise a collapsed selection (sel, sel) is applied. Errors are logged, and the helper
		// is closed in finally.
		if (newFile != null && editor != null) {
			try {
				final RecentFilesDbHelper dbHelper = new RecentFilesDbHelper(getContext());
				try {
					final SelectionOffsetStore offsetStore = new SelectionOffsetStore(dbHelper);
					final int sel = offsetStore.getSavedOffset(newFile);
					if (sel > 0) {
						editor.requestFocus();
						final boolean disableSelection = editor.typesetter == null 
							|| !editor.typesetter.isAutoIndent();
						// set cursor to saved offset
						if (editor.document != null && sel >= 0 && sel <= editor.document.length()) {
							if (disableSelection) {
								editor.textView.setCursorPosition(sel);
							} else {
								editor.textView.applySelection(sel, sel);								
							}
						}						
					}
				} catch (Throwable e) {
					AppLog.logException(e);
				} finally {
					dbHelper.close();
				}
			} catch (Throwable e) {
			}
		}
	}
	
	/**
	 * Tab clicks arrive here; selecting the tab that is already active does nothing.
	 */
	@Override
	public final void onIndexSelected(int index) {
		if (activeIndex != index) {
			setActiveEditor(index);			
		}	
	}	
	
	public final void notifyFileChanged(Document file) {
		if (fileChangedListener != null && file != null) {
			fileChangedListener.onResult(file);
		}
	}
	
	/**
	 * Out-of-range positions, including -1, give null instead of throwing.
	 */
	public final Document getFileAt(int position) {
		if (position >= 0 && position < files.size()) {
			return (Document)files.get(position);
		}
		return null;
	}
	
	public final EditorView getEditorAt(int position) {
		if (position >= 0 && position < editorContainer.getChildCount()) {
			return (EditorView)editorContainer.getChildAt(position);
		}
		return null;
	}
	
	public EditorView getActiveEditor() {
		return getEditorAt(activeIndex);
	}

	public Document getActiveFile() {
		return getFileAt(activeIndex);
	}
	
	/**
	 * Returns the live list itself, so changes made by callers affect the open files.
	 */
	public List getFileSources() {
		return files;
	}
	
	/**
	 * Acts only with one or no tab: wide layouts show the bar, narrow ones hide it. With more tabs
	 * the bar stays visible.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (tabBar != null && tabBar.getTabCount() <= 1) {
			if (AppUtils.isWideLayout(newConfig)) {
				tabBar.setVisibility(View.VISIBLE);
				tabDivider.setVisibility(View.GONE);
			} else {
				tabBar.setVisibility(View.GONE);
				tabDivider.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Stores the flag and pushes it to the existing editors only when it changes. The loop runs to
	 * files.size(), and getEditorAt bounds-checks each index.
	 */
	public void setAutoCap(boolean autoCap) {
		if (autoCap != this.autoCap) {
			this.autoCap = autoCap;
			
			// set flag to existing editors
			final int size = files.size();
			for (int i = 0; i < size; ++i) {
				final EditorView editor = getEditorAt(i);
				if (editor != null) {
					editor.setAutoCap(autoCap);
				}
			}
		}
	}
	
	public void setEditable(boolean editable) {
		if (editable != this.editable) {
			this.editable = editable;
			
			final int size = files.size();
			for (int i = 0; i < size; ++i) {
				final EditorView editor = getEditorAt(i);
				if (editor != null) {
					editor.setEditable(editable);
				}
			}
		}
	}
	
	public void setFileChangedListener(ResultCallback fileChangedListener) {
		this.fileChangedListener = fileChangedListener;
	}
	
	/**
	 * Not stored in a field, so editors created later do not receive this setting.
	 */
	public void setGutterVisible(boolean visible) {
		final int size = files.size();
		for (int i = 0; i < size; ++i) {
			final EditorView editor = getEditorAt(i);
			if (editor != null) {
				editor.setGutterVisible(visible);
			}
		}
	}
	
	/**
	 * A null value is ignored and the current behavior is kept.
	 */
	public void setImeBehavior(String imeBehavior) {
		if (imeBehavior != null && !imeBehavior.equals(this.imeBehavior)) {
			this.imeBehavior = imeBehavior;
			
			final int size = files.size();
			for (int i = 0; i < size; ++i) {
				final EditorView editor = getEditorAt(i);
				if (editor != null) {
					editor.setImeBehavior(imeBehavior);
				}
			}
		}
	}
	
	private final DialogInterface.OnClickListener dialogClickListener = new ListItemClickListener(this);
	
	/**
	 * 60 seconds in milliseconds, the same as the "60" preference default.
	 */
	private static final long DEFAULT_AUTO_SAVE_INTERVAL = 60000;
}
