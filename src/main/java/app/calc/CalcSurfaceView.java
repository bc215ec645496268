/*
 * Hosts a touch and key input screen, drawn by a DetectorProbe, where the user enters a number
 * used as a degree or parameter count. Key, touch and surface events only set flags on calc;
 * processState then handles the first pending flag in a fixed order and draws into the off-screen
 * bitmap frame through bufferCanvas, and flushFrame copies that bitmap to the surface. The static
 * launchingScroll flag lasts across the ScrollTextView launch, so the surface rebuilt on return
 * gets a relayout, not a second initialisation. applyDegree checks the number, writes it into
 * regtoo and SheetView, then closes the activity through handleBack.
 */
package app.calc;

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

import java.util.Timer;

import app.menu.IconListPanel;
import app.theme.ColorPaletteView;
import app.theme.HtmlUtils;
import display.Screen;
import callavik.SheetView;
import callavik.regtoo;

public final class CalcSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	 
	SurfaceHolder holder;
	/**
	 * Draws into frame; the size callbacks give it a new bitmap each time.
	 */
	Canvas bufferCanvas;
	Bitmap frame;
	public static boolean launchingScroll = false;
	
	Paint paint;
	
	boolean pendingInit;
	boolean needsLayout = false;
	
	Context context;

	DetectorProbe calc;

	Timer blinkTimer;
	
	Timer repaintTimer;
	
	/**
	 * Static, so the last accepted value outlives this view.
	 */
	static int degree;
	
	public CalcSurfaceView(Context context) {
		super(context);

		this.context = context;
		bufferCanvas = new Canvas();
	}
	
	private void drawFrame(Canvas c) {
		calc.computeKeyMetrics();
		calc.recalculateLayout(c);
		
		// A still-active icon panel is closed by passing calc a back key, as if the user had
		// pressed it.
		if (IconListPanel.active) {
			calc.keyCode = KeyEvent.KEYCODE_BACK;
			IconListPanel.active = false;
			calc.onKey(c);
		}	
	}
	
	/**
	 * Stops both timers before leaving; surfaceChanged restarts the blink timer on return while
	 * launchingScroll is still set.
	 */
	private void openScrollText(String text, String title) {
		if (blinkTimer != null)
			blinkTimer.cancel();
		if (repaintTimer != null)
			repaintTimer.cancel();
		launchingScroll = true;
		ScrollTextView.title = title;
		ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(text);
		CalcSurfaceView.this.setOnTouchListener(null);
		Intent intent = new Intent(context, ScrollTextView.class);
		context.startActivity(intent);
	}
	
	/**
	 * Only the first true flag in this chain is handled per call, so its order is a priority:
	 * layout, init, redraw, scrolling, touch up, key down, touch down.
	 */
	private void processState(Canvas c) {
		if (needsLayout) {
			/*
			** one change in orientation, width, height
			*/
			needsLayout = false;
			LayoutHelper.updateMinSize();
			LayoutHelper.updateMaxSize();
			
			drawFrame(c);
			
			// Reached on return from openScrollText: surfaceCreated skipped init because the flag
			// was set, and the blink timer is rebuilt here.
			if (launchingScroll==true) {
				launchingScroll = false;
				blinkTimer = new Timer();
				blinkTimer.scheduleAtFixedRate(new RefreshTask(this), 500, 500);
			}
			
			flushFrame();
			
		} else if (pendingInit) {
			/*
			** only initialised once
			*/
			pendingInit = false;
			
			calc = new DetectorProbe();
			calc.keyColor=ColorPaletteView.instance.blueLightSkyBlue;
			DetectorProbe.listBackground=ColorPaletteView.instance.whiteWhite;
			calc.pendingKey = 0x01;
			
			String[] labelRows = { "" };
			calc.setText(calc.pendingKey, labelRows);
			
			String[] titleRows = { SheetView.label };
			calc.setRows(titleRows);
			
			String[] keys = { 
					"0", "1", "2", "3", "4", "5", "6", "7", 
					"8", "9", ".", "<-", " ->  ", "Del",
					","
			};
			
			// One entry per label in keys, 15 each, all enabled.
			calc.keyEnabled = new boolean[] {
					true, true, true, true, true, true, true, true,
					true, true, true, true, true, true,
					true
			};
			
			calc.keys = keys; 
			
			calc.textTop = 0.0f;
			// Total width of calc.labels: N keys give N * (keyWidth + keySpacing).
			calc.textBottom = calc.textTop + calc.labels.length * DetectorProbe.rowHeight 
				+ calc.labels.length * DetectorProbe.strokeWidth;
	
	
			calc.highlightColor = ColorPaletteView.instance.blueLightSkyBlue;
						
			FittingToolHelp.paddingCharAlt = '.';
			FittingToolHelp.paddingChar = '-';
			calc.setGrid(c, 5, 3);
			if (blinkTimer != null)
				blinkTimer.cancel();
			blinkTimer = new Timer();
			blinkTimer.scheduleAtFixedRate(new RefreshTask(this), 500, 500);
			{
				// Two rows by six columns: row 0 holds a caption per column, row 1 the back-button
				// text for the current languageIndex in every column.
				IconListPanel.items = new String[2][6];
				IconListPanel.items[0][0]="Continue";
				IconListPanel.items[1][0]=FittingToolHelp.backButtonTexts[LayoutHelper.languageIndex];
				IconListPanel.items[0][1]="Continuer";
				IconListPanel.items[1][1]=FittingToolHelp.backButtonTexts[LayoutHelper.languageIndex];
				IconListPanel.items[0][2]="Rechnen";
				IconListPanel.items[1][2]=FittingToolHelp.backButtonTexts[LayoutHelper.languageIndex];
				IconListPanel.items[0][3]="Calcoli";
				IconListPanel.items[1][3]=FittingToolHelp.backButtonTexts[LayoutHelper.languageIndex];
				IconListPanel.items[0][4]="Calcular";
				IconListPanel.items[1][4]=FittingToolHelp.backButtonTexts[LayoutHelper.languageIndex];
				IconListPanel.items[0][5]="Calcular";
				IconListPanel.items[1][5]=FittingToolHelp.backButtonTexts[LayoutHelper.languageIndex];
			}
		} else if (calc.isPendingRedraw) {
			calc.isPendingRedraw = false;
			
			drawFrame(c);
			
			flushFrame();
			
		} else if (calc.isScrolling) {
			calc.onKey(c);
			
			if (!DetectorProbe.isHeld) {
				calc.drawCursor(c);
			}
			
		} else if (calc.isDragging) {
			/*
			** touch up
			*/
			calc.isDragging = false;
			
			// A submit on release runs the same path as a submitting key.
			if (calc.isSubmitted)
				applyDegree();
			else if (calc.isTouchActive) {
				calc.isTouchActive = false;
				
				calc.draw(c);
				
			}
			
		} else if (calc.cursorLocked) {
			/*
			** key down
			*/
			calc.cursorLocked = false;
			
			calc.onKey(c);
			if (calc.needsRedraw) {
				calc.needsRedraw = false;
			} else if (calc.isSubmitted) {
				applyDegree();
			}
			
		} else if (calc.isLongPress) {
			/*
			** touch down
			*/
			calc.isLongPress = false;
			calc.moveCursorToTouch(c);
			
			if (calc.needsRedraw) {
				calc.needsRedraw = false;
			}
		}		

	}
		
	/**
	 * Only row 0 reads the input; rows 1 to 3 just go back, and any other row does nothing. Every
	 * check failure opens a message and breaks, so the activity stays open.
	 */
	private void applyDegree() {
		IconListPanel.active=false;
		calc.isSubmitted = false; 

		switch (IconListPanel.selectedRow)	{
		case 0:	
			try {
				// For example, "12" parses but fails the next check since 12 > 10; "abc" throws
				// and shows "Input Error".
				degree=Integer.parseInt(calc.getLine(1));
			} catch(NumberFormatException e){
				openScrollText("Input Error", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
				break;
			}
			if(degree>10) {
				openScrollText("The degree must be equal or below 10", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
				break;				
			} else if (regtoo.showY && degree==0) {
				openScrollText("The degree must be equal or over 1", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
				break;
			} else if (regtoo.showX && degree<=1) {
				openScrollText("The number of parameters must be equal or over 2", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
				break;
			}
			regtoo.polyDegree=degree;
			// If both flags are set, this branch sets plotDirty, so the showY branch below clears
			// the cells and cols ends as 5.
			if (regtoo.showX) {
				if (!regtoo.plotDirty) {
					SheetView.clearAllCells();					
				}
				regtoo.showX = false;
				regtoo.plotDirty = true;
				SheetView.cols = degree;
			}
			if (regtoo.showY) {
				if (regtoo.plotDirty) {
					SheetView.clearAllCells();
				}
				regtoo.showY = false;
				SheetView.cols = 5;
				regtoo.plotDirty = false;
				SheetView.hasRange = false;
			}
			if (blinkTimer != null)
				blinkTimer.cancel();
			if (repaintTimer != null)
				repaintTimer.cancel();
			handleBack();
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
	
	private void startRepaintTimer() {
		if (repaintTimer != null)
			repaintTimer.cancel();
		
		// The old timer is cancelled first, so at most one CountdownTask runs from here at a time.
		synchronized(this) {					
			repaintTimer = new Timer();
			repaintTimer.scheduleAtFixedRate(new CountdownTask(this), 100, 100);
		}
	}
	
	/**
	 * Copies the off-screen frame to the surface.
	 */
	final void flushFrame() {
		Canvas c = null;
		try {				
			// Any exception while locking or drawing is printed and dropped; the canvas is posted
			// only if one was obtained.
			c = holder.lockCanvas(null);							
			c.drawBitmap(frame, 0, 0, paint);				
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (holder != null && c != null) {
				holder.unlockCanvasAndPost(c);
			}	
		}		
	}	
	

	public final void handleBack() {
		/*
		** Back button
		*/
		if (IconListPanel.active) {
			// While the panel is up, back only redraws it and keeps the activity.
			calc.resume(bufferCanvas);	
			flushFrame();
		} else {
			if (blinkTimer != null)
				blinkTimer.cancel();	
			if (repaintTimer != null)
				repaintTimer.cancel();
			
			calc.needsRedraw = false;
			regtoo.showX=false;
			regtoo.showY=false;
			
			((Activity)context).finish();
		}
	}		


	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key down sets repeatCount to 0 and key up sets it to 20, as touch down and up do.
		calc.repeatCount = 0;
		
		if (repaintTimer != null)
			repaintTimer.cancel();
		
		calc.keyCode=keyCode;
		
		if (keyCode==KeyEvent.KEYCODE_BACK){
			handleBack();

		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP
				|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			// Only the D-pad keys restart the 100 ms repaint timer; every other key is handled
			// once.
			startRepaintTimer();
			calc.cursorLocked = true;
			invalidate();
		} else
		{
			calc.cursorLocked = true;
			invalidate();
		}
		return true;
	}
	
	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		calc.keyCode=keyCode;
		
		calc.repeatCount = 20;
		
		if (repaintTimer != null)
			repaintTimer.cancel();
		
		calc.isScrolling = false;
		
		invalidate();
		
		return true;
	}
	
	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		Screen.width = w;
		Screen.height = h;
		
		// ARGB_8888 takes 4 bytes a pixel, so 1080 by 1920 needs 8,294,400 bytes.
		frame = Bitmap.createBitmap((int) Screen.width, (int) Screen.height, Bitmap.Config.ARGB_8888);
		bufferCanvas.setBitmap(frame);
		
		holder = getHolder();
		holder.addCallback(this);
		
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent e) {	
		calc.touchX = e.getX();
		calc.touchY = e.getY();
		
		switch (e.getAction()){

		case MotionEvent.ACTION_DOWN:
			/*
			** hold down
			*/
			calc.repeatCount = 0;
	
			// Starts the 100 ms timer for as long as the finger stays down.
			startRepaintTimer();
					
			calc.isLongPress = true;
			
			break;
			
		case MotionEvent.ACTION_UP:
			/*
			** hold release
			*/
			calc.keyCode = 1010120;
	
			calc.isLongPress = false;
			// isScrolling is cleared here so processState skips the scrolling branch and reaches
			// the touch-up branch.
			calc.isDragging = true;
			calc.isScrolling = false;
			calc.repeatCount = 20;
			
			if (repaintTimer != null)
				repaintTimer.cancel();
			
			break;
			
		case MotionEvent.ACTION_CANCEL:
			calc.repeatCount = 20;
			if (repaintTimer != null)
				repaintTimer.cancel();
			// Cancel and any other action return early, so only down and up reach processState and
			// flushFrame.
			return true;
			
		default:
			return true;

		}
		
		processState(bufferCanvas);
		
		flushFrame();
		
		return true;
	}
	
	@Override
	public final void surfaceChanged (SurfaceHolder holder, int format,
			int w, int h) {
	
		Screen.width = w;
		Screen.height = h;
		
		frame = Bitmap.createBitmap((int) Screen.width, (int) Screen.height, Bitmap.Config.ARGB_8888);
		bufferCanvas.setBitmap(frame);
		
		this.holder = getHolder();
		this.holder.addCallback(this);
	
		// Runs the relayout branch at once against the new bitmap.
		needsLayout = true;
		
		processState(bufferCanvas);
		
		flushFrame();

	}
	
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		frame = Bitmap.createBitmap((int) Screen.width, (int) Screen.height, Bitmap.Config.ARGB_8888);
		bufferCanvas.setBitmap(frame);
		
		this.holder = getHolder();
		this.holder.addCallback(this);
		
		// On return from ScrollTextView neither flag is set here, so the following surfaceChanged
		// does the relayout and init is not repeated.
		if (!launchingScroll) {
			this.pendingInit = true;
			this.needsLayout = false;
		}
		
		processState(bufferCanvas);
		
		flushFrame();
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {	
	}	
}
