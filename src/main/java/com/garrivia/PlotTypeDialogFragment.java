package com.garrivia;

import android.app.AlertDialog;
import android.app.Dialog;

import core.Language;
import com.garrivia.Messages;

public final class PlotTypeDialogFragment
        extends android.support.v4.app.DialogFragment {
    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        String[] types = {Messages.linear[Language.current], Messages.logLogPlot[Language.current], Messages.semiLogXPlot[Language.current], Messages.semiLogYPlot[Language.current]};
        final String[] cmdTypes = {"plot", "loglog", "semilogx", "semilogy", "semilogy"};
        AlertDialog.Builder builder = new AlertDialog.Builder(func1.activity);
        builder.setTitle(Messages.plotType[Language.current]);

        PlotTypeClickListener typeListener = new PlotTypeClickListener(this, cmdTypes);

        builder.setItems(types, typeListener);
        return builder.create();
    }

}
