/*
 * Draws a spreadsheet-like grid of numbers into an offscreen bitmap and copies it to this
 * SurfaceView, turning touches into cell selection, handle dragging, column resizing and panning.
 * The grid itself lives in SheetView statics, and this class shares them with its callers through
 * static fields such as instance, state, drawCanvas and the scroll flags. The surface callbacks
 * set the order: surfaceCreated builds the bitmap, refresh either builds a fresh sheet and
 * restores the stored backup text or redraws the existing one, and surfaceDestroyed writes the
 * grid back as text into the FilesInterp table. The evaluate action reads column 0 as x and
 * columns 1 to 4 as y series into samples, and buildInterpScript turns every series with at least
 * three points into an interp1 call at evalX.
 */
package callavik;

import storage.document.uri.DocumentSupport;

import com.garrivia.AppState2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.calc.BlockEvalFunction;
import app.calc.CalculatorKeypad;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import com.garrivia.ZenvaVia;
import com.garrivia.SymbolTable;
import com.garrivia.DefaultMathEngine;
import com.garrivia.Operation;
import com.garrivia.RealNumber;
import com.garrivia.ScriptParser;
import com.garrivia.fibrac;
import com.garrivia.inter;
import app.db.FileEntry;
import app.db.InterpFilesDbHelper;
import display.Screen;
import app.theme.ColorPaletteView;
import app.theme.DelimitedTokenizer;

import java.util.ArrayList;

public class interto extends SurfaceView implements SurfaceHolder.Callback {
 
    /**
     * Parsed data points, indexed as [point number][0 for y, 1 for x][column], filled by
     * parseSamples and read by buildInterpScript; seriesCounts holds how many points of each
     * column are valid.
     */
    static  double samples[][][] = new double[100][2][10];
    static double[][] table = new double[20][10];
    static boolean canZoom = true, canDrag = true, canScroll = true;
    public static boolean interpolationReady = false;
    private int cursorMode = 1;
    private int pressCount = 0;
    private int maxCells = 0;
    /**
     * Set by surfaceCreated when interpolationReady is false, so that the next refresh builds a
     * new sheet instead of redrawing the old one.
     */
    boolean needsInit;
    public static Interpreter2 calcRunner = null;
    static double values[] = new double[100];
    public static String[] labels = new String[9];
    
    public static InputDialogFragment dialog;
    public static ScriptParser engine;
    boolean busy = false;
    public static boolean ready = false;
    public static interto instance = null;
    public static Context appContext;
    Bitmap offscreen;// back buffer
    public static Canvas drawCanvas;// back buffer
    static ScaleGestureDetector scaleDetector;
    public static boolean isSwitched = false;
    public static boolean isToggled = false;
    /**
     * Position and time of the last ACTION_DOWN, which handleMove uses to tell a short tap from
     * the start of a drag.
     */
    float downX;float downY;long downTime;
    public static boolean pendingFlag = false;
    
    /**
     * When true, refresh redraws the existing sheet; the first-time setup branch runs only while
     * this is false.
     */
    boolean redrawPending = false;
    public static SheetView state;
    public static HistoryRecorder2 updater;
    public static UndoHistory helper;
    public static boolean isActive = false;
    public static ProgressDialog progressDialog;
    static AlertDialog infoDialog;
    /**
     * Becomes true once a move passes the tap threshold in handleMove; ACTION_UP then only
     * presents the bitmap and skips the cell tap handling.
     */
    boolean longPressed = false;
    public static int activeRow = 0;
    public static int activeSeries = 1;

    /**
     * Each constructor clears paused and goes through init, which stores this view in the static
     * instance and publishes the context and the shared canvas.
     */
    public interto (Context context) {
        super(context);
      
        paused = false;

        init(context);
    }

    public interto (Context context, AttributeSet attrs) {
        super(context, attrs);
  
        paused = false;

        init(context);
    }

    public interto (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    
        paused = false;

        init(context);
    }

    /**
     * Ends a calculation and shows its text in a scrollable dialog holding a WebView, so the
     * message is rendered as HTML.
     */
    final void showResult(String msg) {

       
        try {
        	// The progress dialog may be null or already gone, and any exception from dismissing
        	// it is dropped so the result still shows.
        	progressDialog.dismiss();
        } catch(Exception e){}
        AppState2.calcMode=false;
        // Every interpreter variable is cleared except the fit model, which is put back under the
        // name fitm.
        SymbolTable.variables.clear();
        if (SymbolTable.fitModel!=null) SymbolTable.variables.put("fitm", SymbolTable.fitModel);
        SymbolTable.variables.remove("sort3");
        // The marker and the text before it are dropped.
        int index = msg.indexOf(" ->  ");
        // The marker " ->  " is five characters long, so for "run ->  3.5" the message becomes
        // "3.5".
        if (index!=-1) {
        	try {
        	msg = msg.substring(index+5);  
        	} catch(Exception e){}
        }
        msg.replaceAll(" ", "   ");
         msg.replaceAll("\r", "\r\r");
         AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
         
         //compute implied padding from desired dp
         int paddingDp = 15;
         float density = getResources().getDisplayMetrics().density;
         // Converts 15 dp to pixels for the layout padding; at a density of 2.0 this gives 30
         // pixels on each side.
         int paddingPixel = (int)(paddingDp * density);
        
         ScrollView sv = new ScrollView
             (appContext);
         LinearLayout layout = new LinearLayout(appContext);
        
         layout.setOrientation(LinearLayout.VERTICAL);
         layout.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
        
         // Carriage returns become HTML line breaks, because the WebView ignores plain line
         // endings.
         msg = msg.replaceAll("\r", "<br>");
     
         WebView wv = new WebView(appContext);
         WebSettings wvSettings = wv.getSettings();
         wvSettings.setJavaScriptEnabled(true);
       
         // WebView.loadData reads the text as URI-encoded data, so a literal percent sign or hash
         // must be escaped or the rest of the text is misread.
         wv.loadData(msg.replace("%", "%25").replace("#", "%23"),"text/html; charset=utf-8","utf-8");
       
         wvSettings.setBuiltInZoomControls(true); // Enable pinch to zoom without the zoom buttons
         
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
         //     Hide the zoom controls for HONEYCOMB+
         	wvSettings.setDisplayZoomControls(false);
         }
     
         wv.setWebViewClient(new WebViewClient());
         layout.addView(wv);
         sv.addView(layout);
         builder.setView(sv);
         
        
         builder.setPositiveButton("OK", null);
     
         
         AlertDialog alertDialog = builder.create();
        
         alertDialog.show();

    }
    /**
     * Returns false and puts a localized error on the field when its text cannot be parsed as a
     * double; the text is only checked, its value is not kept.
     */
    public static boolean isValidNumber(EditText etInput) {
        boolean valid = true;
        try {
            Double.parseDouble(etInput.getText().toString());
        } catch (Exception e) {
            etInput.setError(FittingToolHelp.errorInInput[LayoutHelper.languageIndex]);
            valid = false;
        }
        return valid;
    }
    /**
     * Releases the two header bitmaps and the back buffer, each in its own try so that one failure
     * does not stop the rest, then finishes the hosting Activity, which requires appContext to be
     * an Activity.
     */
    public final void closeActivity() {
    	try {
    		state.headerBitmap.recycle();
    	} catch(Exception e){}
    	try {
    		state.rowBitmap.recycle();
    	} catch(Exception e){}
    	instance = null;
    	finished = false;
    	// Clearing this makes the next surfaceCreated rebuild the sheet from the stored backup.
    	interpolationReady=false;
    	try {
    	offscreen.recycle();
    	} catch(Exception e){}
		
		 ((Activity) appContext).finish();  
	}
	public static int seriesIndex;
	public static String outputHtml;
	public static Boolean finished = false;
	static int[] seriesCounts = new int[10];
	
	private void createDocument() {
	  fibrac.directoryMode = true;
	  fibrac.directoryMode = true;
	  // The grid text is captured before either save path starts, so both the system picker and
	  // the fallback activity write the same snapshot.
	  fibrac.saveText = gridToText();
		
		if (DocumentSupport.isAvailable()) {
					// Choose a file to write using the system's file picker.
		            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
		            intent.setType("*/*");
		            intent.putExtra(Intent.EXTRA_TITLE, "");
		            
		            // The chosen location comes back to inter.instance with request code
		            // CREATE_DOCUMENT_REQUEST.
		            inter.instance.startActivityForResult(intent, CREATE_DOCUMENT_REQUEST);
		   }else {
			   	launchFileActivity();
	   }
}
private void launchFileActivity() {
	   setOnTouchListener(null);
	   Intent intent = new Intent(appContext, fibrac.class);
	   appContext.startActivity(intent);
}
	 /**
	  * Builds a script that interpolates each y column at evalX. With column 1 holding x = 1, 2, 3
	  * and y = 4, 5, 6 and evalX = 2.5, the result is "z=zeros(1);  x1=[ 1.0 2.0 3.0];y1=[ 4.0 5.0
	  * 6.0];z(1)=interp1(x1,y1,2.5);" followed by the writeln loop. The shared static seriesIndex
	  * is left at 5 afterwards.
	  */
	 public static String buildInterpScript() {
		 String script = "";
		 double[] yy,xx;
		 seriesIndex = 1;
		 int count = 0;
		     while (seriesIndex < 5)
		      {
		        xx = new double[seriesCounts[seriesIndex]];
		        yy = new double[seriesCounts[seriesIndex]];
		        
		        for (int i = 0; i < seriesCounts[seriesIndex]; i++)
		        {
		        	if (i==0) {
		        		 xx[0] = samples[0][1][seriesIndex];
		        		 yy[0] = samples[0][0][seriesIndex];
		        	}
		          xx[i] = samples[i][1][seriesIndex];
			      yy[i] = samples[i][0][seriesIndex];
		        }
		        // Only columns with at least three points are emitted, which is the same threshold
		        // isSparse uses before the dialog is allowed.
		        if (seriesCounts[seriesIndex] > 2)
		        {
		        	
		        	script+="  x" + Integer.toString(seriesIndex)+ "=[";
		        	for (int i=0;i<xx.length;i++)
		          	script+=" " + Double.toString(xx[i]);
		          script+="];";
		          script+="y" + Integer.toString(seriesIndex)+ "=[";
		          
		          for (int i=0;i<yy.length;i++)
		          	script+=" " + Double.toString(yy[i]);
		          
		          script+="];";
		          // The element of z is chosen by the column number, so a result written for
		          // column 3 goes to z(3).
		          script+="z(" +Integer.toString(seriesIndex)+")=interp1(x" + Integer.toString(seriesIndex)+",y" + Integer.toString(seriesIndex)+
		          ","+Double.toString(evalX) + ");";
		          
		          count++; 
		        }
		        seriesIndex++;
		}
		 script+= "for i=1:length(z) writeln('y',i,' = ',z(i));end";
		 // The zeros call is sized by the number of emitted columns and is placed in front only
		 // after the loop has counted them.
		 String t = "z=zeros(" + Integer.toString(count) + ");";
		 script = t + script;
		 return script;
		
	}
	   public static boolean paused = false;
	   public static boolean hasDragged = false;
		public static char[] charBuffer = new char[9000];
		static char[] tokenBuffer = new char[500];
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// While paused, set by surfaceDestroyed, every event is consumed but ignored.
			if (paused) return true;
			int action;
			// With both dragging and zooming off, false is returned so that the event is not
			// consumed here.
			if (!canDrag&!canZoom) {
				return false;
			}
			
			// The scale detector sees every event first, and the pan code later checks
			// isInProgress so that a pinch does not also pan.
			scaleDetector.onTouchEvent(event);

			switch (event.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN: {

					
					// The down position becomes both the shared touch point and the anchor that
					// later moves measure their deltas from.
					SheetView.touchX = event.getX();
					SheetView.touchY = event.getY();
					state.anchorX = (int)SheetView.touchX;
					state.anchorY = (int)SheetView.touchY;
					SheetView.lastSelected = event.getPointerId(0);
					downTime = event.getDownTime();
					downX = SheetView.touchX;
					downY = SheetView.touchY;
					longPressed = false;
					
					
			        state.scrolling=false;
			        
					// updateDragState decides from the current touch point whether one of the four
					// selection handles was hit.
					state.updateDragState();
					
					
						if (!state.onHandleStart && !state.onHandleEnd && !state.onHandleLeft && !state.onHandleRight) {
			       
						
							// A touch in the body sets changed, which handleMove requires before
							// it pans the sheet.
							if (state.isTouchInBody()) {
								
								state.changed = true;
							}
				          
							// A touch on a column edge starts column resizing; the break leaves
							// without presenting, because nothing has been redrawn yet.
							if (state.findColumnAtTouch()){
				        	state.scrolling=true;
				           
				        	break;
				            
							}
				   
						} else {
							
							// Handle drags measure their offsets from this point, not from the
							// anchor used for panning.
							state.dragAnchorX = SheetView.touchX;
							state.dragAnchorY = SheetView.touchY;
							
							 
							state.drawDragHandle(drawCanvas);
							presentBitmap();
							break;
						}
						presentBitmap();
				        longPressed = false;
				          
					
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					SheetView.touchX = event.getX();
			          SheetView.touchY = event.getY();
					
					try {
						handleMove(event);
					} catch(Exception e){}
					break;
				}
				case MotionEvent.ACTION_UP: {
					state.changed = false;
			
					
			       
					SheetView.touchX = event.getX();
					SheetView.touchY = event.getY();
					
					SheetView.lastSelected = -1;
					// After a drag the release must not count as a tap, so only the current bitmap
					// is shown.
					if (longPressed)
			         {
					
			           longPressed = false;
			          
			          
			           presentBitmap();
			           
			          
			           break;
			         }
					
					// Releasing a handle redraws the selection and scrolls its highlighted cell
					// into view.
					if (state.onHandleStart | state.onHandleEnd | state.onHandleLeft | state.onHandleRight){
						state.refresh(drawCanvas);
						
						SheetView.showCell(state.highlightIndex);
						
						presentBitmap();
						break;
					}
					
					state.changed = false;
					
					// Only releases between the top of the sheet and the scroll limit are passed
					// to the cell tap handling.
					if (SheetView.touchY > state.topY && SheetView.touchY < SheetView.scrollLimit)
					{
				
					
						state.handleTouch(drawCanvas);
						
					
						
					}
					
					// handleTouch sets tapped for a tap that should open the edit popup; the four
					// actions carry ids 1 to 4 for cut, copy, paste and clear.
					if (state.tapped){
						state.tapped = false;
						Drawable actionCut = getResources().getDrawable(com.garrivia.R.drawable.ic_menu_cut_holo_light);
						Drawable actionCopy = getResources().getDrawable(com.garrivia.R.drawable.ic_menu_copy_holo_light);
						Drawable actionPaste = getResources().getDrawable(com.garrivia.R.drawable.ic_menu_paste_holo_light);
						Drawable actionDelete = getResources().getDrawable(com.garrivia.R.drawable.delete2);
			           
			           
						final IconItem cutItem = new IconItem(1, FittingToolHelp.cut[LayoutHelper.languageIndex], actionCut);
						final IconItem copyItem = new IconItem(2, FittingToolHelp.copy[LayoutHelper.languageIndex], actionCopy);
						final IconItem pasteItem = new IconItem(3, FittingToolHelp.paste[LayoutHelper.languageIndex], actionPaste);
						final IconItem clearItem = new IconItem(4,FittingToolHelp.clear[LayoutHelper.languageIndex], actionDelete);
						
						final ActionPopup popup = new ActionPopup(appContext);
			           
						popup.addAction(cutItem);
						popup.addAction(copyItem);
						popup.addAction(pasteItem);
						popup.addAction(clearItem);
			           
						popup.actionListener = new ActionSelectHandler(this, popup);
						
						popup.setDismissListener(new ActivityDismissListener(this));
						popup.showAt(this, new PointF(SheetView.touchX,
								SheetView.touchY));
						
					} else {
						
			          // A change to the grid turns the undo icon on, turns redo off and records a
			          // history step, and these four steps go together in each place that edits
			          // the grid.
			          if (SheetView.modified){
			               
			  	         inter.undoItem.setIcon(inter.undoSelIcon);
			  	         isSwitched = true;
			  	         isToggled = false;
	
			  	         inter.redoItem.setIcon(inter.redoNoIcon);
						updater.record();
			  	         
			  	         SheetView.modified = false;
			  	     
			        	}
						presentBitmap();
					}
					

					
				}
				
				break;

				case MotionEvent.ACTION_POINTER_UP: {
					action = event.getAction();

					// Takes the pointer index out of the action bits; when the tracked finger
					// lifts, the other of the first two pointers becomes the tracked one and the
					// anchor moves to it, so the pan does not jump.
					int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
					int pointerId = event.getPointerId(pointerIndex);
					if (pointerId == SheetView.lastSelected) {
						int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
						state.anchorX = (int)event.getX(newPointerIndex);
						state.anchorY = (int)event.getY(newPointerIndex);
						SheetView.lastSelected = event.getPointerId(newPointerIndex);
					}
					break;
				}

				case MotionEvent.ACTION_CANCEL: {
					// A cancelled gesture forgets the tracked pointer, just as ACTION_UP does.
					SheetView.lastSelected = -1;
					break;
				}
                  }  
				  
			return true;
		}
		
		/**
		 * Runs one move step, trying handle dragging first, then column resizing, then panning.
		 * onTouchEvent ignores the boolean it returns.
		 */
		private boolean handleMove(MotionEvent moveEvent) {
	        
		    if (state.onHandleStart || state.onHandleEnd || state.onHandleLeft || state.onHandleRight)
		    {
		    	  // The offsets are total distances from the drag anchor, not deltas from the
		    	  // previous move.
		    	  float xOffset = SheetView.touchX - state.dragAnchorX;
		          float yOffset = SheetView.touchY - state.dragAnchorY;
		          
		          // both moves are applied, so no short-circuit here
		          if (state.moveVertical(xOffset) | state.moveHorizontal(yOffset))
		          {
		        	        		state.selectRange();
		        	        	      state.refresh(drawCanvas);
		        	        	      state.drawDragHandle(drawCanvas);
		        	        	      SheetView.showCell(state.highlightIndex);
					        	      presentBitmap(); 
			         }
		      
		    }else{
	       
	         // a short tap that has barely moved is not a drag yet
	         if (!longPressed && moveEvent.getEventTime() - downTime < 1000){
	        
	       	  // Within the first 1000 ms, a finger that has moved less than 15 pixels is still
	       	  // treated as a tap and the move is ignored.
	       	  if (SheetView.distance(downX,downY,moveEvent.getX(),moveEvent.getY()) < 15f){
	       		  
	        	 return true;
	        	  
	            }
	         }    
		  
	        longPressed = true;
	        		
	       	       SheetView.touchX = moveEvent.getX();
		           SheetView.touchY = moveEvent.getY();
		        		 
		           // The move is read from the tracked pointer's index, so that a second finger
		           // does not take over the pan.
		           int pointerIndex = moveEvent.findPointerIndex(SheetView.lastSelected);
		    
		        float xOffset = moveEvent.getX(pointerIndex);
				float yOffset = moveEvent.getY(pointerIndex);
				
				if (state.scrolling) {
					 // The new width is the old width plus the finger's travel since the anchor; a
					 // width of 120 with the anchor at 300 and the finger at 330 gives 150.
					 float xDiff = (xOffset - state.anchorX) + SheetView.columnWidths[state.selectedColumn];
					
					 // Changes that would leave a width no larger than half the empty-cell text
					 // width are skipped completely.
					 if (Math.abs(xDiff) <= SheetView.cellPaint.measureText(SheetView.emptyCell) / 2)return true;
					 
					 SheetView.columnWidths[state.selectedColumn] = xDiff;
					 
					 // The width never falls below half the empty-cell text width, which keeps the
					 // column visible and tappable.
					 if (SheetView.columnWidths[state.selectedColumn] <= 0 || SheetView.columnWidths[state.selectedColumn] < SheetView.cellPaint.measureText(SheetView.emptyCell) / 2)
			         SheetView.columnWidths[state.selectedColumn] = SheetView.cellPaint.measureText(SheetView.emptyCell) / 2; 
			         
			         Canvas canvas = drawCanvas;
			     
			         // The header bitmap depends on the column widths, so it is recycled and
			         // rebuilt, and the cell origins are laid out again before drawing.
			         state.headerBitmap.recycle();
			         state.recreateHeader();
			       state.layoutCellOrigins();
			        state.drawYHeaders(state.headerCanvas);
			       
			        state.drawGrid(canvas, false);
			        presentBitmap();
			      // Moving the anchor to the current point makes the next move add only its own
			      // delta.
			      state.anchorX = (int)xOffset;
			      state.anchorY = (int)yOffset;
			     
				} else {
				     
					// Panning needs zoom enabled, no pinch under way, and a down that started in
					// the body of the sheet.
					if (canZoom && !scaleDetector.isInProgress() && state.changed) {
					   	
						float dx = xOffset - state.anchorX;
						float dy = yOffset - state.anchorY;
						
						
						SheetView.pendingOffsetX += dx;
						SheetView.pendingOffsetY += dy;

						// The horizontal offset is kept so that the left edge does not move right
						// of its start and the right edge of the header and rows, scaled by zoom,
						// does not pass the screen width.
						if (SheetView.pendingOffsetX + SheetView.minOffsetX > 0) SheetView.pendingOffsetX = 0;
				       
				        
				         else if(SheetView.pendingOffsetX+ state.headerBitmap.getWidth()*SheetView.zoom + state.rowBitmap.getWidth()*SheetView.zoom < Screen.width)
				        	SheetView.pendingOffsetX = Screen.width - state.headerBitmap.getWidth()*SheetView.zoom  - state.rowBitmap.getWidth()*SheetView.zoom; 
				        
						
						// When the content is narrower than the screen, the right-edge rule can
						// give a positive offset, and this check pulls it back to 0.
						if (SheetView.pendingOffsetX >0 ) SheetView.pendingOffsetX = 0;

						// The top is held in the same way. When the first cell of row rowCount-2
						// plus one line height has scrolled above the top of the view, the
						// vertical offset is reset to 0.
						if (SheetView.pendingOffsetY + SheetView.minOffsetY > 0) SheetView.pendingOffsetY = 0;
				        
				         else {
				        	 int cellIndexInColumn = (state.rowCount-2)*SheetView.cols;
				        	if (SheetView.cellOrigins[cellIndexInColumn].y*SheetView.zoom+SheetView.scrollOffsetY + state.topY + SheetView.lineHeight*SheetView.zoom <=0 ) SheetView.pendingOffsetY = 0;  
				        
				         }
				      
				     
				      updateOffsets();
				      
				      presentBitmap();
				      state.anchorX = (int)xOffset;
				      state.anchorY = (int)yOffset;
					  }
					  return false;  
				}
		         
			    
		    }
		    return true;
	        
	    }
	     /**
	      * Runs a cell selection and, when selectCell reports a modification through
	      * SheetView.modified, records one undo step; modified is cleared first so that only this
	      * call's change counts.
	      */
	     public final void refreshState() {
		SheetView.modified = false;
		state.selectCell(drawCanvas);
		
		
		if (SheetView.modified){
			 inter.undoItem.setIcon(inter.undoSelIcon);
	         isSwitched = true;
	         isToggled = false;
		     inter.redoItem.setIcon(inter.redoNoIcon);
			updater.record();
			 SheetView.modified = false;
				
									
		}
	
		presentBitmap();
		
	}
	/**
	 * Redraws the selection, scrolls its highlighted cell into view and shows the result.
	 */
	public final void redrawCurrent() {
	 state.refresh(drawCanvas);
		
	 SheetView.showCell(state.highlightIndex);
		presentBitmap();

}
	@Override
	public void onSizeChanged (int w, int h, int oldw, int oldh) {
		// Keeps the view size for Screen and publishes the holder, back buffer and canvas to
		// SheetView, which draws through these statics.
		Screen.width = w;
		Screen.height = h;
	
	    SheetView.holder = getHolder();
	    SheetView.holder.addCallback(this);
	   
		SheetView.background = offscreen;
		SheetView.sheetCanvas = drawCanvas;
	   
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// A surface change sets redrawPending, so the refresh below redraws the existing sheet
		// instead of rebuilding it.
		Screen.width = width;
		Screen.height = height;
		 SheetView.holder = getHolder();
		    SheetView.holder.addCallback(this);
		   
			SheetView.background = offscreen;
			SheetView.sheetCanvas = drawCanvas;
			
			paused = false;
			 redrawPending = true;
			 
				refresh();
			
			presentBitmap();
	}
	
	/**
	 * Scrolling starts disabled, while dragging and zooming start enabled; the pinch listener gets
	 * this view.
	 */
	private void init(Context context) {
		appContext = context;
		drawCanvas = new Canvas();

		instance = this;
		scaleDetector = new ScaleGestureDetector(context,
				new ZoomGestureListener(this));
		canZoom = true;
		canDrag = true;
		canScroll = false;
	}
	/**
	 * True only when column 0 of the row holds a number and at least one of columns 1 to 4 does
	 * too.
	 */
	private static boolean rowHasData(int row) {
		int numberOfColumns = 5;
		if (!Double.isNaN(evalCell(0,row))) {
		for (int i=1;i<numberOfColumns;i++) {
	  		 if (!Double.isNaN(evalCell(i,row))) {
	  			 return true;
	  		 }
	  		
	  }
	}
		
		return false;
}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	
		// The back buffer matches the size last stored in Screen, so onSizeChanged or
		// surfaceChanged must have run first.
		offscreen = Bitmap.createBitmap((int)Screen.width, (int)Screen.height,
				Bitmap.Config.ARGB_8888);
		drawCanvas.setBitmap(offscreen);
		

		SheetView.holder = getHolder();
		SheetView.holder.addCallback(this);
	
		SheetView.background = offscreen;
		SheetView.sheetCanvas = drawCanvas;
		
	     // The first surface after start-up or after closeActivity asks refresh for a full
	     // rebuild; on later surfaces the pending flags are left unchanged.
	     if (!interpolationReady){
	    	    needsInit = true;
	    	    redrawPending = false;
			} 
	     paused = false;
		refresh();
		presentBitmap();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Pauses touch handling and stores the grid as text so that the next start can restore it.
		try {
			offscreen.recycle();
		} catch(Exception e){}
		paused = true;
		String text = gridToText();
		InterpFilesDbHelper database = new InterpFilesDbHelper(appContext);
		ArrayList<FileEntry> allFiles = database.getAllFiles();
		// only one backup row is kept, so every stored entry is removed first
		for (int i = 0; i < allFiles.size(); i++) {
			int id = allFiles.get(i).fileId;
			SQLiteDatabase db = database.getWritableDatabase();
			db.delete("FilesInterp", "id = ?", new String[]{String.valueOf(id)});
			db.close();
		}
		// The entry name goes into the name column and the grid text into the email column, which
		// is where refresh looks for it.
		FileEntry backup = new FileEntry("StrBufferInterpolationBackup", text);
		SQLiteDatabase db = database.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", backup.name);
		values.put("email", backup.email);
		db.insert("FilesInterp", null, values);
		db.close();
		database.close();
	}
	
	boolean redrawComplex = true;

	/**
	 * All drawing goes to the offscreen bitmap through drawCanvas. This copies it to the surface,
	 * and a canvas it got is posted back in finally even after a failure.
	 */
	protected final void presentBitmap() {
		Canvas canvas = null;
		try {
			canvas = SheetView.holder.lockCanvas(null);
			canvas.drawBitmap(offscreen, 0, 0, SheetView.surfacePaint);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			if (SheetView.holder != null && canvas != null) {
				SheetView.holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * Has two paths: redrawing the existing sheet when redrawPending is set, or the one-time build
	 * when needsInit is set. Any exception during the redraw is dropped, so a failed draw leaves
	 * the bitmap partly painted.
	 */
	private void refresh() {
		
		
		if (redrawPending) {
			redrawPending = false;
			try {
			
			
			SheetView.cellPaint.setColor(ColorPaletteView.instance.whiteWhite);
			drawCanvas.drawRect(0,0,Screen.width,Screen.height,SheetView.cellPaint);
			
		      drawHeader();	
		      if (progressDialog!=null) {
		    	  
		    	  try {
		  			
		  			// While a progress dialog is showing, only the cleared background and header
		  			// are drawn and the rest of the redraw waits.
		  			if (progressDialog.isShowing()) return;
		  		} catch (Exception e){}
		      }
		    		  // Content delivered by the file activity is loaded once, and the flag is
		    		  // cleared so that a later redraw does not load it again.
		    		  if (fibrac.contentLoaded) {
		    			  fibrac.contentLoaded = false;
		    			  loadData(fibrac.fileContent);
		    		  }
		      
		    	 
		      LayoutHelper.updateMinSize();
		      LayoutHelper.updateMaxSize();
		      state.computeScrollLimit();
				      
				      SheetView.cellPaint.setColor(ColorPaletteView.instance.whiteWhite);
				      drawCanvas.drawRect(0, state.topY, (Screen.width)
				                  , (Screen.height)-SheetView.scrollLimit, SheetView.cellPaint);
				
				     
				      drawHeader();
				      
				      state.drawSheetContent(drawCanvas);
				      
				      // The undo and redo icons are set again from isSwitched and isToggled,
				      // because the menu items may have been recreated while the surface was gone.
				      if (isSwitched)inter.undoItem.setIcon(inter.undoSelIcon);
				      else inter.undoItem.setIcon(inter.undoNoIcon);
                      if (isToggled)inter.redoItem.setIcon(inter.redoSelIcon);
				      else inter.redoItem.setIcon(inter.redoNoIcon);
				      
			} catch(Exception e){}
				
		}  else if (needsInit){
	    	    // Builds a new sheet with zoom 1 and every offset at 0, new interpreter objects,
	    	    // and the backup text from the database when one exists.
	    	    needsInit = false;
		  state = new SheetView();
	  SheetView.zoom = 1.0f;
	     SheetView.scrollOffsetX = 0;
	     SheetView.scrollOffsetY = 0;
	     SheetView.pendingOffsetX = 0;
	     SheetView.pendingOffsetY = 0;
	     SheetView.minOffsetX = 0;
	     SheetView.minOffsetY = 0;
	     SheetView.context = appContext;
	    	    SheetView.initSheet(5);
	    	
	    	    state.resetSheet(drawCanvas);
	    	  ZenvaVia.symbols = new SymbolTable();
	    	  calcRunner = new Interpreter2(ZenvaVia.symbols, null);
	    		engine = new DefaultMathEngine();
	    			InterpFilesDbHelper database = new InterpFilesDbHelper(appContext);
	    			ArrayList<FileEntry> allFiles = database.getAllFiles();
	                String interpolationData ="";
	    		
	    			for (int i = 0; i < allFiles.size(); i++)     {
	    					String name = allFiles.get(i).name;
	    					// Only the first entry named as the backup is used.
	    					if (name.equals("StrBufferInterpolationBackup")){
	    						interpolationData = allFiles.get(i).email;
	    						break;
	    					}
	    	   		}
	    			database.close();
	    			if (!interpolationData.equals("")) {
	    				loadData(interpolationData);
	    				String query = "";
	    				// The first cell's text, without its leading character and the closing
	    				// form feed, is copied into the editor.
	    				for (int mm=1;;mm++){
	    					if (SheetView.cells[1].charAt(mm)=='\f') break;
	    					query+=SheetView.cells[1].charAt(mm);
	     			 }
	    			SheetView.editor.setText(query);
	    			
	    			
	    			}
	    	
						 // The history recorder is created after the data has loaded, so the
						 // restored grid is the starting point and not an undoable change.
						 updater = new HistoryRecorder2(interto.this);
						SheetView.modified = false;  
						 isSwitched = false;
						 isToggled = false;
						// Marks the sheet as built, so that later surfaces only redraw it.
						interpolationReady = true;
	}
	
	}
	
	private static void drawHeader() {
		// Fills a gray strip one line high and centers the localized title in it.
		SheetView.cellPaint.setColor(ColorPaletteView.instance.grayLightGray);
		
		drawCanvas.drawRect(0, 0, Screen.width, SheetView.lineHeight, SheetView.cellPaint);
  	  String str = FittingToolHelp.interpolation[LayoutHelper.languageIndex];
  	       Paint headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  	        headerPaint.setAntiAlias(true);
  	        headerPaint.setTextSize( CalculatorKeypad.scaleToScreen(12));
  	        float fontHeight = headerPaint.getFontMetrics().descent - headerPaint.getFontMetrics().ascent + 2;
  	        float baseline = -headerPaint.getFontMetrics().ascent; // ascent() is negative
  		float startX = 0 + (Screen.width - headerPaint.measureText(str)) / 2;
  		// The baseline is placed so the text sits centered in the strip; with a line height of 40,
  		// an ascent of -14 and a descent of 4, the font height is 20 and startY is 14 + 10 = 24.
  		float startY = 0 + baseline + (SheetView.lineHeight - fontHeight) / 2;
  		headerPaint.setColor(ColorPaletteView.instance.black);
	      drawCanvas.drawText(str,
  	                      startX,startY,headerPaint);
	}
	
	/**
	 * Menu ids: 0 opens a file, 1 saves the grid, 2 evaluates the data, 3 closes the screen.
	 */
	public final void onMenuAction(short actionId)
	{
	  switch (actionId)
	  {
	    case 0:
	
		    if (DocumentSupport.isAvailable()) {
	        	// Choose a file to open using the system's file picker.
	              Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

	              // Filter to only show results that can be "opened"
	              intent.addCategory(Intent.CATEGORY_OPENABLE);
	              intent.setType("*/*");
	             
	    	      inter.instance.startActivityForResult(intent, OPEN_DOCUMENT_REQUEST);
					
	        }else {
	        	// In the fallback path only the interpolator target is set to this view and every
	        	// other target is cleared before the file activity starts.
	        	fibrac.directoryMode = false;
	  		  fibrac.directoryMode = false;
	  		  fibrac.hassbacInstance = null;
	  		  fibrac.pnSolver = null;
	  		  fibrac.interpolator = interto.this;
	  		  fibrac.grapher = null;
	  		  fibrac.matrixSolver = null;
	  		  fibrac.multiSolver = null;
	  		 
	  		launchFileActivity();
	  		 
	    	}
	    break;
	    case 1:
	    createDocument();
	    break;
	    case 2:
	       
	    	 // The samples are parsed first, because isSparse reads the counts that parseSamples
	    	 // fills in.
	    	 parseSamples();
	    	 if (!isSparse()) {
	    		 RealNumber.active=false;
	    		
	    		      dialog = new InputDialogFragment();
	    		 dialog.show(inter.instance.supportFragmentManager, "Alert Dialog Fragment");
	    	 } else {
	    		 String title =FittingToolHelp.notEnoughPoints[LayoutHelper.languageIndex];
	    		 String[] messages = FittingToolHelp.toolbarTexts; 
	    		 // With fewer than three points in each y column, only a message is shown and no
	    		 // input dialog opens.
	    		 showResult(title);
                           	}
	    	break;
	   
	    case 3:
	    	closeActivity();
	    }
	  
	}
	public final void resumeDrawing() {
		
	  // Unlike refresh, this always loads fibrac.fileContent and records the loaded grid as one
	  // undo step.
	  fibrac.contentLoaded = false;
	  loadData(fibrac.fileContent);
	  LayoutHelper.updateMinSize();
      LayoutHelper.updateMaxSize();
      state.computeScrollLimit();
	  SheetView.cellPaint.setColor(ColorPaletteView.instance.whiteWhite);
	  drawCanvas.drawRect(0, state.topY, (Screen.width)
              , (Screen.height)-SheetView.scrollLimit, SheetView.cellPaint);
	  drawHeader();
	  
      state.drawGrid(drawCanvas, true);

	  inter.undoItem.setIcon(inter.undoSelIcon);
	     isSwitched = true;
	     isToggled = false;
	     
	     inter.redoItem.setIcon(inter.redoNoIcon);
	        
	         updater.record();
	        
	 presentBitmap();
}
	
		// rows are separated by \r and cells by spaces; only numeric tokens are stored
		private static void loadData(String str) {
			// Parses text in the form written by gridToText. Non-numeric tokens such as E still
			// advance the column, so "1.0 E 3.5" in row 0 fills cells 1 and 3 and leaves cell 2
			// empty.
			state.clearCells();
	
			  DelimitedTokenizer st = new DelimitedTokenizer(str, "\r", '\0');
		                         int numberOfRows=0;
		                         boolean b;
		                       
		               			while (st.hasMoreTokens()) {
		                              String tk = st.nextToken();
		                               DelimitedTokenizer rowTokens = new DelimitedTokenizer(tk, " ", '\0');
		                               int jj = 0;
		                         while (rowTokens.hasMoreTokens()) {
		                             String token = rowTokens.nextToken();
		                            
		                             b = false;
		                             
		                 			try {
		                				Double.valueOf(Double.parseDouble(token));
		                			} catch (Exception e){
		                				b = true;
		                			}
		                 			// Tokens beyond the column count, or beyond the end of the
		                 			// cells array, are dropped; each stored cell is wrapped as a
		                 			// tab, the token and a form feed.
		                 			if (!b && jj < SheetView.cols && SheetView.cols*numberOfRows+jj + 1 < SheetView.cells.length) { 
		                 				SheetView.cells[SheetView.cols*numberOfRows+jj + 1] = "\t" + token + "\f";
		                 			}
		                           
		                           jj++;
		                         }
		                         
		                         numberOfRows++;
		           }
		}
	
	/**
	 * Recomputes the scroll offsets from the pending and minimum offsets and redraws the sheet.
	 */
	public static void updateOffsets() {
		// Derives the applied scroll offsets and redraws. Checked case by case, the guards below
		// let the drawing happen only when canZoom is true, whatever canDrag is.
		SheetView.scrollOffsetX = SheetView.pendingOffsetX + SheetView.minOffsetX;
	    SheetView.scrollOffsetY = SheetView.pendingOffsetY + SheetView.minOffsetY;
	    
		if (!canDrag && !canZoom) return;
		if (!canZoom || canDrag) {
		if (!canDrag || !canZoom) return;
		scaleDetector.isInProgress();
		}
		
		 state.drawSheetContent(drawCanvas);
		
	}
	/**
	 * The x value at which each series is interpolated, read by buildInterpScript.
	 */
	public static double evalX;
 /**
  * Fresh engines and cleared stop and error flags before each evaluation. AppState2.calcMode set here
  * is cleared again in showResult.
  */
 static void resetCalc() {
	
	 ZenvaVia.symbols = new SymbolTable();
	 calcRunner = new Interpreter2(ZenvaVia.symbols, null);
		engine = new DefaultMathEngine();
	 
		 // The stop and suspend flags of Interpreter2 are cleared so that a run stopped earlier
		 // does not end the new one at once.
		 calcRunner.clearStack();
	      Interpreter2.stopped = false;
	      Interpreter2.suspended = false;
	      Interpreter2.clearStopped();
	      AppState2.lastOutput = "";
	      Operation.mode = 1;
	      BlockEvalFunction.expr = null;
	      AppState2.calcMode=true;
		
}

	// empty cells are written as E so that the columns keep their place
	private static String gridToText() {
		// Writes the grid row by row for saving: for each row index below 499 / cols, so 99 rows
		// when there are 5 columns, every cell is written as its text and four spaces, or as E
		// when empty, and each row ends with a carriage return.
		String text = "";
		for (int row = 0; row < 499 / SheetView.cols; row++) {
			for (int col = 0; col < SheetView.cols; col++) {
				int index = col + 1 + SheetView.cols * row;
				String cell = "";
				// Cell text runs from the second character up to the form feed, so each cell
				// string must contain one or the loop reads past its end.
				for (int mm=1;;mm++){
					if (SheetView.cells[index].charAt(mm)=='\f') break;
					cell+=SheetView.cells[index].charAt(mm);
				}
				if (cell.equals("")) text += "  E  ";
				else text += cell + "    ";
			}
			text += '\r';
		}
		return text;
	}

 /**
  * Reads rows 0 to 99: when column 0 holds a number it is the row's x, and each non-empty cell in
  * columns 1 to 4 adds one (x, y) point to that column's series. The values of rows with data are
  * also written to outputHtml, each row ending with a carriage return.
  */
 private static void parseSamples() {
	 
	 double xValue, yValue;
	 int k;
	 String numTok;
	 boolean b;
	 // Counts for columns 0 to 5 are cleared, which includes every column that receives points.
	 for (int i=0;i<6;i++) {
		 seriesCounts[i] =0;
	 }
	
   interto.outputHtml = "<br>"+FittingToolHelp.data[LayoutHelper.languageIndex] +" x/y<br>";            		    
               for (int i = 0; i < 100; i++) {
                         seriesIndex = 0;
                         k = i*SheetView.cols+seriesIndex + 1;
                         numTok = "";
                          for (int mm=1;;mm++){
  					     	   if (SheetView.cells[k].charAt(mm)=='\f') break;
  					     	  numTok+=SheetView.cells[k].charAt(mm);
   			              }
                         // A row with an empty x cell adds no points and adds no line break to
                         // outputHtml.
                         if (numTok.equals("") ) {
                        	 b=false;
                       
                         } else {
                         xValue = Double.parseDouble(numTok);
                        // Values are listed in outputHtml only when the row also has some y value,
                        // so an x without any y is counted neither as a point nor as output.
                        b = rowHasData(i);
                        if (b) interto.outputHtml = interto.outputHtml + numTok + "    ";
                         seriesIndex++;
                      while (seriesIndex < 5) {
    				  k = i*SheetView.cols+seriesIndex + 1;
                                numTok  =  "";
                                for (int mm=1;;mm++){
      					     	   if (SheetView.cells[k].charAt(mm)=='\f') break;
      					     	  numTok+=SheetView.cells[k].charAt(mm);
       			              }
                                // Empty y cells are skipped, so each column's points stay packed
                                // from index 0 without gaps.
                                if (numTok.equals("")) {
                                	seriesIndex++;
                            	  continue;
        	}
	                       yValue = Double.parseDouble(numTok);
                          b = rowHasData(i);
                          if (b) interto.outputHtml = interto.outputHtml + numTok + "    ";
		                   // The next free slot for this column is its current count, and the
		                   // count is raised after both coordinates are stored.
		                   samples[seriesCounts[seriesIndex]][1][seriesIndex] = xValue;
		               	samples[seriesCounts[seriesIndex]][0][seriesIndex] = yValue;
		               	seriesCounts[seriesIndex]++;
		               	 seriesIndex++;
                      }
                      }
                    if (b) interto.outputHtml = interto.outputHtml + '\r';
               }
  }
	  /**
	   * True when no y column has three or more points, so that menu action 2 only offers
	   * evaluation when at least one interp1 call can be built.
	   */
	  private static boolean isSparse() {  
  	    boolean sparse = true;
  	     seriesIndex = 1;
  	           while (seriesIndex < 5) {
                       if (seriesCounts[seriesIndex] >= 3) sparse = false;                    		                    
               seriesIndex++;
  	           }
  	         return sparse;  
    }
	/**
	 * Request codes passed to inter.instance with the open and create document intents.
	 */
	private static final int OPEN_DOCUMENT_REQUEST = 42;
	private static final int CREATE_DOCUMENT_REQUEST = 44;
	public static boolean changed = false;
	   
	   /**
	    * Returns the number in column j of row i, or NaN when the cell is empty; a cell whose text
	    * is not a number makes parseDouble throw NumberFormatException.
	    */
	   private static double evalCell(int j,int i) {
		   String ret = "";
		   double value;
			
			// Cells are stored row by row starting at index 1, so column 2 of row 3 with 5 columns
			// is index 3*5+2+1 = 18.
			int hash = i*SheetView.cols+j + 1;
	
		        	   for (int mm=1;;mm++){
				     	   if (SheetView.cells[hash].charAt(mm)=='\f') break;
				     	  ret+=SheetView.cells[hash].charAt(mm);
	 			              }
		      if (ret.equals("") ) {
		    	  value = Double.NaN; 
		      }  else {
		                	value = Double.parseDouble(ret);
		                      }
		   return value;

	   }
}
