package com.garrivia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped function opens its help page (help/<name>.html); the header and section letters open
 * nothing.
 */
final class FunctionItemClickListener implements AdapterView.OnItemClickListener {
    final ExcelFormulasActivity activity;

    FunctionItemClickListener(ExcelFormulasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The header view takes list position 0.
        int index = position - 1;
        if (index < 0 || activity.adapter.isSection(index))
            return;
        String name = String.valueOf(activity.adapter.getItem(index));
        Intent intent = new Intent(activity, DetailActivityHelp.class);
        intent.putExtra("value", name);
        intent.putExtra("level", name);
        activity.startActivity(intent);
    }
}
