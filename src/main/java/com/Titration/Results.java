package com.Titration;

import android.app.ListActivity;
import android.os.Bundle;

import com.garrivia.titr;

import app.table.HtmlTableAdapter;

/**
 * The pK values screen: every acid and base of the titration tables with pK = -log10(K) for each
 * of its constants, one row each through HtmlTableAdapter. The strong entries (K = 100) show 0.0,
 * the pK that makes titr treat a value as strong.
 */
public class Results extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titr t = titr.instance;
        String[][] data = new String[4][1 + 26 + 1 + 22];
        int row = 0;
        row = addRows(data, row, "Acid", "pKa", t.acidNames, titr.acidKas, 26);
        addRows(data, row, "Base", "pKb", t.baseNames, titr.baseKbs, 22);
        setListAdapter(new HtmlTableAdapter(data, this));
    }

    /** A header row, then names[1..count] with the pK of constants[i][1..3]; returns the next row. */
    private static int addRows(String[][] data, int row, String kind, String pk, String[] names,
            double[][] constants, int count) {
        data[0][row] = "<b>" + kind + "</b>";
        for (int j = 1; j <= 3; j++)
            data[j][row] = "<b>" + pk + j + "</b>";
        for (int i = 1; i <= count; i++) {
            row++;
            data[0][row] = names[i];
            for (int j = 1; j <= 3; j++) {
                double k = constants[i][j];
                data[j][row] = k == 0 ? "" : k == 100 ? "0.0"
                        : Double.toString(Math.round(-Math.log10(k) * 100) / 100.0);
            }
        }
        return row + 1;
    }
}
