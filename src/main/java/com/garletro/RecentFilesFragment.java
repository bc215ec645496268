/*
 * Shows recently opened and recently added files in two tabbed lists backed by the app's SQLite
 * database. onCreate opens EditCalcDatabaseHelper and builds a HistoryStore on it; onCreateView
 * wires the tab control, both RecyclerViews and their adapters; onViewCreated then starts
 * RecentLoadTask. Tab selection toggles which list is visible, and updateEmptyState shows the
 * empty view for whichever list is showing. Choosing an entry through openEditor closes any action
 * mode and opens the file in the hassbac activity.
 */
package com.garletro;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrivia.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;

public final class RecentFilesFragment extends Fragment implements ItemSelectListener2 {
    /**
     * Opened in onCreate and closed in onDestroy; historyStore reads through it.
     */
    private EditCalcDatabaseHelper dbHelper;
    public HistoryStore historyStore;
    /**
     * 24-hour hours and minutes in the device's default locale, fixed at construction.
     */
    public final DateFormat timeFormat;
    public DateFormat dateFormat;
    public RecentOpenedAdapter openedAdapter;
    public RecentAddedAdapter addedAdapter;
    /**
     * Defaults to true; the shown code never reads it.
     */
    public boolean selectDefaultTab = true;
    public View emptyView;
    public View recentOpenedPanel;
    private RecyclerView recentAddedList;
    public int dividerColor;
    /**
     * Running total moved by addToScrollOffset.
     */
    public int scrollOffset = 0;
    /**
     * Null when built through the no-argument constructor, in which case openEditor finishes no
     * extra action mode.
     */
    public final ActionModeCallback actionModeCallback;
	
    public RecentFilesFragment() {
        this(null);
    }

    public RecentFilesFragment(ActionModeCallback actionModeCallback) {
        super();
        this.actionModeCallback = actionModeCallback;
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    /**
     * Adds delta and returns the new total; an offset of 10 with a delta of -4 gives 6.
     */
    public static int addToScrollOffset(RecentFilesFragment fragment, int delta) {
        return fragment.scrollOffset += delta;
    }

    // Builds the two-tab view with the recently opened and recently added lists.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the framework adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.recentsyseq, null, false);
        tastri2 tabHost = (tastri2)view.findViewById(R.id.tabView);
        tabHost.setExpandColumn(true);
        tabHost.setTextColor(ThemeUtils.getThemeColor(getActivity(), R.attr.textColor));
        tabHost.setTextSize(getResources().getDimension(R.dimen.fontSize16));
        this.dividerColor = ThemeUtils.getThemeColor(getActivity(), R.attr.dividerColor);
        tabHost.setDividerColor(this.dividerColor);
        tabHost.setIndicatorColor(ThemeUtils.getThemeColor(getActivity(), R.attr.colorAccent));
        // This fragment is both the tab click listener and each tab's callback, so a tab tap
        // reaches onItemSelected.
        tabHost.setOnTabClickListener(this);
        tabHost.addTab(getString(R.string.recent_open), this);
        tabHost.addTab(getString(R.string.recent_add), this);
        this.recentOpenedPanel = view.findViewById(R.id.recentOpenedPanel);
        RecyclerView recentOpenedList = (RecyclerView)view.findViewById(R.id.recentOpened);
        this.recentAddedList = (RecyclerView)view.findViewById(R.id.recentAdded);
        recentOpenedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both adapters start with an empty list, so the lists show nothing until loading fills
        // them.
        openedAdapter = new RecentOpenedAdapter(this, Collections.emptyList());
        recentOpenedList.setAdapter(openedAdapter);
        recentOpenedList.addOnScrollListener(new RecentScrollListener(this));
        this.recentAddedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        addedAdapter = new RecentAddedAdapter(this, Collections.emptyList());
        this.recentAddedList.setAdapter(this.addedAdapter);
        // One observer instance is attached to both lists, so they share its state.
        RecentDataObserver dataObserver = new RecentDataObserver(this);
        recentOpenedList.addOnScrollListener(dataObserver);
        this.recentAddedList.addOnScrollListener(dataObserver);
        this.emptyView = view.findViewById(R.id.empty);
        tabHost.setSelection(0);
        // Called directly to set panel visibility at once, independent of whether setSelection
        // notifies the listener.
        this.onItemSelected(0);
        // Overrides whatever updateEmptyState chose for the still-empty opened list, so the empty
        // view starts hidden.
        this.emptyView.setVisibility(View.GONE);
        return view;
    }

    // Opens the database and prepares the history store and date format.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper opened here is closed in onDestroy().
        this.dbHelper = new EditCalcDatabaseHelper(getActivity());
        // onCreate runs before onCreateView and onViewCreated, so the store exists before
        // RecentLoadTask is started.
        this.historyStore = new HistoryStore(this.dbHelper);
        this.dateFormat = AppUtils.getDateFormat(getActivity().getContentResolver());
    }

    // Starts loading the recent file lists once the view exists.
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Deferred to here so that the adapters loading will fill already exist.
        AppUtils.executeTask(new RecentLoadTask(this), new Void[0]);
    }

    public final void openEditor(FileEntry info) {
        // Without a hassbac activity or with a null entry, nothing happens.
        if(getActivity() instanceof hassbac) {
            if(info != null) {
                hassbac activity = (hassbac)getActivity();
                if(activity.actionMode != null) {
                    // Any action mode on the activity is finished and the field cleared before the
                    // tab opens, so no stale selection mode lingers over the editor.
                    activity.actionMode.finish();
                }

                activity.actionMode = null;
                ((hassbac)getActivity()).openFileTab(new FileTab(getActivity(), info));
                info.getName();
                ApplicationHelper.requireApplication(getActivity());
                // The callback's own action mode is finished and its onDestroyActionMode called
                // directly with that mode.
                if(this.actionModeCallback != null) {
                    this.actionModeCallback.actionMode.finish();
                    this.actionModeCallback.onDestroyActionMode(this.actionModeCallback.actionMode);
                }
            }
        }
    }

    // Shows the empty view when the visible list has no items.
    public final void updateEmptyState() {
        // Starts from GONE, so an adapter holding items hides the empty view.
        int visibility = View.GONE;
        // Only the visible list decides; if neither list is visible, the empty view keeps its
        // current state.
        if(this.recentOpenedPanel.getVisibility() == View.VISIBLE) {
            // A missing adapter counts as empty; an opened list with 0 items shows the empty view.
            if(this.openedAdapter == null || this.openedAdapter.getItemCount() == 0) {
                visibility = View.VISIBLE;
            }

            emptyView.setVisibility(visibility);
        }
        else if(this.recentAddedList.getVisibility() == View.VISIBLE) {
            if(this.addedAdapter == null || this.addedAdapter.getItemCount() == 0) {
                visibility = View.VISIBLE;
            }

            emptyView.setVisibility(visibility);
        }

    }

    @Override
    public final void onItemSelected(int position) {
        // Position 0 shows the opened panel; any other position shows the added list.
        if(position == 0) {
            this.recentOpenedPanel.setVisibility(View.VISIBLE);
            this.recentAddedList.setVisibility(View.GONE);
        }
        else {
            this.recentOpenedPanel.setVisibility(View.GONE);
            this.recentAddedList.setVisibility(View.VISIBLE);
        }

        // Re-run after each switch because the two lists can differ in whether they are empty.
        this.updateEmptyState();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The panel is null until onCreateView has run, so no re-check is posted before that.
        if(this.recentOpenedPanel != null) {
            // EmptyStateRunnable runs 200 ms later, after the new configuration has had time to
            // lay out.
            this.recentOpenedPanel.postDelayed(new EmptyStateRunnable(this), 200L);
        }

    }

    // Closes the database helper before the fragment tears down.
    @Override
    public final void onDestroy() {
        if(this.dbHelper != null) {
            // Null when onCreate never ran, so the guard avoids closing a helper that does not
            // exist.
            this.dbHelper.close();
        }

        super.onDestroy();
    }

}
