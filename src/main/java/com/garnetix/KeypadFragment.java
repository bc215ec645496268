/*
 * Builds one of two calculator keypad layouts and wires up its buttons. onCreate picks the layout
 * from the "keypad" argument. onCreateView inflates it and, for the advanced layout with a hyp
 * toggle, captures the nineteen dual-role buttons and attaches HypToggleListener. It also labels
 * the angle-mode button from shared preferences and gives a long-press listener to each listed
 * button that exists. Those listeners call showHelp, which picks a help string by button id, and
 * for dual-role buttons by current label, then shows it as HTML in a scrolling dialog. Clicks on
 * the delete key go to the calculator fragment.
 */
package com.garnetix;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garrivia.R;

public final class KeypadFragment extends android.support.v4.app.Fragment implements View.OnClickListener {
	
	/**
	 * Created with the fragment and reused across view recreations; it reads the button fields
	 * below, so it must only fire after onCreateView has assigned them.
	 */
	CompoundButton.OnCheckedChangeListener hypToggleListener = new HypToggleListener(this);
	/**
	 * Buttons whose tag and text HypToggleListener swaps; assigned only when the advanced layout
	 * contains the hyp toggle, otherwise they stay null or keep values from an earlier view.
	 */
	Button factorialButton;
	Button asinButton;
	Button acosButton;
	Button atanButton;
	Button rootButton;
	Button lnButton;
	Button logButton;
	Button rootsButton;
	Button expButton;
	Button piButton;
	Button sinhButton;
	Button coshButton;
	Button tanhButton;
	Button cosButton;
	Button sinButton;
    Button tanButton;
    Button quadButton;
    Button interpButton;
    Button linSolveButton;
    
	/**
	 * Holds one of the two keypad layout resources; each layout-specific branch in onCreateView
	 * compares against it.
	 */
	private int layoutId;
	/**
	 * Looked up only when the default layout is inflated; it stays null for the advanced layout.
	 */
	private ImageView dragDropHintView;
	
	/**
	 * Inflates with attachToRoot false because the fragment manager attaches the returned view
	 * itself; each findViewById result below is null-checked since the two layouts hold different
	 * buttons.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

            // layoutId is set in onCreate(Bundle) below, which must run before this.
            View view=inflater.inflate(this.layoutId, container, false);
            if (this.layoutId==R.layout.keypaddef_fragment_nol){
            	this.dragDropHintView=(ImageView) view.findViewById(R.id.drag_drop_hint_imageview);
            }

            // The advanced layout is the only one where the hyp toggle and its dual-role buttons
            // are looked up.
            if (this.layoutId==R.layout.keypadadv_fragment_nol){
                
            	 ToggleButton hypToggleButton = (ToggleButton) view.findViewById(R.id.btnToggleHyp);

            	 // The fields are assigned only together with attaching the listener, so they are
            	 // filled exactly when the toggle can change them.
            	 if (hypToggleButton != null){
            		 
                	 this.sinButton = (Button)view.findViewById(R.id.btnSin);
                	 this.quadButton = (Button)view.findViewById(R.id.btnquad);
                	 this.interpButton = (Button)view.findViewById(R.id.btninterp);
                	 this.cosButton = (Button)view.findViewById(R.id.btnCos);
                	 this.tanButton = (Button)view.findViewById(R.id.btnTan);
                	 this.piButton = (Button)view.findViewById(R.id.btnPi);
                	 this.sinhButton = (Button)view.findViewById(R.id.btnSinH);
                	 this.coshButton = (Button)view.findViewById(R.id.btnCosH);
                	 this.tanhButton = (Button)view.findViewById(R.id.btnTanH);
                	 this.factorialButton = (Button)view.findViewById(R.id.btnFactorial);
                	 this.asinButton = (Button)view.findViewById(R.id.btnAsin);
                	 this.acosButton = (Button)view.findViewById(R.id.btnAcos);
                	 this.atanButton = (Button)view.findViewById(R.id.btnAtan);
                	 this.expButton = (Button)view.findViewById(R.id.btnExp);
                	 this.rootsButton = (Button)view.findViewById(R.id.btnRoots);
                	 this.linSolveButton = (Button)view.findViewById(R.id.btnLinSolve);
                	 this.rootButton = (Button)view.findViewById(R.id.btnRoot);
                	 this.lnButton = (Button)view.findViewById(R.id.btnLn);
                	 this.logButton = (Button)view.findViewById(R.id.btnLog);
                	 // Attaching the listener does not apply the toggle's current state, so the
                	 // buttons keep their layout labels until that state changes.
                	 hypToggleButton.setOnCheckedChangeListener(this.hypToggleListener);
            	 }

            }
            // set the desired angle mode button text (Deg or Rad)
        	Button trigModeButton = (Button) view.findViewById(R.id.btnToggleTrigMode);
        	// The angle-mode button is optional; without it the preference is not read at all.
        	if (trigModeButton != null){
	        	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
	        	// The preference stores an AngleUnit ordinal; when it is absent the default 0
	        	// selects the first constant.
	        	int savedAngleMode = sharedPrefs.getInt("trigMode", 0);
	        	// The stored int is used directly as an index into values(), so it must lie
	        	// between 0 and the constant count minus one, or this lookup throws.
	        	AngleUnit mode=AngleUnit.values()[savedAngleMode];
	        	String trigModeText = "";
	        	// Any constant other than RAD or DEG leaves the label as the empty string.
	        	switch (mode){
		        	case RAD:
		        		trigModeText="RAD";
		        		break;
		        	case DEG:
		        		trigModeText="DEG";
		        		break;
		        	}
	        	trigModeButton.setText(trigModeText);
        	}

            // Each long-press listener is given the same view it is attached to and later passes
            // that view to showHelp, which switches on its id.
            View v = view.findViewById(R.id.btnLn);
            if (v != null){
            	 v.setOnLongClickListener(new LongClickDelegate08(this, v));
            }
            
            v = view.findViewById(R.id.btnLog);
            if (v != null){
            	 v.setOnLongClickListener(new LongClickDelegate19(this, v));
            }
            
            v = view.findViewById(R.id.btnSinH);
            if (v != null){
           	 v.setOnLongClickListener(new LongClickDelegate29(this, v));
           }
           
           v = view.findViewById(R.id.btnCosH);
           if (v != null){
        	   v.setOnLongClickListener(new LongClickDelegate30(this, v));
          }
           
           v = view.findViewById(R.id.btnTanH);
           if (v != null){
        	   v.setOnLongClickListener(new LongClickDelegate31(this, v));
          }
           
           v = view.findViewById(R.id.btnSin);
          if (v != null){
        	  v.setOnLongClickListener(new LongClickDelegate32(this, v));
         }
          
          v = view.findViewById(R.id.btnCos);
         if (v != null){
        	 v.setOnLongClickListener(new LongClickDelegate33(this, v));
        }
         
         v = view.findViewById(R.id.btnTan);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate34(this, v));
       }
        
        v = view.findViewById(R.id.btnRoots);
        if (v != null){
        	v.setOnLongClickListener(new RootsLongClickListener(this, v));
       }
        
        v = view.findViewById(R.id.btnFactorial);
        if (v != null){
        	v.setOnLongClickListener(new FactorialLongClickListener(this, v));
       }
        
        v = view.findViewById(R.id.btnAsin);
        if (v != null){
        	v.setOnLongClickListener(new AsinLongClickListener(this, v));
       }
        
        v = view.findViewById(R.id.btnAcos);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate01(this, v));
       }
        
        v = view.findViewById(R.id.btnAtan);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate02(this, v));
       }
        
        // now for advanced keys
        
        v = view.findViewById(R.id.btnquad);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate03(this, v));
       }
        
        v = view.findViewById(R.id.btnLinSolve);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate04(this, v));
       }
        
        v = view.findViewById(R.id.btninterp);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate05(this, v));
       }
        
        v = view.findViewById(R.id.btnExp);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate06(this, v));
       }
        
        v = view.findViewById(R.id.btnRoot);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate07(this, v));
       }
        
        v = view.findViewById(R.id.btnPi);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate09(this, v));
       }
        
        // From here the keys have one fixed role each, and showHelp maps their ids straight to a
        // single string.
        v = view.findViewById(R.id.btnBracketOpen);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate10(this, v));
       }
        
        v= view.findViewById(R.id.btnE);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate11(this, v));
       }
        
        
        v = view.findViewById(R.id.btnV);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate12(this, v));
       }
        
        
        v = view.findViewById(R.id.btnPV);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate13(this, v));
       }
        
        v = view.findViewById(R.id.btnquot);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate14(this, v));
       }
        
        v = view.findViewById(R.id.btncomplex);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate15(this, v));
       }
        
        v = view.findViewById(R.id.btndoublepoint);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate16(this, v));
       }
        
        v = view.findViewById(R.id.btnEqual);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate17(this, v));
       }
        
        v = view.findViewById(R.id.btnOpenColad);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate18(this, v));
       }
        
        v = view.findViewById(R.id.btnj);
        if (v != null){
        	v.setOnLongClickListener(new LongClickDelegate20(this, v));
       }
        v = view.findViewById(R.id.btnhold);
        if (v != null){
            v.setOnLongClickListener(new LoggingLongClickDelegate(this, v));
        }
        v = view.findViewById(R.id.btnones);
        if (v != null){
            v.setOnLongClickListener(new LongClickDelegate21(this, v));
        }
        v = view.findViewById(R.id.btnzeros);
        if (v != null){
            v.setOnLongClickListener(new LongClickDelegate22(this, v));
        }
        v = view.findViewById(R.id.btneye);
        if (v != null){
            v.setOnLongClickListener(new LongClickDelegate23(this, v));
        }
        v = view.findViewById(R.id.btntriu);
        if (v != null){
            v.setOnLongClickListener(new LongClickDelegate24(this, v));
        }
        v = view.findViewById(R.id.btntril);
        if (v != null){
            v.setOnLongClickListener(new LongClickDelegate25(this, v));
        }
        v = view.findViewById(R.id.btnlu);
        if (v != null){
            v.setOnLongClickListener(new LongClickDelegate26(this, v));
        }
        v = view.findViewById(R.id.btnlinspace);
        if (v != null){
            v.setOnLongClickListener(new LongClickDelegate27(this, v));
        }
        v = view.findViewById(R.id.btndivbyzero);
        if (v != null){
            v.setOnLongClickListener(new LongClickDelegate28(this, v));
        }

        // The delete key gets a click listener, routed through onClick to the calculator, and a
        // TouchRepeatListener on its touch events.
        v = view.findViewById(R.id.btnDelete);
        if (v != null){
        	v.setOnClickListener(this);
        	v.setOnTouchListener(new TouchRepeatListener());
       }
     
	return(view);
  }
 
 
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A "keypad" value of 1 selects the default layout; any other value, including a missing key
    // read as 0, selects the advanced one. getArguments() must be non-null, so the fragment has to
    // be created with an arguments bundle.
    if (getArguments().getInt("keypad") != 1) this.layoutId=R.layout.keypadadv_fragment_nol;
    else this.layoutId=R.layout.keypaddef_fragment_nol;
  }

  /**
   * Picks a help string by the view's id and, for buttons that HypToggleListener relabels, by
   * their current text. For example, btnCosH reading "pfit" gives R.string.polyfit and reading
   * "cosh" gives R.string.cosh. btnPi, btnRoots and btnLinSolve test their standard labels, so
   * their else branches cover the toggled state. An id not listed leaves the message empty, and an
   * empty dialog still appears.
   */
  public final void showHelp(View v){
	  String message = "";
	  
  	  switch(v.getId()){
  		case R.id.btnEqual:
  			message = getString(R.string.equal);
  			break;
  		case R.id.btnRoot:
  			// The text is cast to String and compared exactly with the label written by the toggle
  			// or the layout.
  			if (((String)((Button)v).getText()).equals("mean")){
  				message = getString(R.string.mean);
  			}else{
  			message = getString(R.string.sqrt);
  			}
  			break;
  		case R.id.btnLn:
  			if (((String)((Button)v).getText()).equals("sum")){
  	  			message = getString(R.string.sum);
  			}else{
  			message = getString(R.string.log);
  			}
  			break;
  		case R.id.btnLog:
  			if (((String)((Button)v).getText()).equals("poly")){
  	  			message = getString(R.string.poly);
  				}else{
  			message = getString(R.string.log10);
  				}
  			break;
  		case R.id.btnquad:
  			if (((String)((Button)v).getText()).equals("subs")){
  	  			message = getString(R.string.subs);
  				}else{
  			message = getString(R.string.quad);
  				}
  			break;
  		case R.id.btndoublepoint:
  			message = getString(R.string.pointdouble);
  			break;
  		case R.id.btnPi:
  			if (((String)((Button)v).getText()).equals("pi")){
  	  			message = getString(R.string.pi);
  				}else{
  			message = getString(R.string.abs);
  				}
  			break;
  		case R.id.btnSinH:
  			if (((String)((Button)v).getText()).equals("pval")){
  	  			message = getString(R.string.polyval);
  				}else{
  			message = getString(R.string.sinh);
  				}
  			break;
  		case R.id.btnCosH:
  			if (((String)((Button)v).getText()).equals("pfit")){
  	  			message = getString(R.string.polyfit);
  				}else{
  			message = getString(R.string.cosh);
  				}
  			break;
  		case R.id.btnTanH:
  			if (((String)((Button)v).getText()).equals("fit")){
  	  			message = getString(R.string.fit);
  				}else{
  			message = getString(R.string.tanh);
  				}
  			break;
  		case R.id.btninterp:
  			((Button)v).getText();
  			if (((String)((Button)v).getText()).equals("syms")){
  	  			message = getString(R.string.syms);
  				}else{
  			message = getString(R.string.interp1);
  				}
  			break;
  		case R.id.btnExp:
  			if (((String)((Button)v).getText()).equals("gcd")){
  	  			message = getString(R.string.gcd);
  				}else{
  			message = getString(R.string.exp);
  				}
  			break;
  		case R.id.btnSin:
  			if (((String)((Button)v).getText()).equals("div")){
  	  			message = getString(R.string.divide);
  				}else{
  			message = getString(R.string.sin);
  				}
  			break;
  		case R.id.btnCos:
  			if (((String)((Button)v).getText()).equals("plot")){
  	  			message = getString(R.string.plot);
  				}else{
  			message = getString(R.string.cos);
  				}
  			break;
  		case R.id.btnTan:
  			if (((String)((Button)v).getText()).equals("polar")){
  	  			message = getString(R.string.polar);
  				}else{
  			message = getString(R.string.tan);
  				}
  			break;
  		case R.id.btnRoots:
  			if (((String)((Button)v).getText()).equals("diff")){
  	  			message = getString(R.string.diff);
  				}else{
  			message = getString(R.string.roots);
  				}
  			break;
  		case R.id.btnFactorial:
  			if (((String)((Button)v).getText()).equals("rat")){
  	  			message = getString(R.string.rat);
  				}else{
  			message = getString(R.string.factorial);
  				}
  			break;
  		case R.id.btnAsin:
  			if (((String)((Button)v).getText()).equals("eig")){
  	  			message = getString(R.string.eig);
  				}else{
  			message = getString(R.string.asin);
  				}
  			break;
  		case R.id.btnAcos:
  			if (((String)((Button)v).getText()).equals("det")){
  	  			message = getString(R.string.det);
  				}else{
  			message = getString(R.string.acos);
  				}
  			break;
  		case R.id.btnAtan:
  			if (((String)((Button)v).getText()).equals("inv")){
  	  			message = getString(R.string.inv);
  				}else{
  			message = getString(R.string.atan);
  				}
  			break;
  		case R.id.btnLinSolve:
  			if (((String)((Button)v).getText()).equals("solve")){
  	  			message = getString(R.string.solve);
  				}else{
  			message = getString(R.string.linsolve);
  				}
  			break;
  		case R.id.btnhold:
  			message=getString(R.string.hold);
  			break;
  		case R.id.btnones:
  			message=getString(R.string.ones);
  			break;
  		case R.id.btnzeros:
  			message=getString(R.string.zeros);
  			break;
  		case R.id.btneye:
  			message=getString(R.string.eye);
  			break;
  		case R.id.btntriu:
  			message=getString(R.string.triu);
  			break;
  		case R.id.btntril:
  			message=getString(R.string.tril);
  			break;
  		case R.id.btnlu:
  			message=getString(R.string.fzero);
  			break;
  		case R.id.btnlinspace:
  			message=getString(R.string.linspace);
  			break;
  		case R.id.btndivbyzero:
  			message=getString(R.string.divbyzero);
  			break;
  		case R.id.btnV:
  			message=getString(R.string.virg);
  			break;
  		case R.id.btnPV:
  			message=getString(R.string.pointvirg);
  			break;
  		case R.id.btnBracketOpen:
  			message=getString(R.string.parentheses);
  			break;
  		case R.id.btnE:
  			message=getString(R.string.scientific_e);
  			break;
  		case R.id.btnOpenColad:
  			message=getString(R.string.opencolad);
  			break;
  		case R.id.btnquot:
  			message=getString(R.string.quot);
  			break;
  		case R.id.btncomplex:
  			message=getString(R.string.complex);
  			break;
  		case R.id.btnj:
  			message=getString(R.string.j);
  			break;
  	}
  	
  	// show the help text as HTML in a scrollable dialog
    AlertDialog.Builder lDidactAlert = new AlertDialog.Builder(this.getContext());
    
    // Converts 15 dp to pixels for the padding; density 2.0 gives 30 px, and the int cast
    // truncates, so density 1.5 gives 22 rather than 22.5.
    int scale=(int) (15 * this.getResources().getDisplayMetrics().density); // for margin dimension in dp
    
    ScrollView lSV= new ScrollView(this.getContext());
    // The webview sits in a padded vertical layout inside a ScrollView, so long help text scrolls
    // within the dialog.
    LinearLayout lLayout=new LinearLayout(this.getContext());
    lLayout.setOrientation(LinearLayout.VERTICAL);
    lLayout.setPadding(scale,scale,scale,scale);
    WebView mathjaxWebView;
	mathjaxWebView = new WebView (this.getContext());
    // The message is loaded as HTML, so the string resources may carry markup.
    mathjaxWebView.loadData(message,"text/html; charset=utf-8","utf-8");
    mathjaxWebView.setBackgroundColor(Color.TRANSPARENT);
    lLayout.addView(mathjaxWebView);
    lSV.addView(lLayout);
    
    lDidactAlert.setView(lSV);
    // A null listener means OK only dismisses the dialog.
    lDidactAlert.setPositiveButton("OK", null);
    lDidactAlert.create().show();
  }


    @Override
    public final void onClick(View v){
        // Relies on the static CalculatorFragment.instance being set before any click reaches this
        // fragment.
        CalculatorFragment.instance.onKeyPressed(v);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	int menuItemId = v.getId();
        // The item reuses the view id as its id. The copy below happens at once when the menu is
        // built, not when the item is chosen, and needs v to be a TextView such as a Button.
        menu.add(0, menuItemId, 0, "opy");

        // copy the button's text
        TextView hint = (TextView) v;

        // set the clipboard text
        ClipboardManager clipboardManager = (ClipboardManager) this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(hint.getText());
    }

}
