/*
 * Shows two tabbed lists of recent files from a RecentFilesStore built on EditCalcDatabaseHelper.
 * onCreate opens the helper and store, and onCreateView builds the tab strip and both
 * RecyclerViews with empty adapters. onViewCreated then hands a RecentLoadTask to
 * FileUtils.executeTask. Changing tabs swaps the visible list and recomputes the empty placeholder
 * from that list's adapter, and onDestroy closes the helper. Choosing a file through the action
 * mode opens it in the hassbac host and ends the action modes.
 */
package com.lansaro;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrivia.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;

public final class RecentFilesFragment extends android.support.v4.app.Fragment implements OnTabSelectedListener {

	public final RecentModeCallback actionModeCallback;

	public final DateFormat timeFormat;

	public DateFormat dateFormat;

	public boolean showTabs = true;

	/**
	 * Running scroll total, changed only through addScrollOffset in this class.
	 */
	public int scrollOffset = 0;

	public RecentOpenedAdapter recentOpenedAdapter;

	public RecentOpenedAdapter recentAddedAdapter;

	public RecentFilesStore recentStore;

	public int dividerColor;

	public View recentOpenedPanel;

	public View emptyView;

	private RecyclerView recentAddedList;

	private EditCalcDatabaseHelper dbHelper;

	/**
	 * This constructor leaves actionModeCallback null, so openFromActionMode then skips finishing
	 * a callback.
	 */
	public RecentFilesFragment() {
		this(null);
	}

	public RecentFilesFragment(final RecentModeCallback callback) {
		actionModeCallback = callback;
		// 24-hour hours and minutes in the default locale, for example 09:05 or 17:40.
		timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
	}

	/**
	 * Adds a signed delta to the instance's total and returns the new total. For example, a total
	 * of 120 with a delta of -40 gives 80.
	 */
	public static int addScrollOffset(final RecentFilesFragment instance, final int scrollOffset) {
		instance.scrollOffset += scrollOffset;
		return instance.scrollOffset;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.recentsimpl, null, false);
		final tastri2 tabStrip = (tastri2) view.findViewById(R.id.tabView);
		tabStrip.setExpandColumn(true);
		tabStrip.setTextColor(ThemeUtils.getThemeAttrData(getActivity(), R.attr.textColor));
		tabStrip.setTextSize(getResources().getDimension(R.dimen.fontSize16));
		dividerColor = ThemeUtils.getThemeAttrData(getActivity(), R.attr.dividerColor);
		tabStrip.setDividerColor(dividerColor);
		tabStrip.setIndicatorColor(ThemeUtils.getThemeAttrData(getActivity(), R.attr.colorAccent));
		tabStrip.setOnTabClickListener(this);

		// Tabs are added in this order, so index 0 matches the opened panel and index 1 the added
		// list in onTabSelected.
		tabStrip.addTab(getString(R.string.recent_open), this);
		tabStrip.addTab(getString(R.string.recent_add), this);

		recentOpenedPanel = view.findViewById(R.id.recentOpenedPanel);
		final RecyclerView recentOpenedList = (RecyclerView) view.findViewById(R.id.recentOpened);
		recentAddedList = (RecyclerView) view.findViewById(R.id.recentAdded);

		recentOpenedList.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(getActivity()));
		recentOpenedAdapter = new RecentOpenedAdapter(this, Collections.emptyList());
		recentOpenedList.setAdapter(recentOpenedAdapter);
		recentOpenedList.addOnScrollListener(new RecentTouchListener(this));
		recentAddedList.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(getActivity()));
		recentAddedAdapter = new RecentOpenedAdapter(this, Collections.emptyList());
		recentAddedList.setAdapter(recentAddedAdapter);

		// Both lists share one scroll listener, and only the opened list also gets a
		// RecentTouchListener.
		final ListScrollListener listScrollListener = new ListScrollListener(this);

		recentOpenedList.addOnScrollListener(listScrollListener);
		recentAddedList.addOnScrollListener(listScrollListener);

		emptyView = view.findViewById(R.id.empty);

		// Both adapters are still empty here, so updateEmptyState would show the placeholder. The
		// next line hides it again until data arrives.
		tabStrip.setSelection(0);
		onTabSelected(0);
		emptyView.setVisibility(View.GONE);

		return view;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is opened here and closed in onDestroy(). The store depends on it, so it must exist
		// first.
		dbHelper = new EditCalcDatabaseHelper(getActivity());
		recentStore = new RecentFilesStore(dbHelper);
		dateFormat = FileUtils.getDateFormat(getActivity().getContentResolver());
	}

	@Override
	public final void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final RecentLoadTask recentLoadTask = new RecentLoadTask(this);
		// Runs after onCreateView, so the adapters and views this fragment holds are already in
		// place.
		FileUtils.executeTask(recentLoadTask, new Void[0]);
	}

	/**
	 * Opens the given recent file and finishes the action mode.
	 */
	public final void openFromActionMode(final FileNode file) {
		// Does nothing unless the host is a hassbac and a file was given.
		if (getActivity() instanceof hassbac && file != null) {
			final hassbac main = (hassbac) getActivity();
			if (main.actionMode != null) {
				main.actionMode.finish();
			}
			// The host's action mode is finished when present and always cleared before the file
			// opens.
			main.actionMode = null;
			((hassbac) getActivity()).openFile(new Document(getActivity(), file));
			final android.support.v4.app.FragmentActivity activity = getActivity();
			file.getName();
			ApplicationAccess.ensureApplication(activity);
			// This step is skipped when the no-argument constructor was used. Otherwise its action
			// mode is finished and then passed to onDestroyActionMode.
			if (actionModeCallback != null) {
				actionModeCallback.actionMode.finish();
				actionModeCallback.onDestroyActionMode(actionModeCallback.actionMode);
			}
		}
	}

	public final void updateEmptyState() {
		// The opened panel is checked first. A null adapter counts as empty, and when neither list
		// is visible the placeholder keeps its current state.
		if (recentOpenedPanel.getVisibility() == View.VISIBLE) {
			emptyView.setVisibility(recentOpenedAdapter == null || recentOpenedAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
		}
		else if (recentAddedList.getVisibility() == View.VISIBLE) {
			emptyView.setVisibility(recentAddedAdapter == null || recentAddedAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public final void onTabSelected(final int position) {
		// Any position other than 0 selects the added list.
		if (position == 0) {
			recentOpenedPanel.setVisibility(View.VISIBLE);
			recentAddedList.setVisibility(View.GONE);
		}
		else {
			recentOpenedPanel.setVisibility(View.GONE);
			recentAddedList.setVisibility(View.VISIBLE);
		}
		updateEmptyState();
	}

	@Override
	public final void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The panel is null before onCreateView, so nothing is posted then. Otherwise
		// RestoreScrollRunnable runs 200 ms after the change.
		if (recentOpenedPanel != null) {
			recentOpenedPanel.postDelayed(new RestoreScrollRunnable(this), 200);
		}
	}

	@Override
	public final void onDestroy() {
		// The helper is null when onCreate never ran.
		if (dbHelper != null) {
			dbHelper.close();
		}
		super.onDestroy();
	}
}
