package com.garrivia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A function name of the alphabetical list opens its help page (DetailActivityHelp); the list's
 * header and the section letters open nothing.
 */
final class FunctionItemClickListener implements AdapterView.OnItemClickListener {
    final ExcelFormulasActivity activity;

    FunctionItemClickListener(ExcelFormulasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position 0 is the header view
        int index = position - activity.listView.getHeaderViewsCount();
        if (index < 0 || activity.adapter.isSection(index))
            return;
        String name = (String) activity.adapter.getItem(index);
        Intent intent = new Intent(activity, DetailActivityHelp.class);
        intent.putExtra("level", name);
        intent.putExtra("value", name);
        activity.startActivity(intent);
    }
}
