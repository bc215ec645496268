/*
 * Builds one of two calculator keypad layouts, chosen in onCreate from the "keypad" argument and
 * inflated in onCreateView. For the advanced layout it captures the buttons whose labels a toggle
 * swaps through TrigModeListener, and it labels the angle-unit button from the saved "trigMode"
 * preference. Buttons present in the inflated layout get long-click handlers; several of them lead
 * to showHelp, which picks an HTML help string by button id and, for dual-role buttons, by the
 * current label, then shows it in a scrollable WebView dialog. Ordinary clicks on the delete
 * button are forwarded to the shared CalculatorFragment instance.
 */
package com.lansaro;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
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

public final class KeypadFragment
  extends Fragment
  implements View.OnClickListener
{
  private static Boolean cachedBool = null;

  /**
   * Found only when the default layout is inflated; stays null with the advanced keypad.
   */
  private ImageView hintImageView;
  /**
   * Layout resource chosen in onCreate; the framework calls onCreate before onCreateView, so it is
   * set by the time inflation reads it.
   */
  private int layoutId;
  /**
   * The nineteen button fields below are filled only for the advanced layout when its btnToggleHyp
   * toggle exists; otherwise they stay null. TrigModeListener rewrites their text and tags, and
   * showHelp reads that text back.
   */
  Button rootButton;
  Button lnButton;
  Button logButton;
  Button piButton;
  Button sinhButton;
  Button coshButton;
  Button tanhButton;
  Button factorialButton;
  Button asinButton;
  Button acosButton;
  Button atanButton;
  Button expButton;
  Button rootsButton;
  Button linSolveButton;
  Button cosButton;
  Button sinButton;
  Button quadButton;
  Button interpButton;
  Button tanButton;
  /**
   * One listener per fragment, created with the fields; it reads the button fields only when the
   * toggle changes, by which time onCreateView has assigned them.
   */
  CompoundButton.OnCheckedChangeListener trigModeListener = new TrigModeListener(this);

/**
 * Lazily built lookup shared by all instances; null until the first getTrigModeMap call.
 */
private static int[] trigModeMap;

// Maps each AngleUnit ordinal to a switch index, built once
private static int[] getTrigModeMap()
{
  // After the first call the cached table is returned, so the array is allocated once in the
  // normal case.
  int[] map = trigModeMap;
  if (map != null) {
    return map;
  }
  // Sized to every AngleUnit constant; entries start at 0, which the caller's switch treats as its
  // default case.
  map = new int[AngleUnit.values().length];
  // Each assignment sits in its own try so that a constant absent at runtime (NoSuchFieldError)
  // leaves only its own slot at 0 while the other is still filled.
  try
  {
    map[AngleUnit.DEG.ordinal()] = 1;

  }
  catch (NoSuchFieldError ignored) {}
  try
  {
    map[AngleUnit.RAD.ordinal()] = 2;
  }
  catch (NoSuchFieldError ignored)
  {
  }
  // Stored only after both entries are written.
  trigModeMap = map;
  return map;
}

/** Builds the keypad view from the layout chosen in onCreate. */
@Override
public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
{
  // Inflate keypad
  View keypad = inflater.inflate(layoutId, container, false);

  // Keypad default
  if (layoutId == R.layout.keypaddef_fragment_garletro) {
    // The drag-and-drop hint image exists only in the default layout.
    this.hintImageView = (ImageView) keypad.findViewById(R.id.drag_drop_hint_imageview);
  }

  // Keypad advanced
  if(layoutId == R.layout.keypadadv_fragment_garletro) {
  // Capture the buttons whose function changes with the toggle
  ToggleButton btnToggleHypButton = (ToggleButton) keypad.findViewById(R.id.btnToggleHyp);
  // The toggle's presence gates both the capture of the relabelled buttons and the listener, so
  // TrigModeListener is only attached once its fields have been looked up.
  if (btnToggleHypButton != null) {
    this.sinButton = (Button) keypad.findViewById(R.id.btnSin);
    this.quadButton = (Button) keypad.findViewById(R.id.btnquad);
    this.interpButton = (Button) keypad.findViewById(R.id.btninterp);
    this.cosButton = (Button) keypad.findViewById(R.id.btnCos);
    this.tanButton = (Button) keypad.findViewById(R.id.btnTan);
    this.piButton = (Button) keypad.findViewById(R.id.btnPi);
    this.sinhButton = (Button) keypad.findViewById(R.id.btnSinH);
    this.coshButton = (Button) keypad.findViewById(R.id.btnCosH);
    this.tanhButton = (Button) keypad.findViewById(R.id.btnTanH);
    this.factorialButton = (Button) keypad.findViewById(R.id.btnFactorial);
    this.asinButton = (Button) keypad.findViewById(R.id.btnAsin);
    this.acosButton = (Button) keypad.findViewById(R.id.btnAcos);
    this.atanButton = (Button) keypad.findViewById(R.id.btnAtan);
    this.expButton = (Button) keypad.findViewById(R.id.btnExp);
    this.rootsButton = (Button) keypad.findViewById(R.id.btnRoots);
    this.linSolveButton = (Button) keypad.findViewById(R.id.btnLinSolve);
    this.rootButton = (Button) keypad.findViewById(R.id.btnRoot);
    this.lnButton = (Button) keypad.findViewById(R.id.btnLn);
    this.logButton = (Button) keypad.findViewById(R.id.btnLog);
    // Setting the listener does not fire it, so the buttons keep the labels the layout defines
    // until the user flips the toggle.
    btnToggleHypButton.setOnCheckedChangeListener(this.trigModeListener);
  }
  }

  // Show angle-unit (Deg/Rad) mode on keypad
  Button btnToggleTrigModeButton = (Button) keypad.findViewById(R.id.btnToggleTrigMode);
  // Only layouts that contain the angle-unit button get it labelled.
  if (btnToggleTrigModeButton != null) {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
      // The stored int (0 when the key is absent) indexes AngleUnit.values(); ordinal() of that
      // constant returns the same int, which then indexes the map. Trace: trigMode = i reads
      // map[i], so DEG's slot shows "DEG", RAD's shows "RAD", and a value outside the enum's range
      // throws ArrayIndexOutOfBoundsException.
      switch (getTrigModeMap()[AngleUnit.values()[sharedPreferences.getInt("trigMode", 0)].ordinal()]) {
      case 1:
        btnToggleTrigModeButton.setText("DEG");
        break;
      case 2:
        btnToggleTrigModeButton.setText("RAD");
        break;
      default:
        // Any other unit leaves the label empty.
        btnToggleTrigModeButton.setText("");
        break;
      }
  }

  // Long clickability
  final View btnLnView = keypad.findViewById(R.id.btnLn);
  // Each lookup below is null-checked because the two layouts hold different button sets; a fresh
  // handler is created per button and bound to that same view.
  if (btnLnView != null) {
      btnLnView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnLnView));
  }

  final View btnLogView = keypad.findViewById(R.id.btnLog);
  if (btnLogView != null) {
      btnLogView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnLogView));
  }

  final View btnSinHView = keypad.findViewById(R.id.btnSinH);
  if (btnSinHView != null) {
      btnSinHView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnSinHView));
  }

  final View cosHView = keypad.findViewById(R.id.btnCosH);
  if (cosHView != null) {
      cosHView.setOnLongClickListener(new KeypadLongClickHandler1(this, cosHView));
  }

  final View tanHView = keypad.findViewById(R.id.btnTanH);
  if (tanHView != null) {
      tanHView.setOnLongClickListener(new KeypadLongClickHandler1(this, tanHView));
  }

  final View sinView = keypad.findViewById(R.id.btnSin);
  if (sinView != null) {
      sinView.setOnLongClickListener(new KeypadLongClickHandler1(this, sinView));
  }

  final View cosView = keypad.findViewById(R.id.btnCos);
  if (cosView != null) {
      cosView.setOnLongClickListener(new KeypadLongClickHandler1(this, cosView));
  }

  final View tanView = keypad.findViewById(R.id.btnTan);
  if (tanView != null) {
      tanView.setOnLongClickListener(new KeypadLongClickHandler1(this, tanView));
  }

  final View rootsView = keypad.findViewById(R.id.btnRoots);
  if (rootsView != null) {
      // Roots, factorial and asin use dedicated listeners, each of which calls showHelp with the
      // view passed here rather than the one the framework supplies to onLongClick.
      rootsView.setOnLongClickListener(new RootsLongClickListener(this, rootsView));
  }

  final View factorialView = keypad.findViewById(R.id.btnFactorial);
  if (factorialView != null) {
      factorialView.setOnLongClickListener(new FactorialLongClickListener(this, factorialView));
  }

  final View asinView = keypad.findViewById(R.id.btnAsin);
  if (asinView != null) {
      asinView.setOnLongClickListener(new AsinLongClickListener(this, asinView));
  }

  final View acosView = keypad.findViewById(R.id.btnAcos);
  if (acosView != null) {
      acosView.setOnLongClickListener(new KeypadLongClickHandler1(this, acosView));
  }

  final View atanView = keypad.findViewById(R.id.btnAtan);
  if (atanView != null) {
      atanView.setOnLongClickListener(new KeypadLongClickHandler1(this, atanView));
  }

  final View quadView = keypad.findViewById(R.id.btnquad);
  if (quadView != null) {
      quadView.setOnLongClickListener(new KeypadLongClickHandler1(this, quadView));
  }

  final View linSolveView = keypad.findViewById(R.id.btnLinSolve);
  if (linSolveView != null) {
      linSolveView.setOnLongClickListener(new KeypadLongClickHandler1(this, linSolveView));
  }

  final View linterpView = keypad.findViewById(R.id.btninterp);
  if (linterpView != null) {
      linterpView.setOnLongClickListener(new KeypadLongClickHandler1(this, linterpView));
  }

  final View expView = keypad.findViewById(R.id.btnExp);
  if (expView != null) {
      expView.setOnLongClickListener(new KeypadLongClickHandler1(this, expView));
  }

  final View rootView = keypad.findViewById(R.id.btnRoot);
  if (rootView != null) {
      rootView.setOnLongClickListener(new KeypadLongClickHandler1(this, rootView));
  }

  final View btnPiView = keypad.findViewById(R.id.btnPi);
  if (btnPiView != null) {
      btnPiView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnPiView));
  }

  final View btnBracketOpenView = keypad.findViewById(R.id.btnBracketOpen);
  if (btnBracketOpenView != null) {
      btnBracketOpenView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnBracketOpenView));
  }

  final View btnEView = keypad.findViewById(R.id.btnE);
  if (btnEView != null) {
      btnEView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnEView));
  }

  final View btnVView = keypad.findViewById(R.id.btnV);
  if (btnVView != null) {
      btnVView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnVView));
  }

  final View btnPVView = keypad.findViewById(R.id.btnPV);
  if (btnPVView != null) {
      btnPVView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnPVView));
  }

  final View btnquotView = keypad.findViewById(R.id.btnquot);
  if (btnquotView != null) {
      btnquotView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnquotView));
  }

  final View btncomplexView = keypad.findViewById(R.id.btncomplex);
  if (btncomplexView != null) {
      btncomplexView.setOnLongClickListener(new KeypadLongClickHandler1(this, btncomplexView));
  }

  final View btndoublepointView = keypad.findViewById(R.id.btndoublepoint);
  if (btndoublepointView != null) {
      btndoublepointView.setOnLongClickListener(new KeypadLongClickHandler1(this, btndoublepointView));
  }

  final View btnEqualView = keypad.findViewById(R.id.btnEqual);
  if (btnEqualView != null) {
      btnEqualView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnEqualView));
  }

  final View btnOpenColadView = keypad.findViewById(R.id.btnOpenColad);
  if (btnOpenColadView != null) {
      btnOpenColadView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnOpenColadView));
  }

  final View btnjView = keypad.findViewById(R.id.btnj);
  if (btnjView != null) {
      btnjView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnjView));
  }

  final View btnholdView = keypad.findViewById(R.id.btnhold);
  if (btnholdView != null) {
      btnholdView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnholdView));
  }

  final View btnOnesView = keypad.findViewById(R.id.btnones);
  if (btnOnesView != null) {
      btnOnesView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnOnesView));
  }

  final View btnZerosView = keypad.findViewById(R.id.btnzeros);
  if (btnZerosView != null) {
      btnZerosView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnZerosView));
  }

  final View btnEyeView = keypad.findViewById(R.id.btneye);
  if (btnEyeView != null) {
      btnEyeView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnEyeView));
  }

  final View btnTriuView = keypad.findViewById(R.id.btntriu);
  if (btnTriuView != null) {
      btnTriuView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnTriuView));
  }

  final View btnTrilView = keypad.findViewById(R.id.btntril);
  if (btnTrilView != null) {
      btnTrilView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnTrilView));
  }

  final View btnLuView = keypad.findViewById(R.id.btnlu);
  if (btnLuView != null) {
      btnLuView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnLuView));
  }

  final View btnlinspaceView = keypad.findViewById(R.id.btnlinspace);
  if (btnlinspaceView != null) {
      btnlinspaceView.setOnLongClickListener(new KeypadLongClickHandler1(this, btnlinspaceView));
  }

  final View btndivbyzeroView = keypad.findViewById(R.id.btndivbyzero);
  if (btndivbyzeroView != null) {
      btndivbyzeroView.setOnLongClickListener(new KeypadLongClickHandler1(this, btndivbyzeroView));
  }

  // Delete button
  View deleteView = keypad.findViewById(R.id.btnDelete);
  // Delete gets both a click listener, routing taps through onClick to the calculator, and a
  // separate touch listener.
  if (deleteView != null) {
    deleteView.setOnClickListener(this);
    deleteView.setOnTouchListener(new LongPressTouchListener());
  }

  // Returned unattached: inflate was called with attachToRoot false, so the container only
  // supplied layout parameters.
  return keypad;
}

/** Picks the keypad layout from the "keypad" argument. */
@Override
public final void onCreate(Bundle savedInstanceState)
{
  // getArguments() must return a bundle here, otherwise the chained getInt throws
  // NullPointerException.
  super.onCreate(savedInstanceState);
    // Only the value 1 selects the default keypad; 0 from a missing key, 2 or any other value
    // selects the advanced one.
    if (this.getArguments().getInt("keypad") == 1) {
      this.layoutId = R.layout.keypaddef_fragment_garletro;
    }
    else {
      this.layoutId = R.layout.keypadadv_fragment_garletro;
    }
}

/**
 * Builds help text for the long-pressed view and shows it in a modal dialog. For buttons
 * TrigModeListener relabels, the current text picks between two strings, e.g. btnRoot labelled
 * "mean" gives R.string.mean while "√" or any other label gives R.string.sqrt. For those ids the
 * view must be a Button because its text is cast.
 */
public final void showHelp(View button) {
  // Stays empty for an id not listed below, which yields a dialog with an empty WebView.
  String msg = "";

  switch (button.getId()) {
  case R.id.btnEqual:
    msg = getString(R.string.equal);
    break;
  case R.id.btnRoot:
    if (((String)((Button)button).getText()).equals("mean")) {
      msg = getString(R.string.mean);
    } else {
      msg = getString(R.string.sqrt);
    }
    break;

  case R.id.btnLn:
    // E.g. label "sum" (toggle on) gives R.string.sum; "log" (toggle off) gives R.string.log.
    if (((String)((Button)button).getText()).equals("sum")) {
      msg = getString(R.string.sum);
    } else {
      msg = getString(R.string.log);
    }
    break;

  case R.id.btnLog:
    if (((String)((Button)button).getText()).equals("poly")) {
      msg = getString(R.string.poly);
    } else {
      msg = getString(R.string.log10);
    }
    break;

  case R.id.btnquad:
    if (((String)((Button)button).getText()).equals("subs")) {
      msg = getString(R.string.subs);
    } else {
      msg = getString(R.string.quad);
    }
    break;
  case R.id.btndoublepoint:
    msg = getString(R.string.pointdouble);
    break;
  case R.id.btnPi:
    if (((String)((Button)button).getText()).equals("pi")) {
      msg = getString(R.string.pi);
    } else {
      msg = getString(R.string.abs);
    }
    break;
  case R.id.btnSinH:
    if (((String)((Button)button).getText()).equals("pval")) {
      msg = getString(R.string.polyval);
    } else {
      msg = getString(R.string.sinh);
    }
    break;
  case R.id.btnCosH:
    // Compared against the shortened label "pfit", which TrigModeListener sets as the text while
    // the tag is "polyfit".
    if (((String)((Button)button).getText()).equals("pfit")) {
      msg = getString(R.string.polyfit);
    } else {
      msg = getString(R.string.cosh);
    }
    break;
  case R.id.btnTanH:
    if (((String)((Button)button).getText()).equals("fit")) {
      msg = getString(R.string.fit);
    } else {
      msg = getString(R.string.tanh);
    }
    break;
  case R.id.btninterp:
    ((Button)button).getText();
    // "syms" is the toggle-on label; the off label "inter" falls to R.string.interp1.
    if (((String)((Button)button).getText()).equals("syms")) {
      msg = getString(R.string.syms);
    } else {
      msg = getString(R.string.interp1);
    }
    break;
  case R.id.btnExp:
    if (((String)((Button)button).getText()).equals("gcd")) {
      msg = getString(R.string.gcd);
    } else {
      msg = getString(R.string.exp);
    }
    break;
  case R.id.btnSin:
    if (((String)((Button)button).getText()).equals("div")) {
      msg = getString(R.string.divide);
    } else {
      msg = getString(R.string.sin);
    }
    break;
  case R.id.btnCos:
    if (((String)((Button)button).getText()).equals("plot")) {
      msg = getString(R.string.plot);
    } else {
      msg = getString(R.string.cos);
    }
    break;
  case R.id.btnTan:
    if (((String)((Button)button).getText()).equals("polar")) {
      msg = getString(R.string.polar);
    } else {
      msg = getString(R.string.tan);
    }
    break;
  case R.id.btnRoots:
    // Here the toggle-off label "diff" selects the first string; the toggle-on label "roots" falls
    // to R.string.roots.
    if (((String)((Button)button).getText()).equals("diff")) {
      msg = getString(R.string.diff);
    } else {
      msg = getString(R.string.roots);
    }
    break;
  case R.id.btnFactorial:
    if (((String)((Button)button).getText()).equals("rat")) {
      msg = getString(R.string.rat);
    } else {
      msg = getString(R.string.factorial);
    }
    break;
  case R.id.btnAsin:
    if (((String)((Button)button).getText()).equals("eig")) {
      msg = getString(R.string.eig);
    } else {
      msg = getString(R.string.asin);
    }
    break;
  case R.id.btnAcos:
    if (((String)((Button)button).getText()).equals("det")) {
      msg = getString(R.string.det);
    } else {
      msg = getString(R.string.acos);
    }
    break;
  case R.id.btnAtan:
    if (((String)((Button)button).getText()).equals("inv")) {
      msg = getString(R.string.inv);
    } else {
      msg = getString(R.string.atan);
    }
    break;
  case R.id.btnLinSolve:
    // The toggle-off label "solve" matches; the toggle-on label "linso" falls to
    // R.string.linsolve.
    if (((String)((Button)button).getText()).equals("solve")) {
      msg = getString(R.string.solve);
    } else {
      msg = getString(R.string.linsolve);
    }
    break;
  case R.id.btnhold:
    msg = getString(R.string.hold);
    break;
  case R.id.btnones:
    msg = getString(R.string.ones);
    break;
  case R.id.btnzeros:
    msg = getString(R.string.zeros);
    break;
  case R.id.btneye:
    msg = getString(R.string.eye);
    break;
  case R.id.btntriu:
    msg = getString(R.string.triu);
    break;
  case R.id.btntril:
    msg = getString(R.string.tril);
    break;
  case R.id.btnlu:
    msg = getString(R.string.fzero);
    break;
  case R.id.btnlinspace:
    msg = getString(R.string.linspace);
    break;
  case R.id.btndivbyzero:
    msg = getString(R.string.divbyzero);
    break;
  case R.id.btnV:
    msg = getString(R.string.virg);
    break;
  case R.id.btnPV:
    msg = getString(R.string.pointvirg);
    break;
  case R.id.btnBracketOpen:
    msg = getString(R.string.parentheses);
    break;
  case R.id.btnE:
    msg = getString(R.string.scientific_e);
    break;
  case R.id.btnOpenColad:
    msg = getString(R.string.opencolad);
    break;
  case R.id.btnquot:
    msg = getString(R.string.quot);
    break;
  case R.id.btncomplex:
    msg = getString(R.string.complex);
    break;
  case R.id.btnj:
    msg = getString(R.string.j);
    break;
  }

  // The dialog content is built in code: a ScrollView wrapping a padded vertical LinearLayout that
  // holds one WebView.
  AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
  // Converts 15 dp to pixels and truncates; at density 2.0 this is 30 px on each side.
  int padding = (int)(15.0f * getResources().getDisplayMetrics().density);

  ScrollView scrollView = new ScrollView(this.getContext());
  LinearLayout linearLayout = new LinearLayout(this.getContext());
  linearLayout.setOrientation(LinearLayout.VERTICAL);
  linearLayout.setPadding(padding, padding, padding, padding);

  WebView webView = new WebView(this.getContext());
  // The help strings are loaded as HTML, so markup in the resources is rendered; the transparent
  // background lets the dialog's own background show.
  webView.loadData(msg, "text/html; charset=utf-8", "utf-8");
  webView.setBackgroundColor(Color.TRANSPARENT);

  linearLayout.addView(webView);
  scrollView.addView(linearLayout);

  builder.setView(scrollView);
  // A null listener means OK only dismisses the dialog.
  builder.setPositiveButton("OK", null);
  // Nothing is kept after show(), so each long press builds a new dialog and WebView.
  builder.create().show();
}

@Override
public final void onClick(View view)
{
  // Relies on the static CalculatorFragment.instance being set before any keypad click arrives.
  CalculatorFragment.instance.onKeypadClick(view);
}

@Override
public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo)
{
  // The menu item reuses the view's id as its item id.
  contextMenu.add(0, view.getId(), 0, "opy");

  // The view is cast to TextView, and its text goes to the clipboard as soon as the menu is built,
  // before any item is selected.
  TextView textView = (TextView)view;
  // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
  ClipboardManager clipboardManager = (ClipboardManager)this.getContext().getSystemService("clipboard");
  clipboardManager.setText(textView.getText());
}
}
