/*
 * Fragment with two tabs of recent files, recently opened and recently added, each backed by its
 * own RecyclerView and adapter. onCreate opens the edit.db helper and wraps it in RecentFiles.
 * onCreateView then builds the tab strip and both lists with empty adapters, and onViewCreated
 * starts LoadRecentTask. Listeners and tasks are given this fragment and use its public fields,
 * such as the adapters, emptyView and scrollOffset. The helper is closed in onDestroy.
 */
package com.valtevan;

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

public final class RecentFilesFragment extends android.support.v4.app.Fragment implements OnIndexSelectedListener {
    private RecyclerView addedList;
    private RecentFilesDbHelper dbHelper;
    /**
     * Wraps dbHelper. ClearHistoryListener reaches the writable database through this object.
     */
    public RecentFiles database;
    public int dividerColor;
    public View recentOpenedPanel;
    public View emptyView;
    public boolean firstLoad = true;
    /**
     * Running total that this class changes only through addScrollOffset.
     */
    public int scrollOffset = 0;
    public DateFormat timeFormat;
    /**
     * Pattern for 24-hour hour and minute in the default locale, built once for each fragment
     * instance.
     */
    public final DateFormat shortTimeFormat;
    public RecentOpenedAdapter openedAdapter;
    public RecentFilesAdapter addedAdapter;
    /**
     * Null when the no-argument constructor is used. openRecent checks for this before using it.
     */
    public final ItemHandler actionModeCallback;

    public RecentFilesFragment() {
        this(null);
    }

    public RecentFilesFragment(ItemHandler actionModeCallback) {
        this.actionModeCallback = actionModeCallback;
        this.shortTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    /**
     * Adds value to the fragment's running scroll offset and returns the new total. For example,
     * adding 30 and then -10 leaves 20.
     */
    public static int addScrollOffset(RecentFilesFragment fragment, int value) {
        fragment.scrollOffset += value;
        return fragment.scrollOffset;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View aView = inflater.inflate(R.layout.recent, null, false);
        tastri2 tab = (tastri2) aView.findViewById(R.id.tabView);
        tab.setExpandColumn(true);
        tab.setTextColor(ThemeUtils.getThemeColor(getActivity(), R.attr.textColor));
        tab.setTextSize(getResources().getDimension(R.dimen.fontSize16));
        this.dividerColor = ThemeUtils.getThemeColor(getActivity(), R.attr.dividerColor);
        tab.setDividerColor(this.dividerColor);
        tab.setIndicatorColor(ThemeUtils.getThemeColor(getActivity(), R.attr.colorAccent));
        // This fragment handles tab clicks, and the order of the two addTab calls fixes the
        // indexes. Index 0 is recently opened and index 1 is recently added, which onIndexSelected
        // depends on.
        tab.setOnTabClickListener(this);
        tab.addTab(getString(R.string.recent_open), this);
        tab.addTab(getString(R.string.recent_add), this);

        this.recentOpenedPanel = aView.findViewById(R.id.recentOpenedPanel);
        RecyclerView opened = (RecyclerView) aView.findViewById(R.id.recentOpened);
        this.addedList = (RecyclerView) aView.findViewById(R.id.recentAdded);

        opened.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(getActivity()));
        this.openedAdapter = new RecentOpenedAdapter(this, Collections.emptyList());
        opened.setAdapter(this.openedAdapter);
        // Only the opened list gets an OpenedItemListener. A single RecentScrollListener is shared
        // by both lists below.
        opened.addOnScrollListener(new OpenedItemListener(this));

        this.addedList.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(getActivity()));
        this.addedAdapter = new RecentFilesAdapter(this, Collections.emptyList());
        this.addedList.setAdapter(this.addedAdapter);
        RecentScrollListener scrollChange = new RecentScrollListener(this);
        opened.addOnScrollListener(scrollChange);
        this.addedList.addOnScrollListener(scrollChange);
        this.emptyView = aView.findViewById(R.id.empty);

        // At this point both adapters hold empty lists, so updateEmptyView would show the empty
        // view. Hiding it afterwards keeps the empty message off screen before any data arrives.
        tab.setSelection(0);
        onIndexSelected(0);
        this.emptyView.setVisibility(View.GONE);
        return aView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view; closed in onDestroy().
        this.dbHelper = new RecentFilesDbHelper(getActivity());
        this.database = new RecentFiles(this.dbHelper);
        this.timeFormat = AppUtils.getDateFormat(getActivity().getContentResolver());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the views and adapters the task reaches through this
        // fragment already exist.
        AppUtils.executeTask(new LoadRecentTask(this), new Void[0]);
    }

    /**
     * Does nothing for a null entry or a host that is not a txte. It ends and clears the
     * activity's action mode, then opens the file as a new Document. If there is a callback, it
     * also ends the callback's mode and calls its onDestroyActionMode directly.
     */
    public final void openRecent(FileEntry recentFile) {
        if (getActivity() instanceof txte && recentFile != null) {
            txte activity = (txte) getActivity();
            if (activity.actionMode != null) {
                activity.actionMode.finish();
            }

            activity.actionMode = null;

            ((txte) getActivity()).openFile(new Document(getActivity(), recentFile));
            android.support.v4.app.FragmentActivity host = getActivity();
            recentFile.getFilePath();
            ApplicationHelper.getApplicationIfActivity(host);

            if (actionModeCallback != null) {
                // Assumes mode is set whenever the callback is present.
                actionModeCallback.mode.finish();
                actionModeCallback.onDestroyActionMode(actionModeCallback.mode);
            }
        }
    }

    /**
     * Checks whichever list is showing, and makes the empty view visible when that list's adapter
     * is null or has no items. If neither list is visible, the empty view is left as it is.
     */
    public final void updateEmptyView() {
        if (this.recentOpenedPanel.getVisibility() == View.VISIBLE) {
            this.emptyView.setVisibility(this.openedAdapter == null
                    || this.openedAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        } else if (this.addedList.getVisibility() == View.VISIBLE) {
            this.emptyView.setVisibility(this.addedAdapter == null
                    || this.addedAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onIndexSelected(int index) {
        // Any index other than 0 shows the recently added list.
        if (index == 0) {
            this.recentOpenedPanel.setVisibility(View.VISIBLE);
            this.addedList.setVisibility(View.GONE);
        } else {
            this.recentOpenedPanel.setVisibility(View.GONE);
            this.addedList.setVisibility(View.VISIBLE);
        }
        this.updateEmptyView();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.recentOpenedPanel != null) {
            // Guarded because the view may not have been created yet. RecentLayoutRefresher runs
            // on the UI thread 200 ms later.
            this.recentOpenedPanel.postDelayed(new RecentLayoutRefresher(this), 200);
        }
    }

    @Override
    public final void onDestroy() {
        // dbHelper is null if onCreate never ran.
        if (this.dbHelper != null) {
            this.dbHelper.close();
        }
        super.onDestroy();
    }
}
