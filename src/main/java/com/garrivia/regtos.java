/*
 * Menu activity that starts one of three regression modes. multilinearproc, polynomialproc and
 * nonlinearproc call startMode with 1, 2 and 3. Mode 1 opens a dialog asking for a parameter
 * count, with a text watcher and confirm/cancel listeners from other classes. Modes 2 and 3 set a
 * static caption on pofit or nonl and start that activity. validateInput holds the accepted range
 * for the count. The static instance, context and dialog always point to the latest activity and
 * dialog.
 */
package com.garrivia;

import app.calc.LayoutHelper;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.calc.FittingToolHelp;

public class regtos extends android.support.v4.app.FragmentActivity implements
        View.OnClickListener {
    public static regtos instance;
    android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
    Button multilinearButton, polynomialButton, nonlinearButton;

    /**
     * Used as the dialog and EditText context in startMode; it is set in onCreate, so startMode
     * works only after that.
     */
    static Context context;

    /**
     * Holds the most recent parameter-count dialog; mode 1 replaces it every time it runs.
     */
    static AlertDialog dialog;

    @Override
    public void onBackPressed() {
        // Back finishes this activity directly.
        finish();
    }

    @Override
    protected final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context=this;
        instance = this;
        setContentView(R.layout.reg);

        multilinearButton = (Button) findViewById(R.id.multilinear);
        polynomialButton = (Button) findViewById(R.id.polynomial);
        nonlinearButton = (Button) findViewById(R.id.nonlinear);
        // The action bar's background, title and icon all come from resources.
        ActionBar actionBar = getActionBar();

        Drawable drawable = getResources().getDrawable(R.drawable.test);
        actionBar.setBackgroundDrawable(drawable);

        actionBar.setTitle(R.string.regression);
        actionBar.setIcon(R.drawable.regression);

    }

    /**
     * Any modeNumber other than 1, 2 or 3 does nothing.
     */
    private void startMode(int modeNumber) {
        switch (modeNumber) {
            case 1:



                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle(FittingToolHelp.numberOfParameters[LayoutHelper.languageIndex]);

                builder.setMessage(FittingToolHelp.enterParameterCountHint[LayoutHelper.languageIndex]);

                EditText input = new EditText(context);

                // The number input type limits the keyboard to digits, so the count is typed as a
                // whole number.
                input.setInputType(InputType.TYPE_CLASS_NUMBER);

                // The watcher gets the EditText so it can check the text as it changes.
                input.addTextChangedListener(new RegtosInputWatcher(this, input));

                builder.setView(input);



                // Positive and negative listeners are handed the same EditText or activity they
                // act on.
                builder.setPositiveButton(
                        FittingToolHelp.blankLabelsB2[LayoutHelper.languageIndex],
                        new RegtosConfirmListener(this, input)
                );
                builder.setNegativeButton(
                        FittingToolHelp.aboutTexts[LayoutHelper.languageIndex],
                        new RegtosCancelListener(this)
                );


                dialog = builder.create();

                dialog.show();


                break;
            case 2:
                // The static caption is assigned before startActivity, so it is already set when
                // pofit is created. Mode 3 does the same for nonl.
                pofit.emptyText = FittingToolHelp.polynomialFitting[LayoutHelper.languageIndex];
                startActivity(new Intent(this, pofit.class));
                break;
            case 3:
                nonl.defaultText = FittingToolHelp.nonLinearFitting[LayoutHelper.languageIndex];
                startActivity(new Intent(this,
                        nonl.class));
                break;
        }
    }

    public void multilinearproc(View v) {
        startMode(1);
    }

    public void polynomialproc(View v) {
        startMode(2);
    }

    public void nonlinearproc(View v) {
        startMode(3);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Accepts any number from 2 to 10 inclusive, fractions included. "2", "2.5" and "10" return
     * true, while "1" or "11" get the range message. Text that does not parse, such as "" or
     * "abc", gets errorInInput. Every false result also sets an error on the field.
     */
    public static boolean validateInput(EditText valueToEvaluate) {
        try {
            double d = Double.parseDouble(valueToEvaluate.getText().toString());

            if (d < 2 || d > 10) {
                valueToEvaluate.setError(
                        FittingToolHelp.useOnlyValue[LayoutHelper.languageIndex] + " > 2 " + FittingToolHelp.blankLabelsA[LayoutHelper.languageIndex] + " < 11"
                );
                return false;
            }
        } catch (Exception e) {
            valueToEvaluate.setError(FittingToolHelp.errorInInput[LayoutHelper.languageIndex]);
            return false;
        }

        return true;
    }

}
