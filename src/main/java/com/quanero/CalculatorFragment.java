/*
 * Hosts the calculator screen: it inflates the layout, fills a ViewPager with keypad pages, and
 * turns each keypad click into an insertion or deletion in the active editor. Most buttons call a
 * static `hassbac` insert method. A few edit the active editor's selection directly through
 * `insertText` or the delete fallback. After each click it may show a rate-us dialog, gated by
 * values in the default SharedPreferences. The same preferences also hold the angle-mode index, a
 * view-creation counter and the hint flag that `onTouch` sets. `onAttach` must find a `Marker2`
 * activity before the view is created.
 */
package com.quanero;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.garrivia.R;

/**
 * Also serves as a touch listener so that touching `touchTarget` can permanently dismiss the
 * keypad hint.
 */
public final class CalculatorFragment extends android.support.v4.app.Fragment implements View.OnTouchListener {

    hassbac calculator;
    ViewPager keypadPager;
    View touchTarget;
    View secondaryView;
    /**
     * Wraps this fragment, so editor actions routed through it reach the same instance.
     */
    private EditorAction touchListener = new ListenerWrapper(this);
    private android.support.v4.app.FragmentManager fragmentManager;
    protected static String authority = "com.quanero.HistoryProviderMobileMathsLite";
    private static final String authorityName = "com.quanero.HistoryProviderMobileMathsLite";
    public static final Uri historyUri = Uri.parse("content://" + authorityName + "/history");
    int selectedCount = 0;
    public static Boolean reviewFlag = null;
    /**
     * Index into `trigModes`. It is restored from the "trigMode" preference in `onViewCreated` and
     * advanced by the toggle button.
     */
    int trigMode = 0;
    AngleUnit[] trigModes = AngleUnit.values();
    /**
     * Static handle to the fragment that most recently created its view. Code outside can reach it
     * this way.
     */
    public static CalculatorFragment instance;

    public Marker2 listener;

    /**
     * Replaces the current selection of the active editor with `text`. When start equals end, this
     * simply inserts at the caret. For example, with the selection 2..5 and "pi", three characters
     * are removed and two are inserted. Nothing happens when there is no active editor, the editor
     * is read-only, or it has no text.
     */
    private static void insertText(CharSequence text) {

        final EditorView editorView = hassbac.editorTabs.getActiveEditor();
        if (editorView != null && editorView.textView.editable) {
            EditorText editor = editorView.getText();
            if (editor != null) {
                editor.replace(Selection.getSelectionStart(editor),
                        Selection.getSelectionEnd(editor),
                        text,
                        0,
                        text.length());
            }
        }

    }

    /**
     * Public entry point to the private `insertText`, so other classes can insert literal text
     * into the active editor.
     */
    public static void insertTextString(String text) {
        insertText(text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.calculator_fragment, container, false);
    }

    /**
     * Keeps the activity as `listener`. If the activity is not a `Marker2`, the ClassCastException
     * is rethrown with a clearer message. `super.onAttach` runs only after the cast succeeds.
     */
    @Override
    public void onAttach(Activity activity) {
        try {
            this.listener = (Marker2) activity;
            super.onAttach(activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement SavedToHistoryListener");
        }
    }


    /**
     * Dispatches on the clicked view's id. Many keys carry two labels, and the current label text
     * decides which of two insertions runs. Every path except the hyperbolic toggle falls through
     * to the review-prompt check after the switch.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnToggleHyp:
                // Returns instead of breaking, so this key skips the review-prompt check at the
                // end of the method.
                return;

            case R.id.btnToggleTrigMode:
                // Steps through AngleUnit values and wraps around; with three values, index 2
                // becomes 0. The index is committed to preferences and read back when the view is
                // created.
                trigMode = (trigMode + 1) % trigModes.length;
                Button trigButton = (Button) v;
                if (trigButton != null) {
                    trigButton.setText(trigModes[trigMode].toString());
                }
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("trigMode", trigMode).commit();
                break;

            case R.id.btn0:
                hassbac.insertDigit0();
                break;

            case R.id.btn1:
                hassbac.insertDigit1();
                break;

            case R.id.btn2:
                hassbac.insertDigit2();
                break;

            case R.id.btn3:
                hassbac.insertDigit3();
                break;

            case R.id.btn4:
                hassbac.insertDigit4();
                break;

            case R.id.btn5:
                hassbac.insertDigit5();
                break;

            case R.id.btn6:
                hassbac.insertDigit6();
                break;

            case R.id.btn7:
                hassbac.insertDigit7();
                break;

            case R.id.btn8:
                hassbac.insertDigit8();
                break;

            case R.id.btn9:
                hassbac.insertDigit9();
                break;

            case R.id.btnAcos:
                // Label matching is an exact, case-sensitive comparison. Any other label, such as
                // the alternate page's, selects the second action.
                if (((String) ((Button) v).getText()).equals("acos")) {
                    hassbac.insertAcos();
                } else {
                    hassbac.insertDet();
                }
                break;

            case R.id.btnAsin:
                if (((String) ((Button) v).getText()).equals("asin")) {
                    hassbac.insertAsin();
                } else {
                    hassbac.insertEig();
                }
                break;

            case R.id.btnAtan:
                if (((String) ((Button) v).getText()).equals("atan")) {
                    hassbac.insertAtan();
                }
                else
                {
                    hassbac.insertInv();
                }

                break;

            case R.id.btnBracketOpen:
                hassbac.insertOpenParen();
                break;

            case R.id.btnMinus:
                hassbac.insertMinus();
                break;
            case R.id.btnPlus:
                hassbac.insertPlus();
                break;
            case R.id.btndivbyzero:
                hassbac.insertDivByZeroOn();
                break;
            case R.id.btnV:
                hassbac.insertComma();
                break;
            case R.id.btnPV:
                hassbac.insertSemicolon();
                break;

            case R.id.btnCos:
                if (((String) ((Button) v).getText()).equals("cos")) {
                    hassbac.insertCos();
                }
                else
                {
                    hassbac.insertPlot();
                }

                break;

            case R.id.btnCosH:
                if (((String) ((Button) v).getText()).equals("cosh")) {
                    hassbac.insertCosh();
                }
                else
                {
                    hassbac.insertPolyfit();
                }

                break;

            case R.id.btnDecimalSeparator:
                hassbac.insertDecimalPoint();
                break;

            case R.id.btnDivide:
                hassbac.insertSlash();
                break;

            case R.id.btnE:
                hassbac.insertExponentE();
                break;

            case R.id.btnRoot:
                if (((String) ((Button) v).getText()).equals("\u221a")) {
                    hassbac.insertSqrt();
                }
                else
                {
                    hassbac.insertMean();
                }

                break;

            case R.id.btnEqual:
                hassbac.insertEquals();
                break;

            case R.id.btnDelete:
                // First lets `hassbac` remove a whole function name at the cursor. Only when that
                // reports false does it fall back to deleting characters.
                if (!hassbac.deleteFunctionAtCursor()) {
                    EditorView editorView = hassbac.editorTabs.getActiveEditor();
                    if (editorView != null && editorView.textView.editable) {
                        EditorText editor = editorView.getText();
                        if (editor != null) {
                            int start = Selection.getSelectionStart(editor);
                            int end = Selection.getSelectionEnd(editor);
                            // A non-empty selection is removed as a whole. Otherwise one character
                            // before the caret goes: a caret at 4 deletes the range 3..4, and a
                            // caret at 0 deletes nothing.
                            boolean selectionMode = (end != start);
                            if (selectionMode) {
                                editor.replace(start, end, "", 0, 0);
                            } else {
                                if (start > 0) {
                                    start--;
                                    editor.replace(start, end, "", 0, 0);
                                }
                            }
                        }
                    }
                }
                break;

            case R.id.btnExp:
                if (((String) ((Button) v).getText()).equals("gcd")) {
                    hassbac.insertGcd();
                }
                else
                {
                    hassbac.insertExp();
                }

                break;

            case R.id.btnFactorial:
                if (((String) ((Button) v).getText()).equals("rat")) {
                    hassbac.insertRat();
                }
                else
                {
                    hassbac.insertFactorial();
                }

                break;

            case R.id.btnTanH:
                if (((String) ((Button) v).getText()).equals("tanh")) {
                    hassbac.insertTanh();
                }
                else
                {
                    hassbac.insertFit();
                }

                break;

            case R.id.btnLn:
                if (((String) ((Button) v).getText()).equals("log")) {
                    hassbac.insertLog();
                }
                else
                {
                    hassbac.insertSum();
                }

                break;

            case R.id.btnLog:
                if (((String) ((Button) v).getText()).equals("log10")) {
                    hassbac.insertLog10();
                }
                else
                {
                    hassbac.insertPoly();
                }

                break;

            case R.id.btnMultiplicate:
                hassbac.insertSymbolAtCursor();
                break;

            case R.id.btnPi:
                if (((String) ((Button) v).getText()).equals("abs")) {
                    hassbac.insertAbs();
                }
                else
                {
                    // Inserts the literal text "pi" instead of calling an insert method.
                    insertText("pi");
                }

                break;

            case R.id.btnSin:
                if (((String) ((Button) v).getText()).equals("sin")) {
                    hassbac.insertSin();
                }
                else
                {
                    hassbac.insertDivide();
                }

                break;

            case R.id.btnSinH:
                if (((String) ((Button) v).getText()).equals("sinh")) {
                    hassbac.insertSinh();
                }
                else
                {
                    hassbac.insertPolyval();
                }

                break;


            case R.id.btnPercent:
                hassbac.insertCaret();
                break;

            case R.id.btnTan:
                if (((String) ((Button) v).getText()).equals("tan")) {
                    hassbac.insertTan();
                }
                else
                {
                    hassbac.insertPolar();
                }

                break;

            case R.id.btnTranspose:
                hassbac.insertSingleQuote();
                break;

            case R.id.btndoublepoint:
                hassbac.insertColon();
                break;

            case R.id.btnquad:
                if (((String) ((Button) v).getText()).equals("quad")) {
                    hassbac.insertQuad();
                }
                else
                {
                    hassbac.insertSubs();
                }

                break;

            case R.id.btnquot:
               hassbac.insertQuote();
                break;

            case R.id.btnRoots:
                if (((String) ((Button) v).getText()).equals("roots")) {
                    hassbac.insertRoots();
                }
                else
                {
                    hassbac.insertDiff();
                }

                break;

            case R.id.btninterp:
                if (((String) ((Button) v).getText()).equals("inter")) {
                    hassbac.insertInterp1();
                }
                else
                {
                    hassbac.insertSyms();
                }

                break;

            case R.id.btnSpace:
                insertText(" ");
                break;

            case R.id.btnOpenColad:
                hassbac.insertOpenBracket();
                break;

            case R.id.btnCloseColad:
                insertText("y");
                break;

            case R.id.btnWrite:
                hassbac.insertWrite();
                break;

            case R.id.btnhold:
                hassbac.insertHoldOn();
                break;

            case R.id.btnWriteln:
                hassbac.insertWriteln();
                break;

            case R.id.btnX:
                insertText("x");
                break;

            case R.id.btnones:
                hassbac.insertOnes();
                break;
            case R.id.btnj:
                hassbac.insertImaginaryJ();
                break;
            case R.id.btnzeros:
                hassbac.insertZeros();
                break;

            case R.id.btneye:
                hassbac.insertEye();
                break;

            case R.id.btncomplex:
                hassbac.insertImaginaryI();
                break;

            case R.id.btntriu:
                hassbac.insertTriu();
                break;

            case R.id.btntril:
                hassbac.insertTril();
                break;

            case R.id.btnlu:
                hassbac.insertFzero();
                break;

            case R.id.btnlinspace:
                hassbac.insertLinspace();
                break;

            case R.id.btnLinSolve:
                if (((String) ((Button) v).getText()).equals("linso")) {
                    hassbac.insertLinsolve();
                }
                else
                {
                    hassbac.insertSolve();
                }

                break;

            default:
                break;
        }

        // Rate-us throttle. The prompt is considered only when at least 60 × 4 = 240 minutes have
        // passed since "last_finish_action_time". A stored time from 3 hours ago gives 180
        // minutes, so no prompt appears. The default of 0 makes the gap huge, so the first check
        // passes.
        int LAST_SHOWN_REVIEW_HOURS_AGO = 4;

        // Null or 1 is used as a flag meaning the time window has elapsed.
        Integer canDo = null;
        if (((int) (((System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(this.getContext()).getLong("last_finish_action_time", 0)) / 1000 / 60)) >= 60 * LAST_SHOWN_REVIEW_HOURS_AGO))
            canDo = 1;

        if (canDo != null) {
            Integer canRate;
            // A second gate: the user must not have chosen "no more", and "run_count" must be at
            // least 2. A null context counts as 0 runs, which blocks the prompt.
            if (!PreferenceManager.getDefaultSharedPreferences(this.getContext()).getBoolean("no_more_review_popup", false)) {
                Context runContext = this.getContext();
                canRate = (runContext == null ? 0 : PreferenceManager.getDefaultSharedPreferences(runContext).getInt("run_count", 0)) > 1 ? 1 : null;
            } else
                canRate = null;

            if (canRate != null) {
                Context context = this.getContext();
                ReviewTarget reviewTarget = new ReviewTarget(calculator);
                String title = context.getString(R.string.title_rate_us_popup);
                String message = context.getString(R.string.msg_rate_us);
                String review = context.getString(R.string.menu_review);
                String later = context.getString(R.string.menu_later);
                String noMore = context.getString(R.string.menu_no_more);
                // One handler is shared by all four dialog listeners, so every button and cancel
                // path goes through the same handler.
                RateDialogHandler rateHandler = new RateDialogHandler(context, reviewTarget);
                // The context is cast to Activity so the dialog is built only while the activity
                // is not finishing.
                if (!((Activity) context).isFinishing()) {
                    // Kept in the static `RateDialogHolder.dialog`. It cannot be cancelled by back
                    // or by an outside touch, so the three buttons are the ways to close it.
                    RateDialogHolder.dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                            .setPositiveButton(review, new RateNowListener(rateHandler))
                            .setNeutralButton(later, new RateLaterListener(rateHandler))
                            .setNegativeButton(noMore, new RateNeverListener(rateHandler))
                            .setOnCancelListener(new RateCancelListener(rateHandler)).create();
                    RateDialogHolder.dialog.setCanceledOnTouchOutside(false);
                    RateDialogHolder.dialog.show();
                }
                // The timestamp is refreshed whenever the second gate passed, even if the activity
                // was finishing and no dialog was shown. This restarts the 240-minute window
                // either way.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
                editor.putLong("last_finish_action_time", System.currentTimeMillis());
                editor.apply();
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Publishes this fragment as the shared instance once its view exists.
        instance = this;

        final InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // Hides the soft keyboard for whatever view currently holds focus, so the on-screen keypad
        // is the input. With no focused view, nothing is hidden.
        View localView = this.getActivity().getCurrentFocus();
        if (localView != null) {
            inputManager.hideSoftInputFromWindow(localView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        Log.d("fragment", "ici 2");
        // Keypad pages are nested fragments, so the pager adapter uses the child manager, not the
        // activity's.
        fragmentManager = this.getChildFragmentManager();

            keypadPager = (ViewPager) view.findViewById(R.id.keypad_container);
            keypadPager.setAdapter(new QuaneroPagerAdapter(fragmentManager));
            final DragHintListener dragHintListener = new DragHintListener(this);
            keypadPager.setOnPageChangeListener(dragHintListener);

            // Counts view creations and commits the new count synchronously. For the first three,
            // the pager jumps to page 1 without animation and `DelayedSelectRunnable` is posted
            // 2000 ms later. For example, a stored 2 becomes 3 and the hint runs, while a stored 3
            // becomes 4 and it does not.
            int appStartsCounter = PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getInt("appStartsCounter", 0);
            PreferenceManager.getDefaultSharedPreferences(this.getActivity()).edit().putInt("appStartsCounter", ++appStartsCounter).commit();
            if (appStartsCounter <= 3) {
                keypadPager.setCurrentItem(1, false);
                new Handler().postDelayed(new DelayedSelectRunnable(this), 2000);
            }

            // Restores the angle-mode index committed by the toggle button. It defaults to 0, the
            // first `AngleUnit` value.
            trigMode = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("trigMode", 0);

            // Once the user has touched the hint target, `HintHider` is posted 50 ms later.
            if (isOutThere())
                new Handler().postDelayed(new HintHider(this), 50);
    }

    /**
     * Reads the flag that `onTouch` writes when the hint target is touched. It is false until
     * then.
     */
    public boolean isOutThere() {
        return PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("outthere", false);
    }


    /**
     * A touch on `touchTarget` persists "outthere" as true and hides the target. Returning false
     * lets the event continue to the view's other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == this.touchTarget) {
            Log.d("hinttouch", "1111111111111");
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("outthere", true).commit();
            this.touchTarget.setVisibility(View.GONE);

        }
        return false;
    }

}
