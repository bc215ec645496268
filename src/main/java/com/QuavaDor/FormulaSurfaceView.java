/*
 * Drives a calculator-style SurfaceView in which all drawing goes into an offscreen bitmap through
 * canvas, and present copies that bitmap onto the locked surface. Surface callbacks and touch
 * events set flags and call drawFrame, which picks one action by checking needsRedraw, then
 * needsInit, then the scene flags in that order. Two java.util.Timers hand periodic work back to
 * the UI thread through RedrawTask and TickTask: a 500 ms cursor redraw, and a 100 ms key-repeat
 * tick started on each press. Much of the state is static, so scene, history, initialized and
 * destroyed outlive one view instance. searchCompositions enumerates element counts, keeps the
 * maxRows formulas whose mass lies closest to targetMass and renders them as an HTML table.
 */
package com.QuavaDor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garrivia.formm;

import java.util.Timer;

import app.calc.CalculatorKeypad;
import app.calc.DetectorProbe;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import app.calc.MathFunctions;
import app.menu.IconListPanel;
import display.Screen;
import app.theme.ColorPaletteView;

public final class FormulaSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * The most recently constructed view; each constructor call replaces this reference.
     */
    public static FormulaSurfaceView instance;
    // core state
    public Canvas canvas;
    SurfaceHolder holder;
    public boolean paused;
    boolean ready;
    // app state
    Bitmap buffer;
    public Context context;
    // UI objects
    public static Recorder history;
    public static SnapshotRing snapshots;
    /**
     * Keypad scene shared by drawFrame, the draw helpers and CharDeleteStep. It stays null until
     * drawFrame's init branch creates it, so the scene-flag branches and touch handling rely on
     * init having run.
     */
    public static DetectorProbe scene;
    // search state
    private int elementCount;
    int minCount;
    /**
     * Number of best matches kept. It sizes the result arrays allocated in drawFrame's init
     * branch, so change it before init.
     */
    int maxRows; //for compositions
    ElementSet elements;
    /**
     * Best matches as counts[element][row], with row 0 the closest formula.
     */
    long[][] counts;
    /**
     * Odometer state: the element counts of the formula being tested now.
     */
    long[] currentCounts;
    long[] bestCounts;
    /**
     * Absolute mass error of each kept row, in ascending order; 1000.0 marks an empty row.
     */
    double[] bestErrors;
    public double targetMass;
    public String resultHtml;
    public String statusText;
    // state
    boolean busy, touchActive, dPadActive, viewMode;
    /**
     * needsInit is set by surfaceCreated and consumed by drawFrame's init branch; needsRedraw is
     * set by surfaceChanged and consumed by the layout branch.
     */
    boolean needsInit;
    boolean needsRedraw = false;
    /**
     * destroyed blocks touch handling and timer redraws after surfaceDestroyed; initialized
     * prevents a second init until exitScene clears it.
     */
    public static boolean destroyed = false;
    public static boolean initialized = false;
    /**
     * Copied onto formm.undoButton (B) and formm.startButton (A) on each layout pass.
     */
    public static boolean buttonBEnabled, buttonAEnabled;
	public Timer redrawTimer, touchTimer;
    Paint paint;

    /**
     * Returns one more than the configured maximum for element i, so counts run from 0 up to that
     * maximum inclusive, and reaching this value means carry. H, C and O have their own limits and
     * every other symbol shares maxOther; for example, maxHydrogen 4 gives 5 for H.
     */
    private int maxCountFor(int i) {
        // cheap way to get max number allowed for each element
        String symbol = elements.symbols[i];
        if (symbol.compareTo("H") == 0) {
            return elements.maxHydrogen+1;
        } else {
            if (symbol.compareTo("C") == 0) {
                return elements.maxCarbon+1;
            } else {
                if (symbol.compareTo("O") == 0) {
                    return elements.maxOxygen+1;
                } else {
                    return elements.maxOther+1;
                }
            }
        }
    }

    /**
     * Only wires up fields; the surface, the bitmap and the scene come later from the
     * SurfaceHolder callbacks.
     */
    public FormulaSurfaceView(Context context) {
        super(context);
        this.context = context;
        instance = this;
        canvas = new Canvas();
        paused = false;
        ready = false;
        minCount = 1;
        maxRows = 6;
        busy = false;
        touchActive = false;
        dPadActive = false;
        viewMode = false;
        destroyed = false;
    }

    /**
     * Performs exactly one action per call, chosen by the first flag that matches; callers call
     * present afterwards.
     */
    private void drawFrame(Canvas canvas) {
        // Layout pass reached after surfaceChanged: recomputes sizes and key metrics, rebinds the
        // shared canvas, holder and paint, syncs both buttons and starts the cursor timer.
        if (needsRedraw) {
            needsRedraw = false;
            // main drawing sequence
            LayoutHelper.updateMinSize();
            LayoutHelper.updateMaxSize();
            scene.computeKeyMetrics();
            scene.recalculateLayout(canvas);
            DetectorProbe.canvas = this.canvas;
            DetectorProbe.surfaceHolder = holder;
            scene.paint = paint;
            if (FormulaSurfaceView.buttonBEnabled) {
                formm.undoButton.setEnabled(true);
            } else {
                formm.undoButton.setEnabled(false);
            }
            if (FormulaSurfaceView.buttonAEnabled) {
                formm.startButton.setEnabled(true);
            } else {
                formm.startButton.setEnabled(false);
            }
            // surfaceChanged cancels the earlier timers before it sets needsRedraw, so this timer
            // replaces them; RedrawTask first fires after 500 ms and then every 500 ms.
            synchronized (this) {
					redrawTimer = new Timer();
                    redrawTimer.scheduleAtFixedRate(new RedrawTask(this), 500, 500);
				}

            present();
        } else if (needsInit) {
            scene = new DetectorProbe();
                    DetectorProbe.isDirty = false;
                    FormulaSurfaceView.scene.pendingKey = 1;
        // Prompt text per language, indexed by LayoutHelper.languageIndex, which must therefore stay in
        // 0..6.
        String[] TempInputAreaString = new String[7];
        TempInputAreaString[0] = "Mass=";
        TempInputAreaString[1] = "Masse=";
        TempInputAreaString[2] = "Masse=";
        TempInputAreaString[3] = "Massa=";
        TempInputAreaString[4] = "Masa=";
        TempInputAreaString[5] = "Massa=";
        TempInputAreaString[6] = " \u0643\u062a\u0644\u0629 ";
        String[] strings = new String[1];
        strings[0] = "";
        scene.keyColor = ColorPaletteView.instance.blueLightSkyBlue;
                    scene.setText(scene.pendingKey, strings);
                    String[] TempInputAreaArray = new String[1];
        // An index outside 0..6 throws ArrayIndexOutOfBoundsException here.
        TempInputAreaArray[0] = TempInputAreaString[LayoutHelper.languageIndex];
        scene.setRows(TempInputAreaArray);
                    needsInit = false;
                    scene.highlightColor = ColorPaletteView.instance.blueLightSkyBlue;
                    DetectorProbe.listBackground = ColorPaletteView.instance.whiteWhite;

                    DetectorProbe.canvas = this.canvas;
                    DetectorProbe.surfaceHolder = holder;
                    scene.paint = paint;
                    // Key labels in grid order; the 15 labels and 15 enabled flags match the 5 × 3
                    // grid passed to setGrid below.
                    String[] Buttons =
                            {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "<-", " ->  ", "Del", ";"};
                    boolean[] ButtonAble2 = {true, true, true, true, true, true, true, true, true, true, true, true, true, true, true};
                    scene.keyEnabled = ButtonAble2;
                    scene.keys = Buttons;
                    FormulaSurfaceView.initialized = true;
                    CalculatorKeypad.strokeWidth = 3.0F;
                    scene.setGrid(canvas, 5, 3);
                    history = new Recorder(this);
                    formm.undoButton.setEnabled(false);
                    FormulaSurfaceView.buttonBEnabled = false;
                    FormulaSurfaceView.buttonAEnabled = false;
                    formm.startButton.setEnabled(false);
                    // Starts the 500 ms cursor redraw here too, because the layout branch has not
                    // run yet.
                    synchronized (this) {
                        redrawTimer = new Timer();
                        redrawTimer.scheduleAtFixedRate(new RedrawTask(this), 500, 500);
                    }
                    // Menu table of 3 rows by 6 columns: row 0 holds each menuTitles entry, row 1
                    // repeats the caption for the current language in every column, and row 2
                    // holds each backButtonTexts entry.
                    IconListPanel.items = new String[3][6];
                    IconListPanel.items[0][0] = FittingToolHelp.menuTitles[0];
                    IconListPanel.items[1][0] = FittingToolHelp.menuCaptions[LayoutHelper.languageIndex];
                    IconListPanel.items[2][0] = FittingToolHelp.backButtonTexts[0];
                    IconListPanel.items[0][1] = FittingToolHelp.menuTitles[1];
                    IconListPanel.items[1][1] = FittingToolHelp.menuCaptions[LayoutHelper.languageIndex];
                    IconListPanel.items[2][1] = FittingToolHelp.backButtonTexts[1];
                    IconListPanel.items[0][2] = FittingToolHelp.menuTitles[2];
                    IconListPanel.items[1][2] = FittingToolHelp.menuCaptions[LayoutHelper.languageIndex];
                    IconListPanel.items[2][2] = FittingToolHelp.backButtonTexts[2];
                    IconListPanel.items[0][3] = FittingToolHelp.menuTitles[3];
                    IconListPanel.items[1][3] = FittingToolHelp.menuCaptions[LayoutHelper.languageIndex];
                    IconListPanel.items[2][3] = FittingToolHelp.backButtonTexts[3];
                    IconListPanel.items[0][4] = FittingToolHelp.menuTitles[4];
                    IconListPanel.items[1][4] = FittingToolHelp.menuCaptions[LayoutHelper.languageIndex];
                    IconListPanel.items[2][4] = FittingToolHelp.backButtonTexts[4];
                    IconListPanel.items[0][5] = FittingToolHelp.menuTitles[5];
                    IconListPanel.items[1][5] = FittingToolHelp.menuCaptions[LayoutHelper.languageIndex];
                    IconListPanel.items[2][5] = FittingToolHelp.backButtonTexts[5];

                    // The search arrays are sized from the element count and maxRows, so
                    // searchCompositions must not run before this branch has.
                    elements = new ElementSet();
                    elementCount = elements.count;
                    counts = new long[elementCount][maxRows];
                    bestCounts = new long[maxRows];
                    currentCounts = new long[elementCount];
                    bestErrors = new double[maxRows];

        } else if (scene.isPendingRedraw) {
            scene.exitListMode();
            scene.isPendingRedraw = false;
            scene.recalculateLayout(canvas);
        } else if (scene.isScrolling) {
            scene.onKey(canvas);
            if (!DetectorProbe.isHeld) {
                scene.drawCursor(canvas);
            }
        } else if (scene.isDragging) {
                    scene.isDragging = false;

                    if (scene.isSubmitted) {
                        IconListPanel.drawHighlight(canvas, ColorPaletteView.instance.gray, ColorPaletteView.instance.whiteWhite);
                    } else if (scene.isTouchActive) {
                        scene.isTouchActive = false;
                        scene.draw(canvas);
                    }
                } else if (scene.cursorLocked) {
                    scene.cursorLocked = false;
                    scene.onKey(canvas);
                    if (scene.isSubmitted) {
                    }
                } else if (scene.isLongPress) {
                    scene.isLongPress = false;
                    scene.moveCursorToTouch(canvas);
        } else {
            // just draw the current cursor
            scene.drawCursor(canvas);
        }
    }

    // draw screen to canvas
    protected final void present() {
        // Locks the surface, copies the offscreen bitmap at the origin and posts it. Exceptions
        // are printed and dropped, and only a canvas actually locked is unlocked.
        Canvas finCan = null;
        try {
            finCan = holder.lockCanvas(null);
            finCan.drawBitmap(buffer, 0, 0, paint);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (holder != null && finCan != null) {
                holder.unlockCanvasAndPost(finCan);
            }
        }
    }

    /**
     * Brute-force search that walks every count combination of the allowed elements like an
     * odometer, ranks each by its absolute mass error against targetMass, then renders the kept
     * rows into resultHtml. It needs the arrays from the init branch and a targetMass already set,
     * and busy can stop it early.
     */
    public final void searchCompositions() {
        for (int i=0; i < elementCount; i++) {
            if (elements.allowed[i]) {
                maxCountFor(i);
            }
        }

        // Clears earlier results; 1000.0 acts as an empty slot, so any formula with an error under
        // 1000 is kept until better ones push it out.
        for (int k=0; k<elementCount; k++) for (int j = 0;j<maxRows;j++) counts[k][j]=0;
        for (int p=0; p<elementCount; p++) currentCounts[p] = 0;
        for (int i1 = 0; i1 < maxRows; i1++) bestErrors[i1] = 1000.0;

        // skip to the first allowed element
        int x=0;
        // If no element is allowed, x reaches elementCount and nothing is searched, so every row
        // stays empty.
        while (x < elementCount && elements.allowed[x] == false) {
            x++;
        }

        while ((x < elementCount) && ( busy == false)) {
            // Calculate total:
            double total=0.0;
            for (int y=0; y < elementCount; y++) {
                total += elements.masses[y]*(double)currentCounts[y];
            }

            // The first formula tested is all zeros, whose error is simply |targetMass|.
            double diff = Math.abs(total - targetMass);
            int j = 0;
            boolean isBest = false;

            // Inserts into the sorted list at the first row it beats, shifting lower rows down and
            // dropping the last. Example: bestErrors 0.5, 2, 3, 1000, 1000, 1000 with diff 1.0
            // becomes 0.5, 1.0, 2, 3, 1000, 1000. A tie does not beat a row, so it lands after it.
            while (j < maxRows && isBest == false) {
                if (diff < bestErrors[j]) {
                    isBest = true;
                    if (j < maxRows-1) {
                        for (int y=maxRows-2;y>=j;y--) {
                            bestErrors[y+1] = bestErrors[y];
                            for (int z=0;z<elementCount;z++) {
                                counts[z][y+1] = counts[z][y];
                            }
                        }
                    }
                    bestErrors[j] = diff;
                    for (int z=0;z<elementCount;z++) {
                        counts[z][j] = currentCounts[z];
                    }
                }
                j++;
            }

            boolean focused = FittingToolHelp.focusedFlag;
            x = 0;

            // Advances the lowest digit. A disallowed element 0 is set straight to its limit, so
            // the carry below resets it at once.
            if ( elements.allowed[0]) {
                currentCounts[0] += 1;
            } else {
                currentCounts[0] = maxCountFor(0);
            }

            // check for overflow:
            while (x < elementCount && currentCounts[x] == maxCountFor(x)) {
                // Carry: a digit at its limit goes back to 0 and the next allowed digit goes up by
                // one. With two allowed elements whose limits are 3 and 2, the order is (0,0)
                // (1,0) (2,0) (0,1) (1,1) (2,1); then the carry runs past the last element, x
                // reaches elementCount, and the search ends after 6 formulas.
                currentCounts[x] = 0;

                // Skips disallowed elements, so they stay at 0 in every tested formula.
                do {
                    ++x;
                } while (x < elementCount && (elements.allowed[x] == false));

                if (x < elementCount) {
                    currentCounts[x] += 1;
                }
            }
        }

        // Display:
        String s = "";
        // Each kept row becomes a table row: one cell for the formula, and one for the signed
        // difference total minus targetMass.
        s += "<table width='400' border='0'>";

        for (int j=0; j < maxRows ; j++) {
            double total = 0.0;
            s += "<tr><td width='120' bgcolor='#66CCFF'>";

            for (int i=0; i < elementCount; i++) {
                // Zero counts are left out and a count of 1 is written as the bare symbol, so
                // counts 2, 0, 1 for symbols C, H, O render as C2O.
                if (counts[i][j] != 0) {
                    s += elements.symbols[i];
                    if (counts[i][j] != 1) s += counts[i][j];
                    total += elements.masses[i]*counts[i][j];
                }
            }

            s += "</td><td width='120' bgcolor='#D3D3D3'>";
            // Positive errors get an explicit +, while negative ones already carry - from
            // String.valueOf.
            if (total-targetMass > 0) s += "+";
            String computedInErrorStr = String.valueOf(total-targetMass);
            // Long error strings are shortened. Plain decimals are cut to their first 9
            // characters, so 0.123456789012 becomes 0.1234567. Exponent forms are rewritten with a
            // lowercase e and rebuilt from at most 9 leading characters scaled by
            // MathFunctions.powerOfTen of the exponent.
            if (computedInErrorStr.length() > 10) {
                if (computedInErrorStr.indexOf('E') != -1) computedInErrorStr = computedInErrorStr.substring(0,computedInErrorStr.indexOf('E') - 1) + "e" + computedInErrorStr.substring(computedInErrorStr.indexOf('E') + 1);
                if (computedInErrorStr.indexOf('e') == -1) computedInErrorStr = computedInErrorStr.substring(0,9);
                else {
                    double power = MathFunctions.powerOfTen(Double.valueOf(computedInErrorStr.substring(computedInErrorStr.indexOf('e') + 1)));
                    double base = Double.valueOf(computedInErrorStr.substring(0,Math.min(9, computedInErrorStr.indexOf('e') -1))).doubleValue()*power;
                    computedInErrorStr = String.valueOf(base);
                }
            }
            s += computedInErrorStr;
            if (j != maxRows-1) s += "</td></tr>";
        }
        s += "</table>";
        // The HTML and a localized status text are left in fields for the caller; nothing is drawn
        // here.
        resultHtml = s;
        statusText = FittingToolHelp.resultTexts[LayoutHelper.languageIndex];

    }

    /**
     * Resets the pending key slot to an empty line, rebuilds the grid with its current dimensions
     * and shows the result.
     */
    public final void refreshHints() {
        String[] strings = new String[1];
        strings[0] = "";
        scene.setText(scene.pendingKey, strings);
        scene.setGrid(canvas, scene.columnCount, scene.rowCount);
        present();
    }

    public final void drawHints() {
        scene.dispatchKeyName(canvas);
        present();
    }

    public final void drawPanel() {
        scene.pendingText = true;
        scene.drawPending(canvas);
        present();
    }

    /**
     * While the icon list is open, this backs out to the scene. Otherwise it stops both timers,
     * clears the static initialized and active flags so the next view runs init again, frees the
     * bitmap and finishes the host, which requires context to be an Activity.
     */
    public final void exitScene() {
        if (IconListPanel.active) {
            scene.resume(canvas);
            present();
        } else {
            if (redrawTimer != null) redrawTimer.cancel();
            if (touchTimer != null) touchTimer.cancel();
            scene.needsRedraw = false;
            FormulaSurfaceView.initialized = false;
            IconListPanel.active = false;
            try { buffer.recycle(); } catch (Exception e) { }
            ((Activity)context).finish();
        }
    }

    // repeat a character if held down
    final void advanceRepeat() { if (++scene.repeatCount == 10) { --scene.repeatCount; scene.onKey(canvas); if (!DetectorProbe.isHeld) scene.drawCursor(canvas); present(); }}

    // redraw the cursor while the surface is alive
    final void redrawIfIdle() { if (!destroyed) { scene.drawCursor(canvas); present(); }}

    public final void drawOverlay() { scene.refresh(canvas); present(); }

    /**
     * new Handler() binds to the calling thread's Looper, so CharDeleteStep runs on whichever
     * thread calls this. Clearing isPaused lets the new thread loop until something sets isPaused
     * again.
     */
    public final void startDeleteThread() { DetectorProbe.handler = new Handler(); DetectorProbe.isPaused = false; new CharDeleteThread(this).start(); }

    /**
     * Records the new size in Screen, which surfaceCreated uses to size the offscreen bitmap, then
     * stops both timers and registers this view for surface callbacks.
     */
    @Override public final void onSizeChanged(int width, int height, int oldW, int oldH) {
        Screen.width = width;
        Screen.height = height;
        try {
            if (redrawTimer != null) redrawTimer.cancel();
            if (touchTimer != null) touchTimer.cancel();
        } catch (Exception e) { }
        holder = getHolder();
        holder.addCallback(this);
        super.onSizeChanged(width, height, oldW, oldH);
    }

    /**
     * Ignored after surfaceDestroyed. Stores the touch position in the scene and updates scene
     * flags for the action. Down and up each run one drawFrame and present; cancel and other
     * actions return without drawing.
     */
    @Override public final boolean onTouchEvent(MotionEvent evt) {
        if (!destroyed) {
          scene.touchX = evt.getX();
          scene.touchY = evt.getY();


          switch (evt.getAction()) {
          case MotionEvent.ACTION_DOWN:
              // Key repeat: TickTask calls advanceRepeat every 100 ms, and each call increments
              // repeatCount. Reaching 10 fires a key action and steps back to 9, so every later
              // tick fires again. Example: ticks 1 to 9 only count, tick 10 repeats, and tick 11
              // raises 9 to 10 and repeats again.
              scene.repeatCount = 0;
              synchronized (this) {
                  // Cancels any timer left from an earlier press, so only one repeat timer runs.
                  if (touchTimer != null) touchTimer.cancel();
                  touchTimer = new Timer();
                  touchTimer.scheduleAtFixedRate(new TickTask(this), 100, 100);
              }

              scene.isLongPress = true;
              break;
          case MotionEvent.ACTION_UP:
              scene.keyCode = 1010120;
              scene.isLongPress = false;
              scene.isDragging = true;
              scene.isScrolling = false;
              // Setting 20 puts repeatCount past 10, so a tick still queued moves it further from
              // 10 and fires no more repeats.
              scene.repeatCount = 20;
				  if (touchTimer != null) touchTimer.cancel();
            break;
          case MotionEvent.ACTION_CANCEL:
              scene.repeatCount = 20;
              if (touchTimer != null) touchTimer.cancel();
              return true;
          default:
            return true;
          }
        drawFrame(canvas);
        present();
      }
      return true;
  }


  // UI methods
    @Override public final void surfaceChanged(SurfaceHolder holder, int fmt, int w, int h)
	{
        // Stops both timers before the layout pass starts a new redraw timer. SurfaceHolder calls
        // this after surfaceCreated, so init has already run by then.
        try { if (redrawTimer != null) redrawTimer.cancel(); if (touchTimer != null) touchTimer.cancel();} catch (Exception e) { }
		Screen.width = w;
		Screen.height = h;
		this.holder = getHolder();
        this.holder.addCallback(this);
        destroyed = false;
        // Forces drawFrame's layout branch, the first branch it checks.
        needsRedraw = true;
      	drawFrame(canvas);
        present();
      }

	 /**
	  * Allocates an ARGB_8888 bitmap of the size onSizeChanged recorded and points canvas at it,
	  * so all drawing lands there until present copies it. Init is requested only when no view has
	  * initialized yet, and the drawFrame call below then performs it.
	  */
	 @Override public final void surfaceCreated(SurfaceHolder holder)
	 {
      	try { if (redrawTimer != null) redrawTimer.cancel(); if (touchTimer != null) touchTimer.cancel(); } catch (Exception e) { }
        buffer = Bitmap.createBitmap((int)Screen.width, (int)Screen.height, Bitmap.Config.ARGB_8888);
         canvas.setBitmap(buffer);
         this.holder = getHolder();
         this.holder.addCallback(this);
         
         if (FormulaSurfaceView.initialized == false) {
        	 needsInit = true;
        	 needsRedraw = false;
          }
         destroyed = false;
         drawFrame(canvas);
         this.present(); 
  }
  
  /**
   * Stops both timers and frees the bitmap, ignoring any failure. destroyed then makes touch
   * handling and redrawIfIdle skip drawing until surfaceChanged or surfaceCreated clear it.
   */
  @Override public final void surfaceDestroyed(SurfaceHolder holder)
  {
    try { if (redrawTimer != null) redrawTimer.cancel(); if (touchTimer != null) touchTimer.cancel(); } catch (Exception e) { }
    try { buffer.recycle(); } catch (Exception e) { }
    destroyed = true;
  }

  }
