/*
 * Builds one of two keypad layouts, chosen by the "keypad" fragment argument, and wires its
 * buttons. onCreate picks the layout id; onCreateView, which the lifecycle runs after it, inflates
 * that layout, shows the saved angle unit on the trig toggle, and attaches long-press listeners to
 * those listed buttons the layout contains. Those listeners call showHelp, which maps the button's
 * id, and for relabelled buttons its current text, to an HTML help asset shown in a dialog. On the
 * advanced layout a toggle swaps 19 button labels through HypToggleListener.
 */
package com.quanero;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garrivia.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * The button fields are filled only on the advanced layout and are read by HypToggleListener to
 * swap labels and tags; the fragment itself is also the click handler for the delete button.
 */
public final class KeypadFragment extends android.support.v4.app.Fragment implements View.OnClickListener {

    private static Boolean cachedFlag = null;
    /**
     * Cache from AngleUnit ordinal to switch case, shared by all instances and built on first use
     * by buildAngleModeMap; if two threads race, each builds an identical array.
     */
    private static int[] angleModeOrdinals;
    Button sinButton;
    Button quadButton;
    Button interpButton;
    Button cosButton;
    Button tanButton;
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
    Button rootButton;
    Button lnButton;
    Button logButton;
    Button piButton;
    /**
     * One listener per fragment, bound to this instance; it is attached only when the advanced
     * layout has its hyperbolic toggle.
     */
    CompoundButton.OnCheckedChangeListener hypToggleListener = new HypToggleListener(this);
    /**
     * Set in onCreate and read by onCreateView; before onCreate runs it is still 0.
     */
    private int layoutId;
    /**
     * Assigned only when the inflated layout is keypaddef_fragment, so it stays null on the
     * advanced layout.
     */
    private ImageView dragDropHintImage;

    // Lazily maps AngleUnit ordinals to switch indices.
    private static int[] buildAngleModeMap() {
        // Returns the cached array when one exists, so later calls do no work.
        int[] ordinals = angleModeOrdinals;
        if (ordinals != null) return ordinals;
        // Switch indices start at 1. The array's default 0 then marks any AngleUnit constant not
        // listed below.
        ordinals = new int[AngleUnit.values().length];
        // Each entry sits in its own try so an enum constant that cannot be resolved at run time
        // leaves its slot 0 and falls to the default case instead of aborting the whole map.
        try { ordinals[AngleUnit.DEG.ordinal()] = 1; } catch (NoSuchFieldError ignored) {}
        try { ordinals[AngleUnit.RAD.ordinal()] = 2; } catch (NoSuchFieldError ignored) {}
        angleModeOrdinals = ordinals;
        return ordinals;
    }

    // Inflates the keypad layout chosen in a(Bundle) and wires up the buttons.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int trigModeIndex;
        String angleLabel;
        // attachToRoot is false: the fragment manager adds the returned view to the container
        // itself, while passing the container still applies its layout params.
        View root = inflater.inflate(this.layoutId, container, false);
        if (this.layoutId == R.layout.keypaddef_fragment) {
            this.dragDropHintImage = (ImageView) root.findViewById(R.id.drag_drop_hint_imageview);
        }
        // The button fields and the hyperbolic listener are set only here; on the other layout, or
        // if the toggle is absent, the fields stay null and the listener is never attached, so
        // HypToggleListener never runs against them.
        if (this.layoutId == R.layout.keypadadv_fragment) {
            ToggleButton hypButton = (ToggleButton) root.findViewById(R.id.btnToggleHyp);
            if (hypButton != null) {
                this.sinButton = (Button) root.findViewById(R.id.btnSin);
                this.quadButton = (Button) root.findViewById(R.id.btnquad);
                this.interpButton = (Button) root.findViewById(R.id.btninterp);
                this.cosButton = (Button) root.findViewById(R.id.btnCos);
                this.tanButton = (Button) root.findViewById(R.id.btnTan);
                this.piButton = (Button) root.findViewById(R.id.btnPi);
                this.sinhButton = (Button) root.findViewById(R.id.btnSinH);
                this.coshButton = (Button) root.findViewById(R.id.btnCosH);
                this.tanhButton = (Button) root.findViewById(R.id.btnTanH);
                this.factorialButton = (Button) root.findViewById(R.id.btnFactorial);
                this.asinButton = (Button) root.findViewById(R.id.btnAsin);
                this.acosButton = (Button) root.findViewById(R.id.btnAcos);
                this.atanButton = (Button) root.findViewById(R.id.btnAtan);
                this.expButton = (Button) root.findViewById(R.id.btnExp);
                this.rootsButton = (Button) root.findViewById(R.id.btnRoots);
                this.linSolveButton = (Button) root.findViewById(R.id.btnLinSolve);
                this.rootButton = (Button) root.findViewById(R.id.btnRoot);
                this.lnButton = (Button) root.findViewById(R.id.btnLn);
                this.logButton = (Button) root.findViewById(R.id.btnLog);
                // The listener writes all 19 fields on each change, so it is attached only after
                // every lookup above.
                hypButton.setOnCheckedChangeListener(this.hypToggleListener);
            }
        }
        // Only layouts with a trig-mode toggle show the angle unit; the label is read from
        // preferences again on each view creation.
        Button trigModeToggleButton = (Button) root.findViewById(R.id.btnToggleTrigMode);
        if (trigModeToggleButton != null) {
            // The stored index goes straight into AngleUnit.values(). A value outside 0 to
            // values().length - 1 throws ArrayIndexOutOfBoundsException. A missing preference
            // gives 0, which selects the first constant.
            trigModeIndex = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("trigMode", 0);
            // Example: a stored 1 indexes values()[1], whose ordinal is also 1, so this lookup
            // only range-checks the index before it is mapped. If values()[1] is RAD, the map
            // gives 2 and the label reads "RAD".
            int ordinal = AngleUnit.values()[trigModeIndex].ordinal();
            switch (buildAngleModeMap()[ordinal]) {
                case 1:
                    angleLabel = "DEG";
                    break;
                case 2:
                    angleLabel = "RAD";
                    break;
                // Any AngleUnit other than DEG or RAD leaves the button text blank.
                default:
                     angleLabel = "";
                    break;
            }
            // Because this runs on every creation, a changed preference shows once the view is
            // rebuilt.
            trigModeToggleButton.setText(angleLabel);
        }
        // Long-press help wiring: each id is looked up in the inflated layout and skipped when
        // absent, since each layout holds only some of these buttons. Every listener is built with
        // this fragment and the same view it is set on.
        View lnButtonView = root.findViewById(R.id.btnLn);
        if (lnButtonView != null) {
            lnButtonView.setOnLongClickListener(new LongClickForwarder1(this, lnButtonView));
        }
        View logButtonView = root.findViewById(R.id.btnLog);
        if (logButtonView != null) {
            logButtonView.setOnLongClickListener(new LongClickForwarder1(this, logButtonView));
        }
        View sinhButtonView = root.findViewById(R.id.btnSinH);
        if (sinhButtonView != null) {
            sinhButtonView.setOnLongClickListener(new LongClickForwarder1(this, sinhButtonView));
        }
        View coshButtonView = root.findViewById(R.id.btnCosH);
        if (coshButtonView != null) {
            coshButtonView.setOnLongClickListener(new LongClickForwarder1(this, coshButtonView));
        }
        View tanhButtonView = root.findViewById(R.id.btnTanH);
        if (tanhButtonView != null) {
            tanhButtonView.setOnLongClickListener(new LongClickForwarder1(this, tanhButtonView));
        }
        View sinButtonView = root.findViewById(R.id.btnSin);
        if (sinButtonView != null) {
            sinButtonView.setOnLongClickListener(new LongClickForwarder1(this, sinButtonView));
        }
        View cosButtonView = root.findViewById(R.id.btnCos);
        if (cosButtonView != null) {
            cosButtonView.setOnLongClickListener(new LongClickForwarder1(this, cosButtonView));
        }
        View tanButtonView = root.findViewById(R.id.btnTan);
        if (tanButtonView != null) {
            tanButtonView.setOnLongClickListener(new LongClickForwarder1(this, tanButtonView));
        }
        View rootsButtonView = root.findViewById(R.id.btnRoots);
        if (rootsButtonView != null) {
            // RootsHelpListener, like FactorialHelpListener, AsinHelpListener and AcosHelpListener
            // below, calls showHelp with the view it was built with and returns true, so the press
            // is consumed and no ordinary click follows it.
            rootsButtonView.setOnLongClickListener(new RootsHelpListener(this, rootsButtonView));
        }
        View factorialButtonView = root.findViewById(R.id.btnFactorial);
        if (factorialButtonView != null) {
            factorialButtonView.setOnLongClickListener(new FactorialHelpListener(this, factorialButtonView));
        }
        View asinButtonView = root.findViewById(R.id.btnAsin);
        if (asinButtonView != null) {
            asinButtonView.setOnLongClickListener(new AsinHelpListener(this, asinButtonView));
        }
        View acosButtonView = root.findViewById(R.id.btnAcos);
        if (acosButtonView != null) {
            acosButtonView.setOnLongClickListener(new AcosHelpListener(this, acosButtonView));
        }
        View atanButtonView = root.findViewById(R.id.btnAtan);
        if (atanButtonView != null) {
            atanButtonView.setOnLongClickListener(new LongClickForwarder1(this, atanButtonView));
        }
        View quadButtonView = root.findViewById(R.id.btnquad);
        if (quadButtonView != null) {
            quadButtonView.setOnLongClickListener(new LongClickForwarder1(this, quadButtonView));
        }
        View linSolveButtonView = root.findViewById(R.id.btnLinSolve);
        if (linSolveButtonView != null) {
            linSolveButtonView.setOnLongClickListener(new LongClickForwarder1(this, linSolveButtonView));
        }
        View interpButtonView = root.findViewById(R.id.btninterp);
        if (interpButtonView != null) {
            interpButtonView.setOnLongClickListener(new LongClickForwarder1(this, interpButtonView));
        }
        View expButtonView = root.findViewById(R.id.btnExp);
        if (expButtonView != null) {
            expButtonView.setOnLongClickListener(new LongClickForwarder1(this, expButtonView));
        }
        View rootButtonView = root.findViewById(R.id.btnRoot);
        if (rootButtonView != null) {
            rootButtonView.setOnLongClickListener(new LongClickForwarder1(this, rootButtonView));
        }
        View piButtonView = root.findViewById(R.id.btnPi);
        if (piButtonView != null) {
            piButtonView.setOnLongClickListener(new LongClickForwarder1(this, piButtonView));
        }
        View bracketOpenButton = root.findViewById(R.id.btnBracketOpen);
        if (bracketOpenButton != null) {
            bracketOpenButton.setOnLongClickListener(new LongClickForwarder1(this, bracketOpenButton));
        }
        View eButtonView = root.findViewById(R.id.btnE);
        if (eButtonView != null) {
            eButtonView.setOnLongClickListener(new LongClickForwarder1(this, eButtonView));
        }
        View vButtonView = root.findViewById(R.id.btnV);
        if (vButtonView != null) {
            vButtonView.setOnLongClickListener(new LongClickForwarder1(this, vButtonView));
        }
        View pvButtonView = root.findViewById(R.id.btnPV);
        if (pvButtonView != null) {
            pvButtonView.setOnLongClickListener(new LongClickForwarder1(this, pvButtonView));
        }
        View quotButtonView = root.findViewById(R.id.btnquot);
        if (quotButtonView != null) {
            quotButtonView.setOnLongClickListener(new LongClickForwarder1(this, quotButtonView));
        }
        View complexButtonView = root.findViewById(R.id.btncomplex);
        if (complexButtonView != null) {
            complexButtonView.setOnLongClickListener(new LongClickForwarder1(this, complexButtonView));
        }
        View doublePointButtonView = root.findViewById(R.id.btndoublepoint);
        if (doublePointButtonView != null) {
            doublePointButtonView.setOnLongClickListener(new LongClickForwarder1(this, doublePointButtonView));
        }
        View equalButtonView = root.findViewById(R.id.btnEqual);
        if (equalButtonView != null) {
            equalButtonView.setOnLongClickListener(new LongClickForwarder1(this, equalButtonView));
        }
        View openColadButtonView = root.findViewById(R.id.btnOpenColad);
        if (openColadButtonView != null) {
            openColadButtonView.setOnLongClickListener(new LongClickForwarder1(this, openColadButtonView));
        }
        View jButtonView = root.findViewById(R.id.btnj);
        if (jButtonView != null) {
            jButtonView.setOnLongClickListener(new LongClickForwarder1(this, jButtonView));
        }
        View holdButtonView = root.findViewById(R.id.btnhold);
        if (holdButtonView != null) {
            holdButtonView.setOnLongClickListener(new LongClickForwarder1(this, holdButtonView));
        }
        View onesButtonView = root.findViewById(R.id.btnones);
        if (onesButtonView != null) {
            onesButtonView.setOnLongClickListener(new LongClickForwarder1(this, onesButtonView));
        }
        View writeButtonView = root.findViewById(R.id.btnWrite);
        if (writeButtonView != null) {
            writeButtonView.setOnLongClickListener(new LongClickForwarder1(this, writeButtonView));
        }
        View writelnButtonView = root.findViewById(R.id.btnWriteln);
        if (writelnButtonView != null) {
            writelnButtonView.setOnLongClickListener(new LongClickForwarder1(this, writelnButtonView));
        }
        View transposeButtonView = root.findViewById(R.id.btnTranspose);
        if (transposeButtonView != null) {
            transposeButtonView.setOnLongClickListener(new LongClickForwarder1(this, transposeButtonView));
        }
        View zerosButtonView = root.findViewById(R.id.btnzeros);
        if (zerosButtonView != null) {
            zerosButtonView.setOnLongClickListener(new LongClickForwarder1(this, zerosButtonView));
        }
        View eyeButtonView = root.findViewById(R.id.btneye);
        if (eyeButtonView != null) {
            eyeButtonView.setOnLongClickListener(new LongClickForwarder1(this, eyeButtonView));
        }
        View triuButtonView = root.findViewById(R.id.btntriu);
        if (triuButtonView != null) {
            triuButtonView.setOnLongClickListener(new LongClickForwarder1(this, triuButtonView));
        }
        View trilButtonView = root.findViewById(R.id.btntril);
        if (trilButtonView != null) {
            trilButtonView.setOnLongClickListener(new LongClickForwarder1(this, trilButtonView));
        }
        View luButtonView = root.findViewById(R.id.btnlu);
        if (luButtonView != null) {
            luButtonView.setOnLongClickListener(new LongClickForwarder1(this, luButtonView));
        }
        View linspaceButtonView = root.findViewById(R.id.btnlinspace);
        if (linspaceButtonView != null) {
            linspaceButtonView.setOnLongClickListener(new LongClickForwarder1(this, linspaceButtonView));
        }
        View divByZeroButtonView = root.findViewById(R.id.btndivbyzero);
        if (divByZeroButtonView != null) {
            divByZeroButtonView.setOnLongClickListener(new LongClickForwarder1(this, divByZeroButtonView));
        }
        // Delete is the only button whose taps this fragment handles: onClick forwards them, and a
        // LongPressTouchListener also receives its raw touch events.
        View deleteButton = root.findViewById(R.id.btnDelete);
        if (deleteButton != null) {
            deleteButton.setOnClickListener(this);
            deleteButton.setOnTouchListener(new LongPressTouchListener());
        }
        return root;
    }

    // Picks the keypad layout from the fragment arguments.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Fragment requires the super call; the layout choice only has to happen before
        // onCreateView reads layoutId.
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. Only a "keypad" value of 1 picks
        // keypaddef_fragment; a missing key reads as 0, so it and every other value give the
        // advanced layout.
        if (this.getArguments().getInt("keypad") != 1) {
            this.layoutId = R.layout.keypadadv_fragment;
        } else {
            this.layoutId = R.layout.keypaddef_fragment;
        }
    }

    // Shows the bundled HTML help page for the long-pressed button.
    public final void showHelp(View view) {
        // Help page name; it stays empty for an id the switch does not list, and the asset lookup
        // below then decides whether anything is shown.
        String vs = "";
        // Buttons that HypToggleListener relabels are told apart by their current text, not their
        // tag, so each compared string must match a label set there, e.g. "pfit" on btnCosH rather
        // than its tag "polyfit".
        switch (view.getId()) {
            // Buttons with a single fixed page need no text test because HypToggleListener never
            // relabels them.
            case R.id.btnEqual:
                vs = "equal";
                break;
            case R.id.btnhold:
                vs = "hold";
                break;
            case R.id.btnLn:
                Button ln = (Button) view;
                // Example: with the hyperbolic toggle on, this button reads "sum" and opens
                // help/sum.html; otherwise it opens help/log.html.
                if (((String) ln.getText()).equals("sum"))
                    vs = "sum";
                else
                    vs = "log";
                break;
            case R.id.btnLog:
                Button lg = (Button) view;
                if (((String) lg.getText()).equals("poly"))
                    vs = "poly";
                else
                    vs = "log10";
                break;
            case R.id.btnquad:
                Button quad = (Button) view;
                if (((String) quad.getText()).equals("subs"))
                    vs = "subs";
                else
                    vs = "quad";
                break;
            case R.id.btnSin:
                Button sin = (Button) view;
                if (((String) sin.getText()).equals("div"))
                    vs = "divide";
                else
                    vs = "sin";
                break;
            case R.id.btnAtan:
                Button atan = (Button) view;
                if (((String) atan.getText()).equals("inv"))
                    vs = "inv";
                else
                    vs = "atan";
                break;
            case R.id.btnAcos:
                Button acos = (Button) view;
                if (((String) acos.getText()).equals("det"))
                    vs = "det";
                else
                    vs = "acos";
                break;
            case R.id.btnTan:
                Button tan = (Button) view;
                if (((String) tan.getText()).equals("polar"))
                    vs = "polar";
                else
                    vs = "tan";
                break;
            case R.id.btnAsin:
                Button asin = (Button) view;
                if (((String) asin.getText()).equals("eig"))
                    vs = "eig";
                else
                    vs = "asin";
                break;
            case R.id.btnRoot:
                Button root = (Button) view;
                if (((String) root.getText()).equals("mean"))
                    vs = "mean";
                else
                    vs = "sqrt";
                break;
            case R.id.btndivbyzero:
                vs = "divbyzero";
                break;
            case R.id.btnFactorial:
                Button factorial = (Button) view;
                if (((String) factorial.getText()).equals("rat"))
                    vs = "rat";
                else
                    vs = "factorial";
                break;
            case R.id.btnRoots:
                Button roots = (Button) view;
                // Here the toggle-off label is tested: btnRoots reads "diff" when the toggle is
                // off and "roots" when on, so the page follows the label shown.
                if (((String) roots.getText()).equals("diff"))
                    vs = "diff";
                else
                    vs = "roots";
                break;
            case R.id.btnTanH:
                Button tanh = (Button) view;
                if (((String) tanh.getText()).equals("fit"))
                    vs = "fit";
                else
                    vs = "tanh";
                break;
            case R.id.btnLinSolve:
                Button linsolve = (Button) view;
                // This test matches the toggle-off label "solve"; any other text, such as "linso",
                // opens the linsolve page.
                if (((String) linsolve.getText()).equals("solve"))
                    vs = "solve";
                else
                    vs = "linsolve";
                break;
            case R.id.btnCosH:
                Button cosh = (Button) view;
                // The toggle-on label is the short "pfit", while the page name is "polyfit".
                if (((String) cosh.getText()).equals("pfit"))
                    vs = "polyfit";
                else
                    vs = "cosh";
                break;
            case R.id.btnSinH:
                Button sinh = (Button) view;
                // Same pattern: the label "pval" opens the polyval page.
                if (((String) sinh.getText()).equals("pval"))
                    vs = "polyval";
                else
                    vs = "sinh";
                break;
            case R.id.btnCos:
                Button cos = (Button) view;
                if (((String) cos.getText()).equals("plot"))
                    vs = "plot";
                else
                    vs = "cos";
                break;
            case R.id.btninterp:
                Button inter = (Button) view;
                inter.getText();
                // The toggle-off label is "inter", which falls to the else branch and opens
                // interp1.
                if (((String) inter.getText()).equals("syms"))
                    vs = "syms";
                else
                    vs = "interp1";
                break;
            case R.id.btnPi:
                Button pi = (Button) view;
                // Tests the toggle-off label "pi"; any other text, including "abs", opens the abs
                // page.
                if (((String) pi.getText()).equals("pi"))
                    vs = "pi";
                else
                    vs = "abs";
                break;
            case R.id.btnExp:
                Button exp = (Button) view;
                if (((String) exp.getText()).equals("gcd"))
                    vs = "gcd";
                else
                    vs = "exp";
                break;
            case R.id.btnquot:
                vs = "quot";
                break;
            case R.id.btnlu:
                vs = "fzero";
                break;
            case R.id.btneye:
                vs = "eye";
                break;
            case R.id.btntriu:
                vs = "triu";
                break;
            case R.id.btntril:
                vs = "tril";
                break;
            case R.id.btnTranspose:
                vs = "transpose";
                break;
            case R.id.btncomplex:
                vs = "complex";
                break;
            case R.id.btnOpenColad:
                vs = "opencolad";
                break;
            case R.id.btnWrite:
                vs = "write";
                break;
            case R.id.btnWriteln:
                vs = "writeln";
                break;
            case R.id.btnPV:
                vs = "pointvirg";
                break;
            case R.id.btnE:
                vs = "scientific_e";
                break;
            case R.id.btnV:
                vs = "virg";
                break;
            case R.id.btnlinspace:
                vs = "linspace";
                break;
            case R.id.btnj:
                vs = "j";
                break;
            case R.id.btnBracketOpen:
                vs = "parentheses";
                break;
            case R.id.btnzeros:
                vs = "zeros";
                break;
            case R.id.btnones:
                vs = "ones";
                break;
            case R.id.btndoublepoint:
                vs = "pointdouble";
                break;
        }
        // The dialog nests a WebView in a padded vertical LinearLayout inside a ScrollView.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        int paddingPixel = 15;
        float density = getResources().getDisplayMetrics().density;
        // Converts 15 dp to pixels, truncating toward zero: density 2.0 gives 30, density 2.625
        // gives 39.375 and so 39.
        int paddingDp = (int) (((float) paddingPixel) * density);
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout parent = new LinearLayout(getContext());
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
        WebView mWebView = new WebView(getContext());
        AssetManager am = getResources().getAssets();
        // Declared outside the try so the catch block can close it.
        InputStream inp = null;
        try {
            // Opening the asset first makes a missing help page end in the catch block.
            inp = am.open("help/" + vs + ".html");
            // The page itself is loaded by URL from the same asset folder; the stream above only
            // proves the file exists.
            mWebView.loadUrl("file:///android_asset/help/" + vs + ".html");
            WebSettings settings = mWebView.getSettings();
            settings.setBuiltInZoomControls(true);
            // setDisplayZoomControls exists only from Honeycomb on, so older devices keep the
            // on-screen zoom buttons alongside pinch zoom.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                settings.setDisplayZoomControls(false);
            }
            // A plain WebViewClient keeps followed links inside this WebView instead of passing
            // them to another app.
            mWebView.setWebViewClient(new WebViewClient());
            settings.setJavaScriptEnabled(true);
            parent.addView(mWebView);
            scroll.addView(parent);
            alertDialog.setView(scroll);
            // A null listener makes OK simply dismiss the dialog.
            alertDialog.setPositiveButton("OK", null);
            AlertDialog created = alertDialog.create();
            // The stream is closed before show, so a failing close jumps to the catch block and
            // the dialog is never shown.
            if (inp != null) {
                inp.close();
            }
            created.show();
        } catch (IOException e) {
            if (inp != null) {
                try {
                    inp.close();
                } catch (IOException ec) {
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Only the delete button registers this handler. CalculatorFragment.instance must be set
        // before any tap arrives, or this throws NullPointerException.
        CalculatorFragment.instance.onClick(v);
    }

    /**
     * Runs when a registered view's context menu is built. The copy happens here, not when the
     * item is chosen, so opening the menu alone puts the view's text on the clipboard.
     */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The item's id is the view's own id, in group 0 with order 0.
        menu.add(0, v.getId(), 0, "opy");
        // v must be a TextView or a subclass such as Button; any other registered view throws
        // ClassCastException here, before the copy.
        TextView field = (TextView) v;
        ((ClipboardManager) getContext().getSystemService("clipboard")).setText(field.getText());
    }
}
