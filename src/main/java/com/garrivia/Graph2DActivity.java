/*
 * Lets the user enter a minimum x, a maximum x and a formula, checks the bounds by evaluating them
 * in a shared interpreter, and plots the formula on a background thread. Menu choices reach
 * runAction, whose plot case creates a fresh parser, environment and interpreter, evaluates each
 * bound through parseExpression, and passes the built plot command to startCalculation.
 * startCalculation stores the command in pendingExpression and starts a thread that runs run(),
 * which reports through showResult or just dismisses the progress dialog. Many fields are static
 * and are shared with static callbacks such as onKeyPressed and loadFieldsFromFile, so onCreate
 * must run before those callbacks fire. Files are opened or saved through the document picker when
 * DocumentSupport is available, and through the fibrac browser otherwise.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import app.theme.DelimitedTokenizer;
import app.theme.HtmlUtils;
import callavik.SheetView;
import engine.ErrorReporter;
import storage.document.uri.DocumentSupport;
import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;


/**
 * Implements Runnable so that the activity itself is the body of the worker thread started by
 * startCalculation.
 */
public class Graph2DActivity extends FragmentActivity implements Runnable {
	
	  /**
	   * Replaced by a new DefaultMathEngine on each plot request; parseExpression and run both
	   * inspect parser.root after parsing to detect bracket errors.
	   */
	  public static ScriptParser parser;
	  /**
	   * Tree from the latest parseExpression call; run parses into its own local tree instead.
	   */
	  Document parsedTree;
	  /**
	   * Recreated on each plot request and handed to the new interpreter, so no variables from an
	   * earlier plot remain.
	   */
	  public static SymbolTable environment;
	  /**
	   * The thread executing run(); run sets it to null on each of its exit paths.
	   */
	  Thread worker;
	  
	  public static Interpreter2 interpreter;
	  
	  public static EditText minEdit;
	  public static EditText maxEdit;
	  public static EditText fxEdit;
	  
	  public static ProgressDialog progressDialog;
	  
	  public static ImageView canvasImage;
	  
	  public static String lastText="";
	  
	  public static Activity activity;
	  
	  /**
	   * Set in onCreate and cleared in onBackPressed and onDestroy; loadFieldsFromFile uses it as
	   * the context for its toast.
	   */
	  public static Graph2DActivity instance;
	  
	  /**
	   * Function name used in the fallback command "plot(x,y)"; reset to "plot" when the activity
	   * is left or destroyed.
	   */
	  public static String plotFunction="plot";
	  
	  /**
	   * Both fields hold the same support fragment manager; dialogs are shown through
	   * dialogFragmentManager.
	   */
	  public FragmentManager fragmentManager  = getSupportFragmentManager(),
		        dialogFragmentManager = getSupportFragmentManager();
	  
	  ViewGroup decorView;

	  View canvasView;
	  
	  public static PlotTypeDialogFragment2 graphTypeDialog;
	  
	  GridView keyboardGrid;
	  KeypadAdapter portraitAdapter;
	  KeypadAdapter3 landscapeAdapter;
	  
	  /**
	   * Written by startCalculation before the worker starts, and read by run on the worker
	   * thread.
	   */
	  String pendingExpression;
	  
	  /**
	   * Sends a key-down event to the first focused field, checked in the order min, max, f(x); if
	   * none has focus, the key is dropped.
	   */
	  static void sendKey(int code) {
		  KeyEvent ke=new KeyEvent(KeyEvent.ACTION_DOWN,code);		  
		  if (minEdit.isFocused()) {
			  minEdit.onKeyDown(code,ke);
		  }
		  else if (maxEdit.isFocused()) {
			  maxEdit.onKeyDown(code,ke);
		  }
		  else if (fxEdit.isFocused()) {
			  fxEdit.onKeyDown(code,ke);
		  }
	  }
	  
	  /**
	   * Splits the screen into keypad cells, giving all of the width to the columns and the height
	   * minus a fixed density-scaled strip to the rows.
	   */
	  private void updateGridSize(int rows, int columns) {
		    	
      	Display display = getWindowManager().getDefaultDisplay();
      	Point size = new Point();
              
      	int actWidth=0;
      	int actHeight=0;
      	// Display.getSize is missing on some older platforms and raises NoSuchMethodError there,
      	// so the deprecated width and height getters serve as a fallback.
      	try {
      		display.getSize(size);
      		actWidth = size.x;
      		actHeight = size.y;
      	}
      	catch(java.lang.NoSuchMethodError e) {
      		actWidth = display.getWidth();
      		actHeight = display.getHeight();
      	}
                
          	
      	final float scale =getResources().getDisplayMetrics().density;
      	// Example: at density 2.0 the strip is 448 px; with a 1920 px high screen and 5 rows, each
      	// row gets (1920-448)/5 = 294 px.
      	int pixels = (int) (224*scale);
      	
      		// Both adapter classes receive the same sizes through static fields, which are set
      		// before updateKeyboard attaches an adapter.
      		KeypadAdapter.cellHeight=(actHeight-pixels)/rows;
      		KeypadAdapter.cellWidth=actWidth/columns;
      		KeypadAdapter3.buttonHeight=(actHeight-pixels)/rows;
      		KeypadAdapter3.buttonWidth=actWidth/columns;
      	
      }
	  
	  // Translates a key of the on-screen keyboard into a key event or inserted text.
	  static void onKeyPressed(Key key) {
		  switch (key) {
			  case ZERO: sendKey(KeyEvent.KEYCODE_0); break;
			  case ONE: sendKey(KeyEvent.KEYCODE_1); break;
			  case TWO: sendKey(KeyEvent.KEYCODE_2); break;
			  case THREE: sendKey(KeyEvent.KEYCODE_3); break;
			  case FOUR: sendKey(KeyEvent.KEYCODE_4); break;
			  case FIVE: sendKey(KeyEvent.KEYCODE_5); break;
			  case SIX: sendKey(KeyEvent.KEYCODE_6); break;
			  case SEVEN: sendKey(KeyEvent.KEYCODE_7); break;
			  case EIGHT: sendKey(KeyEvent.KEYCODE_8); break;
			  case NINE: sendKey(KeyEvent.KEYCODE_9); break;
			  case DECIMAL_SEP: sendKey(KeyEvent.KEYCODE_PERIOD); break;
			  case LetA: sendKey(KeyEvent.KEYCODE_A); break;
			  case LetB: sendKey(KeyEvent.KEYCODE_B); break;
			  case LetC: sendKey(KeyEvent.KEYCODE_C); break;
			  case LetD: sendKey(KeyEvent.KEYCODE_D); break;
			  case LetE: sendKey(KeyEvent.KEYCODE_E); break;
			  case LetF: sendKey(KeyEvent.KEYCODE_F); break;
			  case LetG: sendKey(KeyEvent.KEYCODE_G); break;
			  case LetH: sendKey(KeyEvent.KEYCODE_H); break;
			  case LetI: sendKey(KeyEvent.KEYCODE_I); break;
			  case LetJ: sendKey(KeyEvent.KEYCODE_J); break;
			  case LetK: sendKey(KeyEvent.KEYCODE_K); break;
			  case LetL: sendKey(KeyEvent.KEYCODE_L); break;
			  case LetM: sendKey(KeyEvent.KEYCODE_M); break;
			  case LetN: sendKey(KeyEvent.KEYCODE_N); break;
			  case LetO: sendKey(KeyEvent.KEYCODE_O); break;
			  case LetP: sendKey(KeyEvent.KEYCODE_P); break;
			  case LetQ: sendKey(KeyEvent.KEYCODE_Q); break;
			  case LetR: sendKey(KeyEvent.KEYCODE_R); break;
			  case LetS: sendKey(KeyEvent.KEYCODE_S); break;
			  case LetT: sendKey(KeyEvent.KEYCODE_T); break;
			  case LetU: sendKey(KeyEvent.KEYCODE_U); break;
			  case LetV: sendKey(KeyEvent.KEYCODE_V); break;
			  case LetW: sendKey(KeyEvent.KEYCODE_W); break;
			  case LetX: sendKey(KeyEvent.KEYCODE_X); break;
			  case LetY: sendKey(KeyEvent.KEYCODE_Y); break;
			  case LetZ: sendKey(KeyEvent.KEYCODE_Z); break;
			  case ParO: sendKey(KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN); break;
			  case ParF: sendKey(KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN); break;
			  case KolO: sendKey(KeyEvent.KEYCODE_LEFT_BRACKET); break;
			  case KolF: sendKey(KeyEvent.KEYCODE_RIGHT_BRACKET); break;
			  case Virg: sendKey(KeyEvent.KEYCODE_COMMA); break;
			  case PointVirg: sendKey(KeyEvent.KEYCODE_SEMICOLON); break;
			  // Colon, caret and the two comparison signs are inserted as text through insertText
			  // instead of being sent as key events.
			  case DeuxPoints: insertText(":"); break;
			  case Str: sendKey(KeyEvent.KEYCODE_APOSTROPHE); break;
			  case Equal: sendKey(KeyEvent.KEYCODE_EQUALS); break;
			  case Plus: sendKey(KeyEvent.KEYCODE_PLUS); break;
			  case MINUS: sendKey(KeyEvent.KEYCODE_MINUS); break;
			  case Div: sendKey(KeyEvent.KEYCODE_SLASH); break;
			  case Mul: sendKey(KeyEvent.KEYCODE_STAR); break;
			  case Pow: insertText("^"); break;
			  // CE sends DEL, which makes the focused field delete the character before the
			  // cursor.
			  case CE: sendKey(KeyEvent.KEYCODE_DEL); break;
			  case Sup: insertText(">"); break;
			  case Inf: insertText("<"); break;
			  // Keys with no mapping are ignored.
			  default: break;
		  }
	  }
	  
	  /**
	   * Dismisses the progress dialog, resets the interpreter variables and shows the text in
	   * ScrollTextView. It is called both from run on the worker thread and from runAction's bound
	   * checks.
	   */
	  private void showResult(String result, String title) {
	    	
      	try {
    		  // progressDialog can be null when no calculation was started, such as after a bound
    		  // error; the exception is swallowed.
    		  progressDialog.dismiss(); 
            }
            catch(Exception e) {}
      	
        // All variables are dropped after each result, except the fit function, which is put back
        // under the name "fit2".
        SymbolTable.variables.clear();
      	if (SymbolTable.fitFunction!=null) {
      		SymbolTable.variables.put("fit2",SymbolTable.fitFunction);
      	}
      	
      	      	  
      	// A user abort takes priority over the passed text, and the flag is cleared so the next
      	// run starts un-aborted.
      	if (Interpreter2.abortRequested==true) {
      		Interpreter2.abortRequested=false;
      		result="Canceled by user";      		
      	}
      	else {
      		// Keeps only the text after the first "->", so "12->bad value" becomes "bad value";
      		// when "->" ends the string, the result is empty.
      		int pos=result.indexOf("->");
      		if (pos!=-1) {
      			pos=pos+2;
      			try {
      				result=result.substring(pos);
      			}
      			catch(Exception innerE) {
      	    		
      			}	      		
      		}
      	}
        
        // The title and HTML body reach ScrollTextView through static fields set just before that
        // activity starts.
        ScrollTextView.title=title;
        ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(result);      	
        Intent scrollTextActivity = new Intent(this, ScrollTextView.class);        
        startActivity(scrollTextActivity);
          
      }
	  
	  /**
	   * Runs a menu action chosen by onMenuItemSelected: 0 plots, 1 opens, 2 saves, 3 shows
	   * examples, 4 shows help and 5 picks the graph type. Other IDs do nothing.
	   */
	  private void runAction(short menuID) {
			switch(menuID)  {
			 		
			 		case 0:
				 		
				 		environment=new SymbolTable();
			    		parser=new DefaultMathEngine();
			    		interpreter=new Interpreter2(environment, this);
			    		
				 		// Resets global modes that other tools may have left on, so each plot
				 		// starts with the same interpreter state.
				 		FittingToolHelp.enabled=false;
			    		AppState2.calcMode=false;
			    		Interpreter2.suspended=false;
			    		RealNumber.exactMode=false;
			    		GraphPlotter.initialized=false;
				 		
				 							 			
				 			boolean mustQuit=false;
		 					// When ErrorReporter.check accepts the formula text, a purchase dialog
		 					// with ErrorReporter's message is shown and no plot is made.
		 					if (ErrorReporter.check(fxEdit.getText().toString())) {
		 						mustQuit=true;
		 						String message=ErrorReporter.message();
		 			    		String title=getString(R.string.app_name);
		 				    	
		 				    	Dialog dialog = new Dialog(Graph2DActivity.this);
		 				        // The dialog has no title on releases starting with "1.", "2.0" or
		 				        // "2.1", or at 120 or 160 dpi in a 90 or 270 degree rotation. In
		 				        // every other case it gets the formatted title.
		 				        if (Build.VERSION.RELEASE.startsWith("1.") || Build.VERSION.RELEASE.startsWith("2.0") || Build.VERSION.RELEASE.startsWith("2.1")) {
		 				        	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 				        }
		 				        else if (getResources().getDisplayMetrics().densityDpi==120 || getResources().getDisplayMetrics().densityDpi==160) {
		 				        	int rotation=((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		 				        	if (rotation==Surface.ROTATION_90 || rotation==Surface.ROTATION_270) {
		 				        		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 					        }
		 				        	else {
		 				        		dialog.setTitle(String.format(getString(R.string.full_version_mobilemaths), title));
		 				        	}
		 				        }
		 				        else {
		 				        	dialog.setTitle(String.format(getString(R.string.full_version_mobilemaths), title));
		 				        }
		 				        LayoutInflater inflater=LayoutInflater.from(Graph2DActivity.this);
		 				        LinearLayout mainLayout=(LinearLayout) inflater.inflate(R.layout.appirater, null);
		 						TextView tv=(TextView) mainLayout.findViewById(R.id.message);
		 						// The message is a format string that receives the app name.
		 						tv.setText(String.format(message, title));		 						 						 
		 						Button rateButton=(Button) mainLayout.findViewById(R.id.rate);
		 						rateButton.setText(String.format(getString(R.string.buy_mobilemathsok), title));
		 						// buildStoreIntent is passed in as the factory for the intent that
		 						// the buy button opens.
		 						rateButton.setOnClickListener(new BuyClickListener(Graph2DActivity.this, dialog, Graph2DActivity::buildStoreIntent));
		 						Button cancelButton=(Button) mainLayout.findViewById(R.id.cancel);
		 						cancelButton.setText(getString(R.string.rate_cancel));
		 						cancelButton.setOnClickListener(new CancelListener(Graph2DActivity.this, dialog));
		 				        dialog.setContentView(mainLayout);
		 				        dialog.show();
		 			        }
		 					
		 					if (!mustQuit) {
		 						double min,max;

		 						// Exact mode is turned on for the bound evaluations and stays on
		 						// for the plot that follows.
		 						RealNumber.exactMode=true;
		 						try {
		 							// The stop and abort flags are cleared before each bound
		 							// evaluation, so a flag left over from an earlier run cannot
		 							// cut the evaluation short.
		 							Interpreter2.clearStopped();
		 							  			
		 							Operation.lineNumber=1;
		 				            Interpreter2.stopped=false;
		 				            Interpreter2.abortRequested=false;
		 							
		 				            AppState2.lastOutput="";
		 					    	// The min field is evaluated as an expression, and its value
		 					    	// is read back from AppState2.lastOutput. Any parse, evaluation
		 					    	// or number-format failure reports the error and leaves the
		 					    	// switch through the break.
		 					    	parseExpression("eval('"+minEdit.getText().toString()+"')\n");
		 					    	interpreter.emitResults();
		 					    	min=Double.parseDouble(AppState2.lastOutput); 
		 					    	
		 						}
		 						catch(Exception e) {
		 							// Clearing the stack after a failure leaves the interpreter
		 							// empty for the next evaluation.
		 							interpreter.clearStack(); 
		 							
		 							// Keeps the exception text in lastOutput when evaluation
		 							// produced no output.
		 							if (AppState2.lastOutput.equals("")) {
		 								AppState2.lastOutput=e.toString();
		 							}
		 							showResult("   Error in Min x ",FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);	 							
		 		    				break;
		 						}
		 						
		 						try {
		 							Interpreter2.clearStopped();
		 							  			
		 							Operation.lineNumber=1;
		 				            Interpreter2.stopped=false;
		 				            Interpreter2.abortRequested=false;
		 							
		 				            AppState2.lastOutput="";
		 					    	// Same steps as for min x: for example, max text 10 becomes
		 					    	// eval('10') followed by a newline.
		 					    	parseExpression("eval('"+maxEdit.getText().toString()+"')\n");
		 					    	interpreter.emitResults();
		 					    	max=Double.parseDouble(AppState2.lastOutput); 
		 					    	
		 						}
		 						catch(Exception e) {
		 							interpreter.clearStack(); 
		 							
		 							if (AppState2.lastOutput.equals("")) {
		 								AppState2.lastOutput=e.toString();
		 							}
		 							showResult("    Error in Max x ",FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);	 							
		 		    				break;
		 						}
		 						
		 						// Equal bounds would make range and delta zero, so the x sampling
		 						// loop below would never advance.
		 						if (min==max) {
		 							showResult("Min x and Max x must be different",FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);	
		 		    				break;
		 						}
		 						
		 						double theMin,theMax;
		 						// Reversed bounds are swapped: min 5 and max -5 give theMin -5 and
		 						// theMax 5.
		 						if (min>max) {
		 							theMin=max; theMax=min;
		 						}
		 						else {
		 							theMin=min; theMax=max;
		 						}
		 						
		 						double range=theMax-theMin;
		 						
		 						plotc.reset();
		 						
		 						// With range 10, delta is 0.04, so the loop gives about 251 x
		 						// values from theMin upward; the exact last value depends on
		 						// floating-point rounding of the repeated sum.
		 						double delta = range / 250.0;
		 						// xValues is used only by the fallback branch that runs when the
		 						// formula yields no parts.
		 						String xValues="x=[";
		 					    for(double x = theMin; x <= theMax;x+=delta) {
		 					    	xValues=xValues+" "+Double.toString(x);
		 					    }
		 					    xValues=xValues+"];";
		 					    		 					    
		 					    String temp=fxEdit.getText().toString();
		 					    String next;
		 					    // The formula is rewritten element-wise and then split on ';' or
		 					    // ','. Each part is a separate curve, and fbArray starts with room
		 					    // for ten parts and grows when more are found.
		 					    DelimitedTokenizer fb=new DelimitedTokenizer(prepareExpression(temp),";,",'\000');
		 					    String[] fbArray=new String[10];
		 					    int fbArrayCount=0;
		 					    while(fb.hasMoreTokens()) {
		 					    	next=fb.nextToken();
		 					    	if (fbArrayCount==fbArray.length) {
		 					    		fbArray=Arrays.copyOf(fbArray, fbArray.length*2);
		 					    	}
		 					    	fbArray[fbArrayCount]=next;
		 					    	fbArrayCount++;
		 					    	fbArrayCount=(short) fbArrayCount;
		 					    }
		 					    // Example: "x^2;sin(x)" becomes "x.^2;sin(x)" and gives the two
		 					    // parts "x.^2" and "sin(x)". The else branch runs only when the
		 					    // tokenizer yields no part.
		 					    if (fbArrayCount>0) {
		 					    	// The parts are kept in AppState2.pendingArgs, and
		 					    	// ScriptParser.buildPlotCommand builds the plot command for them.
		 					    	AppState2.pendingArgs=new String[fbArrayCount];
		 					    	for(int i=0;i<fbArrayCount;i++) {
		 					    		AppState2.pendingArgs[i]=fbArray[i];
		 					    	}
		 					    	// The command begins with "divbyzero on;" and is closed here
		 					    	// with ")" and a newline, so buildPlotCommand supplies
		 					    	// everything before the closing parenthesis.
		 					    	startCalculation("divbyzero on;"+ScriptParser.buildPlotCommand(fbArray,theMin,theMax,(short) fbArrayCount)+")\n");
		 					    	break;
		 					    }
		 					    else {
		 					    	AppState2.pendingArgs=new String[1];
		 					    	AppState2.pendingArgs[0]=fxEdit.getText().toString();
		 					    	// The raw formula is plotted against the sampled x, for
		 					    	// example "x=[ -5.0 -4.96 ...];y=x;plot(x,y)" followed by a
		 					    	// newline, using plotFunction as the function name.
		 					    	temp=xValues+"y="+fxEdit.getText().toString()+";"+plotFunction+"(x,y)\n";
			 					    startCalculation("divbyzero on;"+temp);
			 					    break;
		 					    }
		 					
		 				}
				 		
				 		break;
				 		
			
			        case 1:	
			        	// Request code 42 marks an open request; onActivityResult matches it to
			        	// read the chosen file into the three fields.
			        	if (DocumentSupport.isAvailable()) {
			        		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			        		intent.addCategory(Intent.CATEGORY_OPENABLE);
			        		intent.setType("*/*");
			        		startActivityForResult(intent, 42);
			        	}
			        	else {
			        		// The browser's shared static fields are reset so that no earlier
			        		// selection carries over, and this activity is recorded as the caller.
			        		fibrac.directoryMode=false;
					        fibrac.directoryMode=false;
					        fibrac.caller=this;
					        fibrac.lastUri=null;
					        fibrac.lastTitle=null;
					        fibrac.lastSubtitle=null;
					        fibrac.lastName=null;
					        fibrac.lastPath=null;
					        fibrac.selectedName=null;
					        fibrac.lastUri=null;
					        openFileBrowser();
			        	}
				        break;
				    
			        case 2:
			        	
			        	fibrac.directoryMode=true;
				        fibrac.directoryMode=true;
				        // Joins the three fields with '\r', the same layout that
				        // loadFieldsFromFile splits; for example "0", "10" and "x^2" give
				        // "0\r10\rx^2".
				        fibrac.saveText=minEdit.getText().toString()+'\r'+maxEdit.getText().toString()+'\r'+fxEdit.getText().toString();
			        	if (DocumentSupport.isAvailable()) {
			        		Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
			        		intent.setType("*/*");
			        		// Request code 44 marks a save request; the document is created with
			        		// an empty suggested title, and onActivityResult hands it
			        		// fibrac.saveText.
			        		intent.putExtra(Intent.EXTRA_TITLE, "");
			        		startActivityForResult(intent, 44);
			        	}
			        	else {
			        		openFileBrowser();
			        	}
				        break;
				        	        				    
			        case 3:
			        	ExamplesDialogFragment af=new ExamplesDialogFragment();
			        	af.show(dialogFragmentManager, "Alert Dialog Fragment");
				        break;
				        
			        case 4:
				        // Help title and text are chosen by the current language index and passed
				        // through ScrollTextView's static fields.
				        ScrollTextView.title=FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex];
				        ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(HelpText.plotHints[LayoutHelper.languageIndex]);      	
				        Intent scrollActivity = new Intent(this, ScrollTextView.class);        
				        startActivity(scrollActivity);
				        break;
				        
			        case 5:
			        	// The graph type dialog is kept in a static field so that other classes
			        	// can reach it while it is shown.
			        	Graph2DActivity.graphTypeDialog=new PlotTypeDialogFragment2();
		        		Graph2DActivity.graphTypeDialog.show(dialogFragmentManager, "Alert Dialog Fragment");
		        		break;
			}
		}
	  
	  static Intent buildStoreIntent(String storeUrl) {
		  // Appends "?id=" and a fixed package id to the given store address and wraps the result
		  // in a view intent.
		  return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", storeUrl, "com.mobilemaths")));
	  }
	  
	  // The loaded content holds min x, max x and f(x) separated by carriage returns.
	  public static void loadFieldsFromFile() {
		  // The loaded flag and caller are cleared before parsing, so the same content is not
		  // applied again.
		  fibrac.contentLoaded=false;
	      fibrac.caller=null;
		  
		  DelimitedTokenizer lr=new DelimitedTokenizer(fibrac.fileContent,"\r",'\000');
		  // Counts at most three tokens first, so the fields change only when all three are
		  // present; "0\r10" gives 2 and shows a toast with "2". Tokens past the third are
		  // ignored.
		  short idx=0;
		  while(lr.hasMoreTokens() && idx<3) {
			  lr.nextToken();
			  idx++;
		  }
		  
		  if (idx!=3) {
			  Toast.makeText(Graph2DActivity.instance, Integer.toString(idx), Toast.LENGTH_LONG).show();
		  }
		  else {
			  // A fresh tokenizer is needed because counting used up the first one.
			  lr=new DelimitedTokenizer(fibrac.fileContent,"\r",'\000');
			  minEdit.setText(lr.nextToken());
			  maxEdit.setText(lr.nextToken());
			  fxEdit.setText(lr.nextToken());
		  }
	  }
	         
	  /**
	   * Portrait uses an 11 by 5 grid with KeypadAdapter and landscape a 13 by 4 grid with
	   * KeypadAdapter3; any other orientation value leaves the grid as it is.
	   */
	  private void updateKeyboard(int orientation) {
	      	
		  if (orientation==Configuration.ORIENTATION_PORTRAIT) {
		      
			  	keyboardGrid.setNumColumns(11);		      
			  	updateGridSize(5,11);
			  	
			    keyboardGrid.setAdapter(portraitAdapter);
			    // The key listener is set again on each switch, and every key goes to
			    // onKeyPressed.
			    portraitAdapter.keyClickListener=new KeyPressListener(Graph2DActivity::onKeyPressed);
		  
		  }
		  else if (orientation==Configuration.ORIENTATION_LANDSCAPE) {
			  
			  	keyboardGrid.setNumColumns(13);
			  	updateGridSize(4,13);			  
			  	
			  	keyboardGrid.setAdapter(landscapeAdapter);
			    landscapeAdapter.keyClickListener=new KeyPressListener(Graph2DActivity::onKeyPressed);
		      
		  }
	      
	  }
	  
	  private void openFileBrowser() {	     
	        Intent fileBrowserActivity = new Intent(this, fibrac.class);        
	        startActivity(fileBrowserActivity);
	  }
	  
	  /**
	   * Replaces the focused field's selection with the text, or inserts it at the cursor when the
	   * selection is empty. Taking min and max handles selections made backwards: start 5 and end
	   * 2 replace the range from 2 to 5.
	   */
	  static void insertText(String text) {
			 if (minEdit.isFocused()) {
  		 		int start = minEdit.getSelectionStart();
  		 		int end = minEdit.getSelectionEnd();
  		 		minEdit.getText().replace(Math.min(start, end), Math.max(start, end),text, 0, text.length());    		 	
  		 	}
	  		else if (maxEdit.isFocused()) {
	  			int start = maxEdit.getSelectionStart();
  		 		int end = maxEdit.getSelectionEnd();
  		 		maxEdit.getText().replace(Math.min(start, end), Math.max(start, end),text, 0, text.length());
	  		}
  		 	else if (fxEdit.isFocused()) {
  		 		int start = fxEdit.getSelectionStart();
  		 		int end = fxEdit.getSelectionEnd();
  		 		fxEdit.getText().replace(Math.min(start, end), Math.max(start, end),text, 0, text.length());
  		 	}
	  }
	  
	  // Rewrites the formula so that *, / and ^ become element-wise operators.
	  private static String prepareExpression(String expr) {
	    	String temp="";
	    	String next="";
	    	// Collects runs of lowercase letters, digits and '_' as words and passes every other
	    	// character through dotOperator on its own; for example "x*2^y" becomes "x.*2.^y".
	    	for(int i=0;i<expr.length();i++) {
				if ((expr.charAt(i)>='a' && expr.charAt(i)<='z') || (expr.charAt(i)>='0' && expr.charAt(i)<='9') || expr.charAt(i)=='_') {
					temp=temp+expr.charAt(i);
				}
				else {
					if (temp.equals("")==false) {
						next=next+dotOperator(temp);
					}
					temp="";
					next=next+dotOperator(""+expr.charAt(i));
				}
			}
			// Emits the last word when the formula ends inside one.
			if (temp.equals("")==false) {
				next=next+dotOperator(temp);
			}
			
			return next;
	    	
	    	
	    }
	    
	    /**
	     * Adds a dot only to the single-character strings "*", "/" and "^"; a collected word can
	     * never equal these, so words pass through unchanged.
	     */
	    private static String dotOperator(String input) {
	    	if (input.equals("*")==true || input.equals("/")==true || input.equals("^")==true) {
	    		return "."+input;
	    	}
	    	return input;
	    }

	  /**
	   * Returns false on any parse error. Otherwise it returns true unless evaluation returns
	   * status 4 or throws. Callers read the computed value from AppState2.lastOutput.
	   */
	  private boolean parseExpression( String infixExp ) { 		 
		    boolean pr=false;
			AppState2.lastOutput="";
			Operation.lineNumber=1;
		    
		    try {
		    	parsedTree=parser.parseString(infixExp);

			      		
			      		// Root types 1, 2 and 4 select the parenthesis, bracket and missing-end
			      		// messages; the catch below drops the message and returns false.
			      		if (parser.root.type==1) {
			    			throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber)+"->"+FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
			    		}
			    		else if (parser.root.type==2) {
			    			throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber)+"->"+FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
			    		}
			    		else if (parser.root.type==4) {
			    			throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber)+"->Missing end");
			    		}
										
			    							
			}
			catch(Exception e) {
				return pr;
			}
		    
		    // The stack is cleared before the block runs, so values left by an earlier evaluation
		    // cannot leak into this one.
		    interpreter.clearStack();
		    Operation.lineNumber=1;
		    interpreter.clearStack();

		        try {
					int evalStatus = interpreter.runBlock( parsedTree );
					
				
					if (evalStatus!=4) 
					{
						pr=true;						
					}
						        			
				} 
				
				catch (Exception e) {
				}
				
				return pr;
		}
	  
	  private void startCalculation(String command) {
		    // ProgressTask hands back its dialog through the lambda, which stores it in
		    // progressDialog so that showResult and run can dismiss it.
		    new ProgressTask(this, dialog -> progressDialog = dialog).execute("");
		    
		    Interpreter2.clearStopped();
	    	interpreter.clearStack();
		   	        	        
	        AppState2.lastOutput="";
	        Operation.lineNumber=1;	        
	        Interpreter2.stopped=false;
	        AppState2.evaluating=true;
	        // pendingExpression is set before the thread starts, since run reads it as soon as the
	        // thread begins.
	        pendingExpression=command;
	        Interpreter2.abortRequested=false;
	        // A new thread is made on each call, and the worker field then refers to the latest
	        // one.
	        worker = new Thread(this); 
	        worker.start();
	  }
	  
	  @Override
		public void onConfigurationChanged(Configuration newConfig) {

	      super.onConfigurationChanged(newConfig);
		    	   
		  // Rebuilds the keypad grid for the new orientation.
		  updateKeyboard(newConfig.orientation);

	  }
	  
	  @Override
	  public void onCreate(android.os.Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     
	     getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
	     
	     // Static references are set first, so static callbacks and SheetView can reach this
	     // activity.
	     Graph2DActivity.instance=this;
	     Graph2DActivity.activity=this;
	     SheetView.activity=this;
	     
	     plotc.resources=getResources();
	     
	     getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		 
		 // The canvas layout is added to the window's decor view itself, outside the content view
		 // that setContentView sets below.
		 View view= getWindow().getDecorView().getRootView();
		 if (view instanceof ViewGroup) {
				decorView = (ViewGroup)view;
		 }		 
		 
		    canvasView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_canvas, null);
		    decorView.addView(canvasView);
		      
		    canvasImage=(ImageView) canvasView.findViewById(R.id.my_canvas_image);
		    
		    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		  
		  SheetView.initPaints();
		  
		  setContentView(R.layout.graph2d);
		  
	     // The fields are looked up only after setContentView, since they belong to the graph2d
	     // layout.
	     minEdit=(EditText) findViewById(R.id.minxedit);
		 maxEdit=(EditText) findViewById(R.id.maxxedit);
		 fxEdit=(EditText) findViewById(R.id.fxedit);
		 
		 portraitAdapter=new KeypadAdapter(this);
		 landscapeAdapter=new KeypadAdapter3(this);
		 keyboardGrid=(GridView) findViewById(R.id.keyboardgraph2d);
		 
		 // The keypad starts out matching the orientation the activity was created in.
		 updateKeyboard(getResources().getConfiguration().orientation);
		 
		 final ActionBar bar=getActionBar();
		 Drawable d = getResources().getDrawable(R.drawable.test);
		 bar.setBackgroundDrawable(d);
		 bar.setTitle("   ");
		 bar.setIcon(R.drawable.graph);		 	     
	  }
	  
	  @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        getMenuInflater().inflate(R.menu.graph2d_menu,menu);
	        return true;
	  }
	  
	  @Override
	  protected final void onPostCreate(Bundle savedInstanceState) 
	    {
	    	super.onPostCreate(savedInstanceState);
	    }
	  
	  @Override
	    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);

	        // Only successful results are handled. The read and write grants from the result
	        // intent are made persistable, so the document can be used again later.
	        if (resultCode == Activity.RESULT_OK) {
	        	Uri uri = data.getData();
	        	UriSource myDocument=new UriSource(uri,UriUtils.getDisplayName(this, uri),UriUtils.getSize(this, uri));
	        	int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	        	getContentResolver().takePersistableUriPermission(uri, takeFlags);
	        	if (requestCode==42) {
	        		// loadFieldsFromFile runs as the callback once ReadFileTask has finished.
	        		ReadFileTask flt = new ReadFileTask(this,myDocument,"",Graph2DActivity::loadFieldsFromFile);
	        		flt.execute();
	        	}
	        	if (requestCode==44) {
	        		// For a save, the joined field text and the "UTF-8" charset are passed to
	        		// FileReadTask along with a FileLoadCallback for this activity.
	        		FileReadTask fst=new FileReadTask(this,myDocument,fibrac.saveText,"UTF-8",new FileLoadCallback(this));
	        		fst.execute();
	        	}
	        }
	    }
	  
	  
	  @Override
	  public boolean onMenuItemSelected(int featureID,MenuItem item) {		 		    		  		    	
		    
		    // Maps each menu item to a runAction code; the findanswer item starts a plot with code
		    // 0.
		    if (item.getItemId()==R.id.openfile) {
		    	runAction((short) 1);
		    }
		    else if (item.getItemId()==R.id.savefile) {
		    	runAction((short) 2);
		    }    
		    else if (item.getItemId()==R.id.examples) {
		    	runAction((short) 3);
		    }
		    else if (item.getItemId()==R.id.help) {
		    	runAction((short) 4);
		    }
		    else if (item.getItemId()==R.id.typegraph) {
		    	runAction((short) 5);
		    }
		    else if (item.getItemId()==R.id.findanswer) {
		    	runAction((short) 0);
		    }
		    
		    return super.onOptionsItemSelected(item);
	 }
	  
	  @Override
      protected void onSaveInstanceState(Bundle outState) 
      {
      	 super.onSaveInstanceState(outState);
      	 
      }
      
      @Override
      protected void onRestoreInstanceState(Bundle outState) 
      {
      	 super.onRestoreInstanceState(outState);
      }
      
      @Override
	  public void onPause()
	  {
	    super.onPause();
	  }

	  @Override
	  public void onResume()
	  {
		super.onResume();
	  }     
	  
	  @Override
	  public void onStop() {
		super.onStop();		
	  }
	  
	  @Override
	  public void onBackPressed() {
		  // Clears the static references and resets plotFunction before finishing; onDestroy
		  // repeats these steps for when the activity is destroyed some other way.
		  instance=null;
		  plotFunction="plot";
		  fibrac.caller=null;
		  finish();		  
	  }
	  
	  @Override
	  public void onDestroy() {
		super.onDestroy();
		instance=null;
	    plotFunction="plot";
	    fibrac.caller=null;
	  }
	  
	  
	  /**
	   * Runs on the worker thread started by startCalculation. Every exit path clears
	   * AppState2.evaluating and worker, and shows a result or dismisses the progress dialog.
	   */
	  @Override
	  public void run() {
		    
	    	try {
	    			// A null tree ends the run at once and shows the parser's CRLF text under the
	    			// result title.
	    			Document parsed=parser.parseString(pendingExpression);
	    			if (parsed==null) {
	    				AppState2.evaluating=false;
	    			    	
	    			    worker=null;	    			    	
	    			    
	    			    showResult(ScriptParser.toCrLf(),FittingToolHelp.resultTitle[LayoutHelper.languageIndex]);
	    			    	
	    			    return;
	    			}
	    			else {
	    				// Bracket errors are thrown here and handled by the catch below, like any
	    				// other failure.
	    				if (parser.root.type==1) {
	    					throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber)+"->"+FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
	    				}
	    				else if (parser.root.type==2) {
	    					throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber)+"->"+FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
	    				}
	    				else if (parser.root.type==4) {
	    					throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber)+"->Missing end");
	    				}
	    			    						    			        				

	    			        // The line counter, stack and output are reset just before the block
	    			        // runs.
	    			        Operation.lineNumber=1;
	        				interpreter.clearStack();
	    			    	AppState2.lastOutput="";
	    			    	interpreter.runBlock( parsed );
	    			    	
	    			    	// A run that the interpreter stopped shows the output gathered so far
	    			    	// and clears the stop flag.
	    			    	if (Interpreter2.stopped) {
	    			    		AppState2.evaluating=false;
			    		    	
	    			    		worker=null;	    			    	
	    			    		Interpreter2.stopped=false; 
	    			    		
	    			    		showResult(ScriptParser.toCrLf(),FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			    		        	
	    			    		return;
	    			    	} 
	    			}
	    			
	    		}
	    		
	    		catch (Exception e) {

	    			AppState2.evaluating=false;
	    	    	
	    	    	worker=null;
	    	    	Interpreter2.stopped=false;	    	    	
	    	    	
	    	    	// When no output exists, the line number and exception are recorded, for
	    	    	// example "1->" followed by the exception text.
	    	    	if (AppState2.lastOutput.equals("")) {
	    	    		AppState2.lastOutput=Integer.toString(Operation.lineNumber)+"->"+e.toString();
	    	    	}
	    	    	
	    	    	showResult(ScriptParser.toCrLf(),FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
	    	    	
	    	    	return;
	    			
	    		}
	    		
	    			
	    			// On a normal finish the results are emitted and the evaluating flag is
	    			// cleared without calling showResult; only the progress dialog is dismissed.
	    			worker=null;
	    			
	            	interpreter.emitResults();  
	            	
	            	AppState2.evaluating=false;
	    	
	    	try { 
	    		// Any failure to dismiss, such as a null dialog, is ignored.
	    		progressDialog.dismiss(); 
	        }
	        catch(Exception e) {}

	    	  
	    }
	  
}
