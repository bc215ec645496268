/*
 * Turns keypad presses into edits of the active code editor and hosts the keypad pages in a
 * ViewPager. onKeypadClick dispatches on the pressed view's id, either typing text directly
 * through insertIntoEditor or calling hassbac's insert helpers; several keys carry two actions and
 * pick one from their current label. After handling a key it reads default SharedPreferences to
 * decide whether to show a rate-us dialog. onAttach must succeed first, since it requires the
 * activity to be a Marker4, and onViewCreated publishes the fragment in instance, wires the pager
 * and uses preference flags to show or hide a drag hint.
 */
package com.lansaro;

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

public final class CalculatorFragment extends android.support.v4.app.Fragment implements View.OnTouchListener {

   /**
    * Assigned in onViewCreated to the fragment whose view was most recently created.
    */
   public static CalculatorFragment instance;

   View hintOverlay;
   public Marker4 historyListener;
   private android.support.v4.app.FragmentManager fragmentManager;
   ViewPager keypadPager;
   View keypadView;

   private static final String authority="com.lansaro.HistoryProviderMobileMathsLite";
   protected static String historyAuthority= "com.lansaro.HistoryProviderMobileMathsLite";
   public static final Uri historyUri= Uri.parse("content://" +authority +"/historysimpl");

   /**
    * Built once per fragment object, with this fragment passed to OwnedListener.
    */
   private SecondaryMarkerInterface eventListener = new OwnedListener(this);
   hassbac calculator;
   public static Boolean xlargeScreen = null;

   int pendingCount = 0;

   /**
    * Index into angleModes for the current angle unit; persisted under the "trigMode" preference
    * key and read back in onViewCreated.
    */
   private int trigMode = 0;

   private AngleUnit[] angleModes = AngleUnit.values();

   /**
    * Replaces the active editor's selection with text; when nothing is selected, start equals end,
    * so the text is inserted at the cursor. Does nothing when there is no active editor, its input
    * view is not editable, or its text is null.
    */
   private static void insertIntoEditor(CharSequence text) {
      CodeEditorView mE = hassbac.editorTabs.getActiveEditor();
      if(mE != null && mE.inputView.editable) {
         LineIndexedText msb = mE.getText();
         if(msb != null) {
            msb.replace(Selection.getSelectionStart(msb), Selection.getSelectionEnd(msb), text, 0, text.length());
         }
      }
   }

   public static void insertText(String cs) {
      insertIntoEditor((CharSequence)cs);
   }

 @Override
 public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
         super.onCreateView(inflater, container, savedInstanceState);
         // attachToRoot is false because the fragment manager attaches the returned view to
         // container itself.
         return inflater.inflate(com.garrivia.R.layout.calculator_fragment, container, false);
 }

   @Override
   public final void onAttach(Activity activity) {
      // The cast runs before super.onAttach, so an activity that is not a Marker4 fails here with
      // a ClassCastException naming the activity, and super.onAttach is not reached.
      try {
         this.historyListener = (Marker4 )activity;
         super.onAttach(activity);
      } catch (ClassCastException e) {
         throw new ClassCastException(new StringBuilder(String.valueOf(activity.toString())).append(" must implement SavedToHistoryListener").toString());
      }
   }

   /**
    * Dispatches on view id. Every key except btnToggleHyp, including unknown ids through default,
    * goes on to the rate-us check after the switch.
    */
   public final void onKeypadClick(View view) {
      switch(view.getId()) {

  // ---------------- trig mode, hyp, trig and other functions ----------------//
      case com.garrivia.R.id.btnToggleTrigMode: {
         // Cycles through the AngleUnit values and wraps: with two units, index 1 becomes (1 + 1)
         // % 2 = 0.
         trigMode = (trigMode + 1) % angleModes.length;
         int mode = trigMode;
         Button button = (Button) view;
         // no mode-specific handling besides the label update below
         switch (angleModes[mode]) {
         case DEG:
         case RAD:
            break;
         }
         if (button != null) {
            button.setText(angleModes[mode].toString());
         }
         // commit writes synchronously; onViewCreated reads this key back on the next view
         // creation.
         PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("trigMode", trigMode).commit();
         break;
      }
  		case com.garrivia.R.id.btnToggleHyp:
  			// Returns instead of breaking, so this key skips the rate-us check below.
  			return;
		  case com.garrivia.R.id.btnPi:
			  // Dual-action keys choose by their current label: here the label "abs" calls
			  // insertAbs and any other label types the literal "pi". The following keys use the
			  // same pattern with their own label strings.
			  if (((String) ((Button) view).getText()).equals("abs"))
				  hassbac.insertAbs();
			  else insertIntoEditor((CharSequence) "pi");
			  break;
		case com.garrivia.R.id.btnSinH:
			  if (((String) ((Button) view).getText()).equals("sinh"))
				  hassbac.insertSinh();
			  else hassbac.insertPolyval();
			  break;
      	  case com.garrivia.R.id.btnCosH:
			  if (((String) ((Button) view).getText()).equals("cosh"))
				  hassbac.insertCosh();
			  else hassbac.insertPolyfit();
			  break;
		case com.garrivia.R.id.btnTanH:
			  if (((String) ((Button) view).getText()).equals("tanh"))
				  hassbac.insertTanh();
			  else hassbac.insertFit();
			  break;
		     case com.garrivia.R.id.btninterp:
		    	  if (((String) ((Button) view).getText()).equals("inter"))
					  hassbac.insertInterp1();
		    	  else  hassbac.insertSyms();
				  break;
		     case com.garrivia.R.id.btnSin:
		    	 if (((String) ((Button) view).getText()).equals("sin"))
					  hassbac.insertSin();
		    	 else hassbac.insertDivide();
				  break;
      	  case com.garrivia.R.id.btnCos:
      		if (((String) ((Button) view).getText()).equals("cos"))
				  hassbac.insertCos();
      		else hassbac.insertPlot();
			  break;
		case com.garrivia.R.id.btnTan:
			if (((String) ((Button) view).getText()).equals("tan"))
				  hassbac.insertTan();
			else hassbac.insertPolar();
			  break;
		case com.garrivia.R.id.btnAsin:
			if (((String) ((Button) view).getText()).equals("asin"))
				  hassbac.insertAsin();
			else hassbac.insertEig();
			  break;
      	  case com.garrivia.R.id.btnAcos:
      		  if (((String) ((Button) view).getText()).equals("acos"))
				  hassbac.insertAcos();
      		  else hassbac.insertDet();
			  break;
		case com.garrivia.R.id.btnAtan:
			  if (((String) ((Button) view).getText()).equals("atan"))
				  hassbac.insertAtan();
			  else hassbac.insertInv();
			  break;
		case com.garrivia.R.id.btnquad:
			  if (((String) ((Button) view).getText()).equals("quad"))
				  hassbac.insertQuad();
			  else hassbac.insertSubs();
			  break;
		case com.garrivia.R.id.btnLinSolve:
			  if (((String) ((Button) view).getText()).equals("linso"))
				  hassbac.insertLinsolve();
			  else hassbac.insertSolve();
			  break;
		case com.garrivia.R.id.btnExp:
			  if (((String) ((Button) view).getText()).equals("gcd"))
				  hassbac.insertGcd();
			  else hassbac.insertExp();
			  break;
		    case com.garrivia.R.id.btnRoot:
		    	if (((String) ((Button) view).getText()).equals("\u221a"))
					  hassbac.insertSqrt();
		    	else hassbac.insertMean();
				  break;
	     case com.garrivia.R.id.btnLog:
	    	 if (((String) ((Button) view).getText()).equals("log10"))
				  hassbac.insertLog10();
	    	 else hassbac.insertPoly();
			  break;
	     case com.garrivia.R.id.btnLn:
	    	 if (((String) ((Button) view).getText()).equals("log"))
				  hassbac.insertLog();
	    	 else hassbac.insertSum();
			  break;
		case com.garrivia.R.id.btndoublepoint:
			  hassbac.insertColon();
			  break;
      	  case com.garrivia.R.id.btnRoots:
      		if (((String) ((Button) view).getText()).equals("roots"))
				  hassbac.insertRoots();
      		else hassbac.insertDiff();
			  break;
		case com.garrivia.R.id.btnhold:
			hassbac.insertHoldOn();
			  break;
		case com.garrivia.R.id.btnFactorial:
			if (((String) ((Button) view).getText()).equals("rat"))
				  hassbac.insertRat();
			else hassbac.insertFactorial();
			  break;
		case com.garrivia.R.id.btnones:
			hassbac.insertOnes();
			  break;
		case com.garrivia.R.id.btnzeros:
			hassbac.insertZeros();
			  break;
		case com.garrivia.R.id.btneye:
			hassbac.insertEye();
			  break;
		case com.garrivia.R.id.btntriu:
			hassbac.insertTriu();
			  break;
		case com.garrivia.R.id.btntril:
			hassbac.insertTril();
			  break;
		case com.garrivia.R.id.btnlu:
			hassbac.insertFzero();
			  break;
		case com.garrivia.R.id.btnlinspace:
			hassbac.insertLinspace();
			  break;
		case com.garrivia.R.id.btndivbyzero:
			hassbac.insertDivByZero();
			  break;
     // ---------------- Brackets etc. ----------------//

      case com.garrivia.R.id.btnV:
         hassbac.insertComma();
         break;

      case com.garrivia.R.id.btnPV:
         hassbac.insertSemicolon();
         break;

      case com.garrivia.R.id.btnBracketOpen:
         hassbac.insertOpenParen();
         break;

      case com.garrivia.R.id.btnOpenColad:
         hassbac.insertOpenBracket();
         break;
         
      case com.garrivia.R.id.btnCloseColad:
    	  insertIntoEditor((CharSequence)"y");
          break;
          
      case com.garrivia.R.id.btnX:
    	  insertIntoEditor((CharSequence)"x");
          break;

      case com.garrivia.R.id.btnquot:
         hassbac.insertQuote();
         break;

      // ---------------- Numbers, separator and operations ----------------//

      case com.garrivia.R.id.btn7:
         hassbac.insertDigit7();
         break;
      case com.garrivia.R.id.btn8:
         hassbac.insertDigit8();
         break;
      case com.garrivia.R.id.btn9:
         hassbac.insertDigit9();
         break;

      case com.garrivia.R.id.btn4:
         hassbac.insertDigit4();
         break;
      case com.garrivia.R.id.btn5:
         hassbac.insertDigit5();
         break;
      case com.garrivia.R.id.btn6:
         hassbac.insertDigit6();
         break;

      case com.garrivia.R.id.btn1:
         hassbac.insertDigit1();
         break;
      case com.garrivia.R.id.btn2:
         hassbac.insertDigit2();
         break;
      case com.garrivia.R.id.btn3:
         hassbac.insertDigit3();
         break;
 
      case com.garrivia.R.id.btn0:
         hassbac.insertAsterisk();
         break;
   
      case com.garrivia.R.id.btnE:
         hassbac.insertExponent();
         break;  
      case com.garrivia.R.id.btnPercent:
          hassbac.insertPower();
          break;  
      case com.garrivia.R.id.btnDecimalSeparator:
          hassbac.insertDecimalPoint();
          break;  
      case com.garrivia.R.id.btnZ:
          hassbac.insertZ();
          break;  
      case com.garrivia.R.id.btnA:
          hassbac.insertA();
          break;   
      case com.garrivia.R.id.btnMultiplicate:
          hassbac.insertDelete();
          break;   
      case com.garrivia.R.id.btnB:
          hassbac.insertB();
          break;     
      case com.garrivia.R.id.btnC:
          hassbac.insertC();
          break; 
      case com.garrivia.R.id.btnPlus:
          hassbac.insertPlusSign();
          break;
      case com.garrivia.R.id.btnSpace:
          insertIntoEditor((CharSequence)" ");
          break;
      case com.garrivia.R.id.btnDivide:
          hassbac.insertDivideSign();
          break;
      case com.garrivia.R.id.btnMinus:
          hassbac.insertMinusSign();
          break;
      case com.garrivia.R.id.btnEqual:
          hassbac.insertEquals();
          break;
      case com.garrivia.R.id.btncomplex:
          hassbac.insertI();
          break;
      case com.garrivia.R.id.btnj:
          hassbac.insertJ();
          break;
      case com.garrivia.R.id.btnD:
          hassbac.insertD();
          break;

      case com.garrivia.R.id.btnDelete:
         // hassbac first tries to remove a whole function at the cursor; only when that returns
         // false does the plain selection or character delete below run.
         if(!hassbac.removeFunctionAtCursor()) {
            LineIndexedText msb = null;
            int start = 0;
            int end = 0;
            CodeEditorView mE = hassbac.editorTabs.getActiveEditor();
            if(mE != null && mE.inputView.editable) {
               msb = mE.getText();
               if(msb != null) {
                  start = Selection.getSelectionStart(msb);
                  end = Selection.getSelectionEnd(msb);
                  boolean hasSelection = end != start;
                  // A selection is removed as a whole; otherwise the one character before the
                  // cursor is removed, and at position 0 nothing changes.
                  if(hasSelection) {
                     msb.replace(start, end, "", 0, 0);
                  } else {
                     if(start > 0) {
                        --start;
                        msb.replace(start, end, "", 0, 0);
                     }
                  }
               }
            }
         }
         break;

      default:
         break;
      }

      // Ask for a review at most every 240 minutes, once the app has been run more than once
      Integer showPopup = null;
      // Minutes since the stored prompt time: a time stored 5 hours ago gives 300 minutes, which
      // passes the 240 check. With no stored value the default 0 makes the difference far above
      // 240, so the first click qualifies.
      int minutesSinceLastAction = (int)((System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(this.getContext()).getLong("last_finish_action_time", 0L)) / 1000L / 60L);
      if(minutesSinceLastAction >= 240) {
         showPopup = Integer.valueOf(1);
      }

      if(showPopup != null) {
         Integer canShow = null;
         // Eligible only if no_more_review_popup is false and run_countsimpl is above 1, so a
         // count of 0 or 1 never prompts.
         if(!PreferenceManager.getDefaultSharedPreferences(this.getContext()).getBoolean("no_more_review_popup", false)) {
            Context cxt = this.getContext();
            int count = cxt == null ? 0 : PreferenceManager.getDefaultSharedPreferences(cxt).getInt("run_countsimpl", 0);
            if(count > 1) {
               canShow = Integer.valueOf(1);
            }
         }

         if(canShow != null) {
            Context context = this.getContext();
            // The three buttons and the cancel listener all share one RateUsActions, built from
            // this context and a ReviewLauncher around calculator.
            ReviewLauncher launcher = new ReviewLauncher(this.calculator);
            String title = context.getString(com.garrivia.R.string.title_rate_us_popup);
            String message = context.getString(com.garrivia.R.string.msg_rate_us);
            String reviewLabel = context.getString(com.garrivia.R.string.menu_review);
            String laterLabel = context.getString(com.garrivia.R.string.menu_later);
            String noMoreLabel = context.getString(com.garrivia.R.string.menu_no_more);
            RateUsActions actions = new RateUsActions(context, launcher);
            // The dialog is built only while the hosting activity is not finishing.
            // setCancelable(false) and setCanceledOnTouchOutside(false) keep it open until a
            // button is pressed, and the instance is kept in DialogHolder.dialog.
            if(!((Activity) context).isFinishing()) {
               DialogHolder.dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                     .setPositiveButton(reviewLabel, new RateUsReviewListener(actions))
                     .setNeutralButton(laterLabel, new RateUsLaterListener(actions))
                     .setNegativeButton(noMoreLabel, new RateUsNoMoreListener(actions))
                     .setOnCancelListener(new RateUsCancelListener(actions)).create();
               DialogHolder.dialog.setCanceledOnTouchOutside(false);
               DialogHolder.dialog.show();
            }
            // The timestamp is reset whenever the prompt was eligible, even if the activity was
            // finishing and no dialog appeared, so the next prompt waits another 240 minutes.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("last_finish_action_time", System.currentTimeMillis());
            editor.apply();
         }
      }
   }

   @Override
   public final void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
      
      instance=this; 

      // Hides the soft keyboard, but only when some view in the activity currently holds focus.
      InputMethodManager imm = (InputMethodManager)this.getActivity().getSystemService("input_method");
      android.view.View vv = this.getActivity().getCurrentFocus();
      if(vv != null) {
         imm.hideSoftInputFromWindow(vv.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
      
      Log.d("fragment", "ici 2");
      
      // The pager's pages are nested fragments, so this fragment's child manager owns them.
      this.fragmentManager = this.getChildFragmentManager();

      this.keypadPager = (ViewPager)view.findViewById(com.garrivia.R.id.keypad_container);
      this.keypadPager.setAdapter(new KeypadPagerAdapter(this.fragmentManager));

      keypadPager.setOnPageChangeListener(new DragHintListener(this));

        // appStartsCounter is incremented before the check below reads it, so the first view
        // creation sees 1.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                .putInt("appStartsCounter", PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("appStartsCounter", 0) + 1).commit();

        // On counts 1, 2 and 3 the pager jumps to page 1 without animation and ShowHintRunnable
        // runs 2000 ms later. From the fourth count on, neither happens.
        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("appStartsCounter", 0) <= 3) {
            keypadPager.setCurrentItem(1, false);

            new Handler().postDelayed(new ShowHintRunnable(this), 2000);
        }

      // Retrieve trig mode
      trigMode = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("trigMode", 0);

      // Once the hint overlay has been touched, outthere is true and DragHintHider is posted 50 ms
      // later.
      if (isOutThere()) {
          new Handler().postDelayed(new DragHintHider(this), 50);
      }
      
   }
   public final boolean isOutThere() {
       return PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("outthere", false);
   }

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
       // Touching hintOverlay stores outthere = true and hides the overlay, which makes later
       // onViewCreated calls post DragHintHider.
       if (v == hintOverlay) {
           Log.d("hintoverlay", "1111111111111");
           PreferenceManager.getDefaultSharedPreferences(getActivity())
                   .edit()
                   .putBoolean("outthere", true)
                   .commit();
           hintOverlay.setVisibility(View.GONE);
       }
       // Returning false leaves the touch unconsumed, so other handlers still receive it.
       return false;
   }
}
