package ui.view;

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

import com.garrivia.ScrollTextView;
import com.garrivia.eqsol;

import java.lang.reflect.Array;
import java.util.Timer;

import app.calc.DetectorProbe;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import display.Screen;
import app.menu.IconListPanel;
import app.theme.ColorPaletteView;
import app.theme.HtmlUtils;

/**
 * Surface view with an on-screen keypad for entering a polynomial degree.
 * Frames are drawn into an off-screen bitmap and posted to the surface; one
 * timer repaints the cursor and another drives key repeat.
 */
public final class PlotView extends SurfaceView implements SurfaceHolder.Callback {
  /**
   * These statics outlive the view. inputMode stays true once the keypad is built, which stops
   * surfaceCreated from building a new model.
   */
  public static boolean inputMode = false;
  public static boolean isPausedFlag = false;
  public static int polynomialDegree;

  /** Values handed over when the equation solver is started. */
  static Float savedMaxHeight;
  static Float savedMinHeight;
  static int savedMenuIndex;

  /**
   * Shared with RepaintTask and TickTask, which read it as PlotView.model in the ticks their timer
   * threads post to the UI thread.
   */
  static DetectorProbe model;
  boolean needsInit = false;
  boolean pendingInit;
  Canvas Gtmp;
  Bitmap GBuf;
  Context context;
  Paint p;
  SurfaceHolder holder;
  Timer repaintTimer;
  Timer TimerTick;

  public PlotView(Context context) {
    super(context);
    this.context = context;
    Gtmp = new Canvas();
  }

  /** Draw one frame to the supplied {@link Canvas}. */
  private static void renderFrame(Canvas canvas) {
    model.computeKeyMetrics();
    model.recalculateLayout(canvas);
    if (IconListPanel.active) {
      // replay the back key while the menu flag is set
      model.keyCode = KeyEvent.KEYCODE_BACK;
      IconListPanel.active = false;
      model.onKey(canvas);
    }
  }

  /**
   * Stop the timers and open {@link ScrollTextView} with the given message.
   *
   * @param message raw text to render inside the ScrollTextView.
   * @param title   heading shown above the content area.
   */
  private void showMessage(String message, String title) {
    // A cancelled Timer cannot be rescheduled. dispatchFrame and startTimer create new ones.
    if (repaintTimer != null) {
      repaintTimer.cancel();
    }
    if (TimerTick != null) {
      TimerTick.cancel();
    }
    isPausedFlag = true;
    ScrollTextView.title = title;
    ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(message);
    setOnTouchListener(null);
    Intent intent = new Intent(context, ScrollTextView.class);
    context.startActivity(intent);
  }

  /** Dispatch a frame iteration depending on which mode is active. */
  private void dispatchFrame(Canvas canvas) {
    // Per call, only the first pending flag in this order is handled. Each branch clears its own
    // flag so the next call moves on.
    if (needsInit) {
      needsInit = false;
      LayoutHelper.updateMinSize();
      LayoutHelper.updateMaxSize();
      renderFrame(canvas);
      synchronized (this) {
        repaintTimer = new Timer();
        // First fires after 500 ms, then every 500 ms, to redraw the cursor.
        repaintTimer.scheduleAtFixedRate(new RepaintTask(this), 500L, 500L);
      }
      repaint();
    } else if (pendingInit) {
      pendingInit = false;
      model = new DetectorProbe();
      model.keyColor = ColorPaletteView.instance.blueLightSkyBlue;
      DetectorProbe.listBackground = ColorPaletteView.instance.whiteWhite;
      model.pendingKey = 1;
      String[] labelRows = { "" };
      model.setText(model.pendingKey, labelRows);
      String[] titleRows = { FittingToolHelp.tableEN[LayoutHelper.languageIndex] };
      model.setRows(titleRows);
      // Fifteen keys match the 5 by 3 grid set below and the fifteen itemEnabled entries. Change
      // all three together.
      String[] menuItems = {
          "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "<-", " ->  ", "Del", ","
      };
      boolean[] menuOpen = { true, true, true, true, true, true, true, true, true, true, true, true, true, true, true };
      model.keyEnabled = menuOpen;
      model.keys = menuItems;
      model.textTop = 0.0F;
      // For example, 3 rows with buttonWidth 40 and buttonSpacing 8 give 0 + 120 + 24 = 144.
      model.textBottom = model.textTop + model.labels.length * DetectorProbe.rowHeight
          + model.labels.length * DetectorProbe.strokeWidth;
      model.highlightColor = ColorPaletteView.instance.blueLightSkyBlue;
      FittingToolHelp.paddingCharAlt = '.';
      FittingToolHelp.paddingChar = '-';
      // Marks the keypad as built, so a later surfaceCreated keeps this model.
      inputMode = true;
      model.setGrid(canvas, 5, 3);
      synchronized (this) {
        repaintTimer = new Timer();
        repaintTimer.scheduleAtFixedRate(new RepaintTask(this), 500L, 500L);
      }
      // Two rows by six columns. Row 0 holds the continue label, row 1 the back label, with one
      // column for each language index 0 to 5.
      int[] layout = { 2, 6 };
      IconListPanel.items = (String[][]) Array.newInstance(String.class, layout);
      IconListPanel.items[0][0] = "Continue";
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
    } else if (model.isPendingRedraw) {
      model.isPendingRedraw = false;
      renderFrame(canvas);
      repaint();
    } else if (model.isScrolling) {
      model.onKey(canvas);
      if (!DetectorProbe.isHeld) {
        model.drawCursor(canvas);
      }
    } else if (model.isDragging) {
      model.isDragging = false;
      if (model.isSubmitted) {
        handleMenuChoice();
      } else if (model.isTouchActive) {
        model.isTouchActive = false;
        model.draw(canvas);
      }
    } else if (model.cursorLocked) {
      model.cursorLocked = false;
      model.onKey(canvas);
      if (model.needsRedraw) {
        model.needsRedraw = false;
      } else if (model.isSubmitted) {
        handleMenuChoice();
      }
    } else if (model.isLongPress) {
      model.isLongPress = false;
      model.moveCursorToTouch(canvas);
      if (model.needsRedraw) {
        model.needsRedraw = false;
      }
    }
  }

  /**
   * Respond to the user choosing an action within the overlay menu.
   */
  private void handleMenuChoice() {
    IconListPanel.active = false;
    model.isSubmitted = false;
    switch (IconListPanel.selectedRow) {
      case 0: {
        try {
          polynomialDegree = Integer.parseInt(model.getLine(1));
        } catch (NumberFormatException e) {
          showMessage("Input Error", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
          break;
        }
        // Values above 10, or exactly 0, get a message, and the solver is not started.
        if (polynomialDegree > 10) {
          showMessage("The polynomial degree must be equal or below 10", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
          break;
        }
        if (polynomialDegree == 0) {
          showMessage("The polynomial degree must be equal or over 1", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
          break;
        }
        // Handed over through statics before eqsol starts. The timers stop so they do not draw
        // while it is in front.
        savedMaxHeight = model.maxHeight;
        savedMinHeight = model.minHeight;
        savedMenuIndex = model.menuIndex;
        if (repaintTimer != null) {
          repaintTimer.cancel();
        }
        if (TimerTick != null) {
          TimerTick.cancel();
        }
        isPausedFlag = true;
        setOnTouchListener(null);
        Intent intent = new Intent(context, eqsol.class);
        context.startActivity(intent);
        break;
      }
      case 1:
        resume();
        break;
      case 2:
        resume();
        break;
      case 3:
        resume();
        break;
      default:
        break;
    }
  }

  private void startTimer() {
    // Only one tick timer runs at a time. Each key or touch press replaces it, ticking every 100
    // ms.
    if (TimerTick != null) {
      TimerTick.cancel();
    }
    synchronized (this) {
      TimerTick = new Timer();
      TimerTick.scheduleAtFixedRate(new TickTask(this), 100L, 100L);
    }
  }

  final void repaint() {
    Canvas canvas = null;
    try {
      // Posts the whole off-screen buffer at the origin. Called on the UI thread, where the timers
      // post their ticks too. Errors are printed, not thrown.
      canvas = holder.lockCanvas(null);
      canvas.drawBitmap(GBuf, 0, 0, p);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (holder != null && canvas != null) {
        holder.unlockCanvasAndPost(canvas);
      }
    }
  }

  /** Redraw the menu if it is shown, otherwise stop the timers and close the activity. */
  public final void resume() {
    if (IconListPanel.active) {
      model.resume(Gtmp);
      repaint();
    } else {
      if (repaintTimer != null) {
        repaintTimer.cancel();
      }
      if (TimerTick != null) {
        TimerTick.cancel();
      }
      model.needsRedraw = false;
      // With inputMode false, the keypad is rebuilt the next time a surface is created.
      inputMode = false;
      isPausedFlag = false;
      ((Activity) context).finish();
    }
  }

  /**
   * Handle a key-down event and keep the cursor responsive.
   *
   * @param keyCode Android key code for the pressed key.
   * @param event   key event payload.
   * @return {@code true} when the key was consumed.
   */
  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Starting from 0, a held D-pad key repeats after 10 ticks of 100 ms, then on every tick.
    model.repeatCount = 0;
    if (TimerTick != null) {
      TimerTick.cancel();
    }
    model.keyCode = keyCode;
    // 4 is the back key; 19 to 22 are the D-pad keys, which repeat while held
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      resume();
    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
      startTimer();
      model.cursorLocked = true;
      invalidate();
    } else {
      model.cursorLocked = true;
      invalidate();
    }
    // Every key is reported as handled, so none reaches the default handling.
    return true;
  }

  @Override
  public final boolean onKeyUp(int keyCode, KeyEvent event) {
    model.keyCode = keyCode;
    // 20 is past the repeat threshold of 10, and counting up never hits it, so no further repeat
    // fires.
    model.repeatCount = 20;
    if (TimerTick != null) {
      TimerTick.cancel();
    }
    model.isScrolling = false;
    invalidate();
    return true;
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    Screen.width = w;
    Screen.height = h;
    try {
      if (TimerTick != null) {
        TimerTick.cancel();
      }
      if (repaintTimer != null) {
        repaintTimer.cancel();
      }
    } catch (Exception ignored) {
      // ignore
    }
    // ARGB_8888 uses 4 bytes per pixel, so 1080 x 1920 takes about 8.3 MB. The buffer is rebuilt
    // on every size change.
    GBuf = Bitmap.createBitmap((int) Screen.width, (int) Screen.height,
        Bitmap.Config.ARGB_8888);
    Gtmp.setBitmap(GBuf);
    holder = getHolder();
    holder.addCallback(this);
    super.onSizeChanged(w, h, oldw, oldh);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    model.touchX = event.getX();
    model.touchY = event.getY();
    // 0 is a press and 1 a release. Other actions, such as moves, return without drawing.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        model.repeatCount = 0;
        startTimer();
        model.isLongPress = true;
        break;
      }
      case MotionEvent.ACTION_UP: {
        // key code reported for a touch release
        model.keyCode = 1010120;
        model.isLongPress = false;
        model.isDragging = true;
        model.isScrolling = false;
        model.repeatCount = 20;
        if (TimerTick != null) {
          TimerTick.cancel();
        }
        break;
      }
      default:
        return true;
    }
    dispatchFrame(Gtmp);
    repaint();
    return true;
  }

  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    try {
      if (TimerTick != null) {
        TimerTick.cancel();
      }
      if (repaintTimer != null) {
        repaintTimer.cancel();
      }
    } catch (Exception ignored) {
      // ignore
    }
    Screen.width = width;
    Screen.height = height;
    // Prepare a fresh off-screen buffer for the new surface size.
    GBuf = Bitmap.createBitmap((int) Screen.width, (int) Screen.height,
        Bitmap.Config.ARGB_8888);
    Gtmp.setBitmap(GBuf);
    this.holder = getHolder();
    this.holder.addCallback(this);
    // surfaceChanged follows surfaceCreated, so this call takes the first dispatchFrame branch:
    // layout, first frame and the repaint timer.
    needsInit = true;
    dispatchFrame(Gtmp);
    repaint();
  }

  @Override
  public final void surfaceCreated(SurfaceHolder holder) {
    try {
      if (TimerTick != null) {
        TimerTick.cancel();
      }
      if (repaintTimer != null) {
        repaintTimer.cancel();
      }
    } catch (Exception ignored) {
      // ignore
    }
    // Prepare a fresh off-screen buffer for the new surface size.
    GBuf = Bitmap.createBitmap((int) Screen.width, (int) Screen.height,
        Bitmap.Config.ARGB_8888);
    Gtmp.setBitmap(GBuf);
    this.holder = getHolder();
    this.holder.addCallback(this);
    // If the keypad is already built, the model and its text are kept instead of rebuilt.
    if (!inputMode) {
      pendingInit = true;
      needsInit = false;
    }
    dispatchFrame(Gtmp);
    repaint();
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder holder) {
    // Stops both timers so neither keeps drawing to a surface that is gone.
    try {
      if (TimerTick != null) {
        TimerTick.cancel();
      }
      if (repaintTimer != null) {
        repaintTimer.cancel();
      }
    } catch (Exception ignored) {
      // ignore
    }
  }
}
