/*
 * Keypad fragment that turns button presses into edits of the active expression editor.
 * onViewCreated wires a ViewPager of keypad pages, counts starts, restores the saved trig mode and
 * posts delayed hint runnables. onKeyPressed dispatches by view id, mostly to static insert
 * methods of hassbac, and several dual-purpose buttons pick one of two insertions by comparing
 * their current label. After a press it may show a rate-us dialog, gated by a timestamp and flags
 * in the default SharedPreferences. onAttach requires the host activity to be a GraphRenderer and
 * keeps it in historyListener.
 */
package com.garnetix;

import com.quanero.HistoryProviderMobileMathsLite;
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

public final class CalculatorFragment extends android.support.v4.app.Fragment implements View.OnTouchListener
{
  /**
   * Assigned in onViewCreated, so it refers to the fragment whose view was created most recently.
   */
  public static CalculatorFragment instance;
  public static Boolean cachedState = null;
  protected static String authority = "com.garnetix.HistoryProviderMobileMathsLite";
  private static final String HISTORY_AUTHORITY;
  public static final Uri HISTORY_URI;
  /**
   * OwnerRef bound to this fragment, created in the constructor.
   */
  private Flag engineCallback;
  int pressCount;
  /**
   * Index into trigModes; the toggle button advances it cyclically and stores it under the
   * "trigMode" preference, which onViewCreated reads back.
   */
  private int trigMode;
  private AngleUnit[] trigModes;
  private android.support.v4.app.FragmentManager childFragmentManager;
  /**
   * Host activity, cast in onAttach before super.onAttach runs.
   */
  public GraphRenderer historyListener;
  /**
   * Found in onViewCreated by the keypad_container id and given a KeypadPagerAdapter backed by the
   * child fragment manager.
   */
  ViewPager keypadPager;
  /**
   * Passed to ActivityRef when the rate-us dialog is built.
   */
  hassbac calculator;
  /**
   * Compared by reference in onTouch; touching it hides it and sets the "outthere" preference.
   */
  View overlayView;
  View panelView;

  static
  {
    HISTORY_AUTHORITY = "com.garnetix.HistoryProviderMobileMathsLite";
    HISTORY_URI = Uri.parse("content://" + HISTORY_AUTHORITY + "/history2");
  }

  /** Extra-large screen, looked up once by the keypad hint. */
  static Boolean reviewFlag;

  public CalculatorFragment() {
    this.engineCallback = new OwnerRef(this);
    this.pressCount = 0;
    this.trigMode = 0;
    // Holds every AngleUnit constant in declaration order; trigMode is an index into this array.
    this.trigModes = AngleUnit.values();
  }

  /**
   * Replaces the active editor's selection with the text; when start equals end this is a plain
   * insert at the cursor. Example: "2+" with the cursor at 2 and text "pi" gives "2+pi". Nothing
   * happens when there is no active editor, it is not editable, or it has no text.
   */
  private static void insertText(CharSequence paramCharSequence) {
    EditorView localEditorView = hassbac.editorManager.getActiveEditor();
    if ((localEditorView != null) && (localEditorView.editorView.editable))
    {
      EditableText localEditableText = localEditorView.getText();
      if (localEditableText != null)
      {
        localEditableText.replace(Selection.getSelectionStart(localEditableText), Selection.getSelectionEnd(localEditableText), paramCharSequence, 0, paramCharSequence.length());
      }
    }
  }

  /**
   * The cast to CharSequence selects the private overload; without it this call would recurse into
   * itself.
   */
  public static void insertText(String paramString) {
    insertText((CharSequence) paramString);
  }

  /**
   * attachToRoot is false because the fragment manager adds the returned view to the container
   * itself.
   */
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
    super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    return paramLayoutInflater.inflate(R.layout.calculator_fragment, paramViewGroup, false);
  }

  /**
   * A host that is not a GraphRenderer makes the cast fail, and that failure is rethrown as a new
   * ClassCastException whose message starts with the activity's toString.
   */
  @Override
  public final void onAttach(Activity paramActivity) {
    try {
      this.historyListener = ((GraphRenderer)paramActivity);
      super.onAttach(paramActivity);
      return;
    } catch (ClassCastException localClassCastException) {
      throw new ClassCastException(new StringBuilder(String.valueOf(paramActivity.toString())).append(" must implement SavedToHistoryListener").toString());
    }
  }

  /**
   * Dispatches a key by view id. Dual-purpose keys choose by exact label: btnSin labelled "sin"
   * calls insertSin, while any other label calls insertDivide. Every case except btnToggleHyp,
   * which returns at once, reaches the rate-us check after the switch, including unknown ids via
   * default.
   */
  public final void onKeyPressed(View paramView) {
    switch (paramView.getId()) {
    case R.id.btnToggleTrigMode:
    {
      // Wraps around the unit array; with three units, index 2 becomes (2 + 1) % 3 = 0.
      this.trigMode = ((this.trigMode + 1) % this.trigModes.length);
      int currentMode = this.trigMode;
      Button localButton = (Button)paramView;
      switch (this.trigModes[currentMode]) {
      case DEG:
      case RAD:
        break;
      }
      // The button shows the new unit's toString, so its label always names the mode now in force.
      if (localButton != null) {
        localButton.setText(this.trigModes[currentMode].toString());
      }
      // commit writes synchronously, so the mode is stored before the next onViewCreated reads it.
      PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("trigMode", this.trigMode).commit();
      break;
    }
    case R.id.btnToggleHyp:
      return;
    case R.id.btnCloseColad:
      insertText((CharSequence) "y");
      break;
    case R.id.btnX:
      insertText((CharSequence) "x");
      break;
    case R.id.btnEqual:
      hassbac.insertEquals();
      break;
    case R.id.btnRoot:
      // Labels are compared exactly, so any text other than "√" selects insertMean; the same
      // pattern holds for the following dual-purpose keys.
      if (((String) ((Button) paramView).getText()).equals("\u221a"))
      {
        hassbac.insertSqrt();
        break;
      }
      hassbac.insertMean();
      break;
    case R.id.btnLn:
      if (((String) ((Button) paramView).getText()).equals("log"))
      {
        hassbac.insertLog();
        break;
      }
      hassbac.insertSum();
      break;
    case R.id.btnLog:
      if (((String) ((Button) paramView).getText()).equals("log10"))
      {
        hassbac.insertLog10();
        break;
      }
      hassbac.insertPoly();
      break;
    case R.id.btnquad:
      if (((String) ((Button) paramView).getText()).equals("quad"))
      {
        hassbac.insertQuad();
        break;
      }
      hassbac.insertSubs();
      break;
    case R.id.btndoublepoint:
      hassbac.insertColon();
      break;
    case R.id.btnPi:
      if (((String) ((Button) paramView).getText()).equals("abs"))
      {
        hassbac.insertAbs();
        break;
      }
      insertText((CharSequence) "pi");
      break;
    case R.id.btnSinH:
      if (((String) ((Button) paramView).getText()).equals("sinh"))
      {
        hassbac.insertSinh();
        break;
      }
      hassbac.insertPolyval();
      break;
    case R.id.btnCosH:
      if (((String) ((Button) paramView).getText()).equals("cosh"))
      {
        hassbac.insertCosh();
        break;
      }
      hassbac.insertPolyfit();
      break;
    case R.id.btnTanH:
      if (((String) ((Button) paramView).getText()).equals("tanh"))
      {
        hassbac.insertTanh();
        break;
      }
      hassbac.insertFit();
      break;
    case R.id.btninterp:
      if (((String) ((Button) paramView).getText()).equals("inter"))
      {
        hassbac.insertInterp1();
        break;
      }
      hassbac.insertSymbolic();
      break;
    case R.id.btnExp:
      if (((String) ((Button) paramView).getText()).equals("gcd"))
      {
        hassbac.insertGcd();
        break;
      }
      hassbac.insertExp();
      break;
    case R.id.btnSin:
      if (((String) ((Button) paramView).getText()).equals("sin"))
      {
        hassbac.insertSin();
        break;
      }
      hassbac.insertDivide();
      break;
    case R.id.btnCos:
      if (((String) ((Button) paramView).getText()).equals("cos"))
      {
        hassbac.insertCos();
        break;
      }
      hassbac.insertPlot();
      break;
    case R.id.btnTan:
      if (((String) ((Button) paramView).getText()).equals("tan"))
      {
        hassbac.insertTan();
        break;
      }
      hassbac.insertPolar();
      break;
    case R.id.btnRoots:
      if (((String) ((Button) paramView).getText()).equals("roots"))
      {
        hassbac.insertRoots();
        break;
      }
      hassbac.insertDiff();
      break;
    case R.id.btnFactorial:
      if (((String) ((Button) paramView).getText()).equals("rat"))
      {
        hassbac.insertRat();
        break;
      }
      hassbac.insertFactorial();
      break;
    case R.id.btnAsin:
      if (((String) ((Button) paramView).getText()).equals("asin"))
      {
        hassbac.insertAsin();
        break;
      }
      hassbac.insertEig();
      break;
    case R.id.btnAcos:
      if (((String) ((Button) paramView).getText()).equals("acos"))
      {
        hassbac.insertAcos();
        break;
      }
      hassbac.insertDet();
      break;
    case R.id.btnAtan:
      if (((String) ((Button) paramView).getText()).equals("atan"))
      {
        hassbac.insertAtan();
        break;
      }
      hassbac.insertInv();
      break;
    case R.id.btnLinSolve:
      if (((String) ((Button) paramView).getText()).equals("linso"))
      {
        hassbac.insertLinsolve();
        break;
      }
      hassbac.insertSolve();
      break;
    case R.id.btnhold:
      hassbac.insertHoldOn();
      break;
    case R.id.btnones:
      hassbac.insertOnes();
      break;
    case R.id.btnzeros:
      hassbac.insertZeros();
      break;
    case R.id.btneye:
      hassbac.insertEye();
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
    case R.id.btndivbyzero:
      hassbac.insertDivByZero();
      break;
    case R.id.btnZ:
      hassbac.insertZ();
      break;
    case R.id.btnV:
      hassbac.insertComma();
      break;
    case R.id.btnPV:
      hassbac.insertSemicolon();
      break;
    case R.id.btnA:
      hassbac.insertA();
      break;
    case R.id.btnDelete:
      // deleteFunctionBeforeCursor gets the first chance and may remove a whole function; plain
      // character deletion runs only when it returns false.
      if (!hassbac.deleteFunctionBeforeCursor())
      {
        EditorView localEditorView = hassbac.editorManager.getActiveEditor();
        if ((localEditorView != null) && (localEditorView.editorView.editable))
        {
          EditableText localEditableText = localEditorView.getText();
          if (localEditableText != null)
          {
            int selectionStart = Selection.getSelectionStart(localEditableText);
            int selectionEnd = Selection.getSelectionEnd(localEditableText);
            // a selection is removed as a whole, otherwise the character before the cursor
            if (selectionEnd != selectionStart)
            {
              localEditableText.replace(selectionStart, selectionEnd, "", 0, 0);
              break;
            }
            // Example: "12+4" with the cursor at 3 removes range 2 to 3 and leaves "124". At
            // position 0 nothing is deleted.
            if (selectionStart > 0)
              localEditableText.replace(selectionStart - 1, selectionEnd, "", 0, 0);
          }
        }
      }
      break;
    case R.id.btnB:
      hassbac.insertB();
      break;
    case R.id.btnC:
      hassbac.insertC();
      break;
    case R.id.btnBracketOpen:
      hassbac.insertOpenParen();
      break;
    case R.id.btnE:
      hassbac.insertExponentE();
      break;
    case R.id.btnOpenColad:
      hassbac.insertOpenBracket();
      break;
    case R.id.btnPercent:
      hassbac.insertCaret();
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
    case R.id.btnDivide:
      hassbac.insertSlash();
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
    case R.id.btnMultiplicate:
      hassbac.insertSmartOperator();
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
    case R.id.btnMinus:
      hassbac.insertMinus();
      break;
    case R.id.btnquot:
      hassbac.insertQuote();
      break;
    case R.id.btnDecimalSeparator:
      hassbac.insertDecimalPoint();
      break;
    case R.id.btn0:
      hassbac.insertDigit0();
      break;
    case R.id.btnSpace:
      insertText((CharSequence) " ");
      break;
    case R.id.btnPlus:
      hassbac.insertPlus();
      break;
    case R.id.btncomplex:
      hassbac.insertI();
      break;
    case R.id.btnj:
      hassbac.insertJ();
      break;
    case R.id.btnD:
      hassbac.insertD();
      break;
    default:
      break;
    }
    // rate-us popup: at most every 240 minutes, and only once the app has run more than once
    Integer popupDue = (int) ((System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(getContext()).getLong("last_finish_action_time", 0L)) / 1000L / 60L) >= 240 ? Integer.valueOf(1) : null;
    if (popupDue != null)
    {
      // Stays null when the user chose no more popups or the run count is at most 1.
      Integer reviewAllowed;
      if (!PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("no_more_review_popup", false))
      {
        Context localContext = getContext();
        // A null context counts as 0 runs and so blocks the popup; run_countnoli must be at least
        // 2.
        if ((localContext == null ? 0 : PreferenceManager.getDefaultSharedPreferences(localContext).getInt("run_countnoli", 0)) > 1)
          reviewAllowed = 1;
        else
          reviewAllowed = null;
      }
      else
      {
        reviewAllowed = null;
      }
      if (reviewAllowed != null)
      {
        Context localContext = getContext();
        ActivityRef localRateAppAction = new ActivityRef(this.calculator);
        String title = localContext.getString(R.string.title_rate_us_popup);
        String message = localContext.getString(R.string.msg_rate_us);
        String reviewLabel = localContext.getString(R.string.menu_review);
        String laterLabel = localContext.getString(R.string.menu_later);
        String noMoreLabel = localContext.getString(R.string.menu_no_more);
        RatePopupListener localRatePopupListener = new RatePopupListener(localContext, localRateAppAction);
        // The dialog is skipped for a finishing activity, which also assumes the context is an
        // Activity.
        if (!((Activity) localContext).isFinishing())
        {
          // The dialog is stored in RateDialogHolder.dialog. Back presses do not cancel it, so the
          // user picks review, later or no more; each button forwards to the shared
          // RatePopupListener.
          RateDialogHolder.dialog = new AlertDialog.Builder(localContext).setTitle(title).setMessage(message).setCancelable(false)
              .setPositiveButton(reviewLabel, new RatePositiveListener(localRatePopupListener))
              .setNeutralButton(laterLabel, new RateLaterListener(localRatePopupListener))
              .setNegativeButton(noMoreLabel, new RateNoMoreListener(localRatePopupListener))
              .setOnCancelListener(new DialogCancelListener2(localRatePopupListener)).create();
          RateDialogHolder.dialog.setCanceledOnTouchOutside(false);
          RateDialogHolder.dialog.show();
        }
        // The stamp is written whenever the popup was allowed, even if it was not shown, so the
        // 240-minute wait restarts either way.
        SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        localEditor.putLong("last_finish_action_time", System.currentTimeMillis());
        localEditor.apply();
      }
    }
  }

  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle) {
    // Overwrites any previous instance with this fragment.
    instance = this;
    InputMethodManager localInputMethodManager = (InputMethodManager)getActivity().getSystemService("input_method");
    View localCurrentFocus = getActivity().getCurrentFocus();
    if (localCurrentFocus != null)
    {
      // This hides any soft keyboard left open by the focused view.
      localInputMethodManager.hideSoftInputFromWindow(localCurrentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    Log.d("fragment", "ici 2");
    this.childFragmentManager = getChildFragmentManager();
    this.keypadPager = ((ViewPager)paramView.findViewById(R.id.keypad_container));
    this.keypadPager.setAdapter(new KeypadPagerAdapter(this.childFragmentManager));
    this.keypadPager.setOnPageChangeListener(new DragHintListener(this));
    // Each view creation increments appStartsCounter, not only a cold start, so a recreated view
    // also counts.
    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("appStartsCounter", PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("appStartsCounter", 0) + 1).commit();
    // during the first three starts the keypad opens on its second page and shows a hint
    if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("appStartsCounter", 0) <= 3)
    {
      this.keypadPager.setCurrentItem(1, false);
      // The Handler posts on the thread running onViewCreated, so StartupHintRunnable runs there
      // 2000 ms later with this fragment.
      new Handler().postDelayed(new StartupHintRunnable(this), 2000L);
    }
    // Defaults to 0, the first AngleUnit.
    this.trigMode = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("trigMode", 0);
    // Once the overlay has been dismissed, DragHintHider is posted 50 ms later instead.
    if (isOutThereEnabled())
    {
      new Handler().postDelayed(new DragHintHider(this), 50L);
    }
  }

  /**
   * Reads the "outthere" preference that onTouch writes; false until the overlay is first touched.
   */
  public final boolean isOutThereEnabled() {
    return PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("outthere", false);
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
    // Touching the overlay sets "outthere" permanently and hides the overlay.
    // Returning false lets the touch continue to other handlers.
    if (paramView == this.overlayView)
    {
      Log.d("overlay", "1111111111111");
      PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("outthere", true).commit();
      // 8 is View.GONE, so the overlay also gives up its layout space.
      this.overlayView.setVisibility(8);
    }
    return false;
  }
}
