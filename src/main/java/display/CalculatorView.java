/*
 * Drives a full-screen number-entry screen: a SurfaceView that builds a DetectorProbe engine with
 * one input row and a grid of 15 keys. Surface callbacks set needsInit or needsLayout and then
 * call advanceFrame, which takes one step per call, chosen from the engine's flags in a fixed
 * priority. Key and touch handlers set those flags, reset repeatCount and start or cancel the
 * repeat timer. When the engine marks a submission, drawFrame parses the entered number into
 * interto.evalX and runs interto.buildInterpScript through evaluate. showError then opens the
 * scrolling text activity with either the result or the error.
 */
package display;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garrivia.DefaultMathEngine;
import com.garrivia.Document;
import com.garrivia.ZenvaVia;
import com.garrivia.Operation;
import com.garrivia.AppState2;
import com.garrivia.ReportedException;
import com.garrivia.ScriptParser;
import com.garrivia.ScrollTextView;
import com.garrivia.SymbolTable;

import java.lang.reflect.Array;
import java.util.Timer;

import app.calc.BlockEvalFunction;
import app.calc.DetectorProbe;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import app.menu.IconListPanel;
import app.theme.ColorPaletteView;
import app.theme.HtmlUtils;
import display.Screen;

import callavik.interto;

/**
 * All drawing goes into an offscreen bitmap through drawCanvas, and present() copies it to the
 * surface. Input handlers and both timers drive the same engine, the timers by posting their
 * ticks to the UI thread.
 */
public final class CalculatorView extends SurfaceView implements SurfaceHolder.Callback {
    Context context;
    SurfaceHolder holder;
    Bitmap buffer;
    /**
     * Set by surfaceChanged so that the next advanceFrame recomputes sizes and lays the engine out
     * again.
     */
    boolean needsLayout;
    /**
     * Set by surfaceCreated unless a launch is pending; the next advanceFrame that reaches it
     * builds a new engine.
     */
    boolean needsInit;
    /**
     * Static, so it outlives a view instance; showError sets it before starting the text activity.
     * While it is set, surfaceCreated does not request a new engine, and the next layout clears it
     * and restarts the refresh timer.
     */
    public static boolean launchPending = false;
    /**
     * Created in advanceFrame's init branch and replaced each time that branch runs.
     */
    DetectorProbe engine;
    /**
     * Draws into buffer and is rebound whenever the bitmap is recreated on a size or surface
     * change.
     */
    Canvas drawCanvas;
    Paint paint;
    /**
     * Ticks KeyRepeatTask every 100 ms while a press is held.
     */
    Timer repeatTimer;
    /**
     * Ticks RefreshTask every 500 ms to redraw the cursor.
     */
    Timer refreshTimer;
    /**
     * parser and interpreter are replaced on every call to evaluate.
     */
    public ScriptParser parser;
    public Interpreter2 interpreter;

    public CalculatorView(Context context) {
        super(context);
        this.needsLayout = false;
        this.interpreter = null;
        this.context = context;
        this.drawCanvas = new Canvas();
    }

    /**
     * While the popup menu is active, back only resumes the engine and redraws. Otherwise both
     * timers are stopped and needsRedraw cleared before the activity finishes, so neither timer
     * schedules more ticks.
     */
    public final void handleBack() {
        if (IconListPanel.active) {
            this.engine.resume(this.drawCanvas);
            present();
        } else {
            if (this.refreshTimer != null) {
                this.refreshTimer.cancel();
            }
            if (this.repeatTimer != null) {
                this.repeatTimer.cancel();
            }
            this.engine.needsRedraw = false;
            ((Activity) this.context).finish();
        }
    }

    /**
     * Paints a progress band with a message and an icon, pushes it to the screen at once, and then
     * acts on the selected menu row: row 0 computes, and rows 1 to 3 behave like back.
     */
    private void drawFrame(Canvas g) {
        IconListPanel.active = false;
        this.engine.isSubmitted = false;
        DetectorProbe.textPaint.setColor(ColorPaletteView.instance.whiteWhite);
        g.drawRect(0.0f, this.engine.textTop, Screen.width, (this.engine.textTop + Screen.height) - this.engine.textTop, DetectorProbe.textPaint);
        DetectorProbe.textPaint.setColor(ColorPaletteView.instance.blue);
        // The band is four rows high and centred on the screen; with height 800 and rowHeight 40
        // it spans 320 to 480.
        Float bandTop = Float.valueOf((Screen.height / 2.0f) - (DetectorProbe.rowHeight * 2.0f));
        Float bandBottom = Float.valueOf(((Screen.height / 2.0f) - (2.0f * DetectorProbe.rowHeight)) + (4.0f * DetectorProbe.rowHeight));
        g.drawRect(0.0f, bandTop.floatValue(), Screen.width, bandBottom.floatValue(), DetectorProbe.textPaint);
        DetectorProbe.textPaint.setColor(ColorPaletteView.instance.whiteWhite);
        String str = new StringBuilder("   ").append(FittingToolHelp.progressMessages[LayoutHelper.languageIndex]).toString();
        // Text and icon sit centred in the band, (160 - 40) / 2 = 60 below its top in that
        // example, with ascentOffset added for the text baseline; the icon starts at the text's
        // measured width.
        g.drawText(str, 0.0f, (bandTop.floatValue() + (((bandBottom.floatValue() - bandTop.floatValue()) - DetectorProbe.rowHeight) / 2.0f)) + DetectorProbe.ascentOffset, DetectorProbe.textPaint);
        g.drawBitmap(LayoutHelper.iconBitmap, DetectorProbe.textPaint.measureText(str), (bandTop.floatValue() + (((bandBottom.floatValue() - bandTop.floatValue()) - DetectorProbe.rowHeight) / 2.0f)), (Paint) null);
        // Presented before evaluation, so the band is on screen while the script runs on this
        // thread.
        present();
        switch (IconListPanel.selectedRow) {
            case 0:
                try {
                    // The text from getLine(1) must parse as a double; otherwise the input error
                    // screen opens and nothing is evaluated.
                    interto.evalX = Double.parseDouble(this.engine.getLine(1));
                } catch (NumberFormatException e) {
                    showError("Input Error", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                    break;
                }
                if (this.refreshTimer != null) {
                    this.refreshTimer.cancel();
                }
                if (this.repeatTimer != null) {
                    this.repeatTimer.cancel();
                }
                // evaluate returns true only when the script ran to completion, and then the
                // output collected in AppState2.lastOutput is shown under the result title; a
                // false return has already shown its own error or shows nothing.
                if (evaluate(new StringBuilder(String.valueOf(interto.buildInterpScript())).append('\n').toString())) {
                    showError(AppState2.lastOutput, FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
                    break;
                }
                break;
            case 1:
                handleBack();
                break;
            case 2:
                handleBack();
                break;
            case 3:
                handleBack();
                break;
        }
    }

    /**
     * Cuts the message at the " ->  " marker, keeping what follows it. For example,
     * "Line: 3 ->  bad" becomes "bad". Both timers are stopped before the scrolling text screen
     * opens.
     */
    private void showError(String argMessage, String argTitle) {
        String str;
        int indexOf;

        str = argMessage;
        indexOf = str.indexOf(" ->  ");
        if (indexOf != -1) {
            try {
                // Adding 5 skips the marker itself, which is five characters long.
                str = str.substring(indexOf + 5);
            } catch (Exception e) {
            }
        }
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        if (this.repeatTimer != null) {
            this.repeatTimer.cancel();
        }
        // On return from the activity this keeps surfaceCreated from rebuilding the engine and
        // lets the next layout restart the refresh timer stopped just below.
        launchPending = true;
        ScrollTextView.title = argTitle;
        // Newlines become line breaks in the HTML shown by the text screen.
        ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(str);
        setOnTouchListener(null);
        Intent intent = new Intent(this.context, ScrollTextView.class);
        this.context.startActivity(intent);
    }


    /**
     * Returns true when the script parses and runBlock returns anything other than 4. Parse errors
     * and exceptions show an error and return false, and a result of 4 returns false without
     * showing anything. Beforehand it resets the shared state the previous run may have changed:
     * symbol table, interpreter, stack, stop flags, output, line number and the block expression.
     */
    private boolean evaluate(String argScript) {
        String script;

        script = argScript;
        ZenvaVia.symbols = new SymbolTable();
        this.interpreter = new Interpreter2(ZenvaVia.symbols, null);
        this.parser = new DefaultMathEngine();
        this.interpreter.clearStack();
        Interpreter2.stopped = false;
        Interpreter2.suspended = false;
        Interpreter2.clearStopped();
        AppState2.lastOutput = "";
        Operation.lineNumber = 1;
        BlockEvalFunction.expr = null;
        // calcMode is true only while the script is parsed and is cleared before it runs.
        AppState2.calcMode = true;
        Document document;

        try {
            document = this.parser.parseString(script);

            // Root types 1 and 2 become errors naming the current line in the form "label: n ->
            // message", which showError later cuts at the arrow.
            if (this.parser.root.type == 1) {
                throw new ReportedException(new StringBuilder(String.valueOf(FittingToolHelp.lineLabels[LayoutHelper.languageIndex])).append(": ").append(Integer.toString(Operation.lineNumber)).append(" ->  ").append(FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]).toString());
            }
            if (this.parser.root.type == 2) {
                throw new ReportedException(new StringBuilder(String.valueOf(FittingToolHelp.lineLabels[LayoutHelper.languageIndex])).append(": ").append(Integer.toString(Operation.lineNumber)).append(" ->  ").append(FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]).toString());
            }
        } catch (Exception e) {
            this.interpreter.clearStack();
            // A message already placed in lastOutput during parsing is kept; the exception text
            // fills in only when none was set.
            if (AppState2.lastOutput.equals("")) {
                AppState2.lastOutput = e.toString();
            }

            showError(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
            return false;
        }

        this.interpreter.clearStack();
        Operation.lineNumber = 1;
        this.interpreter.clearStack();
        AppState2.calcMode = false;

        try {
            // Any result other than 4 counts as success; an exception during the run is reported
            // like a parse error.
            if (this.interpreter.runBlock(document) != 4) {
                return true;
            }
        } catch (Exception e) {
            this.interpreter.clearStack();
            if (AppState2.lastOutput.equals("")) {
                AppState2.lastOutput = e.toString();
            }

            showError(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
        }

        return false;
    }

    /**
     * Computes key metrics, lays out and draws the engine onto target, and then closes a menu that
     * was left active by replaying it as a back key.
     */
    private void drawEngine(Canvas argTarget) {
        Canvas target;

        target = argTarget;
        this.engine.computeKeyMetrics();
        this.engine.recalculateLayout(target);
        if (IconListPanel.active) {
            // replay the pending menu as a back key press
            this.engine.keyCode = KeyEvent.KEYCODE_BACK;
            IconListPanel.active = false;
            this.engine.onKey(target);
        }

    }

    /**
     * Cancelling first means at most one repeat timer is ever ticking; the first tick comes after
     * 100 ms and then one every 100 ms.
     */
    private void startRepeat() {
        if (this.repeatTimer != null) {
            this.repeatTimer.cancel();
        }

        synchronized (this) {
            this.repeatTimer = new Timer();
            this.repeatTimer.scheduleAtFixedRate(new KeyRepeatTask(this), 100, 100);
        }
    }

    /**
     * Takes at most one step per call, checked in this order: pending layout, engine rebuild,
     * pending redraw, scrolling, finished touch, key press, long press. Every flag except
     * isScrolling is cleared as it is handled, so one event is not handled twice.
     */
    private void advanceFrame(Canvas g) {
        if (this.needsLayout) {
            this.needsLayout = false;
            LayoutHelper.updateMinSize();
            LayoutHelper.updateMaxSize();
            drawEngine(g);
            // After returning from the text activity, this restarts the refresh timer that
            // showError stopped.
            if (launchPending) {
                launchPending = false;
                this.refreshTimer = new Timer();
                this.refreshTimer.scheduleAtFixedRate(new RefreshTask(this), (long) 500, (long) 500);
            }
            present();
        } else {
            if (!this.needsInit) {
                if (this.engine.isPendingRedraw) {
                    this.engine.isPendingRedraw = false;
                    drawEngine(g);
                    present();
                } else {
                    if (this.engine.isScrolling) {
                        // Scrolling repeats the engine's key action on every frame until a key or
                        // touch release clears isScrolling.
                        this.engine.onKey(g);
                        if (!DetectorProbe.isHeld) {
                            this.engine.drawCursor(g);
                        }
                    } else {
                        if (this.engine.isDragging) {
                            this.engine.isDragging = false;
                            // A submission recorded by the engine leads to the computation in
                            // drawFrame; otherwise a finished touch only redraws while
                            // isTouchActive is set.
                            if (this.engine.isSubmitted) {
                                drawFrame(g);
                            } else {
                                if (this.engine.isTouchActive) {
                                    this.engine.isTouchActive = false;
                                    this.engine.draw(g);
                                }
                            }
                        } else {
                            if (this.engine.cursorLocked) {
                                this.engine.cursorLocked = false;
                                this.engine.onKey(g);
                                // When the engine raised needsRedraw for this key, the flag is
                                // cleared and the submission check is skipped.
                                if (this.engine.needsRedraw) {
                                    this.engine.needsRedraw = false;
                                } else {
                                    if (this.engine.isSubmitted) {
                                        drawFrame(g);
                                    }
                                }
                            } else {
                                if (this.engine.isLongPress) {
                                    this.engine.isLongPress = false;
                                    this.engine.moveCursorToTouch(g);
                                    if (this.engine.needsRedraw) {
                                        this.engine.needsRedraw = false;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Builds a new engine with one empty input line, one row labelled with the
                // interpolation prompt, and a grid set up with 5 and 3, matching the 15 key
                // labels.
                this.needsInit = false;
                this.engine = new DetectorProbe();
                this.engine.keyColor = ColorPaletteView.instance.blueLightSkyBlue;
                DetectorProbe.listBackground = ColorPaletteView.instance.whiteWhite;
                this.engine.pendingKey = 1;

                this.engine.setText(this.engine.pendingKey, new String[]{""});

                this.engine.setRows(new String[]{FittingToolHelp.interpolateAt[LayoutHelper.languageIndex]});
                // keyEnabled holds one entry per key label, all 15 enabled.
                String[] keys = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "<-", " ->  ", "Del", ","};
                this.engine.keyEnabled = new boolean[]{true, true, true, true, true, true, true, true, true, true, true, true, true, true, true};
                this.engine.keys = keys;
                this.engine.textTop = 0.0f;
                // Each label gets one row height plus one stroke; with one label, rowHeight 40 and
                // strokeWidth 2, textBottom is 42.
                this.engine.textBottom = this.engine.textTop + this.engine.labels.length * DetectorProbe.rowHeight + this.engine.labels.length * DetectorProbe.strokeWidth;
                this.engine.highlightColor = ColorPaletteView.instance.blueLightSkyBlue;
                FittingToolHelp.paddingCharAlt = '.';
                FittingToolHelp.paddingChar = '-';
                this.engine.setGrid(g, 5, 3);
                if (this.refreshTimer != null) {
                    this.refreshTimer.cancel();
                }
                // Any earlier refresh timer is cancelled first, so only one cursor refresh runs.
                this.refreshTimer = new Timer();
                this.refreshTimer.scheduleAtFixedRate(new RefreshTask(this), (long) 500, (long) 500);
                // two menu entries, one column per language
                int[] dimensions = {2, 6};
                IconListPanel.items = (String[][]) Array.newInstance(String.class, dimensions);
                IconListPanel.items[0][0] = "Continue";
                // Row 1 uses the same back-button text in every column, while row 0 gives a fixed
                // word per column.
                IconListPanel.items[1][0] = FittingToolHelp.backButtonTexts[LayoutHelper.languageIndex];
                IconListPanel.items[0][1] = "Continuer";
                IconListPanel.items[1][1] = FittingToolHelp.backButtonTexts[LayoutHelper.languageIndex];
                IconListPanel.items[0][2] = "Rechnen";
                IconListPanel.items[1][2] = FittingToolHelp.backButtonTexts[LayoutHelper.languageIndex];
                IconListPanel.items[0][3] = "Calcoli";
                IconListPanel.items[1][3] = FittingToolHelp.backButtonTexts[LayoutHelper.languageIndex];
                IconListPanel.items[0][4] = "Calcular";
                IconListPanel.items[1][4] = FittingToolHelp.backButtonTexts[LayoutHelper.languageIndex];
                IconListPanel.items[0][5] = "Calcular";
                IconListPanel.items[1][5] = FittingToolHelp.backButtonTexts[LayoutHelper.languageIndex];
            }
        }
    }

    /**
     * Each key resets repeatCount and stops any repeat. Back is handled at once, and every other
     * key sets cursorLocked for advanceFrame to act on. Only the four arrow keys start the repeat
     * timer.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent msg) {
        int pressedKey = keyCode;

        this.engine.repeatCount = 0;
        if (this.repeatTimer != null) {
            this.repeatTimer.cancel();
        }

        this.engine.keyCode = pressedKey;
        if (pressedKey == KeyEvent.KEYCODE_BACK) {
            handleBack();
        } else {
            // arrow keys repeat while held
            if (pressedKey == KeyEvent.KEYCODE_DPAD_UP || pressedKey == KeyEvent.KEYCODE_DPAD_DOWN || pressedKey == KeyEvent.KEYCODE_DPAD_LEFT || pressedKey == KeyEvent.KEYCODE_DPAD_RIGHT) {
                startRepeat();
                this.engine.cursorLocked = true;
                invalidate();
            } else {
                this.engine.cursorLocked = true;
                invalidate();
            }
        }

        return true;
    }

    /**
     * Ends any key repeat and clears isScrolling, so advanceFrame stops repeating the scroll
     * action.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent msg) {
        this.engine.keyCode = keyCode;
        this.engine.repeatCount = 20;
        if (this.repeatTimer != null) {
            this.repeatTimer.cancel();
        }

        this.engine.isScrolling = false;
        invalidate();
        return true;
    }

    /**
     * Records the new size in the shared Screen fields and replaces the offscreen bitmap to match,
     * so drawing and present work at the same size.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        Screen.width = (float) w;
        Screen.height = (float) h;
        this.buffer = Bitmap.createBitmap((int) Screen.width, (int) Screen.height, Bitmap.Config.ARGB_8888);
        this.drawCanvas.setBitmap(this.buffer);
        this.holder = getHolder();
        this.holder.addCallback(this);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The touch position is stored on the engine before the action is checked, so even moves that
     * return early update it.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        this.engine.touchX = event.getX();
        this.engine.touchY = event.getY();


        // Only ACTION_DOWN (0) and ACTION_UP (1) are handled; ACTION_CANCEL (3) only stops the
        // repeat timer. Moves and other actions return without drawing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press starts the repeat timer from a count of 0 and marks a long press for
                // advanceFrame.
                this.engine.repeatCount = 0;
                startRepeat();

                this.engine.isLongPress = true;
                break;
            case MotionEvent.ACTION_UP:
                // A release turns the press into a finished touch for advanceFrame, with a fixed
                // key code and repeatCount moved past the repeat threshold.
                this.engine.keyCode = 1010120;
                this.engine.isLongPress = false;
                this.engine.isDragging = true;
                this.engine.isScrolling = false;
                this.engine.repeatCount = 20;
                if (this.repeatTimer != null) {
                    this.repeatTimer.cancel();
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                this.engine.repeatCount = 20;
                if (this.repeatTimer != null) {
                    this.repeatTimer.cancel();
                }
                return true;
            default:
                return true;
        }

        // This frame is drawn on the UI thread, where the timers' ticks are posted and drawn too.
        advanceFrame(drawCanvas);
        this.present();
        return true;
    }

    /**
     * Resizes the same way as onSizeChanged, then requests a layout and draws it immediately.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Screen.width = (float) width;
        Screen.height = (float) height;
        this.buffer = Bitmap.createBitmap((int) Screen.width, (int) Screen.height, Bitmap.Config.ARGB_8888);
        this.drawCanvas.setBitmap(this.buffer);
        this.holder = getHolder();
        this.holder.addCallback(this);
        this.needsLayout = true;
        advanceFrame(this.drawCanvas);
        present();
    }

    /**
     * The bitmap size comes from Screen, as set by an earlier size callback. Unless a launch is
     * pending, the following advanceFrame builds a fresh engine; after a launch the existing
     * engine is kept.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.buffer = Bitmap.createBitmap((int) Screen.width, (int) Screen.height, Bitmap.Config.ARGB_8888);
        this.drawCanvas.setBitmap(this.buffer);
        this.holder = getHolder();
        this.holder.addCallback(this);
        if (!launchPending) {
            this.needsInit = true;
            this.needsLayout = false;
        }

        advanceFrame(this.drawCanvas);
        present();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Copies the whole offscreen buffer to the surface. Any exception while locking or drawing is
     * printed and the frame skipped, and the canvas is posted only when a lock succeeded.
     */
    final void present() {
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas(null);
            canvas.drawBitmap(buffer, 0, 0, paint);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            if (holder != null && canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
