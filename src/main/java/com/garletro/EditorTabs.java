/*
 * Manages the open editors as tabs through three parallel sequences. The FileTab at index i in
 * fileSources, the Editor child i of editorContainer and tab i of tabBar all describe one
 * document, and activeIndex picks the visible one. The state is static and the constructor resets
 * it, so building another instance clears the shared lists. Opening a file either reuses the
 * active tab through replaceTab or appends a new editor and tab view, and closing removes one
 * index from all three. Cursor offsets are saved and restored through a database-backed
 * SelectOffsetStore, and queued auto-save runnables are cancelled when their file leaves a tab.
 */
package com.garletro;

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

public class EditorTabs extends LinearLayout implements ItemSelectListener2
{
	private DialogInterface.OnClickListener dialogClickListener;
	/**
	 * Files in tab order; index i must match editor child i and tab i.
	 */
	public static List fileSources;
	public static List history;
	public static FrameLayout editorContainer;
	public static boolean autoSave;
	/**
	 * Auto-save interval in milliseconds.
	 */
	public static long autoSaveInterval;
	public static boolean autoCap;
	public static boolean editable;
	public static String imeBehavior;
	public static Callback fileChangedListener;
	/**
	 * Index of the visible tab, or -1 before any file has been opened.
	 */
	public static int activeIndex;
	public static float density;
	public static TabBarView tabBar;
	public static View tabDivider;
	/**
	 * Pending AutoSaveRunnable per FileTab; an entry is dropped and its callback cancelled when
	 * its file is closed or replaced.
	 */
	public static Map scheduledSaves;

	public EditorTabs(Context context)
	{
		this(context, null);
	}

	public EditorTabs(Context context, AttributeSet attr)
	{
		super(context, attr);
		dialogClickListener = new ItemClickListener(this);
		activeIndex = -1;
		fileSources = new ArrayList();
		scheduledSaves = new HashMap();
		autoSave = false;
		autoSaveInterval = 60 * 1000L;
		editable = true;
		autoCap = false;
		imeBehavior = "OFF";
		density = context.getResources().getDisplayMetrics().density;
		this.setOrientation(VERTICAL);
		this.setWillNotDraw(true);
		boolean tabletLayout = AppUtils.isWideLayout(getResources()
				.getConfiguration());
		tabBar = new TabBarView(context);
		// The tab bar is 40 dp high, for example 80 pixels at a density of 2.0.
		tabBar.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Math.round(40 * density)));
		tabBar.setTextColor(ThemeUtils.getThemeColor(getContext(),
				R.attr.textColor));
		tabBar.setTextSize(getResources().getDimension(R.dimen.fontSize16));
		tabBar.setDividerColor(ThemeUtils.getThemeColor(getContext(),
				R.attr.dividerColor));
		tabBar.setIndicatorColor(ThemeUtils.getThemeColor(getContext(),
				R.attr.colorAccent));
		tabBar.setOnTabClickListener(this);
		// On narrow layouts the bar starts hidden and is shown once a second tab opens.
		if (!tabletLayout)
			tabBar.setVisibility(View.GONE);
		addView(tabBar);

		tabDivider = new View(getContext());
		tabDivider.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ThemeUtils.dpToPx(
						getResources(), 1)));
		tabDivider.setBackgroundColor(ThemeUtils.getThemeColor(
				getContext(), R.attr.dividerColor));
		tabDivider.setVisibility(View.GONE);
		addView(tabDivider);
		editorContainer = new FrameLayout(context);
		editorContainer.setWillNotDraw(true);
		// Height 0 with weight 1 gives the editor area all the space left below the tab bar and
		// the divider.
		editorContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(editorContainer);
		// Loading the saved preferences last overrides the auto-save defaults set above.
		loadPreferences(context);
	}

	@Override
	protected void onConfigurationChanged(Configuration config)
	{
		super.onConfigurationChanged(config);
		if (tabBar != null)
		{
			int tabs = tabBar.getTabCount();

			// Layout width decides visibility only with one tab or none; with more tabs the bar is
			// left as it is.
			if (tabs <= 1)
			{
				if (AppUtils.isWideLayout(config))
				{
					tabBar.setVisibility(View.VISIBLE);
					tabDivider.setVisibility(View.GONE);
				} else
				{
					tabBar.setVisibility(View.GONE);
					tabDivider.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The interval preference holds seconds as a string, so "30" gives 30000 ms. A missing value
	 * uses "60", and a value that does not parse falls back to 60 seconds.
	 */
	static void loadPreferences(Context context)
	{
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		autoSave = pref.getBoolean("autoSave", false);
		try
		{
			autoSaveInterval = Integer.parseInt(PreferenceManager
					.getDefaultSharedPreferences(context).getString(
							"autoSaveInterval", "60"))
					* 1000;
		} catch (Throwable e)
		{
			autoSaveInterval = 60 * 1000L;
		}
	}

	/**
	 * Needs the constructor to have run, because tabBar is static and stays null until then.
	 */
	public static boolean isTabBarVisible()
	{
		return tabBar.getVisibility() == View.VISIBLE;
	}

	public static int indexOfFile(FileTab source)
	{
		return fileSources.indexOf(source);
	}

	public static void invalidateEditors()
	{
		int count = editorContainer.getChildCount();
		for (int i = 0; i < count; i++)
		{
			// Every child of editorContainer is assumed to be an Editor.
			Editor view = (Editor) editorContainer.getChildAt(i);
			view.applyPreferences(true);
		}
	}

	public static FileTab getFileAt(int index)
	{
		// An index out of range, including -1, gives null instead of throwing.
		return index >= 0 && index < fileSources.size() ? (FileTab) fileSources
				.get(index) : null;
	}

	public Editor getActiveEditor()
	{
		return getEditorAt(activeIndex);
	}

	public FileTab getActiveFile()
	{
		return getFileAt(activeIndex);
	}

	public List getFileSources()
	{
		return fileSources;
	}

	public static void notifyFileChanged(FileTab source)
	{
		if (fileChangedListener != null && source != null)
			fileChangedListener.onResult(source);
	}

	public static Editor getEditorAt(int index)
	{
		// The bound here is the container's child count, not the size of fileSources.
		return index >= 0 && index < editorContainer.getChildCount() ? (Editor) editorContainer
				.getChildAt(index)
				: null;
	}

	/**
	 * Acts only when the value changes. Editors are looked up by the same indexes as the files and
	 * missing ones are skipped, and the stored value is what openFileWithText gives to new
	 * editors.
	 */
	public void setAutoCap(boolean value)
	{
		if (value != autoCap)
		{
			autoCap = value;
			int size = fileSources.size();
			for (int i = 0; i < size; i++)
			{
				Editor editor = EditorTabs.getEditorAt(i);
				if (editor != null)
					editor.setAutoCap(value);
			}
		}
	}

	public void setEditable(boolean value)
	{
		if (value != editable)
		{
			editable = value;
			int size = fileSources.size();
			for (int i = 0; i < size; i++)
			{
				Editor editor = EditorTabs.getEditorAt(i);
				if (editor != null)
					editor.setEditable(value);
			}
		}
	}

	public void setImeBehavior(String value)
	{
		// Null is ignored and leaves the current behaviour in place.
		if (value != null && !value.equals(imeBehavior))
		{
			imeBehavior = value;
			int size = fileSources.size();
			for (int i = 0; i < size; i++)
			{
				Editor editor = EditorTabs.getEditorAt(i);
				if (editor != null)
					editor.setImeBehavior(value);
			}
		}
	}

	/**
	 * The value is not stored, so only editors that exist now are changed; editors opened later do
	 * not receive it.
	 */
	public void setGutterVisible(boolean value)
	{
		int size = fileSources.size();
		for (int i = 0; i < size; i++)
		{
			Editor editor = EditorTabs.getEditorAt(i);
			if (editor != null)
				editor.setGutterVisible(value);
		}
	}

	public void setFileChangedListener(Callback listener)
	{
		fileChangedListener = listener;
	}

	@Override
	public final void onItemSelected(int index)
	{
		// Selecting the tab that is already active does nothing.
		if (activeIndex != index)
			setActiveEditor(index);
	}

	/**
	 * Hides the previous editor if it is still in range, then shows, focuses and reports the new
	 * one. The index must be a valid child, or getChildAt returns null and setVisibility throws.
	 */
	void setActiveEditor(int index)
	{
		if (activeIndex >= 0 && activeIndex < editorContainer.getChildCount())
			editorContainer.getChildAt(activeIndex).setVisibility(View.GONE);
		activeIndex = index;
		tabBar.setSelection(activeIndex);
		View current = editorContainer.getChildAt(activeIndex);
		current.setVisibility(View.VISIBLE);
		current.requestFocus();
		notifyFileChanged(getActiveFile());
	}

	public final void closeTab(int index)
	{
		// A negative index is ignored.
		if (index >= 0)
		{
			// The active file's cursor is saved while activeIndex still points at it.
			saveCursorPosition();
			int count = fileSources.size();
			// The last tab is never removed. It is replaced by a new, empty FileTab, so at least
			// one editor always remains. A count of 0 does nothing.
			if (count == 1)
			{
				FileTab newTab = new FileTab(getContext());
				String encoding = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("defaultEncoding", "autoDetect");
				// A default encoding other than autoDetect is set on the fresh file.
				if (!"autoDetect".equals(encoding))
					newTab.encoding = encoding;
				replaceTab(0, newTab, new CodeEditorText(hassbac.instance));
			} else if (count >= 2)
			{
				Editor editor = getEditorAt(index);
				// Clears the removed editor's command stack listener, which holds the
				// EditorTextWatcher for this file.
				if (editor != null)
					editor.setCommandStackListener(null);
				FileTab file = getFileAt(index);
				if (file != null && scheduledSaves.containsKey(file))
				{
					AutoSaveRunnable runnable = (AutoSaveRunnable) scheduledSaves
							.get(file);
					if (runnable != null)
					{
						// removeCallbacks on this view cancels the runnable if it was posted here,
						// so no save runs for a closed tab.
						this.removeCallbacks(runnable);
						scheduledSaves.remove(file);
					}
				}
				// The same index is dropped from the container, the tab bar and the file list so
				// that all three stay aligned.
				editorContainer.removeViewAt(index);
				tabBar.removeTab(index);
				fileSources.remove(index);

				if (tabBar.getTabCount() <= 1
						&& !AppUtils.isWideLayout(getResources()
								.getConfiguration()))
				{
					tabBar.setVisibility(View.GONE);
					tabDivider.setVisibility(View.GONE);
				}
				if (activeIndex >= 0
						&& activeIndex < editorContainer.getChildCount())
					editorContainer.getChildAt(activeIndex).setVisibility(
							View.INVISIBLE);
				// All editors are hidden and tab 0 becomes active, whichever tab was closed;
				// closing tab 3 of 5, for example, selects tab 0.
				for (int i = 0; i < editorContainer.getChildCount(); i++)
					editorContainer.getChildAt(i).setVisibility(View.INVISIBLE);
				activeIndex = 0;
				tabBar.setSelection(activeIndex);
				View current = editorContainer.getChildAt(activeIndex);
				current.setVisibility(View.VISIBLE);
				current.requestFocus();
				notifyFileChanged(getActiveFile());
			}
		}
	}

	/**
	 * Reuses the editor and tab view at index for another file. It sets the text, binds a new
	 * watcher, sets the title and cancels any queued auto-save for the old file before swapping
	 * the entry. Listeners are told only when the replaced tab is the visible one.
	 */
	final void replaceTab(int index, FileTab file, CodeEditorText text)
	{
		Editor editor = (Editor) editorContainer.getChildAt(index);
		editor.setText(text);
		editor.setCommandStackListener(new EditorTextWatcher(this, file));
		tabBar.getTabAt(index).setText(file.getTitle());
		FileTab oldFile = (FileTab) fileSources.get(index);
		if (oldFile != null && scheduledSaves.containsKey(oldFile))
		{
			AutoSaveRunnable runnable = (AutoSaveRunnable) scheduledSaves
					.get(oldFile);
			if (runnable != null)
				this.removeCallbacks(runnable);
			scheduledSaves.remove(oldFile);
		}
		fileSources.set(index, file);
		if (activeIndex == index)
			notifyFileChanged(file);
	}

	/**
	 * Saves the selection end of the active editor, and only for a file that has an entry. If the
	 * database cannot be opened the save is skipped silently; other failures are logged, and the
	 * database is closed in finally.
	 */
	final void saveCursorPosition()
	{
		EditCalcDatabaseHelper database;

		try
		{
			database = new EditCalcDatabaseHelper(getContext());
		} catch (Throwable e)
		{
			return;
		}
		try
		{
			SelectOffsetStore offsetStore = new SelectOffsetStore(database);
			FileTab fileTab = this.getActiveFile();

			if (fileTab != null && fileTab.hasEntry())
			{
				Editor editor = this.getActiveEditor();

				if (editor != null)
				{
					CodeEditorText text = editor.getText();
					int cursorPosition = Selection.getSelectionEnd(text);
					offsetStore.setOffset(fileTab, cursorPosition);
				}
			}
		} catch (Throwable e)
		{
			DebugLog.logException(e);
		} finally
		{
			database.close();
		}
	}

	/**
	 * Chooses between reusing the active tab and appending a new one. Without the mismatch flag,
	 * the active tab is always replaced. With the flag, it is replaced only when the editor has
	 * nothing to undo, the current file has no entry and the new file has one. In every other case
	 * a tab is appended, and openFile's entry-less files always take this route.
	 */
	public final void openFileWithText(FileTab file, CodeEditorText text,
			boolean hasCharacterEncodingMismatch)
	{
		if (activeIndex >= 0)
		{
			if (!hasCharacterEncodingMismatch)
			{
				replaceTab(activeIndex, file, text);
				this.restoreCursorPosition(file);
				return;
			} else
			{
				Editor editor = this.getEditorAt(activeIndex);
				// An editor with nothing to undo counts as unmodified.
				boolean modified = editor != null ? editor.getCommandStack()
						.canUndo() : false;
				// The current tab is reused only if it is unmodified and not backed by a file.
				boolean canReplace = !modified;
				if (canReplace && activeIndex < fileSources.size() && activeIndex >= 0)
					canReplace = !((FileTab) fileSources.get(activeIndex))
									.hasEntry();
				if (canReplace)
				{
					if (file.hasEntry())
					{
						replaceTab(activeIndex, file, text);
						this.restoreCursorPosition(file);
						return;
					}
				}
			}
		}
		Editor editor = new Editor(getContext());
		editorContainer.addView(editor);
		if (activeIndex >= 0)
			editorContainer.getChildAt(activeIndex).setVisibility(View.GONE);
		// The editor was just appended, so its index equals the previous tab count.
		activeIndex = editorContainer.indexOfChild(editor);
		editor.setVisibility(View.VISIBLE);

		String title = file.getTitle();
		TabStrip strip = tabBar.tabStrip;
		new TextView(strip.getContext());
		View tabView = ((LayoutInflater) strip.getContext().getSystemService(
				"layout_inflater")).inflate(R.drawable.tab_indicator, null);
		LinearLayout tabLayout = (LinearLayout) tabView
				.findViewById(R.id.tablayout);
		TextView titleView = (TextView) tabView
				.findViewById(R.id.tabbar_item_title);
		ImageButton closeButton = (ImageButton) tabView
				.findViewById(R.id.tabbar_item_close);
		closeButton.setOnClickListener(new TabCloseClickListener(strip));
		closeButton.setVisibility(View.VISIBLE);
		titleView.setGravity(Gravity.CENTER);
		titleView.setSingleLine(true);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, strip.textSize);
		titleView.setTextColor(strip.textColor);
		titleView.setText(title);
		titleView.setClickable(true);
		titleView.setOnClickListener(new TabClickListener(strip));
		titleView.setBackgroundResource(ThemeUtils.getThemeResourceId(
				strip.getContext(), R.attr.selectableItemBackground));
		titleView.setPadding((int) (16.0f * strip.density), 0, 0, 0);
		titleView.getLayoutParams();
		titleView.setLayoutParams(new TableLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
				strip.stretchTabs ? 1.0f : 0.0f));
		// Separators go only between tabs, so tabList holds one fewer view than tabs.
		if (strip.tabs.size() > 0)
		{
			// Separator between this tab and the previous one.
			View separator = new View(strip.getContext());
			separator.setBackgroundColor(strip.dividerColor);
			separator.setLayoutParams(new LinearLayout.LayoutParams(
					(int) strip.density, Math.round(TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_PX, strip.textSize,
							strip.getResources().getDisplayMetrics()))));
			strip.addView(separator);
			strip.tabList.add(separator);
		}
		strip.addView(tabLayout);
		strip.tabViews.add(tabLayout);
		// TabCloseClickListener finds a tab's index by looking up the clicked button in
		// tabContainers, so this list must stay in tab order.
		strip.tabContainers.add(closeButton);
		strip.tabs.add(titleView);

		tabBar.setSelection(activeIndex);
		// The bar appears once there are two tabs, even on a narrow layout.
		if (tabBar.getTabCount() > 1 && tabBar.getVisibility() != View.VISIBLE)
		{
			tabBar.setVisibility(View.VISIBLE);
			tabDivider.setVisibility(View.GONE);
		}
		editor.setText(text);
		editor.setCommandStackListener(new EditorTextWatcher(this, file));
		// New editors take the shared editable, IME and auto-cap values so they behave like the
		// existing ones.
		editor.setEditable(editable);
		editor.setImeBehavior(imeBehavior);
		editor.setAutoCap(autoCap);
		// The file is added after its editor and tab so that the indexes line up again.
		fileSources.add(file);
		notifyFileChanged(file);
		// restoreCursorPosition works on the active editor, which activeIndex now points to.
		this.restoreCursorPosition(file);
	}

	public final void openFile(FileTab file)
	{
		// A file that is already open, as judged by equals, is only switched to.
		for (int i = 0; i < fileSources.size(); i++)
		{
			if (file.equals((FileTab) fileSources.get(i)))
			{
				setActiveEditor(i);
				return;
			}
		}
		// A file with an entry is loaded in the background by LoadFileTask. An entry-less file
		// opens at once in a new empty tab with the default encoding applied.
		if (file.hasEntry())
			AppUtils.execute(new LoadFileTask(this, getContext(), file),
					new Void[0]);
		else
		{
			String encoding = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("defaultEncoding", "autoDetect");
			if (!"autoDetect".equals(encoding))
				file.encoding = encoding;
			openFileWithText(file, new CodeEditorText(hassbac.instance),
					true);
		}
		// With the background load still running, this is still the previously active editor.
		Editor editor = this.getActiveEditor();
		if (editor == null)
			return;
		editor.setVisibility(View.VISIBLE);
		editor.requestFocus();
		// When content.needsScroll is set, a space is inserted and then removed, an edit
		// round-trip on the text.
		if (editor != null && editor.content.needsScroll)
		{
			CodeEditorText text = editor.getText();
			if (text != null)
			{
				int start = Selection.getSelectionStart(text);
				text.replace(start,
						Selection.getSelectionEnd(text), " ", 0, " ".length());
				text.replace(start, start + 1, "");
			}
		}
		// activeIndex is recomputed from the editor's position in the container before the file is
		// reported again.
		activeIndex = editorContainer.indexOfChild(editor);
		View current = editorContainer.getChildAt(activeIndex);
		current.setVisibility(View.VISIBLE);
		current.requestFocus();
		notifyFileChanged(this.getActiveFile());
	}

	/**
	 * Moves the cursor to the offset stored for the file, but only when that offset is above 0 and
	 * no larger than the text length. An offset of 0, or one past the end of shorter text, leaves
	 * the cursor where it is. selectAt is used unless the model is word-wrapped, in which case
	 * setSelection places an empty range.
	 */
	private void restoreCursorPosition(FileTab file)
	{
		Editor editor = this.getActiveEditor();

		if (file == null || editor == null)
			return;

		EditCalcDatabaseHelper database;

		try
		{
			database = new EditCalcDatabaseHelper(getContext());
		} catch (Throwable e)
		{
			return;
		}
		try
		{
			int cursorPosition = new SelectOffsetStore(database).getOffset(file);

			if (cursorPosition > 0)
			{
				editor.requestFocus();
				boolean showIme = editor.editorModel == null
						|| !editor.editorModel.isWordWrapped();
				if (editor.text != null && cursorPosition >= 0
						&& cursorPosition <= editor.text.length())
				{
					if (showIme)
						editor.content.selectAt(cursorPosition);
					else
						editor.content.setSelection(cursorPosition,
								cursorPosition);
				}
			}
		} catch (Throwable e)
		{
			DebugLog.logException(e);
		} finally
		{
			database.close();
		}
	}
}
