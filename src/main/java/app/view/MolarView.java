package app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garrivia.ScrollTextView;
import com.garrivia.molc;

import java.util.Timer;

import app.calc.CalculatorKeypad;
import app.calc.DetectorProbe;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import app.menu.IconListPanel;
import app.theme.ColorPaletteView;
import app.theme.HtmlUtils;
import display.Screen;

// ================================================================
// ======= Molar Mass Calculator View ============================
// ================================================================
public final class MolarView extends SurfaceView implements SurfaceHolder.Callback {
	Timer touchTimer, drawTimer;
	Bitmap buffer;
	public static MolarView instance;
	SurfaceHolder holder;
	Canvas canvas;
    public static boolean paused=false, started=false, firstEnabled, secondEnabled;
    boolean needsRedraw = false, pendingInit;
    
    Paint paint;
    
	public static DetectorProbe model;
	Context context;
	
	public static HistoryPusher history;
	public static HistoryBuffer snapshots;
	
	/**
	 * Brings the drawing back in line with the current size: recomputes the key metrics, leaves
	 * list mode and lays the model out again onto c. It is called from handleState both after a
	 * surface change and when the model asks for a full redraw.
	 */
	private static void drawFrame(Canvas c){
    	if (Screen.width > Screen.height){
    		if (CalculatorKeypad.dragging){model.computeKeyMetrics();}
    		else{model.computeKeyMetrics();}
    	} else{
    		if (CalculatorKeypad.dragging) {model.computeKeyMetrics();}
    		else {model.computeKeyMetrics();}
    	}
    	model.exitListMode();
    	model.recalculateLayout(c);
    	// If the icon list panel was open, it is closed and a BACK key code is fed through
    	// model.onKey, so the redrawn screen does not keep the list on show.
    	if (IconListPanel.active){
    		model.keyCode = KeyEvent.KEYCODE_BACK;
    		IconListPanel.active = false;
    		model.onKey(c);
    	}
    }	
	
	// ================================================================
	// ======= Scroll Text Help Method ================================
	// ================================================================
	private void showScrollText(String infoText, String helpTitle){
		if (drawTimer != null) {drawTimer.cancel();}
		if (touchTimer != null) {touchTimer.cancel();}
        ScrollTextView.title = helpTitle;
    	ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(infoText);
    	this.setOnTouchListener(null);
    	Intent intent = new Intent(context, ScrollTextView.class);
        context.startActivity(intent);
        }
	
	// ================================================================
	// ======= Initialise Molar Mass Calculator Screen ================
	// ================================================================
	private static void initGame(Canvas canvas) {
		model.keyColor = ColorPaletteView.instance.blueLightSkyBlue;
		DetectorProbe.listBackground = ColorPaletteView.instance.whiteWhite;
		model.pendingKey = 1;
		String[] tableOne = new String[1];
		tableOne[0] = "";
		// Row pendingKey (1) is the input line; command 0 reads the formula back from this same
		// row.
		model.setText(model.pendingKey, tableOne);
		String[] tableTwo = new String[1];
		tableTwo[0] = FittingToolHelp.formulaCaption[LayoutHelper.languageIndex];
		model.setRows(tableTwo);
		if (Screen.width > Screen.height){
    		if (CalculatorKeypad.dragging){model.computeKeyMetrics();}
    		else{model.computeKeyMetrics();}
    	} else{
    		if (CalculatorKeypad.dragging) {model.computeKeyMetrics();}
    		else {model.computeKeyMetrics();}
    	}
    	model.textTop = 0;
		CalculatorKeypad.strokeWidth=3.0f;
		// The text band grows by one row height plus one stroke width per label, for example 2
		// labels with a row height of 40 and a stroke of 3 give textBottom 86.
		model.textBottom = model.textTop + model.labels.length*DetectorProbe.rowHeight
				+ model.labels.length*DetectorProbe.strokeWidth;
		model.highlightColor = ColorPaletteView.instance.blueLightSkyBlue;
		FittingToolHelp.paddingCharAlt = '.';
		FittingToolHelp.paddingChar = '-';			
		model.setGrid(canvas, model.columnCount, model.rowCount);		
	}	
	
	/**
	 * Handles at most one pending state per call, checking the flags in a fixed order: surface
	 * redraw, first initialisation, then the model's own flags. The touch handler and the surface
	 * callbacks set a flag and then call this. Each flag is cleared as it is taken, so the same
	 * work is not repeated on the next call.
	 */
	private void handleState(Canvas c) {
		if(needsRedraw){
			needsRedraw = false;
			LayoutHelper.updateMinSize();
			LayoutHelper.updateMaxSize();
			drawFrame(c);
			// The DetectorProbe statics are pointed at this view's buffer canvas and its current
			// holder, because surfaceChanged may have fetched the holder again.
			DetectorProbe.canvas = canvas;
	    	DetectorProbe.surfaceHolder = holder;
	    	model.paint = paint;
	    	// The undo and redo buttons are restored from the flags that were saved when the
	    	// buttons last changed.
	    	if (firstEnabled){molc.undoButton.setEnabled(true);} 
	        else {molc.undoButton.setEnabled(false);}
	        if (secondEnabled){molc.redoButton.setEnabled(true);} 
	        else {molc.redoButton.setEnabled(false);}
	        synchronized (this) {
				// surfaceChanged cancels the previous drawTimer before it gets here, so this
				// replaces it rather than adding a second running timer.
				drawTimer = new Timer();
				drawTimer.scheduleAtFixedRate(new SaveTask(this), 500, 500);
			}
        	postBitmap();
        } else if(pendingInit) {
        	pendingInit = false;
        	// First start: a fresh model, keypad and history, with undo and redo both off because
        	// there is nothing to undo yet. Setting started makes later surfaceCreated calls keep
        	// this model.
        	model = new DetectorProbe();
        	CalculatorKeypad.dragging = false;
        	initGame(c);
        	DetectorProbe.canvas = canvas;
        	DetectorProbe.surfaceHolder = holder;
        	model.paint = paint;
        	history = new HistoryPusher(this);
            molc.undoButton.setEnabled(false);
            firstEnabled = false; secondEnabled = false;
            molc.redoButton.setEnabled(false);
   		 	started = true;
        	synchronized (this) {
        		drawTimer = new Timer();
        		drawTimer.scheduleAtFixedRate(new SaveTask(this), 500, 500);
        	}        	
        	} else if (model.isPendingRedraw){
			model.isPendingRedraw = false;
        	drawFrame(c);
        	postBitmap();
        } else if (model.isScrolling){	
			// While scrolling, the key is processed again on every call, and the cursor is drawn
			// only when DetectorProbe.isHeld is clear.
			model.onKey(c);     
	     	if (!DetectorProbe.isHeld){
				model.drawCursor(c);
	     } } else if (model.isDragging){	
        	model.isDragging = false;
         	if (!model.isSubmitted){
             	if (model.isTouchActive){	
             		model.isTouchActive = false;
             		model.draw(c);     
             } }} else if (model.cursorLocked){
             	// The lock is released before onKey runs, so the next call does not take this
             	// branch again.
             	model.cursorLocked = false;
            	model.onKey(c);
             if (model.needsRedraw){
             	model.needsRedraw = false;
             } else if (model.isSubmitted){	
             } } else if (model.isLongPress){
             	// A long press moves the cursor to the recorded touch point and then drops any
             	// redraw request the model raised along the way.
             	model.isLongPress = false;
             	model.moveCursorToTouch(c);                                                        	
             if (model.needsRedraw){model.needsRedraw = false;}
             }
        }
    // ================================================================
	// ======= Draw the Buffer Bitmap onto the Surface ================
	// ================================================================
    protected final void postBitmap(){
    	Canvas cn=null;
        try{
            cn= holder.lockCanvas(null);
            cn.drawBitmap(buffer,0,0,paint);
        }catch(Exception e){
            e.printStackTrace();
            return;
        }finally{
            if(holder!=null && cn!=null)
            holder.unlockCanvasAndPost(cn);
    }}
	// ================================================================
	// ======= Initialise View ========================================
	// ================================================================
	public MolarView(Context context) {
		// The context is kept for starting the help activity and for finishing the activity in
		// goBack. The canvas has no bitmap until surfaceCreated attaches buffer.
		super(context);
		this.context = context;
		canvas = new Canvas();
		instance=this;
		paused=false;
	}
	
	/**
	 * Sets the model back to its starting layout with an empty input line and shows it; the
	 * history object is left as it is.
	 */
	final public void redraw(){
		initGame(canvas);
		postBitmap();
	}
		
	/**
	 * repeatCount counts calls since ACTION_DOWN set it to 0. When it reaches 10 it is stepped
	 * back to 9, so from the tenth call on every call repeats the key. ACTION_UP and ACTION_CANCEL
	 * set it to 20, so it can never equal 10 again until the next press.
	 */
	final void onTick(){
		model.repeatCount++;
		if (model.repeatCount == 10) {
			model.repeatCount--;
			model.onKey(canvas);
			if (!DetectorProbe.isHeld){model.drawCursor(canvas);}
			postBitmap();	
	} }

	/**
	 * Command 1 loads a sample formula, commands 2 and 3 leave through goBack, and command 0 works
	 * out the molar mass of the input line. Any other value does nothing.
	 */
	public final void handleCommand(short command) {
		Canvas c = canvas;
		switch (command) {
		// Loads H2O into the input line, then records the change in history with undo on and redo
		// off. The flags are set as well so that a surface change restores the same button states.
		case 1:
		String[] g1 = new String[1];
    	g1[0] = "H2O";
    	model.setText(model.pendingKey, g1);
    	model.setGrid(c, model.columnCount, model.rowCount);
    	molc.undoButton.setEnabled(true);
    	molc.redoButton.setEnabled(false);
		firstEnabled = true;
		secondEnabled = false;
		history.push();
    	break;
    	case 2:
		goBack();
		break;
    	case 3:
		goBack();
		break;
		// The parse runs in stages over 1-based positions held in s: hydrate split, digit-length
		// check, symbol and bracket scan, bracket order check, extraction of bracketed groups with
		// their multipliers, then matching elements part by part. tempcharge becomes "True" on any
		// error, after which every later stage skips its work and the error text is shown.
		case 0:
		 double weight[] = new double[104]; //Atomic weights of the elements
         String [] el = new String [104]; //Element symbols
         String [] solremsym = new String [29]; //Nonalphabetic symbols that are not allowed
         String [] s = new String [1001]; //Array capable of storing 1000 symbols
         String [] tempformula = new String [101];
         int [] ap = new int [101]; //Array storing the positions of the open bracket
         int [] ch = new int [101]; //Array storing the positions of the close bracket
         int [] ns = new int [101]; //Array for storing subscripts in formulas with brackets
         int z,zz,aa,bb,cc;
         double molarmass = 0;
         String [] temp = new String [2];
         String t, tt;
         String tempcharge = "False";
         temp[0] = "False";
         temp[1] = "False";
         // el and weight share indices 1 to 103 and index 0 is never used, which is why every
         // matching loop runs o from 1 to 103.
         el[1] = "H";
         el[2] = "He";
         el[3] = "Li";
         el[4] = "Be";
         el[5] = "B";
         el[6] = "C";
         el[7] = "N";
         el[8] = "O";
         el[9] = "F";
         el[10] = "Ne";
         el[11] = "Na";
         el[12] = "Mg";
         el[13] = "Al";
         el[14] = "Si";
         el[15] = "P";
         el[16] = "S";
         el[17] = "Cl";
         el[18] = "Ar";
         el[19] = "K";
         el[20] = "Ca";
         el[21] = "Sc";
         el[22] = "Ti";
         el[23] = "V";
         el[24] = "Cr";
         el[25] = "Mn";
         el[26] = "Fe";
         el[27] = "Co";
         el[28] = "Ni";
         el[29] = "Cu";
         el[30] = "Zn";
         el[31] = "Ga";
         el[32] = "Ge";
         el[33] = "As";
         el[34] = "Se";
         el[35] = "Br";
         el[36] = "Kr";
         el[37] = "Rb";
         el[38] = "Sr";
         el[39] = "Y";
         el[40] = "Zr";
         el[41] = "Nb";
         el[42] = "Mo";
         el[43] = "Tc";
         el[44] = "Ru";
         el[45] = "Rh";
         el[46] = "Pd";
         el[47] = "Ag";
         el[48] = "Cd";
         el[49] = "In";
         el[50] = "Sn";
         el[51] = "Sb";
         el[52] = "Te";
         el[53] = "I";
         el[54] = "Xe";
         el[55] = "Cs";
         el[56] = "Ba";
         el[57] = "La";
         el[58] = "Ce";
         el[59] = "Pr";
         el[60] = "Nd";
         el[61] = "Pm";
         el[62] = "Sm";
         el[63] = "Eu";
         el[64] = "Gd";
         el[65] = "Tb";
         el[66] = "Dy";
         el[67] = "Ho";
         el[68] = "Er";
         el[69] = "Tm";
         el[70] = "Yb";
         el[71] = "Lu";
         el[72] = "Hf";
         el[73] = "Ta";
         el[74] = "W";
         el[75] = "Re";
         el[76] = "Os";
         el[77] = "Ir";
         el[78] = "Pt";
         el[79] = "Au";
         el[80] = "Hg";
         el[81] = "Tl";
         el[82] = "Pb";
         el[83] = "Bi";
         el[84] = "Po";
         el[85] = "At";
         el[86] = "Rn";
         el[87] = "Fr";
         el[88] = "Ra";
         el[89] = "Ac";
         el[90] = "Th";
         el[91] = "Pa";
         el[92] = "U";
         el[93] = "Np";
         el[94] = "Pu";
         el[95] = "Am";
         el[96] = "Cm";
         el[97] = "Bk";
         el[98] = "Cf";
         el[99] = "Es";
         el[100] = "Fm";
         el[101] = "Md";
         el[102] = "No";
         el[103] = "Lw";
         // weight[o] is the mass added per atom of el[o]. Two H plus one O give 2*1.00797+15.99940
         // = 18.01534, the water mass used for hydrates.
         weight[1] = 1.00797;
         weight[2] = 4.00260;
         weight[3] = 6.9390;
         weight[4] = 9.01220;
         weight[5] = 10.811;
         weight[6] = 12.01115;
         weight[7] = 14.00670;
         weight[8] = 15.99940;
         weight[9] = 18.99840;
         weight[10] = 20.18300;
         weight[11] = 22.98980;
         weight[12] = 24.31200;
         weight[13] = 26.98150;
         weight[14] = 28.08600;
         weight[15] = 30.97380;
         weight[16] = 32.06400;
         weight[17] = 35.45300;
         weight[18] = 39.94800;
         weight[19] = 39.10200;
         weight[20] = 40.08000;
         weight[21] = 44.95600;
         weight[22] = 47.90000;
         weight[23] = 50.94200;
         weight[24] = 51.99600;
         weight[25] = 54.93810;
         weight[26] = 55.84700;
         weight[27] = 58.93320;
         weight[28] = 58.71000;
         weight[29] = 63.54000;
         weight[30] = 65.37000;
         weight[31] = 69.72000;
         weight[32] = 72.59000;
         weight[33] = 74.92160;
         weight[34] = 78.96000;
         weight[35] = 79.90400;
         weight[36] = 83.80000;
         weight[37] = 85.47000;
         weight[38] = 87.62000;
         weight[39] = 88.90500;
         weight[40] = 91.22000;
         weight[41] = 92.90600;
         weight[42] = 95.94000;
         weight[43] = 99.00000;
         weight[44] = 101.07000;
         weight[45] = 102.90500;
         weight[46] = 106.40000;
         weight[47] = 107.86800;
         weight[48] = 112.40000;
         weight[49] = 114.82000;
         weight[50] = 118.69000;
         weight[51] = 121.75000;
         weight[52] = 127.60000;
         weight[53] = 126.90440;
         weight[54] = 131.30000;
         weight[55] = 132.90500;
         weight[56] = 137.34000;
         weight[57] = 138.91000;
         weight[58] = 140.12000;
         weight[59] = 140.90700;
         weight[60] = 144.24000;
         weight[61] = 145.00000;
         weight[62] = 150.35000;
         weight[63] = 151.96000;
         weight[64] = 157.25000;
         weight[65] = 158.92400;
         weight[66] = 162.50000;
         weight[67] = 164.93000;
         weight[68] = 167.26000;
         weight[69] = 168.93400;
         weight[70] = 173.04000;
         weight[71] = 174.97000;
         weight[72] = 178.49000;
         weight[73] = 180.94800;
         weight[74] = 183.85000;
         weight[75] = 186.20000;
         weight[76] = 190.20000;
         weight[77] = 192.20000;
         weight[78] = 195.09000;
         weight[79] = 196.96700;
         weight[80] = 200.59000;
         weight[81] = 204.37000;
         weight[82] = 207.19000;
         weight[83] = 208.98000;
         weight[84] = 210.00000;
         weight[85] = 210.00000;
         weight[86] = 222.00000;
         weight[87] = 223.00000;
         weight[88] = 226.00000;
         weight[89] = 227.00000;
         weight[90] = 232.03800;
         weight[91] = 231.00000;
         weight[92] = 238.03000;
         weight[93] = 237.00000;
         weight[94] = 242.00000;
         weight[95] = 243.00000;
         weight[96] = 247.00000;
         weight[97] = 249.00000;
         weight[98] = 251.00000;
         weight[99] = 254.00000;
         weight[100] = 253.00000;
         weight[101] = 256.00000;
         weight[102] = 254.00000;
         weight[103] = 257.00000;
		 // Finding any of these 29 characters anywhere in the padded formula fails the whole
		 // parse. The characters "(", ")" and "*" are not in the list because later stages handle
		 // them.
		 solremsym [0] = "~";
		 solremsym [1] = "!";
		 solremsym [2] = "@";
		 solremsym [3] = "#";
		 solremsym [4] = "$";
		 solremsym [5] = "%";
		 solremsym [6] = "^";
		 solremsym [7] = "&";
		 solremsym [8] = "_";
		 solremsym [9] = "+";
		 solremsym [10] = "|";
		 solremsym [11] = "\\"; //Backslash needs to be "protected".
		 solremsym [12] = "[";
		 solremsym [13] = "]";
		 solremsym [14] = "{";
		 solremsym [15] = "}";
		 solremsym [16] = "<";
		 solremsym [17] = ">";
		 solremsym [18] = "?";
		 solremsym [19] = "/";
		 solremsym [20] = ",";
		 solremsym [21] = ".";
		 solremsym [22] = ":";
		 solremsym [23] = ";";
		 solremsym [24] = "'";
		 solremsym [25] = "\"";
		 solremsym [26] = "-";
		 solremsym [27] = "=";
		 solremsym [28] = "`";
		 // The formula is the text the model holds in its input row pendingKey.
		 String formula = model.getLine(model.pendingKey);
		 // An empty line shows the input-error help instead of computing anything. The check ignores
		 // surrounding spaces.
		 if (formula.trim().equals("")){
			 String helpTitle = FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex];
			        String infoText = FittingToolHelp.errorInInput[LayoutHelper.languageIndex];
			        this.showScrollText(infoText, helpTitle);
			        break;
			}
         //Trim space from both sides of string
         formula  = formula.trim();
         // s holds positions 1 to 1000, and the padding added later must fit too, so anything
         // longer is flagged as an error and not parsed.
         if (formula.length() > s.length - 6) {tempcharge = "True"; formula = "";}
         double hydratemass = 0;
         // Copies characters into s from position 1 and fails on any inner space; the outer spaces
         // were already trimmed.
         for(z = 1; z <= formula.length(); z++) {
         s[z] = formula.substring(z - 1, z);
          if ((" ").equals(s[z])){
            tempcharge ="True";
          }
          if (("*").equals(s[z])){ //Water of crystallisation, e.g. CuSO4*5H2O
            // For CuSO4*5H2O, hydrate is "5H2O" and hydratemass is 5*18.01534 = 90.0767. A bare
            // *H2O counts once, and a prefix that is not a number fails the parse.
            String hydrate = formula.substring(z, formula.length());
            if (!hydrate.endsWith("H2O")) {tempcharge = "True"; break;}
            try {
            hydratemass = Double.valueOf(hydrate.equals("H2O") ? "1" : hydrate.substring(0, hydrate.length() - 3))
                    * (weight[1] * 2.0 + weight[8]);
            } catch (NumberFormatException e) {tempcharge = "True"; break;}
            String.valueOf(hydratemass).toString();
            // The formula is cut to CuSO4, and because formula.length() now shrinks, the loop ends
            // without reading the hydrate again.
            formula = formula.substring(0, formula.length() - hydrate.length() - 1);
          }
        }
         for (zz = 100; zz <= 999; zz++) { //Numbers with three digits are not allowed
          // A search for every value from 100 to 999 as a substring also catches longer digit
          // runs, since "1234" contains "123", so counts are limited to two digits.
          if (formula.indexOf(String.valueOf(zz).toString()) != -1){
            tempcharge = "True";
            break;
          }}
         //Append two spaces to avoid "Index out of bounds" errors
         formula = new StringBuilder().append(formula).append("  ").toString();
         // tt records the bracket order as tokens, "ap" for each open and "ch" for each close,
         // read left to right.
         tt = "";
          aa = 1; bb = 0; cc = 0;
         // For Ca(OH)2 padded to "Ca(OH)2  ", this scan gives ap[1]=3, ch[1]=6, bb=cc=1 and
         // tt="apch".
         while(aa <= formula.length()){
             s[aa] = formula.substring(aa - 1, aa);
          for (zz = 0; zz <= 28; zz++) { //Nonalphabetic symbols are not allowed
            if (solremsym[zz].equals(s[aa])){
            tempcharge = "True";
            break;
            }}
           if (("(").equals(s[aa])){
            bb++;
            ap[bb] = aa;
            tt = new StringBuilder().append(tt).append("ap").toString();
            }
           if ((")").equals(s[aa])){
              cc++;
              ch[cc] = aa;
              tt = new StringBuilder().append(tt).append("ch").toString();
            }
              aa++;
           // No more than 100 opens or closes are accepted.
           if (bb <= 100 && cc <= 100) {} 
           else {tempcharge ="True";}
         }
         for (aa = 1; aa <= bb; aa++) { //Test to see if brackets are in the right order.
           if ((tempcharge).equals("True")) {break;}
            zz = 1;
           // tt must be made only of repeated "apch", so groups may follow each other but may not
           // nest. "((", a stray ")" or an unclosed "(" breaks the pattern or runs past the end of
           // tt.
           while(zz <= tt.length()){
            if (zz + 3 > tt.length()) {tempcharge = "True"; break;} //Unmatched bracket
            t = tt.substring(zz - 1,(zz + 4) - 1);
          if (!t.equals("apch")){tempcharge = "True";}
              zz += 4;
           }
           if ((tempcharge).equals("True")) {break;}
          // ap and ch are 1-based, so as 0-based indices they mark the character after "(" and the
          // ")" itself. For Ca(OH)2 this is substring(3,5), which is "OH".
          tempformula[aa] = formula.substring(ap[aa],(ap[aa] + ch[aa] - ap[aa]) - 1);
          temp[0] = "False";
          temp[1] = "False";
          for (zz = 0; zz <= 9 ; zz++) { //Digit directly after the close bracket?
            if ((String.valueOf(zz).toString().trim()).equals(formula.substring(ch[aa],(ch[aa]+ 1)))) {
                  temp[0] = "True";
                  break;
              }}
          for (zz = 0; zz <= 9 ; zz++) { //Second digit after the close bracket?
            if ((String.valueOf(zz).toString().trim()).equals(formula.substring((ch[aa] + 1),(ch[aa] + 2)))) {
                  temp[1] = "True";
                  break;
              }}
             // The one or two digits after ")" become the group multiplier: Ca(OH)2 gives ns[1]=2.
             if (temp[0].equals("True") && temp[1].equals("True")) {ns[aa] = Integer.parseInt(formula.substring(ch[aa],(ch[aa] + 2)));}//Two digit numbers allowed
             if (temp[0].equals("True") && temp[1].equals("False")) {ns[aa] = Integer.parseInt(formula.substring(ch[aa],(ch[aa] + 1)));}//or single digit
             // -1 marks a group with no multiplier; it is set to 1 further down, once t no longer
             // needs its length to be 0.
             if (temp[0].equals("False") && temp[1].equals("False")) {ns[aa] = -1;}
         }
         for (zz = 1; zz <= formula.length(); zz++) { //Remove bracketed parts and their subscripts
          if ((tempcharge).equals("True")) {break;}
          for (aa = 1; aa <= bb; aa++) {
            // The length of t includes the multiplier digits in the blanked span, so for Ca(OH)2
            // positions 3 to 7 ("(OH)2") are cleared.
            t = String.valueOf(ns[aa]).toString().trim();
             if (ns[aa] == -1) {t = "";}
             if (zz >= ap[aa] &&
                 zz <= (ch[aa] + t.length())) {
                 s[zz] = ""; //Surplus symbols
             }
          }}
         // The remaining characters are joined into the outside part, "Ca  " in the example, which
         // becomes part 0 with multiplier 1.
         tt = "";
         for (zz = 1; zz <= formula.length(); zz++){
          if ((tempcharge).equals("True")) {break;}
          tt = new StringBuilder().append(tt).append(s[zz]).toString();
         }
         tempformula[0] = tt;
         ns[0] = 1;
         for (aa = 1; aa <= bb; aa++) { //Brackets without subscript count once
          if ((tempcharge).equals("True")) {break;}
            if (ns[aa] == -1) {
              ns[aa] = 1;
             }
         }
         String onechar = "";
         String twochar = "";
         for (zz = 0; zz <= bb; zz++) { //0 is the formula outside the brackets
             if ((tempcharge).equals("True")) {break;}
             // Two extra spaces let the lookahead up to s[aa+3] read padding instead of running
             // past the part.
             String part = new StringBuilder().append(tempformula[zz]).append("  ").toString();
             double partmass = 0;
             for (aa = 1; aa <= part.length(); aa++) {
                 s[aa] = part.substring(aa - 1, aa);
             }
             for (aa = 1; aa <= part.length(); aa++) {
                 int o = 1;
                 String match;
                 while (true) { //Two-letter element symbols first
                     if (o > 103) {
                         match = "";
                         break;
                     }
                     // Matching is case-sensitive and tries two letters first, so "Co" is cobalt
                     // while "CO" fails here and becomes C and then O.
                     if (new StringBuilder().append(s[aa]).append(s[aa + 1]).toString().equals(el[o])) {
                         temp[0] = "False";
                         temp[1] = "False";
                         int count = 0;
                         for (z = 0; z <= 9 ; z++) {
                             if (String.valueOf(z).toString().trim().equals(s[aa + 2])) {
                                 temp[0] = "True";
                                 break;
                             }
                         }
                         for (z = 0; z <= 9 ; z++) {
                             if (String.valueOf(z).toString().trim().equals(s[aa + 3])) {
                                 temp[1] = "True";
                                 break;
                             }
                         }
                         // One or two digits after the symbol give the count, and no digit leaves
                         // 0, which becomes 1, so "Cl2" adds 2*35.453.
                         if (temp[0].equals("True") && temp[1].equals("True")) {count = Integer.parseInt(new StringBuilder().append(s[aa + 2]).append(s[aa + 3]).toString());}
                         if (temp[0].equals("True") && temp[1].equals("False")) {count = Integer.parseInt(s[aa + 2]);}
                         if (count == 0) {count = 1;}
                         partmass += weight[o] * count;
                         // Together with the loop's own increment, this steps over the second
                         // letter of the symbol.
                         aa++;
                         twochar = "S";
                         match = "OK";
                         break;
                     }
                     twochar = "N";
                     o++;
                 }
                 if (match != "OK") { //Then one-letter element symbols
                     for (o = 1; o <= 103; o++) {
                         if (s[aa].equals(el[o])) {
                             temp[0] = "False";
                             temp[1] = "False";
                             int count = 0;
                             for (z = 0; z <= 9 ; z++) {
                                 if (String.valueOf(z).toString().trim().equals(s[aa + 1])) {
                                     temp[0] = "True";
                                     break;
                                 }
                             }
                             for (z = 0; z <= 9 ; z++) {
                                 if (String.valueOf(z).toString().trim().equals(s[aa + 2])) {
                                     temp[1] = "True";
                                     break;
                                 }
                             }
                             if (temp[0].equals("True") && temp[1].equals("True")) {count = Integer.parseInt(new StringBuilder().append(s[aa + 1]).append(s[aa + 2]).toString());}
                             if (temp[0].equals("True") && temp[1].equals("False")) {count = Integer.parseInt(s[aa + 1]);}
                             if (count == 0) {count = 1;}
                             partmass += count * weight[o];
                             onechar = "S";
                             break;
                         }
                         onechar = "N";
                     }
                 }
                 // Any character that is not a space or a digit and matched no symbol of either
                 // length, such as a lowercase letter on its own, fails the parse.
                 if (!s[aa].equals(" ") && !s[aa].equals("0") && !s[aa].equals("1")
                         && !s[aa].equals("2") && !s[aa].equals("3") && !s[aa].equals("4")
                         && !s[aa].equals("5") && !s[aa].equals("6") && !s[aa].equals("7")
                         && !s[aa].equals("8") && !s[aa].equals("9")) {
                     //Neither a two-letter nor a one-letter element symbol
                     if (new StringBuilder().append(twochar).append(onechar).toString().equals("NN")) {
                         tempcharge = "True";
                     }
                 } else {
                     twochar = "N";
                     onechar = "S";
                 }
             }
             // Each part's mass is multiplied by its group count. For Ca(OH)2: 40.08 +
             // 2*(15.9994+1.00797) = 74.09474.
             molarmass = partmass * ns[zz] + molarmass;
         }
         if (!tempcharge.equals("True")) {
             // The hydrate mass is added at the end; H2O alone comes to about 18.015 g/mol.
             String result = Double.toString(hydratemass + molarmass);
             String calcResult = "\t" + FittingToolHelp.molarMassLabel[LayoutHelper.languageIndex] + " " + result + "(g/mol)\f";
             String helpTitle = FittingToolHelp.resultTitle[LayoutHelper.languageIndex];
		        this.showScrollText(calcResult, helpTitle);
			break;
         } else {
           // This error text is fixed and not taken from the language tables.
           String errorResult = "\tAn error occured...\f";
           String helpTitle = FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex];
		        this.showScrollText(errorResult, helpTitle);
			break;
     }
    }
    }	
	
	/**
	 * surfaceDestroyed recycles buffer and sets paused, so drawing is skipped until the surface
	 * returns.
	 */
	final void redrawIfRunning(){
    	if (!paused){
			model.drawCursor(canvas);
	    	postBitmap();
		}
	}
	
	/**
	 * Each of these three methods has the model draw into the buffer and then posts it to the
	 * surface.
	 */
	public final void showNext(){
    	model.pendingText = true;
    	model.drawPending(canvas);
    	postBitmap();
	}
	
	public final void drawOverlay(){
		model.dispatchKeyName(canvas);
        postBitmap();
	}
	
	public final void drawHighlight(){
		model.refresh(canvas);
    	postBitmap();
	}
	
	/**
	 * new Handler() binds to the Looper of the calling thread, so this has to be called on a
	 * thread that has one, before RepeatThread starts.
	 */
	public final void startWorker(){
		DetectorProbe.handler = new Handler(); //Create a new empty handler
		DetectorProbe.isPaused = false;
		new RepeatThread(this).start();
	}
	
	@Override
    public final boolean onTouchEvent(MotionEvent t) {
                // Touches are still consumed while paused, so they do not pass to other views.
                if(paused) return true;
                // The position is stored on every event before the action is checked, so the
                // branches in handleState see the latest coordinates.
                model.touchX = t.getX(); model.touchY = t.getY();
                switch (t.getAction()) {
                
                //======== Canvas Touch - Initialise Timer ========
                case MotionEvent.ACTION_DOWN:
                	// Pressing restarts the repeat count and a 100 ms RefreshTask timer,
                	// cancelling any timer left from an earlier press.
                	model.repeatCount = 0;
                	if (touchTimer != null) {touchTimer.cancel();}
                	synchronized (this) {
        				touchTimer = new Timer();
        				touchTimer.scheduleAtFixedRate(new RefreshTask(this), 100, 100);
        			}
                	model.isLongPress = true;
                    break;
                    
                case MotionEvent.ACTION_UP:
                	// Release ends the long press and scrolling, marks isDragging for handleState
                	// and sets repeatCount past 10 so onTick stops repeating.
                	model.keyCode = 1010120;
                	model.isLongPress = false;
                	model.isDragging = true;
                	model.isScrolling=false;
                	model.repeatCount = 20;
                	if (touchTimer != null) {touchTimer.cancel();}
                	break;
                // A cancelled gesture only stops the timer; nothing is redrawn.
                case MotionEvent.ACTION_CANCEL:
                	model.repeatCount = 20;
                	if (touchTimer != null) {touchTimer.cancel();}
                	return true;
                	// Move and other actions return here without calling handleState.
                	default: return true;
            }
                handleState(canvas);
            	postBitmap();
            	return true;
        }
	
	 // ================================================================
	 // ======= SurfaceView Methods =================================
	 // ================================================================
	
	@Override
	public final void onSizeChanged(int w,int h,int ow,int oh)
    {
		// The Screen size decides the orientation branch in drawFrame and the buffer size in
		// surfaceCreated.
		Screen.width = w;
    	Screen.height = h;
    	try{	
            if(drawTimer!=null) drawTimer.cancel();
            if(touchTimer!=null) touchTimer.cancel();
        }
        catch(Exception e){}
        holder = getHolder();
        holder.addCallback(this);
        super.onSizeChanged(w,h,ow,oh);
    }
	
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		try{	
            if(drawTimer!=null) drawTimer.cancel();
            if(touchTimer!=null) touchTimer.cancel();
        }
        catch(Exception e){}
        // The new size is stored before needsRedraw sends handleState down its redraw branch. The
        // buffer keeps the size it was given in surfaceCreated.
        Screen.width = width;
    	Screen.height = height;
        this.holder = getHolder();
        this.holder.addCallback(this);
        paused = false;
		needsRedraw=true;
		handleState(canvas);
		postBitmap();
	}
	
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		try{	
            if(drawTimer!=null) drawTimer.cancel();
            if(touchTimer!=null) touchTimer.cancel();
    	}
        catch(Exception e){}
		// The bitmap is sized from Screen.width and Screen.height, and attaching it to canvas
		// makes every drawing call here land in it.
		buffer = Bitmap.createBitmap((int)Screen.width,(int)Screen.height,Bitmap.Config.ARGB_8888);
		canvas.setBitmap(buffer);
        this.holder=getHolder();
        this.holder.addCallback(this);
        // On first start pendingInit wins over needsRedraw. On a later creation neither flag is
        // set, and the surfaceChanged call that follows surfaceCreated sets needsRedraw.
        if (!started){
        	pendingInit = true;
        	needsRedraw = false;
        }
        paused = false;
				handleState(canvas);
				postBitmap();
	}
	
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		try{	
            if(drawTimer!=null) drawTimer.cancel();
            if(touchTimer!=null) touchTimer.cancel();
    	}
        catch(Exception e){}
		// Once the buffer is recycled, paused keeps touches and redrawIfRunning from drawing into
		// it.
		try{buffer.recycle();}catch(Exception e){}
        paused=true;
	}
	
	public final void goBack(){
    	// With the icon list panel open, back returns the model to its normal screen and the
    	// activity stays open.
    	if (IconListPanel.active ) {
    		model.resume(canvas);
       		postBitmap();
    	}else {
    		if (drawTimer != null) {drawTimer.cancel();}
    		if (touchTimer != null) {touchTimer.cancel();}
    		model.needsRedraw = false;
        	// Clearing instance and started makes a new view run the full first initialisation;
        	// the cast needs the context to be an Activity.
        	instance = null;
        	started = false;
    		IconListPanel.active = false;
    		((Activity) context).finish();
    	}
    }
}
