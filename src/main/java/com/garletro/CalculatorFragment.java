/*
 * Runs the calculator keypad. A ViewPager shows the keypad pages, and their button presses reach
 * onButtonClick. That method sends most presses to a static insert method on hassbac and writes
 * the rest straight into the active editor through insertText. Several buttons have two roles, and
 * the button's current label decides which one runs. The angle mode, a start counter, an
 * overlay-dismissed flag and rate-prompt timing are kept in the default SharedPreferences, so
 * onViewCreated reads what onButtonClick and onTouch write. onAttach must succeed first, because
 * it casts the host activity to Marker3, and onViewCreated publishes the fragment through a static
 * field.
 */
package com.garletro;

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
	 * Built lazily by buildTrigModeOrdinals; it maps an AngleMode ordinal to 1 for DEG, 2 for RAD
	 * and 0 for any other constant.
	 */
	private static int[] trigModeOrdinals;
	public static Boolean largeScreen = null;
	private static final String providerAuthority = "com.garletro.HistoryProviderMobileMathsLite";	
	protected static String historyAuthority = "com.garletro.HistoryProviderMobileMathsLite";	
	public static final Uri historyUri = Uri.parse("content://"+providerAuthority+"/historysyseq");
	/**
	 * Assigned in onAttach from the host activity.
	 */
	public Marker3 historyListener;
	/**
	 * Set in onViewCreated, so it holds the fragment whose view was created last.
	 */
	public static CalculatorFragment instance;
	private android.support.v4.app.FragmentManager fragmentManager;
	ViewPager keypadPager;
	/**
	 * Handed to ActivityHolder when the rate prompt is built.
	 */
	hassbac calculator;
	private ViewStateCallback keypadListener = new SessionBinder(this);
	int counter = 0;
	/**
	 * Index into trigModes; the toggle button advances it modulo the array length and saves it
	 * under the trigMode preference key.
	 */
	private int trigMode = 0;
    /**
     * Every AngleMode constant in declaration order; trigMode indexes this array.
     */
    private AngleMode[] trigModes = AngleMode.values();
    /**
     * onTouch compares the touched view against this one; touching it hides it and records the
     * outthere flag.
     */
    View overlayView;
    View keypadView;

    /**
     * Does nothing unless there is an active editor whose content is editable and whose text
     * is non-null. A non-empty selection is replaced by the text; otherwise the text goes in at
     * the cursor.
     */
    private static void insertText(CharSequence text)
    {
    	// The active editor is reached through the static hassbac.editorTabs field, so no fragment
    	// instance is needed.
    	Editor activeEditor = hassbac.editorTabs.getActiveEditor();
    	if (activeEditor != null && activeEditor.content.editable)
    	{
    		CodeEditorText editText = activeEditor.getText();
    		if (editText != null)
    		editText.replace(Selection.getSelectionStart(editText), Selection.getSelectionEnd(editText),	text,
					0,
					text.length());
    	}
    }
    
    /**
     * The cast selects the CharSequence overload; without it the call would resolve to this method
     * again.
     */
    public static void insertText(String str)
    {
    	insertText((CharSequence) str);
    }

    /**
     * Fills the table once and caches it in trigModeOrdinals, so later calls return the same
     * array. Each assignment catches NoSuchFieldError, so a constant missing at run time leaves
     * its slot at 0.
     */
    private static int[] buildTrigModeOrdinals()
    {
    	int[] ai = trigModeOrdinals;
		if (ai == null)
		{
			ai= new int[AngleMode.values().length];
			try
			{
				ai[AngleMode.DEG.ordinal()] = 1;
			}
			catch (NoSuchFieldError _ex)
			{
				
			}
			try
			{
				ai[AngleMode.RAD.ordinal()] = 2;
			}
			catch (NoSuchFieldError _ex)
			{
				
			}
			trigModeOrdinals = ai;
		}
		return ai;
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle)
	{
		super.onCreateView(inflater, viewgroup, bundle);
		// attachToRoot is false because the container adds the returned view itself.
		return inflater.inflate(R.layout.calculator_fragment, viewgroup, false);
	}

	@Override
	public void onAttach(Activity activity)
	{

		try
		{
			// The host activity must implement Marker3; otherwise the catch below is reached
			// and a new ClassCastException naming the activity is thrown.
			historyListener = ((Marker3) activity);
			super.onAttach(activity);
			
			return;
		} catch (ClassCastException classcastexception)
		{
			
		}
		throw new ClassCastException((new StringBuilder(String
				.valueOf(activity.toString())))
				.append(" must implement SavedToHistoryListener")
				.toString());
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
				
		// Only the overlay reacts; touches on any other view pass through unchanged.
		if (view == overlayView)
		{	
			Log.d("jdoejdoe", "1111111111111");
			SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(this.getActivity()).edit();
		     // commit writes synchronously, so the flag is stored before the overlay is hidden;
		     // isOutThere reads it in onViewCreated on later starts.
		     prefsEditor.putBoolean("outthere", true).commit();
			overlayView.setVisibility(View.GONE);
			
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	
	}
	
	/**
	 * Dispatches a keypad press by view id. A dual-role button chooses its action from its label:
	 * btnLn labelled log calls insertLog, and any other label calls insertSum. Every press except
	 * btnToggleHyp, which returns early, then goes through the rate-prompt check below.
	 */
	public void onButtonClick(View view) {
		switch (view.getId()) {
		
		case R.id.btnA:
			hassbac.insertA();
			break;
		case R.id.btnB:
			hassbac.insertB();
			break;
		case R.id.btnC:
			hassbac.insertC();
			break;
        case R.id.btnD:
        	hassbac.insertD();
	        break;	
		case R.id.btnLn:
			if(((String)((Button)(view)).getText()).equals("log"))
			hassbac.insertLog();
			else
			hassbac.insertSum();
			break;
		case R.id.btnLog:
			if(((String)((Button)(view)).getText()).equals("log10"))
			hassbac.insertLog10();
			else
			hassbac.insertPoly();
			break;
			
		case R.id.btnPi:
			if(((String)((Button)(view)).getText()).equals("abs"))
			hassbac.insertAbs();
			else
			insertText("pi");
			break;
		
		case R.id.btnE:
			hassbac.insertExponent();
			break;
		case R.id.btnExp:
			if(((String)((Button)(view)).getText()).equals("gcd"))
			hassbac.insertGcd();
			else
			hassbac.insertExp();
			break;
			
		case R.id.btnCos:
			if(((String)((Button)(view)).getText()).equals("cos"))
			hassbac.insertCos();
			else
            hassbac.insertPlot();
			break;
			
			
		case R.id.btnCosH:
			if(((String)((Button)(view)).getText()).equals("cosh"))
			hassbac.insertCosh();
			else
            hassbac.insertPolyfit();
			break;
			
			
		case R.id.btnSin:
			if(((String)((Button)(view)).getText()).equals("sin"))
			hassbac.insertSin();
			else
            hassbac.insertDivide();
			break;
		case R.id.btnSinH:
			if(((String)((Button)(view)).getText()).equals("sinh"))
			hassbac.insertSinh();
			else
            hassbac.insertPolyval();
			break;
		case R.id.btnTan:
			if(((String)((Button)(view)).getText()).equals("tan"))
			hassbac.insertTan();
			else
            hassbac.insertPolar();
			break;
		case R.id.btnTanH:
			if(((String)((Button)(view)).getText()).equals("tanh"))
			hassbac.insertTanh();
			else
            hassbac.insertFit();
			break;

			
		case R.id.btnAcos:
			if(((String)((Button)(view)).getText()).equals("acos"))
			hassbac.insertAcos();
			else
			hassbac.insertDet();
			break;
		case R.id.btnAsin:
			if(((String)((Button)(view)).getText()).equals("asin"))
			hassbac.insertAsin();
			else
			hassbac.insertEig();
			break;
		case R.id.btnAtan:
			if(((String)((Button)(view)).getText()).equals("atan"))
			hassbac.insertAtan();
			else
			hassbac.insertInv();
			break;
		
		case R.id.btnRoot:
			if(((String)((Button)(view)).getText()).equals("\u221a"))
			hassbac.insertSqrt();
			else
			hassbac.insertMean();
			break;
		case R.id.btnFactorial:
			// The label test is the other way round here: rat calls insertRat, and any other label
			// calls insertFactorial.
			if(((String)((Button)(view)).getText()).equals("rat"))
				hassbac.insertRat();
				else
				hassbac.insertFactorial();	
			break;	
		case R.id.btnRoots:
			if(((String)((Button)(view)).getText()).equals("roots"))
				hassbac.insertRoots();
				else
				hassbac.insertDiff();	
			break;	
		case R.id.btnLinSolve:
			if(((String)((Button)(view)).getText()).equals("linso"))
				hassbac.insertLinsolve();
				else
				hassbac.insertSolve();	
			break;			
		case R.id.btnPercent:
			hassbac.insertPowerOp();
			break;	
		case R.id.btnquad:
			if(((String)((Button)(view)).getText()).equals("quad"))
				hassbac.insertQuad();
				else
				hassbac.insertSubs();	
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
        case R.id.btnCloseColad:
			insertText("y");
			break;
        case R.id.btnX:
			insertText("x");
			break;
        case R.id.btnEqual:
			hassbac.insertEquals();
			break;
		case R.id.btnMultiplicate:
			hassbac.insertAnswer();
			break;
		case R.id.btndoublepoint:
			hassbac.insertColon();
			break;
		case R.id.btnDivide:
			hassbac.insertDivideOp();
			break;
		case R.id.btnPlus:
			hassbac.insertPlusOp();
			break;
		case R.id.btnMinus:
			hassbac.insertMinusOp();
			break;
		case R.id.btnDelete:
			// hassbac.insertLiqCv gets the first chance at the delete; the fragment deletes text
			// itself only when it returns false.
			if (!hassbac.insertLiqCv())
			{
			Editor activeEditor = hassbac.editorTabs.getActiveEditor();
			if (activeEditor != null && activeEditor.content.editable)
			{
			CodeEditorText editText = activeEditor.getText();
			if (editText != null) {
			int selectionStart = Selection.getSelectionStart(editText);
			int selectionEnd = Selection.getSelectionEnd(editText);
			// A selection is removed whole. Otherwise the character before the cursor goes: with
			// the cursor at 5 the range 4..5 is cleared, and at 0 nothing happens.
			boolean selection = (selectionEnd != selectionStart);
			if (selection) editText.replace(selectionStart, selectionEnd, "", 0, 0);
			else if (selectionStart > 0)
			{
				selectionStart--;
				editText.replace(selectionStart, selectionEnd, "", 0, 0);
			}
			}
			}
			}
			break;
		case R.id.btn0:
			hassbac.insertImplicitMultiply();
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
		case R.id.btnSpace:
			insertText(" ");
			break;
		case R.id.btnDecimalSeparator:
			hassbac.insertDecimalPoint();
			break;
		case R.id.btnBracketOpen:
			hassbac.insertOpenParen();
			break;
		case R.id.btnOpenColad:
			hassbac.insertOpenBracket();
			break;
		case R.id.btninterp:
			if(((String)((Button)(view)).getText()).equals("inter"))
				hassbac.insertInterp1();
				else
	            hassbac.insertSyms();
				break;
		case R.id.btnquot:
			hassbac.insertQuote();
			break;
		case R.id.btncomplex:
			hassbac.insertImaginaryI();
			break;
		case R.id.btnj:
			hassbac.insertJ();
			
			break;


        case R.id.btnToggleHyp:
        	// Returns before the rate-prompt check, so this button never leads to the dialog.
        	return;
        case R.id.btnToggleTrigMode:
        {
        	// Cycles through the modes: with two modes, index 1 wraps back to 0.
        	trigMode = (1 + trigMode) % trigModes.length;
        	Button modeButton = (Button)view;
        	// Every branch, default included, reaches the label update, so the button shows the
        	// new mode's name.
        	switch (buildTrigModeOrdinals()[trigModes[trigMode].ordinal()])
            {
              default:
              case 1:
              case 2:
                if (modeButton != null) {
                  modeButton.setText(trigModes[trigMode].toString());
                }
              }
        	// Saved so onViewCreated restores the same mode on the next start.
        	PreferenceManager.getDefaultSharedPreferences(this.getActivity()).edit().putInt("trigMode", trigMode).commit();
        	
        	break;
        }
		}
		
		
		// Offer the rate-us dialog at most every 240 minutes, once the app has run more than once
	    Object intervalPassed;
		int i =1;
	     // Whole minutes since the stored time. A timestamp saved five hours ago gives 300, which
	     // passes the 240 test. With nothing stored the default 0 gives a very large value, so the
	     // first check passes.
	     int minutesSinceLast = (int) ((System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(this.getContext()).getLong("last_finish_action_time", 0)) / 1000 / 60 );
	     if (minutesSinceLast >= 240) intervalPassed = Integer.valueOf(1);
	     else intervalPassed = null;
		if(intervalPassed!=null){
		    Object obj2 = null ;
		    
		    // If the user has opted out, obj2 stays null and no dialog follows.
		    if (!PreferenceManager.getDefaultSharedPreferences(this.getContext()).getBoolean("no_more_review_popup", false)) {
		      Context cont = this.getContext();
		      if (cont==null) {
		        // A missing context counts as zero runs, which keeps the prompt from showing.
		        obj2 = Integer.valueOf(0);
		      } else {
		        obj2 = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(cont).getInt("run_countsyseq", 0));
		      }
		      int run_count = (int) obj2 ;
		      if (run_count > 1) obj2 = Integer.valueOf(i);
		      else obj2 = null;
		    }
		    if(obj2!=null)
		    {
				Context context = this.getContext();
				ActivityHolder holder = new ActivityHolder(calculator);
				String title = context.getString(R.string.title_rate_us_popup);
				String message = context.getString(R.string.msg_rate_us);
				String reviewLabel = context.getString(R.string.menu_review);
				String laterLabel = context.getString(R.string.menu_later);
				String noMoreLabel = context.getString(R.string.menu_no_more);
				ActionHandler controller = new ActionHandler(context, holder);
				// The dialog is shown only while the activity is not finishing, but the timestamp
				// below is written either way, so the next offer waits another 240 minutes.
				if (!((Activity) context).isFinishing())
				{
					(RatePrompt.dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
							.setPositiveButton(reviewLabel, new RateUsReviewListener(controller))
							.setNeutralButton(laterLabel, new RateUsLaterListener(controller))
							.setNegativeButton(noMoreLabel, new RateUsNoMoreListener(controller))
							.setOnCancelListener(new CancelListener(controller)).create())
							.setCanceledOnTouchOutside(false);
					RatePrompt.dialog.show();
				}
				SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
				ed.putLong("last_finish_action_time", System.currentTimeMillis());
				 // apply saves asynchronously, without blocking the click handler.
				 ed.apply();
		   }
		}
	}

	@Override
	public void onViewCreated(View view, Bundle bundle)
	{
		this.instance = this;
		// Hides any open soft keyboard; with no focused view there is no window token and the step
		// is skipped.
		InputMethodManager inputmanager = (InputMethodManager) getActivity()
				.getSystemService("input_method");
		View focusedView = this.getActivity().getCurrentFocus();
		if (focusedView != null)
			inputmanager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		Log.d("fragment", "ici 2");
		// The keypad pages are managed by this fragment's child fragment manager.
		fragmentManager = getChildFragmentManager();
		keypadPager = (ViewPager) view.findViewById(R.id.keypad_container);
		keypadPager.setAdapter(new KeypadPagerAdapter(fragmentManager));
		keypadPager.setOnPageChangeListener(new DragHintListener(this));
		// Counts view creations in appStartsCounter. On the first three, the pager opens on page 1
		// without animation and DelayedPageSwitcher runs 2000 ms later; from the fourth on, this
		// is skipped.
		PreferenceManager.getDefaultSharedPreferences(this.getActivity()).edit().putInt("appStartsCounter", PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getInt("appStartsCounter", 0)+1).commit();
		if(PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getInt("appStartsCounter", 0)<=3)
		{
			keypadPager.setCurrentItem(1, false);
			new Handler().postDelayed(new DelayedPageSwitcher(this), 2000);
			
		}
		// Restores the index saved by the trig-mode toggle; 0 when none is stored.
		trigMode = PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getInt("trigMode", 0);

			// Once the overlay has been dismissed, DragHintHider runs after 50 ms.
			if (isOutThere()) 
			{
				new Handler().postDelayed(new DragHintHider(this), 50);
			}
		
	}

	/**
	 * True once onTouch has stored the outthere flag; needs an attached activity to reach the
	 * preferences.
	 */
	public boolean isOutThere()
	{
	     return PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getBoolean("outthere", false);
	}

	

}
