/*
 * Shows two lists of recent files under a two-tab header: index 0 shows the opened-files panel and
 * index 1 the added-files list, with an empty-state view for whichever list is visible. onCreate
 * opens the database helper and RecentStore. onCreateView builds the tabs and both RecyclerViews
 * with empty adapters, and onViewCreated then starts RecentsLoadTask. Choosing a file opens it as
 * an EditorDocument in the hassbac host and ends any open action mode. The helper is closed in
 * onDestroy.
 */
package com.quanero;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrivia.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;

/** Fragment displaying recent files */
public final class RecentFilesFragment extends Fragment implements IndexListener {
	/**
	 * Uses a 24-hour "HH:mm" pattern in the default locale and is built in the constructor.
	 * dateFormat stays null until onCreate sets it.
	 */
	public final DateFormat timeFormat;
	public DateFormat dateFormat;

	public View recentOpenedPanel;
	private RecyclerView recentAddedView;
	public View emptyView;
	/**
	 * Starts at 0 and is changed here only through addOffset.
	 */
	public int offset;
	public int dividerColor;
	public boolean autoScroll;
	public RecentOpenedAdapter recentOpenedAdapter;
	public RecentFilesAdapter recentAddedAdapter;
	public RecentStore recentStore;
	private EditCalcDbHelper dbHelper;

	/**
	 * Null when the no-argument constructor is used. openActionMode checks it before use.
	 */
	public final ActionModeCallback actionModeCallback;

	/**
	 * The framework recreates fragments through this no-argument constructor, which passes no
	 * action mode callback.
	 */
	public RecentFilesFragment() {
		this(null);
	}

	public RecentFilesFragment(ActionModeCallback actionModeCallback) {
		this.autoScroll = true;
		this.offset = 0;
		this.actionModeCallback = actionModeCallback;
		this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
	}

	/**
	 * Adds delta to the fragment's offset and returns the new total. For example, offset 10 and
	 * delta -4 give 6.
	 */
	public static int addOffset(RecentFilesFragment fragment, int delta) {
		return fragment.offset += delta;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recentcalc , (ViewGroup) null , false);
		tastri2 tabView = (tastri2) view.findViewById(R.id.tabView);
		tabView.setExpandColumn(true);
		tabView.setTextColor(ThemeUtils.getThemeAttrData(this.getActivity(), R.attr.textColor));
		tabView.setTextSize(this.getResources().getDimension(R.dimen.fontSize16));
		this.dividerColor = ThemeUtils.getThemeAttrData(this.getActivity() , R.attr.dividerColor);
		tabView.setDividerColor(this.dividerColor);
		tabView.setIndicatorColor(ThemeUtils.getThemeAttrData(this.getActivity() , R.attr.colorAccent));
		// The tabs are added in this order, so the opened list is index 0 and the added list is
		// index 1, matching onIndexSelected.
		tabView.setOnTabClickListener(this);
		int titleRes = R.string.recent_open;
		String title = this.getString(titleRes);
		tabView.addTab(title, this);
		titleRes = R.string.recent_add;
		title = this.getString(titleRes);
		tabView.addTab(title, this);
		this.recentOpenedPanel = view.findViewById(R.id.recentOpenedPanel);
		RecyclerView recentOpenedView = (RecyclerView) view.findViewById(R.id.recentOpened);
		this.recentAddedView = (RecyclerView) view.findViewById(R.id.recentAdded);

		recentOpenedView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
		// Both adapters start with empty lists until data is supplied.
		recentOpenedAdapter = new RecentOpenedAdapter(this , Collections.emptyList());
		recentOpenedView.setAdapter(recentOpenedAdapter);
		// The opened list gets a RecentTouchListener as well as the shared RecentScrollListener.
		// The added list gets only the shared one.
		recentOpenedView.addOnScrollListener(new RecentTouchListener(this));

		recentAddedView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
		recentAddedAdapter = new RecentFilesAdapter(this, Collections.emptyList());
		recentAddedView.setAdapter(recentAddedAdapter);

		final RecentScrollListener scrollListener = new RecentScrollListener(this);
		recentOpenedView.addOnScrollListener(scrollListener);
		recentAddedView.addOnScrollListener(scrollListener);

		this.emptyView = view.findViewById(R.id.empty);
		// onIndexSelected(0) runs updateEmptyView, which shows the empty view because the adapters
		// are still empty. The next line hides it again until data arrives.
		tabView.setSelection(0);
		this.onIndexSelected(0);
		this.emptyView.setVisibility(View.GONE);
		return view;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper opened here is closed in onDestroy().
		this.dbHelper = new EditCalcDbHelper(this.getActivity());
		this.recentStore = new RecentStore(this.dbHelper);
		// Needs a content resolver, so it is set here rather than in the constructor.
		this.dateFormat = AppUtils.getDateFormat(this.getActivity().getContentResolver());
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loading starts only now because the adapters and views it needs are created in
		// onCreateView.
		RecentsLoadTask recentsLoadTask = new RecentsLoadTask(this);
		AppUtils.executeTask(recentsLoadTask, new Void[0]);
	}

	/**
	 * Does nothing unless the host is hassbac and the file is non-null. It finishes and clears the
	 * activity's action mode before opening the file as a new EditorDocument. It then ends the
	 * callback's own action mode and calls onDestroyActionMode on it directly.
	 */
	public final void openActionMode(final FileSource file) {
		if(this.getActivity() instanceof hassbac && file != null) {
			hassbac activity = (hassbac)this.getActivity();
			if(activity.actionMode != null) {
				activity.actionMode.finish();
			}

			activity.actionMode = null;
			((hassbac)this.getActivity()).openFile(new EditorDocument(this.getActivity(), file));
			android.support.v4.app.FragmentActivity context = this.getActivity();
			file.getName();
			ContextHelper.ensureApplication(context);
			if(this.actionModeCallback != null) {
				this.actionModeCallback.actionMode.finish();
				this.actionModeCallback.onDestroyActionMode(this.actionModeCallback.actionMode);
			}
		}

	}

	/**
	 * Checks only the visible list. The empty view shows when its adapter is null or holds zero
	 * items; for example, an opened list with 3 items hides it. If neither list is visible,
	 * nothing changes.
	 */
	public final void updateEmptyView() {
		if (this.recentOpenedPanel.getVisibility() == View.VISIBLE) {
			this.emptyView.setVisibility(this.recentOpenedAdapter != null && this.recentOpenedAdapter.getItemCount() != 0 ? View.GONE : View.VISIBLE);
		} else if (this.recentAddedView.getVisibility() == View.VISIBLE) {
			this.emptyView.setVisibility(this.recentAddedAdapter != null && this.recentAddedAdapter.getItemCount() != 0 ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public final void onIndexSelected(int tabIndex) {
		// Any index other than 0 shows the added list.
		if(tabIndex == 0) {
			this.recentOpenedPanel.setVisibility(View.VISIBLE);
			this.recentAddedView.setVisibility(View.GONE);
		} else {
			this.recentOpenedPanel.setVisibility(View.GONE);
			this.recentAddedView.setVisibility(View.VISIBLE);
		}

		this.updateEmptyView();
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(this.recentOpenedPanel != null) {
			// Posts DelayedScrollRunnable 200 ms after a configuration change. This is skipped if
			// the view was never created.
			this.recentOpenedPanel.postDelayed(new DelayedScrollRunnable(this), 200L);
		}

	}

	@Override
	public final void onDestroy() {
		// The helper is null if onCreate never ran. It is closed before super.onDestroy.
		if(this.dbHelper != null) {
			this.dbHelper.close();
		}

		super.onDestroy();
	}
}
