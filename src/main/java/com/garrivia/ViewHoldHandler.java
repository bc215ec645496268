/*
 * Hosts one of two calculator keypad layouts as a support-library Fragment and attaches per-key
 * behaviour to it. onCreate must run first: it turns the "keypad" argument into layoutId, which
 * onCreateView then inflates. onCreateView looks up each key by id and, where that key exists,
 * attaches a long-press listener, the hyp toggle listener and the delete-key click handler.
 * showHelp builds a dialog from a string resource chosen by key id and, for dual-role keys, by the
 * label HypToggleListener last set. Clicks on the delete key are forwarded to
 * CalculatorFragment.instance.
 */
package com.garrivia;

import android.app.AlertDialog;
import android.content.ClipboardManager;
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

import com.quanero.AngleUnit;

public final class ViewHoldHandler extends android.support.v4.app.Fragment implements View.OnClickListener {
   /**
    * Assigned only when the default layout is inflated; stays null for the advanced layout.
    */
   private ImageView dragDropHintImageView;
   Button acosButton;
   Button asinButton;
   Button atanButton;
   Button cosButton;
   Button coshButton;
   Button expButton;
   Button factorialButton;
   /**
    * Built with this fragment, so it writes into the Button fields below; it is attached to the
    * hyp toggle only in the advanced layout.
    */
   CompoundButton.OnCheckedChangeListener hypCheckedListener = new HypToggleListener(this);
   Button interpButton;
   Button linSolveButton;
   Button lnButton;
   Button logButton;
   Button piButton;
   Button quadButton;
   Button rootButton;
   Button rootsButton;
   Button sinButton;
   Button sinhButton;
   Button tanButton;
   Button tanhButton;
   /**
    * Layout resource chosen in onCreate; onCreateView inflates it, so it must be set before the
    * view is created.
    */
   private int layoutId;

   // Inflates the keypad and wires the long-press help listeners.
   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      // attachToRoot is false because the fragment framework adds the returned view to the
      // container itself.
      View view = inflater.inflate(this.layoutId, container, false);
      if (this.layoutId == R.layout.keypaddef_fragment2) {
         this.dragDropHintImageView = (ImageView)view.findViewById(R.id.drag_drop_hint_imageview);
      }

      if (this.layoutId == R.layout.keypadadv_fragment2) {
         // The hyp toggle and its nineteen dual-role keys are looked up only in the advanced
         // layout; if the toggle is absent the Button fields stay null and no toggle listener is
         // attached.
         ToggleButton btntoggleyh = (ToggleButton)view.findViewById(R.id.btnToggleHyp);
         if (btntoggleyh != null) {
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
            // Attached only after all nineteen fields are assigned, since any state change writes
            // into every one of them.
            btntoggleyh.setOnCheckedChangeListener(this.hypCheckedListener);
         }
      }

      // The trig-mode key shows the saved angle unit at the time the view is created.
      Button btntogglerig = (Button)view.findViewById(R.id.btnToggleTrigMode);
      if (btntogglerig != null) {
         AngleUnit[] values = AngleUnit.values();
         SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
         // The stored int indexes AngleUnit.values(), so it depends on the enum's declaration
         // order; an unset preference gives 0, the first constant, and an out-of-range value
         // throws ArrayIndexOutOfBoundsException.
         AngleUnit currentUnit = values[sharedPref.getInt("trigMode", 0)];
         String modeLabel;
         switch(currentUnit) {
            case DEG:
               modeLabel = "DEG";
               break;
            case RAD:
               modeLabel = "RAD";
               break;
            // Any unit other than DEG or RAD leaves the key with an empty label.
            default:
               modeLabel = "";
               break;
         }

         btntogglerig.setText(modeLabel);
      }

      // Each lookup below is null-checked because the two layouts carry different key sets; a key
      // absent from the inflated layout is skipped. Every listener is given this fragment and its
      // own button.
      View btn = view.findViewById(R.id.btnLn);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnLog);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnSinH);
      if (btn != null) {
         btn.setOnLongClickListener(new SinhHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnCosH);
      if (btn != null) {
         btn.setOnLongClickListener(new CoshHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnTanH);
      if (btn != null) {
         btn.setOnLongClickListener(new TanhHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnSin);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnCos);
      if (btn != null) {
         btn.setOnLongClickListener(new CosHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnTan);
      if (btn != null) {
         btn.setOnLongClickListener(new TanHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnRoots);
      if (btn != null) {
         btn.setOnLongClickListener(new RootsHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnFactorial);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnAsin);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnAcos);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnAtan);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnquad);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnLinSolve);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btninterp);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnExp);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnRoot);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnPi);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      // Keys from here on, such as brackets, e, separators and matrix helpers, have a single role,
      // so showHelp picks their help purely by id.
      btn = view.findViewById(R.id.btnBracketOpen);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnE);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnV);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnPV);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnquot);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btncomplex);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btndoublepoint);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnEqual);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnOpenColad);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnj);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnhold);
      if (btn != null) {
         btn.setOnLongClickListener(new LoggingLongPressListener(this, btn));
      }

      btn = view.findViewById(R.id.btnWrite);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnWriteln);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnTranspose);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnones);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnzeros);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btneye);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btntriu);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btntril);
      if (btn != null) {
         btn.setOnLongClickListener(new SinHelpListener(this, btn));
      }

      // lu, linspace and divbyzero each get their own listener class; showHelp maps btnlu to
      // R.string.fzero.
      btn = view.findViewById(R.id.btnlu);
      if (btn != null) {
         btn.setOnLongClickListener(new LuHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btnlinspace);
      if (btn != null) {
         btn.setOnLongClickListener(new LinspaceHelpListener(this, btn));
      }

      btn = view.findViewById(R.id.btndivbyzero);
      if (btn != null) {
         btn.setOnLongClickListener(new DivByZeroHelpListener(this, btn));
      }

      // Delete is the only key given a short-click handler here; it routes through onClick below.
      btn = view.findViewById(R.id.btnDelete);
      if (btn != null) {
         btn.setOnClickListener(this);
      }

      return view;
   }

   // Picks the keypad layout from the "keypad" argument.
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle b = this.getArguments();
      // Bundle.getInt returns 0 for a missing key, so only an explicit 1 selects the default
      // layout; 0, 2 or an absent value all pick the advanced one. getArguments() must not be null
      // here or this call throws NullPointerException.
      if (b.getInt("keypad") != 1) {
         this.layoutId = R.layout.keypadadv_fragment2;
      } else {
         this.layoutId = R.layout.keypaddef_fragment2;
      }

   }

   // Shows the help text of the given key in a dialog.
   public final void showHelp(View btn) {
      // Stays empty for any id not matched below, which yields a dialog showing a blank WebView.
      String message = "";
      switch(btn.getId()) {
         case R.id.btnEqual:
            message = this.getString(R.string.equal);
            break;
         case R.id.btnRoot:
            // Dual-role keys are told apart by their current label, not their tag, so these
            // comparisons must track the texts HypToggleListener writes; e.g. btnRoot labelled
            // "mean" shows the mean help, while "√" or any other label falls through to sqrt.
            if (((String)((Button)btn).getText()).equals("mean")) {
               message = this.getString(R.string.mean);
            } else {
               message = this.getString(R.string.sqrt);
            }
            break;
         case R.id.btnLn:
            if (((String)((Button)btn).getText()).equals("sum")) {
               message = this.getString(R.string.sum);
            } else {
               message = this.getString(R.string.log);
            }
            break;
         case R.id.btnLog:
            if (((String)((Button)btn).getText()).equals("poly")) {
               message = this.getString(R.string.poly);
            } else {
               message = this.getString(R.string.log10);
            }
            break;
         case R.id.btnquad:
            if (((String)((Button)btn).getText()).equals("subs")) {
               message = this.getString(R.string.subs);
            } else {
               message = this.getString(R.string.quad);
            }
            break;
         case R.id.btndoublepoint:
            message = this.getString(R.string.pointdouble);
            break;
         case R.id.btnPi:
            // For btnPi the default label "pi" is the one matched, so any other label, including
            // "abs", gives the abs help.
            if (((String)((Button)btn).getText()).equals("pi")) {
               message = this.getString(R.string.pi);
            } else {
               message = this.getString(R.string.abs);
            }
            break;
         case R.id.btnSinH:
            if (((String)((Button)btn).getText()).equals("pval")) {
               message = this.getString(R.string.polyval);
            } else {
               message = this.getString(R.string.sinh);
            }
            break;
         case R.id.btnCosH:
            if (((String)((Button)btn).getText()).equals("pfit")) {
               message = this.getString(R.string.polyfit);
            } else {
               message = this.getString(R.string.cosh);
            }
            break;
         case R.id.btnTanH:
            if (((String)((Button)btn).getText()).equals("fit")) {
               message = this.getString(R.string.fit);
            } else {
               message = this.getString(R.string.tanh);
            }
            break;
         case R.id.btninterp:
            ((Button)btn).getText();
            if (((String)((Button)btn).getText()).equals("syms")) {
               message = this.getString(R.string.syms);
            } else {
               message = this.getString(R.string.interp1);
            }
            break;
         case R.id.btnExp:
            if (((String)((Button)btn).getText()).equals("gcd")) {
               message = this.getString(R.string.gcd);
            } else {
               message = this.getString(R.string.exp);
            }
            break;
         case R.id.btnSin:
            if (((String)((Button)btn).getText()).equals("div")) {
               message = this.getString(R.string.divide);
            } else {
               message = this.getString(R.string.sin);
            }
            break;
         case R.id.btnCos:
            if (((String)((Button)btn).getText()).equals("plot")) {
               message = this.getString(R.string.plot);
            } else {
               message = this.getString(R.string.cos);
            }
            break;
         case R.id.btnTan:
            if (((String)((Button)btn).getText()).equals("polar")) {
               message = this.getString(R.string.polar);
            } else {
               message = this.getString(R.string.tan);
            }
            break;
         case R.id.btnRoots:
            // Here too the default label "diff" is matched, so the toggled label "roots" takes the
            // else branch.
            if (((String)((Button)btn).getText()).equals("diff")) {
               message = this.getString(R.string.diff);
            } else {
               message = this.getString(R.string.roots);
            }
            break;
         case R.id.btnFactorial:
            if (((String)((Button)btn).getText()).equals("rat")) {
               message = this.getString(R.string.rat);
            } else {
               message = this.getString(R.string.factorial);
            }
            break;
         case R.id.btnAsin:
            if (((String)((Button)btn).getText()).equals("eig")) {
               message = this.getString(R.string.eig);
            } else {
               message = this.getString(R.string.asin);
            }
            break;
         case R.id.btnAcos:
            if (((String)((Button)btn).getText()).equals("det")) {
               message = this.getString(R.string.det);
            } else {
               message = this.getString(R.string.acos);
            }
            break;
         case R.id.btnAtan:
            if (((String)((Button)btn).getText()).equals("inv")) {
               message = this.getString(R.string.inv);
            } else {
               message = this.getString(R.string.atan);
            }
            break;
         case R.id.btnLinSolve:
            // The default label "solve" is matched; the toggled label "linso" falls through to the
            // linsolve help.
            if (((String)((Button)btn).getText()).equals("solve")) {
               message = this.getString(R.string.solve);
            } else {
               message = this.getString(R.string.linsolve);
            }
            break;
         case R.id.btnhold:
            message = this.getString(R.string.hold);
            break;
         case R.id.btnones:
            message = this.getString(R.string.ones);
            break;
         case R.id.btnzeros:
            message = this.getString(R.string.zeros);
            break;
         case R.id.btneye:
            message = this.getString(R.string.eye);
            break;
         case R.id.btnWrite:
            message = this.getString(R.string.write);
            break;
         case R.id.btnWriteln:
            message = this.getString(R.string.writeln);
            break;
         case R.id.btntriu:
            message = this.getString(R.string.triu);
            break;
         case R.id.btntril:
            message = this.getString(R.string.tril);
            break;
         case R.id.btnlu:
            message = this.getString(R.string.fzero);
            break;
         case R.id.btnlinspace:
            message = this.getString(R.string.linspace);
            break;
         case R.id.btndivbyzero:
            message = this.getString(R.string.divbyzero);
            break;
         case R.id.btnV:
            message = this.getString(R.string.virg);
            break;
         case R.id.btnPV:
            message = this.getString(R.string.pointvirg);
            break;
         case R.id.btnBracketOpen:
            message = this.getString(R.string.parentheses);
            break;
         case R.id.btnE:
            message = this.getString(R.string.scientific_e);
            break;
         case R.id.btnOpenColad:
            message = this.getString(R.string.opencolad);
            break;
         case R.id.btnquot:
            message = this.getString(R.string.quot);
            break;
         case R.id.btncomplex:
            message = this.getString(R.string.complex);
            break;
         case R.id.btnTranspose:
            message = this.getString(R.string.transpose);
            break;
         // Last case of the switch, so no break is needed.
         case R.id.btnj:
            message = this.getString(R.string.j);
      }

      // The dialog is built in code: a ScrollView wraps a padded vertical LinearLayout holding a
      // WebView, so long help texts can scroll.
      AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
      float scale = this.getResources().getDisplayMetrics().density;
      // Converts 15 dp to pixels and truncates, e.g. density 1.5 gives 22.5, cast to 22; density
      // 2.0 gives 30.
      int dpAsPixels = (int)(15.0F * scale);
      ScrollView scroller = new ScrollView(this.getContext());
      LinearLayout linearLayout = new LinearLayout(this.getContext());
      linearLayout.setOrientation(LinearLayout.VERTICAL);
      linearLayout.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
      WebView wv = new WebView(this.getContext());
      // The message is loaded as UTF-8 HTML, so the help string resources may contain markup.
      wv.loadData(message, "text/html; charset=utf-8", "utf-8");
      // Transparent so the dialog's own background shows through the WebView.
      wv.setBackgroundColor(Color.TRANSPARENT);
      linearLayout.addView(wv);
      scroller.addView(linearLayout);
      builder.setView(scroller);
      // A null listener means OK only dismisses the dialog.
      builder.setPositiveButton("OK", null);
      builder.create().show();
   }

   @Override
   public final void onClick(View view) {
      // Delegates to the keypad fragment (CalculatorFragment.instance), which must be set before the delete key is
      // clicked.
      CalculatorFragment.instance.onKeyClick(view);
   }

   // Adds the menu entry and copies the view's text to the clipboard.
   @Override
   public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
      // The item reuses the view's id as its item id, in group 0 with order 0.
      menu.add(0, view.getId(), 0, "opy");
      // The view must be a TextView or this cast throws ClassCastException. Its text goes to the
      // clipboard as soon as the menu is built, before any item is picked.
      TextView tv = (TextView)view;
      ((ClipboardManager)this.getContext().getSystemService("clipboard")).setText(tv.getText());
   }
}
