/*
 * Draws a triangle solver's input screen into an off-screen bitmap and copies it to a SurfaceView
 * surface. Touches, timer ticks and surface callbacks set flags on the shared static DetectorProbe
 * (calc) or on this view, then call drawFrame, which runs one drawing case chosen by those flags,
 * and flushToScreen, which blits the buffer. Surface callbacks are registered in onSizeChanged, so
 * Screen.width and Screen.height are set before surfaceCreated sizes the buffer from them. On
 * first creation the setup case configures calc, the undo history and the 500 ms redraw timer.
 * Static fields keep input state when the view is rebuilt.
 */
package triangle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garrivia.R;
import com.garrivia.ScrollTextView;
import com.garrivia.tria;

import java.util.Timer;

import app.calc.CalculatorKeypad;
import app.calc.DetectorProbe;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import app.calc.MathFunctions;
import app.menu.IconListPanel;
import app.theme.ColorPaletteView;
import app.theme.HtmlUtils;
import display.Screen;

public final class ActivityState extends SurfaceView
        implements SurfaceHolder.Callback
{
    /**
     * Set by surfaceDestroyed and cleared on surface creation and change; onTouchEvent and
     * tickIdle do nothing while it is true, so nothing draws into a recycled buffer.
     */
    public static boolean destroyed=false;
    /**
     * drawFrame's needsRedraw case mirrors this flag onto tria.redoButton and buttonBEnabled onto
     * tria.undoButton; setup resets both to false.
     */
    public static boolean buttonAEnabled;
    public static boolean buttonBEnabled;
    /**
     * Created in the setup case; constructing it also replaces history with a fresh Ring.
     */
    public static CardPile recorder;
    private Timer idleTimer;
    public static Ring history;
    public static boolean needsInit =false;
    SurfaceHolder holder;
    Bitmap buffer;
    Paint paint;
    /**
     * needsSetup selects drawFrame's one-time setup case and is re-armed by surfaceCreated while
     * started is false. needsRedraw, set by surfaceChanged, selects the full repaint case, which
     * outranks every calc flag.
     */
    boolean needsSetup =true;
    boolean needsRedraw =false;
    public Context context;
    /**
     * Off-screen canvas that surfaceCreated binds to buffer; every draw writes here and shows only
     * after flushToScreen.
     */
    public Canvas canvas;
    public Triangle solver;
    public static Resources resources;
    /**
     * 0 degrees, 1 gradians, 2 radians, as read by applyAngleUnit; MenuOptionListener stores the
     * dialog choice here. Static, so the choice outlives a rebuilt view.
     */
    public static int angleUnitIndex =0;
    public static Bitmap triangleBitmap;
    String angleUnitName="degrees";
    /**
     * Radians per unit of the current angle unit; starts at π/180 to match index 0 and the degree
     * suffix.
     */
    public double angleFactor=0.017453292519943295;
    public String angleSuffix="°";
    /**
     * Decimal places kept by formatNumber; any value above 4 switches to the full Double text.
     */
    private int precision =2;
    /**
     * Shared input and keypad state. Static, so the timer tasks, runnables, CardPile and Ring all
     * reach it as ActivityState.calc.
     */
    public static DetectorProbe calc =new DetectorProbe();
    /**
     * Set once setup has run; while false the constructor replaces calc and surfaceCreated re-arms
     * setup. shutdown clears it.
     */
    public static boolean started =false;
    public static boolean finished =false;
    public static boolean firstRun =true;
    Timer touchTimer;
    Timer redrawTimer;

    public static ActivityState     instance;


    /**
     * Passes six empty strings to calc.setText with calc.pendingKey, the same call the setup case
     * uses for its starting rows.
     */
    public static void clearInputs()
    {
        String invalidNumbers[] =new String[] {"","","","","",""               };
        calc.setText(calc.pendingKey, invalidNumbers);
    }

    public ActivityState(Context context)
    {
        super(context);
        destroyed=false;

        this.context=context;
        this.canvas=new Canvas();
        instance=this;
        // The existing DetectorProbe is replaced only before the first setup. After that it is
        // kept, so entered values survive the view being rebuilt.
        if (!started)
        {
            needsInit =true;
            calc =new DetectorProbe();
        }
    }

    /**
     * NaN and infinite values give "error". The text always comes from Double.toString, so
     * trailing zeros are not padded (2.5 with precision 2 shows "2.5") and values of ten million
     * or more show in E notation, such as "1.0E7".
     */
    public final String formatNumber(double number)
    {
      if (!Double.isNaN(number) && !Double.isInfinite(number))
      {
          if (( precision)>4)
          {
              Double D=new Double(number);
              return D.toString();
          }else
          {
                  // Keeps precision decimals. With precision 2, the value is scaled by 100,
                  // converted with toInt, then divided by 100 again. The sign is put back after
                  // (0- keeps a value that truncates to zero from showing as -0.0).
                  double power=MathFunctions.powerOfTen(precision);
                  double wholeNumber=MathFunctions.toInt(power*Math.abs(number));
                  double fraction=number<0 ? 0-wholeNumber : wholeNumber;

                  fraction /=power;

                  Double D=new Double(fraction);
                  return D.toString();
          }
      }
      else
      {return "error";}
    }

    /**
     * Copies the whole buffer to the surface; drawing into canvas alone never appears on screen.
     */
    protected final void flushToScreen()
    {
        Canvas canvas=null;

        // Grab the on-screen canvas and blit the buffer to it.
        try
        {
            // lockCanvas can fail while the surface is not ready. The exception is only logged, so
            // a timer tick drops one frame instead of dying.
            canvas = holder.lockCanvas(null);

            canvas.drawBitmap(buffer,0,0, paint);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Posts only when the lock returned a canvas. If holder or the locked canvas is null,
            // the call above throws and the catch absorbs it.
            if (holder != null && canvas != null)
            {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
    /**
     * Lays calc out on the canvas, then draws the triangle picture centred at the top. Example:
     * Screen.width 1080 and a 300 px wide bitmap give x = (1080 - 300) / 2 = 390.
     */
    private static void drawTriangle(Canvas canvas)
    {
        calc.computeKeyMetrics();
        calc.exitListMode();
        calc.recalculateLayout(canvas);
        canvas.drawBitmap(ActivityState.triangleBitmap,(Screen.width -ActivityState.triangleBitmap.getWidth())/2.0F,0, null);

        if (IconListPanel.active)
        {
            // An open icon menu is closed by sending calc a back key; active is cleared first so
            // this happens on one redraw only.
            calc.keyCode =KeyEvent.KEYCODE_BACK;
            IconListPanel.active =false;
            calc.onKey(canvas);

        }
    }

    /**
     * Stops both timers and touch input before opening ScrollTextView, so no tick draws on this
     * view while the help screen is in front. Text and title are handed over through
     * ScrollTextView's static fields.
     */
    public final void showText(String text,String title)
    {
        if (redrawTimer!=null)
        {
            redrawTimer.cancel();
        }
        if (touchTimer!=null)
        {
            touchTimer.cancel();
        }
        finished =true;
        ScrollTextView.title =title;
        ScrollTextView.helpContent =HtmlUtils.convertNewlinesToBr(text);
        setOnTouchListener(null);
        this.context.startActivity(new Intent(context, ScrollTextView.class));
    }

    private float dpToPx(float dp)
    {
        // Example: at density 3.0, 100 dp gives 300 px.
        return context.getResources().getDisplayMetrics().density * dp;
    }

    /**
     * Runs the first case whose flag is set, in this order: needsRedraw, isPendingRedraw,
     * isScrolling, isDragging, cursorLocked, isLongPress, needsSetup, otherwise a cursor redraw.
     * Each case but isScrolling clears its own flag, so later calls fall through to lower cases.
     */
    private void drawFrame(Canvas canvas)
    {
        if (needsRedraw)
        {
            needsRedraw =false;
            // The angle unit is re-applied first, so angleFactor matches angleUnitIndex before
            // anything is redrawn.
            applyAngleUnit();
            LayoutHelper.updateMinSize();
            LayoutHelper.updateMaxSize();
            drawTriangle(canvas);

            calc.canvas =this.canvas;
            calc.canvas =this.canvas;
            calc.surfaceHolder =this.holder;
            calc.paint =this.paint;

            if (buttonBEnabled)
            {
                tria.undoButton.setEnabled(true);
            }else
            {tria.undoButton.setEnabled(false);}

            if (buttonAEnabled)
            {
                tria.redoButton.setEnabled(true);
            }else
            {tria.redoButton.setEnabled(false);}

            // Starts a new 500 ms redraw timer each time this case runs; surfaceChanged cancels
            // the old one before setting needsRedraw.
            synchronized (this)
            {

                redrawTimer = new Timer();
                redrawTimer.scheduleAtFixedRate(new RedrawTask(this), 500, 500);
            }
            flushToScreen();

        }
        else if (calc.isPendingRedraw)
        {
            calc.isPendingRedraw = false;
            drawTriangle(canvas);
            flushToScreen();
        }
        else if (calc.isScrolling)
        {
            calc.onKey(canvas);
            // The cursor is redrawn only while DetectorProbe.isHeld is false, the same test
            // tickRepeat and DeleteStepRunnable use.
            if (!DetectorProbe.isHeld)
            {
                calc.drawCursor(canvas);
            }
        }
        else if (calc.isDragging)
        {
            // ACTION_UP sets isDragging. This case then draws the menu highlight if isSubmitted is
            // set, or else lets calc draw once for an active touch.
            calc.isDragging = false ;
            if (calc.isSubmitted)
            {
                IconListPanel.drawHighlight(canvas, ColorPaletteView.instance.gray, ColorPaletteView.instance.whiteWhite);
            }
            else if (calc.isTouchActive)
            {
                calc.isTouchActive = false;
                calc.draw(canvas);
            }
        }
        else if (calc.cursorLocked)
        {
            this.calc.cursorLocked =false;
            calc.onKey(canvas);
            if (calc.needsRedraw)
            {
                canvas.drawBitmap(ActivityState.triangleBitmap,(Screen.width -ActivityState.triangleBitmap.getWidth())/2.0F,0, null);
                calc.needsRedraw =false;
            }
        }
        else if (this.calc.isLongPress)
        {
            this.calc.isLongPress =false;
            // ACTION_DOWN sets isLongPress, so a press moves the cursor to the touch point here.
            calc.moveCursorToTouch(canvas);
            if (calc.needsRedraw)
            {
                canvas.drawBitmap(ActivityState.triangleBitmap,(Screen.width -ActivityState.triangleBitmap.getWidth())/2.0F,0, null);
                calc.needsRedraw =false;
            }
        }
        else if (needsSetup)
        {
           // One-time setup, reached only when no higher flag is set.
           resources=context.getResources();
            // The picture is scaled to 100 by 50 dp; its height becomes textTop, where the rows
            // begin.
            ActivityState.triangleBitmap=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.triangle),(int)dpToPx(100f),(int)dpToPx(50f),false);
            needsSetup =false;

            calc.keyColor =ColorPaletteView.instance.blueLightSkyBlue;
            DetectorProbe.listBackground =ColorPaletteView.instance.whiteWhite;
            calc.pendingKey =6;
            calc.highlightColor =ColorPaletteView.instance.blueLightSkyBlue;

            String labels[] =new String[] {"","","","","",""};
            calc.setText(calc.pendingKey, labels);

            // Rows are built in the order B, A, C, b, a, c. languageIndex picks the column of
            // Strings; in English the first label is "Angle B ".
            String textA=(Strings.angleNames[LayoutHelper.languageIndex]+" B ");
            String textB=(Strings.angleNames[LayoutHelper.languageIndex]+" A ");
            String textC=(Strings.angleNames[LayoutHelper.languageIndex]+" C ");
            String textD=(Strings.sideNames[LayoutHelper.languageIndex]+" b ");
            String textE=(Strings.sideNames[LayoutHelper.languageIndex]+" a ");
            String textF=(Strings.sideNames[LayoutHelper.languageIndex]+" c ");
            labels =new String[] {(textA),(textB),(textC),(textD),(textE),(textF)};
            calc.setRows(labels);

            // The 15 key labels have 15 matching enabled flags, all true, and fill the 5 by 3 grid
            // set below exactly.
            String keys[] =new String[] {
                    "0","1","2","3","4","5","6","7",      "8","9",".","<-"," ->  ","Del",","};
            boolean enabled[] =new boolean[] {                 true,true,true,true,true,true,true
                    ,true,  true,true,true,true,  true,true,true    };

            calc.keyEnabled =enabled;
            calc.keys =keys;

            calc.textTop =triangleBitmap.getHeight();
            CalculatorKeypad.strokeWidth =LayoutHelper.dpToPx(10f);

            DetectorProbe.cellPadding =LayoutHelper.dpToPx(4f);
            // The rows run from textTop down by one rowHeight plus one strokeWidth per label.
            // Example: six labels, rowHeight 120 and strokeWidth 10 give textBottom = textTop +
            // 720 + 60.
            calc.textBottom =calc.textTop +(calc.labels.length*DetectorProbe.rowHeight)+(calc.labels.length*DetectorProbe.strokeWidth);

            calc.canvas =this.canvas;
            FittingToolHelp.paddingCharAlt ='.';
            FittingToolHelp.paddingChar ='-';

            calc.columnCount =5;
            calc.rowCount =3;

            calc.setGrid (canvas,calc.columnCount,calc.rowCount);

            canvas.drawBitmap(triangleBitmap,(Screen.width -triangleBitmap.getWidth())/2.0F,0, null);

            calc.canvas =this.canvas;
            calc.surfaceHolder =this.holder;
            calc.paint =this.paint;

            // Constructing CardPile resets history, so undo starts from the state just set up.
            recorder =new CardPile(this);

            tria.undoButton.setEnabled(false);
            buttonBEnabled =false;
            buttonAEnabled =false;
            tria.redoButton.setEnabled(false);

            synchronized (this)
            {
                redrawTimer =new Timer();
                redrawTimer.scheduleAtFixedRate(new RedrawTask(this),   500, 500);
            }
            // Set only after all of the setup, so a later surfaceCreated skips setup and a new
            // view keeps calc.
            started =true;

            // Menu texts: first index is the entry, second the language.
            IconListPanel.items =new String[5][6];
            // Rows 1 and 3 hold the same string in every language column, because they are indexed
            // by the current languageIndex and not by the column.
            IconListPanel.items[0][0] ="Calculate";
            IconListPanel.items[1][0] =Strings.angleUnitLabels[LayoutHelper.languageIndex];
            IconListPanel.items[2][0] =FittingToolHelp.helpButtonTexts[0];
            IconListPanel.items[3][0] =FittingToolHelp.angleUnitTexts[LayoutHelper.languageIndex];
            IconListPanel.items[4][0] ="Back to menu";
            IconListPanel.items[0][1] ="Calculer";
            IconListPanel.items[1][1] =Strings.angleUnitLabels[LayoutHelper.languageIndex];
            IconListPanel.items[2][1] =FittingToolHelp.helpButtonTexts[1];
            IconListPanel.items[3][1] =FittingToolHelp.angleUnitTexts[LayoutHelper.languageIndex];
            IconListPanel.items[4][1] ="Menu principal";
            IconListPanel.items[0][2] ="Rechnen";
            IconListPanel.items[1][2] =Strings.angleUnitLabels[LayoutHelper.languageIndex];
            IconListPanel.items[2][2] =FittingToolHelp.helpButtonTexts[2];
            IconListPanel.items[3][2] =FittingToolHelp.angleUnitTexts[LayoutHelper.languageIndex];
            IconListPanel.items[4][2] ="Zurück zum menü";
            IconListPanel.items[0][3] ="Calcoli";
            IconListPanel.items[1][3] =Strings.angleUnitLabels[LayoutHelper.languageIndex];
            IconListPanel.items[2][3] =FittingToolHelp.helpButtonTexts[3];
            IconListPanel.items[3][3] =FittingToolHelp.angleUnitTexts[LayoutHelper.languageIndex];
            IconListPanel.items[4][3] ="Di nuovo al menu";
            IconListPanel.items[0][4] ="Calcular";
            IconListPanel.items[1][4] =Strings.angleUnitLabels[LayoutHelper.languageIndex];
            IconListPanel.items[2][4] =FittingToolHelp.helpButtonTexts[4];
            IconListPanel.items[3][4] =FittingToolHelp.angleUnitTexts[LayoutHelper.languageIndex];
            IconListPanel.items[4][4] ="Atrás a menú";
            IconListPanel.items[0][5] ="Calcular";
            IconListPanel.items[1][5] =Strings.angleUnitLabels[LayoutHelper.languageIndex];
            IconListPanel.items[2][5] =FittingToolHelp.helpButtonTexts[5];
            IconListPanel.items[3][5] =FittingToolHelp.angleUnitTexts[LayoutHelper.languageIndex];
            IconListPanel.items[4][5] ="Atrás a cardápio";
        }
        else
        {
            // Nothing is pending, so only the cursor is redrawn; the caller flushes.
            calc.drawCursor(canvas);
        }
    }

    /**
     * angleFactor converts one unit to radians: π/180 for degrees, π/200 for gradians, 1 for
     * radians. For example, 90 degrees times π/180 gives π/2. Any other index keeps the previous
     * unit.
     */
    public final void applyAngleUnit()
    {
        switch (angleUnitIndex)
        {
            case 0:
                ActivityState.this.angleFactor =0.017453292519943295;
                ActivityState.this.angleSuffix ="°";
                break;
            case 1:
                ActivityState.this.angleFactor =0.015707963267948967;
                ActivityState.this.angleSuffix="gr";
                break;
            case 2:
                ActivityState.this.angleFactor=1.0;
                ActivityState.this.angleSuffix="rad";
                break;
        }
    }

    /**
     * Like drawResult, showAll and drawCursor below, this lets calc draw into the off-screen
     * canvas and then flushes, so the change reaches the screen.
     */
    public final void refresh()
    {
        calc.applyPendingActions(canvas);
        flushToScreen();
    }

    public final void drawResult()
    {
        calc.dispatchKeyName(canvas);
        flushToScreen();
    }

    /**
     * Stops the timers and resets static state, so the next view runs setup again, then finishes
     * the host Activity. context must be an Activity or the cast throws.
     */
    public final void shutdown()
    {
        if (redrawTimer!=null)
        {
            redrawTimer.cancel();
        }
        if (touchTimer!=null)
        {
            touchTimer.cancel();
        }
        if (idleTimer!=null)
        {
            idleTimer.cancel();
        }
        this.calc.needsRedraw =false;
        this.started =false;
        finished=false;
        needsInit=false;
        IconListPanel.active=false;

        try
        {
            // buffer may still be null here; the exception is swallowed so finish() still runs.
            buffer.recycle();
        }catch (Exception e)
        {

        }
        ((Activity) (this.context)).finish();
    }

    public final void showAll()
    {
        this.calc.pendingText=true;
        this.calc.drawPending(canvas);
        this.flushToScreen();
    }

    // Repeats the held key once the counter reaches 10 ticks.
    final void tickRepeat()
    {
        // ACTION_DOWN sets the count to 0, so with RepeatTask's 100 ms ticks the first repeat
        // comes after about one second. Dropping back to 9 then repeats on every tick. ACTION_UP
        // and ACTION_CANCEL set 20, which counts upward past 10 and never repeats.
        calc.repeatCount+=1;
        if ( calc.repeatCount ==10)
        {
            calc.repeatCount-=1;
            calc.onKey(canvas);
            if (!DetectorProbe.isHeld)
            {
                calc.drawCursor(canvas);
            }
            flushToScreen();
        }
    }

    final void tickIdle()
    {
        // RedrawTask calls this every 500 ms; skipping it after surfaceDestroyed keeps it away
        // from the recycled buffer.
        if (!destroyed)
        {
            calc.drawCursor(canvas);
            flushToScreen();
        }
    }

    public final void drawCursor()
    {
        calc.refresh(canvas);
        flushToScreen();
    }

    public final void startDeleteThread()
    {
        // The Handler binds to the calling thread's Looper, so DeleteStepRunnable runs there; this
        // must be called from a thread that has one, such as the UI thread. isPaused is cleared
        // first so the thread's loop keeps running.
        DetectorProbe.handler =new Handler();
        DetectorProbe.isPaused =false;
        Thread thread=new DeleteRepeatThread(this);
        thread.start();
    }

    //   ON TOUCH

    public final boolean onTouchEvent(MotionEvent event)
    {
        // The method always returns true, so the view keeps getting the rest of the gesture.
        if (!destroyed)
        {
            calc.touchX     = event.getX();
            calc.touchY     = event.getY();

            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // A new press cancels any earlier touch timer, so only one RepeatTask runs at
                    // a time.
                    calc.repeatCount =       0;

                    calc.maxHeight =   new Float(0);
                    calc.minHeight =   new Float(0);
                    CalculatorKeypad.dragging =          false;

                    if (touchTimer!=null)
                    {
                        touchTimer.cancel();
                    }

                    synchronized (this)
                    {
                        touchTimer=new Timer();
                        touchTimer.scheduleAtFixedRate(new RepeatTask(this),100,  100);
                    }
                    // Makes drawFrame take its isLongPress case, which moves the cursor.
                    calc.isLongPress =      true;
                    drawFrame(canvas);
                    flushToScreen();
                    break;

                case MotionEvent.ACTION_UP:
                    if (touchTimer!=null)
                    {
                        touchTimer.cancel();
                    }

                    if (idleTimer!=null)
                    {
                        idleTimer.cancel();
                    }
                    // A lift stops repeating, clears the press, scroll and drag flags, and sets
                    // isDragging so drawFrame takes that case. repeatCount 20 keeps a tick already
                    // queued from reaching 10.
                    calc.menuIndex =1;
                    calc.enterPressed =          false;
                    CalculatorKeypad.dragging =          false;
                    calc.keyCode =                   1010120;
                    calc.isLongPress =      false;
                    calc.isDragging =        true;
                    calc.isScrolling =false;
                    calc.repeatCount =       20;
                    drawFrame(canvas);
                    flushToScreen();
                    break;

                case MotionEvent.ACTION_CANCEL:
                    if (touchTimer!=null)
                    {
                        touchTimer.cancel();
                    }
                    calc.repeatCount =       20;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Moves are handled only while CalculatorKeypad.dragging is set; ACTION_DOWN
                    // and ACTION_UP both clear it.
                    if (CalculatorKeypad.dragging)
                    {
                        calc.handleDrag(canvas);
                        flushToScreen();
                    }
            }
        }
        return true;
    }

    //   SIZE CHANGED

    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        // surfaceCreated sizes the buffer from these values, and its callback is first registered
        // just below.
        Screen.width =width;
        Screen.height =height;
        try
        {
            if (redrawTimer!=null)
            {
                redrawTimer.cancel();
            }
            if (touchTimer!=null)
            {
                touchTimer.cancel();
            }
            if (idleTimer!=null)
            {
                idleTimer.cancel();
            }
        }
        catch (Exception e) {}
        holder = this.getHolder();
        holder.addCallback(this);
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    //   SURFACE CHANGED

    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        try
        {
            if (redrawTimer!=null)
            {
                redrawTimer.cancel();
            }
            if (touchTimer!=null)
            {
                touchTimer.cancel();
            }
            if (idleTimer!=null)
            {
                idleTimer.cancel();
            }
        }
        catch (Exception e) {}
        Screen.width =width;
        Screen.height =height;
        this.holder = this.getHolder();
        this.holder.addCallback(this);
        destroyed =false;
        // Makes drawFrame run its full repaint case, which also starts a new 500 ms redraw timer.
        needsRedraw=true;
        drawFrame(canvas);
        flushToScreen();
    }

    //   SURFACE CREATED

    public final void surfaceCreated(SurfaceHolder holder)
    {
        try
        {
            if (redrawTimer!=null)
            {
                redrawTimer.cancel();
            }
            if (touchTimer!=null)
            {
                touchTimer.cancel();
            }
            if (idleTimer!=null)
            {
                idleTimer.cancel();
            }
        }catch (Exception e)
        {


        }
        // A new buffer is made on each surface creation, because surfaceDestroyed recycles the old
        // one.
        this.buffer =
                Bitmap.createBitmap((int) Screen.width, (int) Screen.height, Bitmap.Config.ARGB_8888);
        this.canvas.setBitmap(this.buffer);
        this.holder =
                this.getHolder();
        this.holder.addCallback(this);
        // Setup is re-armed only before the first setup has finished; after that, started keeps
        // drawFrame from repeating it.
        if (!started)
        {
            needsSetup=true;
            needsRedraw=false;

        }
        destroyed=false;
        drawFrame(canvas);
        flushToScreen();
    }


//      SURFACE DESTROYED


    public final void surfaceDestroyed(SurfaceHolder holder)
    {
       try
       {
           if (redrawTimer!=null)
           {
               redrawTimer.cancel();
           }
           if (touchTimer!=null)
           {
               touchTimer.cancel();
           }
           if (idleTimer!=null)
           {
               idleTimer.cancel();
           }
       }
        catch (Exception e) {}
        try
        {
            // The buffer is recycled, and destroyed then stops touch and idle drawing until the
            // surface returns.
            this.buffer.recycle();
        }catch (Exception e)
        {

        }
        destroyed =true;
    }

}
