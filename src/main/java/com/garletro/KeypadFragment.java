/*
 * Builds a calculator keypad fragment from one of two layouts chosen in onCreate. onCreateView
 * then looks up keys by id, attaches a long-press help listener to each key it finds and routes
 * Delete clicks to CalculatorFragment. On the advanced layout it keeps references to the
 * dual-purpose keys so TrigModeListener can relabel them when the hyperbolic toggle changes.
 * showHelp picks an HTML help string from the pressed key's id, and for dual-purpose keys from its
 * current label, and shows it in a scrolling dialog. onCreate must run before onCreateView because
 * it sets the layout resource that inflation and every layout branch depend on.
 */
package com.garletro;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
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
   * These key references are filled only in onCreateView's advanced branch and stay null on the
   * default layout, which is why TrigModeListener, which writes to all of them, is attached only
   * in that branch.
   */
  Button btnTanH;

  Button btnCosH;

  Button btnSinH;

  Button btnPi;

  Button btnLog;

  Button btnLn;

  Button btnRoot;

  Button btnLinSolve;

  Button btnRoots;

  Button btnExp;

  Button btnAtan;

  Button btnAcos;

  Button btnAsin;

  Button btnFactorial;

  Button btnTan;

  Button btnCos;

  Button btnInterp;

  Button btnQuad;

  Button btnSin;

  private ImageView dragDropHintImage;
  /**
   * Set in onCreate; onCreateView both inflates it and compares it against the two known layouts
   * to decide which views to look up.
   */
  private int layoutRes;
  private static Boolean trigModeFlag = null;

  /**
   * Created once per fragment with this instance; it reads the key fields above, so it is
   * registered only after they have been assigned.
   */
  CompoundButton.OnCheckedChangeListener trigModeListener = new TrigModeListener(
      this);

  // Inflates the keypad layout and wires up the buttons
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflating with attachToRoot false uses the container only for layout parameters; the
    // fragment machinery adds the returned view itself.
    View view = inflater.inflate(layoutRes, container, false);

    // The drag-and-drop hint image exists only in the default layout, so on the advanced layout
    // this field stays null.
    if (layoutRes == R.layout.keypaddef_fragment_garletro) {
      dragDropHintImage = (ImageView) view
          .findViewById(R.id.drag_drop_hint_imageview);
    }

    if (layoutRes == R.layout.keypadadv_fragment_garletro) {
      ToggleButton trigModeToggle = (ToggleButton) view
          .findViewById(R.id.btnToggleHyp);

      // Only when the toggle exists are the key fields filled and the listener attached, so a
      // layout without btnToggleHyp leaves every field null and never lets the toggle fire against
      // null keys.
      if (trigModeToggle != null) {
        btnSin = (Button) view
            .findViewById(R.id.btnSin);
        btnQuad = (Button) view
            .findViewById(R.id.btnquad);
        btnInterp = (Button) view
            .findViewById(R.id.btninterp);
        btnCos = (Button) view
            .findViewById(R.id.btnCos);
        btnTan = (Button) view
            .findViewById(R.id.btnTan);
        btnPi = (Button) view
            .findViewById(R.id.btnPi);
        btnSinH = (Button) view
            .findViewById(R.id.btnSinH);
        btnCosH = (Button) view
            .findViewById(R.id.btnCosH);
        btnTanH = (Button) view
            .findViewById(R.id.btnTanH);
        btnFactorial = (Button) view
            .findViewById(R.id.btnFactorial);
        btnAsin = (Button) view
            .findViewById(R.id.btnAsin);
        btnAcos = (Button) view
            .findViewById(R.id.btnAcos);
        btnAtan = (Button) view
            .findViewById(R.id.btnAtan);
        btnExp = (Button) view
                .findViewById(R.id.btnExp);
        btnRoots = (Button) view
            .findViewById(R.id.btnRoots);
        btnLinSolve = (Button) view
                         .findViewById(R.id.btnLinSolve);
        btnRoot  = (Button) view
                        .findViewById(R.id.btnRoot);
        btnLn    = (Button) view
                       .findViewById(R.id.btnLn);
        btnLog   = (Button) view
                       .findViewById(R.id.btnLog);

        // Attached last so the listener never runs before a key is assigned; setting a listener
        // does not call it, so the labels stay as the layout defines them until the user flips the
        // toggle.
        trigModeToggle.setOnCheckedChangeListener(trigModeListener);
      }
    }

    Button trigModeButton = (Button) view
        .findViewById(R.id.btnToggleTrigMode);

    if (trigModeButton != null) {
      // The preference stores an enum ordinal: 0, the default when unset, picks AngleMode's first
      // constant, and a stored value past the last constant throws ArrayIndexOutOfBoundsException.
      AngleMode trigMode = AngleMode.values()[PreferenceManager
          .getDefaultSharedPreferences(getActivity()).getInt("trigMode", 0)];

      String trigModeStr = "";

      // Only DEG and RAD get a label; any other constant leaves the button text as the empty
      // string.
      switch (trigMode) {
        case DEG:
          trigModeStr = "DEG";
          break;
        case RAD:
          trigModeStr = "RAD";
          break;
      }

      trigModeButton.setText(trigModeStr);
    }

    // These locals shadow the fields of the same name and are looked up on either layout, so
    // long-press help also works on the default keypad, where the fields stay null.
    View btnLn = view.findViewById(R.id.btnLn);
    
    if (btnLn != null) {
      // Each key found gets its own listener object holding this fragment and the key; the
      // listener classes shown all call showHelp with that key and consume the long press.
      btnLn.setOnLongClickListener(new MenuLongClickListener(this, btnLn));
    }
    
    View btnLog = view.findViewById(R.id.btnLog);
    
    if (btnLog != null) {
      btnLog.setOnLongClickListener(new FileLongClickListener(this, btnLog));
    }
    
    View btnSinH = view.findViewById(R.id.btnSinH);
    
    if (btnSinH != null) {
      btnSinH.setOnLongClickListener(new StepLongClickListener(this, btnSinH));
    }
    
    View btnCosH = view.findViewById(R.id.btnCosH);
    
    if (btnCosH != null) {
      btnCosH.setOnLongClickListener(new ResultLongClickListener(this, btnCosH));
    }
    
    View btnTanH = view.findViewById(R.id.btnTanH);
    
    if (btnTanH != null) {
      btnTanH.setOnLongClickListener(new SheetLongClickListener(this, btnTanH));
    }
    
    View btnSin = view.findViewById(R.id.btnSin);
    
    if (btnSin != null) {
      btnSin.setOnLongClickListener(new TitleLongClickListener(this, btnSin));
    }
    
    View btnCos = view.findViewById(R.id.btnCos);
    
    if (btnCos != null) {
      btnCos.setOnLongClickListener(new CaptionLongClickListener(this, btnCos));
    }
    
    View btnTan = view.findViewById(R.id.btnTan);
    
    if (btnTan != null) {
      btnTan.setOnLongClickListener(new BannerLongClickListener(this, btnTan));
    }
    
    View btnRoots = view.findViewById(R.id.btnRoots);
    
    if (btnRoots != null) {
      btnRoots.setOnLongClickListener(new RootsLongClickListener(this, btnRoots));
    }
    
    View btnFactorial = view.findViewById(R.id.btnFactorial);
    
    if (btnFactorial != null) {
      btnFactorial.setOnLongClickListener(new FactorialLongClickListener(this, btnFactorial));
    }
    
    View btnAsin = view.findViewById(R.id.btnAsin);
    
    if (btnAsin != null) {
      btnAsin.setOnLongClickListener(new AsinLongClickListener(this, btnAsin));
    }
    
    View btnAcos = view.findViewById(R.id.btnAcos);
    
    if (btnAcos != null) {
      btnAcos.setOnLongClickListener(new ItemLongClickListener(this, btnAcos));
    }
    
    View btnAtan = view.findViewById(R.id.btnAtan);
    
    if (btnAtan != null) {
      btnAtan.setOnLongClickListener(new RowLongClickListener(this, btnAtan));
    }
    
    View btnQuad = view.findViewById(R.id.btnquad);
    
    if (btnQuad != null) {
      btnQuad.setOnLongClickListener(new CellLongClickListener(this, btnQuad));
    }
    
    View btnLinSolve = view.findViewById(R.id.btnLinSolve);
    
    if (btnLinSolve != null) {
      btnLinSolve.setOnLongClickListener(new ChipLongClickListener(this, btnLinSolve));
    }
    
    View btnInterp = view.findViewById(R.id.btninterp);
    
    if (btnInterp != null) {
      btnInterp.setOnLongClickListener(new IconLongClickListener(this, btnInterp));
    }
    
    View btnExp = view.findViewById(R.id.btnExp);
    
    if (btnExp != null) {
      btnExp.setOnLongClickListener(new LabelLongClickListener(this, btnExp));
    }
    
    View btnRoot = view.findViewById(R.id.btnRoot);
    
    if (btnRoot != null) {
      btnRoot.setOnLongClickListener(new ButtonLongClickListener(this, btnRoot));
    }
    
    View btnPi = view.findViewById(R.id.btnPi);
    
    if (btnPi != null) {
      btnPi.setOnLongClickListener(new ToolLongClickListener(this, btnPi));
    }
    
    View btnBracketOpen = view.findViewById(R.id.btnBracketOpen);
    
    if (btnBracketOpen != null) {
      btnBracketOpen.setOnLongClickListener(new PanelLongClickListener(this, btnBracketOpen));
    }
    
    View btnE = view.findViewById(R.id.btnE);
    
    if (btnE != null) {
      btnE.setOnLongClickListener(new HeaderLongClickListener(this, btnE));
    }
    
    View btnV = view.findViewById(R.id.btnV);
    
    if (btnV != null) {
      btnV.setOnLongClickListener(new FooterLongClickListener(this, btnV));
    }
    
    View btnPV = view.findViewById(R.id.btnPV);
    
    if (btnPV != null) {
      btnPV.setOnLongClickListener(new CardLongClickListener(this, btnPV));
    }
    
    View btnQuot = view.findViewById(R.id.btnquot);
    
    if (btnQuot != null) {
      btnQuot.setOnLongClickListener(new BadgeLongClickListener(this, btnQuot));
    }

    View btncomplex = view.findViewById(R.id.btncomplex);
    
    if (btncomplex != null) {
      btncomplex.setOnLongClickListener(new TileLongClickListener(this, btncomplex));
    }
    
    View btndoublepoint = view.findViewById(R.id.btndoublepoint);
    
    if (btndoublepoint != null) {
    	btndoublepoint.setOnLongClickListener(new SlotLongClickListener(this, btndoublepoint));
    }
    
    View btnEqual = view.findViewById(R.id.btnEqual);
    
    if (btnEqual != null) {
    	btnEqual.setOnLongClickListener(new KeyLongClickListener(this, btnEqual));
    }
    
    View btnOpenColad = view.findViewById(R.id.btnOpenColad);
    
    if (btnOpenColad != null) {
    	btnOpenColad.setOnLongClickListener(new ThumbLongClickListener(this, btnOpenColad));
    }
    
    View btnj = view.findViewById(R.id.btnj);
    
    if (btnj != null) {
    	btnj.setOnLongClickListener(new FolderLongClickListener(this, btnj));
    }
    
    View btnhold = view.findViewById(R.id.btnhold);
    
    if (btnhold != null) {
    	btnhold.setOnLongClickListener(new HoldLongClickListener(this, btnhold));
    }
    
    View btnones = view.findViewById(R.id.btnones);
    
    if (btnones != null) {
    	btnones.setOnLongClickListener(new ImageLongClickListener(this, btnones));
    }
    
    View btnzeros = view.findViewById(R.id.btnzeros);
    
    if (btnzeros != null) {
    	btnzeros.setOnLongClickListener(new TextLongClickListener(this, btnzeros));
    }
    
    View btneye = view.findViewById(R.id.btneye);
    
    if (btneye != null) {
    	btneye.setOnLongClickListener(new GridLongClickListener(this, btneye));
    }
    
    View btntriu = view.findViewById(R.id.btntriu);
    
    if (btntriu != null) {
    	btntriu.setOnLongClickListener(new EntryLongClickListener(this, btntriu));
    }
    
    View btntril = view.findViewById(R.id.btntril);
    
    if (btntril != null) {
    	btntril.setOnLongClickListener(new LinkLongClickListener(this, btntril));
    }
    
    View btnlu = view.findViewById(R.id.btnlu);
    
    if (btnlu != null) {
    	btnlu.setOnLongClickListener(new NoteLongClickListener(this, btnlu));
    }
    
    View btnlinspace = view.findViewById(R.id.btnlinspace);
    
    if (btnlinspace != null) {
    	btnlinspace.setOnLongClickListener(new SymbolLongClickListener(this, btnlinspace));
    }
    
    View btndivbyzero = view.findViewById(R.id.btndivbyzero);
    
    if (btndivbyzero != null) {
    	btndivbyzero.setOnLongClickListener(new ToggleLongClickListener(this, btndivbyzero));
    }
    
    // Delete is the only key given a plain click listener here, sending clicks through onClick;
    // its touch listener is separate from the long-press help used by the other keys.
    View btnDelete = view.findViewById(R.id.btnDelete);

    if (btnDelete != null) {
      btnDelete.setOnClickListener(this);
      btnDelete.setOnTouchListener(new LongPressTouchListener());
    }
    
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The "keypad" argument selects the default or the advanced layout
    if (getArguments().getInt("keypad") != 1) {
      layoutRes = R.layout.keypadadv_fragment_garletro;
    } else {
      layoutRes = R.layout.keypaddef_fragment_garletro;
    }
  }

  /**
   * Chooses help by the key's id and, for keys TrigModeListener relabels, by the label now shown,
   * so the help matches what the key currently does. The test reads the text, not the tag, so a
   * shortened label such as "pfit" must be matched as written. An id with no case leaves the
   * string empty and the dialog opens blank.
   */
  public void showHelp(View view) {
    String helpString = "";

    switch (view.getId()) {
      case R.id.btnEqual:
        helpString = getString(R.string.equal);
        break;
      case R.id.btnRoot:
        // For example, btnRoot shows "mean" after the toggle is checked and "√" otherwise, giving
        // the mean help or the sqrt help.
        if (((String)((Button) view).getText()).equals("mean"))
            helpString = getString(R.string.mean);
        else
            helpString = getString(R.string.sqrt);
        break;
      case R.id.btnLn:
        if (((String)((Button) view).getText()).equals("sum"))
            helpString = getString(R.string.sum);
        else
            helpString = getString(R.string.log);
        break;
      case R.id.btnLog:
        if (((String)((Button) view).getText()).equals("poly"))
            helpString = getString(R.string.poly);
        else
            helpString = getString(R.string.log10);
        break;
      case R.id.btnquad:
        if (((String)((Button) view).getText()).equals("subs"))
            helpString = getString(R.string.subs);
        else
            helpString = getString(R.string.quad);
        break;
      case R.id.btndoublepoint:
        helpString = getString(R.string.pointdouble);
        break;
      case R.id.btnPi:
        if (((String)((Button) view).getText()).equals("pi"))
            helpString = getString(R.string.pi);
        else
            helpString = getString(R.string.abs);
        break;
      case R.id.btnSinH:
        if (((String)((Button) view).getText()).equals("pval"))
            helpString = getString(R.string.polyval);
        else
            helpString = getString(R.string.sinh);
        break;
      case R.id.btnCosH:
        if (((String)((Button) view).getText()).equals("pfit"))
            helpString = getString(R.string.polyfit);
        else
            helpString = getString(R.string.cosh);
        break;
      case R.id.btnTanH:
        // TrigModeListener sets "fit" as both tag and text, so this test matches whenever the
        // toggle is checked.
        if (((String)((Button) view).getText()).equals("fit"))
           helpString = getString(R.string.fit);
        else
            helpString = getString(R.string.tanh);
        break;  
      case R.id.btninterp:
        Button b = ((Button) view);
        String s = (String) b.getText();  
        if (s.equals("syms"))
            helpString = getString(R.string.syms);
        else
            helpString = getString(R.string.interp1);
        break;
      case R.id.btnExp:
        if (((String)((Button) view).getText()).equals("gcd"))
            helpString = getString(R.string.gcd);
        else
            helpString = getString(R.string.exp);
        break;
      case R.id.btnSin:
        if (((String)((Button) view).getText()).equals("div"))
            helpString = getString(R.string.divide);
        else
            helpString = getString(R.string.sin);
        break;
      case R.id.btnCos:
        if (((String)((Button) view).getText()).equals("plot"))
            helpString = getString(R.string.plot);
        else
            helpString = getString(R.string.cos);
        break;
      case R.id.btnTan:
        if (((String)((Button) view).getText()).equals("polar"))
            helpString = getString(R.string.polar);
        else
            helpString = getString(R.string.tan);
        break;  
      case R.id.btnRoots:
        if (((String)((Button) view).getText()).equals("diff"))
            helpString = getString(R.string.diff);
        else
            helpString = getString(R.string.roots);
        break;
      case R.id.btnFactorial:
        if (((String)((Button) view).getText()).equals("rat"))
            helpString = getString(R.string.rat);
        else
            helpString = getString(R.string.factorial); 
        break;
      case R.id.btnAsin:
        if (((String)((Button) view).getText()).equals("eig"))
            helpString = getString(R.string.eig);
        else
            helpString = getString(R.string.asin);
        break;
      case R.id.btnAcos:
        if (((String)((Button) view).getText()).equals("det"))
            helpString = getString(R.string.det);
        else
            helpString = getString(R.string.acos);
        break;
      case R.id.btnAtan:
        if (((String)((Button) view).getText()).equals("inv"))
            helpString = getString(R.string.inv);
        else
            helpString = getString(R.string.atan); 
        break;
      case R.id.btnLinSolve:
        // When the toggle is checked the label is "linso", which fails this test and yields the
        // linsolve help; unchecked it is "solve".
        if (((String)((Button) view).getText()).equals("solve"))
            helpString = getString(R.string.solve);
        else
            helpString = getString(R.string.linsolve);
        break;
      case R.id.btnhold:
    	  helpString = getString(R.string.hold);
    	  break;
      case R.id.btnones:
    	  helpString = getString(R.string.ones);
    	  break;  
      case R.id.btnzeros:
    	  helpString = getString(R.string.zeros);
    	  break;
      case R.id.btneye:
    	  helpString = getString(R.string.eye);
    	  break;
      case R.id.btntriu:
    	  helpString = getString(R.string.triu);
    	  break;
      case R.id.btntril:
    	  helpString = getString(R.string.tril);
    	  break;  
      case R.id.btnlu:
    	  helpString = getString(R.string.fzero);
    	  break;
      case R.id.btnlinspace:
    	  helpString = getString(R.string.linspace);
    	  break;
      case R.id.btndivbyzero:
    	  helpString = getString(R.string.divbyzero);
    	  break;
      case R.id.btnV:
    	  helpString = getString(R.string.virg);
    	  break;
      case R.id.btnPV:
    	  helpString = getString(R.string.pointvirg);
    	  break;
      case R.id.btnBracketOpen:
    	  helpString = getString(R.string.parentheses);
    	  break;
      case R.id.btnE:
    	  helpString = getString(R.string.scientific_e);
    	  break;
      case R.id.btnOpenColad:
    	  helpString = getString(R.string.opencolad);
    	  break;
      case R.id.btnquot:
    	  helpString = getString(R.string.quot);
    	  break;
      case R.id.btncomplex:
    	  helpString = getString(R.string.complex);
    	  break;
      case R.id.btnj:
    	  helpString = getString(R.string.j);
    	  break;
    }

    // The HTML help goes into a WebView inside a padded vertical layout, wrapped in a ScrollView
    // so long entries can scroll within the dialog.
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    // Padding is 15 dp converted to pixels and truncated by the cast; at density 1.5 that is 22.5,
    // giving 22 pixels on each side.
    int twelveDpsInPixels = (int) (getResources().getDisplayMetrics().density * 15f);
    ScrollView scrollPane = new ScrollView(getContext());
    LinearLayout layout = new LinearLayout(getContext());
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setPadding(twelveDpsInPixels, twelveDpsInPixels, twelveDpsInPixels,
        twelveDpsInPixels);
    WebView webView = new WebView(getContext());
    // The string is loaded as the page body with an HTML MIME type and UTF-8 encoding, and the
    // transparent background lets the dialog's own background show through.
    webView.loadData(helpString, "text/html; charset=utf-8", "utf-8");
    webView.setBackgroundColor(Color.TRANSPARENT);
    layout.addView(webView);
    scrollPane.addView(layout);
    builder.setView(scrollPane);
    // A null listener means OK only dismisses the dialog.
    builder.setPositiveButton("OK", null);
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  /**
   * Clicks are forwarded to the static CalculatorFragment instance, which must already be set when
   * a click arrives.
   */
  @Override
  public void onClick(View v) {
    CalculatorFragment.instance.onButtonClick(v);
  }

  /**
   * The view's text is copied to the clipboard while the menu is being built, before any item is
   * chosen, and the added item uses the view's id as its item id. The cast requires the registered
   * view to be a TextView.
   */
  @Override
  public void onCreateContextMenu(ContextMenu menu, View v,
      ContextMenu.ContextMenuInfo menuInfo) {
    menu.add(0, v.getId(), 0, "opy");
    TextView view = (TextView) v;

    ClipboardManager manager = (ClipboardManager) getContext().getSystemService(
        Context.CLIPBOARD_SERVICE);
    manager.setText(view.getText());
  }
}
