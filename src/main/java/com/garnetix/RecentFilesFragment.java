/*
 * Shows two tabbed lists of recent files, one for opened and one for added, read through a
 * RecentEntriesStore built over EditCalcDatabaseHelper. onCreate opens the helper and store.
 * onCreateView builds the tab strip and both RecyclerViews with empty adapters. onViewCreated then
 * starts LoadRecentTask with this fragment. Tab clicks come back through onItemSelected, which
 * swaps the visible list and recomputes the empty view. openDocument ends any action mode and
 * hands the chosen file to the hassbac activity.
 */
package com.garnetix;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;

public final class RecentFilesFragment extends android.support.v4.app.Fragment implements ItemSelectedListener {

    public RecentFilesFragment() {
        // The framework recreates fragments through this no-argument form, which leaves
        // actionModeCallback null.
        this(null);
    }

    public RecentFilesFragment(ActionModeCallback actionModeCallback) {
        pendingUpdate = true;
        counter = 0;
        this.actionModeCallback = actionModeCallback;
        // Uses the 24-hour format in the default locale, so a quarter past two in the afternoon
        // prints as 14:15. The format is fixed at construction, so a later locale change does not
        // reach it.
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    /**
     * Adds delta to the fragment's counter and returns the new total. For example, a counter of 3
     * with delta -1 returns 2. Nothing stops the counter from going below zero.
     */
    public static int addToCounter(RecentFilesFragment fragment, int delta) {
        return fragment.counter += delta;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root gets no layout params from container.
        View view = inflater.inflate(com.garrivia.R.layout.recentnoli, null, false);
        View alphabet = view.findViewById(com.garrivia.R.id.tabView);
        tastri2 tabView = (tastri2)alphabet;
        tabView.setExpandColumn(true);
        tabView.setTextColor(ThemeUtils2.getThemeAttrData(getActivity(), com.garrivia.R.attr.textColor));
        tabView.setTextSize(getResources().getDimension(com.garrivia.R.dimen.fontSize16));
        // Kept in a field as well as applied to the tab strip.
        dividerColor = ThemeUtils2.getThemeAttrData(getActivity(), com.garrivia.R.attr.dividerColor);
        tabView.setDividerColor(dividerColor);
        tabView.setIndicatorColor(ThemeUtils2.getThemeAttrData(getActivity(), com.garrivia.R.attr.colorAccent));
        tabView.setOnTabClickListener(this);
        // The order of these tabs sets the positions onItemSelected receives: 0 for opened and 1
        // for added.
        tabView.addTab(getString(com.garrivia.R.string.recent_open), this);
        tabView.addTab(getString(com.garrivia.R.string.recent_add), this);
        // The opened list sits inside this panel, and updateEmptyState tests the panel's
        // visibility, not the list's.
        openedPanel = view.findViewById(com.garrivia.R.id.recentOpenedPanel);
        alphabet = view.findViewById(com.garrivia.R.id.recentOpened);
        RecyclerView openedList = (RecyclerView)alphabet;
        alphabet = view.findViewById(com.garrivia.R.id.recentAdded);
        recentAddedList = (RecyclerView)alphabet;
        openedList.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(getActivity()));
        // Both adapters start on an empty list, so neither list draws rows until it is given data.
        openedAdapter = new RecentOpenedAdapter(this, Collections.emptyList());
        openedList.setAdapter(openedAdapter);
        openedList.addOnScrollListener(new RecyclerScrollListener(this));
        recentAddedList.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(getActivity()));
        addedAdapter = new RecentAddedAdapter(this, Collections.emptyList());
        recentAddedList.setAdapter(addedAdapter);
        // One observer instance is shared by both lists.
        ListChangeObserver observer = new ListChangeObserver(this);
        openedList.addOnScrollListener(observer);
        recentAddedList.addOnScrollListener(observer);
        emptyView = view.findViewById(com.garrivia.R.id.empty);
        tabView.setSelection(0);
        // Shows the opened panel and hides the added list before the view is returned.
        onItemSelected(0);
        // This overrides the state onItemSelected just set. With both adapters empty,
        // updateEmptyState had made emptyView VISIBLE.
        emptyView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened here and closed in onDestroy(), so the helper's lifetime follows this fragment's create
        // and destroy.
        dbHelper = new EditCalcDatabaseHelper(getActivity());
        recentStore = new RecentEntriesStore(dbHelper);
        dateFormat = FileUtils.getDateFormat(getActivity().getContentResolver());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the load only after onCreateView has set up the adapters, views and store fields.
        FileUtils.executeTask(new LoadRecentTask(this), new Void[0]);
    }

    public final void openDocument(FileNode file) {
        // Does nothing unless the host is hassbac and a file is given.
        if (!(getActivity() instanceof hassbac)) return;
        if (file == null) return;
        hassbac hassbacActivity = (hassbac)getActivity();
        // Any action mode on the activity is finished, and its reference is cleared before the
        // file opens.
        if (hassbacActivity.actionMode != null) {
            hassbacActivity.actionMode.finish();
        }
        hassbacActivity.actionMode = null;
        ((hassbac)getActivity()).openFile(new FileHandle(getActivity(), file));
        android.support.v4.app.FragmentActivity activity = getActivity();
        file.getName();
        ActivityHelper.loadApplication(activity);
        // When a callback was passed in, its action mode is finished and its destroy hook is
        // called by hand. This expects actionModeCallback.actionMode to be non-null.
        if (actionModeCallback != null) {
            actionModeCallback.actionMode.finish();
            actionModeCallback.onDestroyActionMode(actionModeCallback.actionMode);
        }
    }

    public final void updateEmptyState() {
        // Needs onCreateView to have run, since openedPanel is dereferenced. Only the list on the
        // visible side is checked, and a null adapter counts as empty. If neither side is visible,
        // emptyView keeps its state.
        if (openedPanel.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(openedAdapter == null || openedAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        } else if (recentAddedList.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(addedAdapter == null || addedAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onItemSelected(int position) {
        // Any position other than 0 selects the added list.
        if (position == 0) {
            openedPanel.setVisibility(View.VISIBLE);
            recentAddedList.setVisibility(View.GONE);
        } else {
            openedPanel.setVisibility(View.GONE);
            recentAddedList.setVisibility(View.VISIBLE);
        }
        updateEmptyState();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // openedPanel is null before onCreateView. When it exists, ConfigChangeRunnable runs 200
        // ms later on the panel's queue.
        if (openedPanel != null) {
            openedPanel.postDelayed(new ConfigChangeRunnable(this), 200L);
        }
    }

    @Override
    public final void onDestroy() {
        // This is null if onCreate never ran.
        if (dbHelper != null) {
            dbHelper.close();
        }
        super.onDestroy();
    }

    /**
     * Null when built through the no-argument constructor.
     */
    public final ActionModeCallback actionModeCallback;
    public int counter;
    public RecentAddedAdapter addedAdapter;
    private RecyclerView recentAddedList;
    public View emptyView;
    public RecentEntriesStore recentStore;
    public RecentOpenedAdapter openedAdapter;
    public DateFormat dateFormat;
    public final DateFormat timeFormat;
    public int dividerColor;
    public View openedPanel;
    public boolean pendingUpdate;
    private EditCalcDatabaseHelper dbHelper;
}
