/*
 * Full-screen activity that builds its screen by adding views directly to the window's decor root:
 * an inflated canvas image, a full-width white bar and a menu button at the bottom, a label bar at
 * the top, and a 10-column keypad grid placed just above the bottom bar. onCreate builds these in
 * a fixed order. setupGrid sizes the keypad from the display width and creates a new
 * KeypadAdapter2, so a RegtoButtonClickListener has to be attached after every call. The latest
 * activity, engine, grid and canvas image are published through static fields. getKeySwitchMap
 * lazily builds and caches a table from Key ordinals to case numbers.
 */
package com.garrivia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import callavik.SheetView;
import callavik.regtoo;
import app.theme.ColorPaletteView;

public class regto extends Activity {

    /**
     * Text of the bottom menu button, read once in onCreate, so it must be assigned before the
     * activity is created.
     */
    public static String   title = "";
    // сетка с "кнопками"
    static public GridView  gridView;
    /**
     * Cache for getKeySwitchMap; stays null until the first call fills it.
     */
    private static int[] keySwitchMap;
    /**
     * Replaced by every setupGrid call; its clickListener starts unset and is assigned by onCreate
     * and onConfigurationChanged.
     */
    KeypadAdapter2      adapter;
    /**
     * Assigned only when the decor view's root is a ViewGroup; every view added by onCreate goes
     * into it.
     */
    ViewGroup           rootLayout;
    /**
     * The inflated my_canvas layout; onBackPressed detaches it from rootLayout.
     */
    View                canvasView;
    /**
     * Overwritten by each onCreate, so it refers to the most recently created instance.
     */
    public static Activity     activity;
    /**
     * Created in onCreate with this activity; onBackPressed asks it to recycle its bitmaps.
     */
    static public regtoo      engine;
    /**
     * The ImageView found inside the inflated canvas layout.
     */
    static public ImageView canvasImage;

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The results of these calls are not kept. The one lasting effect is that the first call
     * builds and caches the key table. key.label must be non-null.
     */
    static void access$000(Key key) {
        key.label.toString();
        getKeySwitchMap();
        key.ordinal();
    }

    // Lazily built table from key ordinal to its case number
    static int[] getKeySwitchMap() {
        int[] map = keySwitchMap;
        // Not synchronized. Two threads racing here each build an identical table, and the later
        // store replaces the earlier one.
        if (map == null) {
            // Sized to every Key constant. Any key without an assignment below keeps 0.
            map = new int[Key.values().length];
            // Each entry has its own try/catch, so a Key constant missing at run time
            // (NoSuchFieldError) skips only that entry and the rest are still filled.
            try {
                map[Key.Approx.ordinal()] = 61;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.CE.ordinal()] = 54;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.DECIMAL_SEP.ordinal()] = 11;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.DUMMY.ordinal()] = 13;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.DeuxPoints.ordinal()] = 46;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.Div.ordinal()] = 51;
            } catch (NoSuchFieldError e) {}
            try {
                // Digits follow one pattern: ZERO maps to 1 and each digit d maps to d + 1, so
                // EIGHT gets 9 and NINE gets 10.
                map[Key.EIGHT.ordinal()] = 9;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.EXP.ordinal()] = 12;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.Enter.ordinal()] = 58;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.Equal.ordinal()] = 48;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.Exlam.ordinal()] = 60;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.FIVE.ordinal()] = 6;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.FOUR.ordinal()] = 5;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.Inf.ordinal()] = 63;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.KolF.ordinal()] = 43;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.KolO.ordinal()] = 42;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.Left.ordinal()] = 55;
            } catch (NoSuchFieldError e) {}
            try {
                // Plain letters run in alphabetical order from LetA = 14 to LetZ = 39.
                map[Key.LetA.ordinal()] = 14;
            } catch (NoSuchFieldError e) {}
            try {
                // Each Mag letter is its plain letter plus 50: LetA 14 becomes LetAMag 64, and
                // LetZ 39 becomes LetZMag 89.
                map[Key.LetAMag.ordinal()] = 64;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetB.ordinal()] = 15;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetBMag.ordinal()] = 65;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetC.ordinal()] = 16;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetCMag.ordinal()] = 66;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetD.ordinal()] = 17;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetDMag.ordinal()] = 67;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetE.ordinal()] = 18;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetEMag.ordinal()] = 68;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetF.ordinal()] = 19;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetFMag.ordinal()] = 69;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetG.ordinal()] = 20;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetGMag.ordinal()] = 70;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetH.ordinal()] = 21;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetHMag.ordinal()] = 71;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetI.ordinal()] = 22;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetIMag.ordinal()] = 72;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetJ.ordinal()] = 23;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetJMag.ordinal()] = 73;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetK.ordinal()] = 24;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetKMag.ordinal()] = 74;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetL.ordinal()] = 25;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetLMag.ordinal()] = 75;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetM.ordinal()] = 26;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetMMag.ordinal()] = 76;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetN.ordinal()] = 27;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetNMag.ordinal()] = 77;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetO.ordinal()] = 28;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetOMag.ordinal()] = 78;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetP.ordinal()] = 29;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetPMag.ordinal()] = 79;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetQ.ordinal()] = 30;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetQMag.ordinal()] = 80;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetR.ordinal()] = 31;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetRMag.ordinal()] = 81;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetS.ordinal()] = 32;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetSMag.ordinal()] = 82;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetT.ordinal()] = 33;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetTMag.ordinal()] = 83;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetU.ordinal()] = 34;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetUMag.ordinal()] = 84;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetV.ordinal()] = 35;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetVMag.ordinal()] = 85;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetW.ordinal()] = 36;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetWMag.ordinal()] = 86;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetX.ordinal()] = 37;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetXMag.ordinal()] = 87;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetY.ordinal()] = 38;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetYMag.ordinal()] = 88;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetZ.ordinal()] = 39;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.LetZMag.ordinal()] = 89;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.MINUS.ordinal()] = 50;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.Mul.ordinal()] = 52;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.NINE.ordinal()] = 10;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.ONE.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.ParF.ordinal()] = 41;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.ParO.ordinal()] = 40;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.Plus.ordinal()] = 49;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.PointVirg.ordinal()] = 45;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.Pourcent.ordinal()] = 59;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.Pow.ordinal()] = 53;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.Right.ordinal()] = 57;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.SEVEN.ordinal()] = 8;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.SIX.ordinal()] = 7;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.Space.ordinal()] = 56;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.Str.ordinal()] = 47;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.Sup.ordinal()] = 62;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.THREE.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.TWO.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.Virg.ordinal()] = 44;
            } catch (NoSuchFieldError e) {}
            try {
                map[Key.ZERO.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            // The cache is published only after every entry is set, so no caller receives a partly
            // filled table.
            keySwitchMap = map;
        }
        return map;
    }

    @SuppressLint("NewApi")
    private void setupGrid() {
        // The cell width computed below is one tenth of the screen width, matching these 10
        // columns.
        gridView.setNumColumns(10);
        Point size = new Point();
        int columns, height;
        Display display = getWindowManager().getDefaultDisplay();
        // Display.getSize arrives in API 13; on older platforms the call throws NoSuchMethodError
        // and the deprecated getWidth/getHeight are used instead.
        try {
            display.getSize(size);
            columns = size.x;
            height = size.y;
        } catch (NoSuchMethodError e) {
            columns = display.getWidth();
            height = display.getHeight();
        }
        // On a 1080-pixel-wide display each keypad cell is 108 pixels wide; any remainder under 10
        // pixels is dropped.
        int width = columns / 10;
        // The new adapter has no clickListener yet, so each caller of setupGrid assigns one
        // afterwards.
        adapter = new KeypadAdapter2(this, width);
        gridView.setAdapter(adapter);
        gridView.setBackgroundResource(R.drawable.appvertical1);
    }

    @Override
    public void onBackPressed() {
            // Does not call super, so Back does not finish the activity. It detaches the canvas
            // and the keypad instead. On a repeated press the keypad has no parent, so the
            // instanceof check skips it.
            rootLayout.removeView(canvasView);
            if (gridView.getParent() instanceof ViewGroup) {
                ((ViewGroup) gridView.getParent()).removeView(gridView);
            }
            engine.recycleBitmaps();
    }
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Rebuilds the keypad so the cell width follows the new display width, for example after a
        // rotation.
        setupGrid();
        // Needed because setupGrid just replaced the adapter, which dropped the previous listener.
        adapter.clickListener = new RegtoButtonClickListener(this);
    }
    @SuppressLint("NewApi")
    private int getDisplayHeight() {
        Point size = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        int height;
        try {
            display.getSize(size);
            height = size.y;
        } catch (NoSuchMethodError e) {
            display.getWidth();
            height = display.getHeight();
        }
        return height;
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fullscreen flags go on the window before any views are built.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A window feature can only be requested before content is added, so this precedes
        // getDecorView and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The static activity and engine are published before any views are built.
        activity = this;
        engine =new regtoo(this);
        getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View rootView = this.getWindow().getDecorView().getRootView();
        if (rootView instanceof ViewGroup) {
            rootLayout = (ViewGroup) rootView;
        }
        // Inflated with no parent and then added to rootLayout directly.
        canvasView = ((LayoutInflater) getSystemService(
                LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_canvas, null);
        rootLayout.addView(canvasView);
        canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);

        LinearLayout.LayoutParams pararams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Full-width white button aligned to the bottom, FittingToolHelp.barHeight pixels tall,
        // that fills the bottom bar behind the menu button.
        Button bottomBtn               = new Button(this);
        bottomBtn.setPadding(0,0,0,0);

        bottomBtn.setBackgroundColor(getResources().getColor(
                R.color.White_White));

        RelativeLayout bottomText = new RelativeLayout(this);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)FittingToolHelp.barHeight);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomText.addView(bottomBtn,textParams);
        rootLayout.addView(bottomText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));




        Button resetBtn = new Button(this);
        resetBtn.setText(title);
        resetBtn.setPadding(0, 0, 0, 0);
        resetBtn.setHeight((int)FittingToolHelp.barHeight);
        resetBtn.setBackgroundResource(R.drawable.menubutton);
        RelativeLayout rel = new RelativeLayout(this);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)FittingToolHelp.barHeight);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rel.addView(resetBtn, param);
        rootLayout.addView(rel);



        // Runs before SheetView.lineHeight is used for the top label's height.
        SheetView.initPaints();

        Button spreadSheet             = new Button(this);
        // LayoutHelper.languageIndex selects the language entry of each text array and must be within the bounds
        // of every array used.
        spreadSheet.setText(FittingToolHelp.dialogTexts[LayoutHelper.languageIndex]);
        spreadSheet.setPadding(0, 0, 0, 0);
        spreadSheet.setHeight((int) SheetView.lineHeight);
        // Reads the shared ColorPaletteView.instance, which must exist by this point.
        spreadSheet.setBackgroundColor(ColorPaletteView.instance.grayLightGray);
        RelativeLayout spreadLabelRel = new RelativeLayout(this);
        RelativeLayout.LayoutParams spreadLabelParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)SheetView.lineHeight);
        spreadLabelParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        spreadLabelRel.addView(spreadSheet, spreadLabelParam);
        rootLayout.addView(spreadLabelRel);
        // The grid is created before setupGrid because setupGrid sets the grid's column count and
        // adapter.
        gridView   = new GridView(this);
        gridView.setLayoutParams(pararams);

        setupGrid();
        // Gives the grid a fixed view id of 1.
        gridView.setId(1);
        RelativeLayout reld = new RelativeLayout(this);
        reld.setLayoutParams( new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams paramd =  new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Keypad top = display height − bar height − 2 × 40dp, and the dp value is truncated to
        // whole pixels before it is doubled. At 1920 px tall, a 120 px bar and density 3, that is
        // 1920 − 120 − 240 = 1560.
        paramd.topMargin=getDisplayHeight()-(int) FittingToolHelp.barHeight -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0F, getResources().getDisplayMetrics()) * 2;
        // Keeps the keypad clear of the bottom bar.
        paramd.bottomMargin=(int)FittingToolHelp.barHeight;
        reld.addView(gridView, paramd);

        // Attached after setupGrid so the listener sits on the current adapter.
        adapter.clickListener = new RegtoButtonClickListener(this);

        resetBtn.setOnClickListener(new PopupMenuOpener(this));
        rootLayout.addView(reld);
        // Called last, once the hand-built views are already attached to the decor root.
        setContentView(R.layout.main_regression);

    }

}
