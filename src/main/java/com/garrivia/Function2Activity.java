/*
 * Lets the user enter an initial guess x0 and an expression in x, using a custom on-screen keypad,
 * and solves for a root with fzero, then shows the answer or error text on a ScrollTextView
 * screen. Choosing the solve menu item calls runAction(0). That method checks x0, builds the fzero
 * command, shows a progress dialog and runs "syms x" right away. It then starts a worker thread
 * whose run() parses and runs the command and passes the output to showResult. The edit fields,
 * parser, evaluator and dialog are static, so the keypad handlers and file loader can use them,
 * and onCreate must run before any of these handlers. A document picked with request code 42 is
 * loaded into the f(x) field by loadFileIntoFx.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import app.theme.DelimitedTokenizer;
import app.theme.HtmlUtils;
import callavik.SheetView;
import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Solves f(x) = 0 starting from x0, using fzero(function, x0).
 */

public class Function2Activity extends android.support.v4.app.FragmentActivity implements Runnable {

     /**
      * Command text built by runAction(0) and read by run() on the worker thread, so it is
      * assigned before the thread starts.
      */
     String expression;
    /**
     * Thread running this activity's run(); each exit path of run() sets it back to null.
     */
    Thread worker;
    /**
     * Parser, symbol table and interpreter are all created again by each solve in runAction(0), so
     * no variables carry over from one solve to the next.
     */
    public static ScriptParser parser;
    public static SymbolTable variables;
    
    public static Interpreter2 evaluator;
    Document parsedExpression;
    
    /**
     * Set in onCreate and cleared in onDestroy and onBackPressed; loadFileIntoFx uses it as the
     * Toast context.
     */
    public static Function2Activity instance = null;  
    public static Activity activity = null;
    
    /**
     * Assigned by the callback given to ProgressTask, and dismissed inside a try in showResult and
     * runAction, so a dialog that is missing or already closed is ignored.
     */
    public static ProgressDialog progressDialog;
    public static String output = "";
    /**
     * Reset to "plot" whenever this screen is left through onDestroy or onBackPressed.
     */
    public static String mode = "plot"; 
    
    //show on canvas
     ViewGroup rootContainer;
     View canvasView;
    public static ImageView canvasImage;

    /**
     * Static so the static key handlers can reach them; they are bound in onCreate after
     * setContentView.
     */
    public static EditText x0Edit, fxEdit;
    
    GridView keyboardGrid;
    /**
     * One adapter is used in portrait and the other in landscape; setKeyboardColumns decides which
     * one the grid shows.
     */
    KeypadAdapter portraitAdapter;
    KeypadAdapter3 landscapeAdapter;
    
    public android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
    public android.support.v4.app.FragmentManager dialogFragmentManager = getSupportFragmentManager();
  
      // Sends a key event to whichever edit field has focus
      static void sendKey(int keyCode) {
		    // The key goes to x0Edit when it has focus, otherwise to fxEdit; if neither field has
		    // focus the key is dropped.
		    KeyEvent ev = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		    if(x0Edit.isFocused()){
		    	x0Edit.onKeyDown(keyCode, ev);
		    }
		    else {
			    if(fxEdit.isFocused()){
			    	fxEdit.onKeyDown(keyCode, ev);
			    }
		    }
		    
		  }
      
      //update grid key size
      private void updateKeySize(int rows, int cols){
    	  Point size = new Point();
    	  Display dp = getWindowManager().getDefaultDisplay();
    	  try {
      		dp.getSize(size);
  		} catch (NoSuchMethodError e) { // Older device
  			size.x = dp.getWidth();
  			size.y = dp.getHeight();
  		}
    	  float scale = getResources().getDisplayMetrics().density;
		  // Keeps 164 dp, turned into pixels, off the keypad height. For example, at density 2 on
		  // a 1080x1920 portrait screen with 5 rows and 11 columns, the reserve is 328, key height
		  // is (1920-328)/5 = 318 and key width is 1080/11 = 98 by integer division.
		  int reservemore=(int)(164*scale);
    	  int heightkey=(size.y-reservemore)/rows;
    	  int widthkey=(size.x)/cols;
    	  // Both adapters' static sizes are written on every call, whichever adapter is active.
    	  KeypadAdapter.cellHeight=heightkey;
    	  KeypadAdapter.cellWidth=widthkey;
    	  KeypadAdapter3.buttonHeight=heightkey;
    	  KeypadAdapter3.buttonWidth=widthkey;
      }
      
      //keyboard button handling
      static void handleKey(Key key) {
    	  // Maps each keypad key to a key event for the focused field; colon, power, greater-than
    	  // and less-than go through insertText instead of a key code, and any unmapped key does
    	  // nothing.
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
    	  case DeuxPoints: insertText(":"); break;
    	  case Str: sendKey(KeyEvent.KEYCODE_APOSTROPHE); break;
    	  case Equal: sendKey(KeyEvent.KEYCODE_EQUALS); break;
    	  case Plus: sendKey(KeyEvent.KEYCODE_PLUS); break;
    	  case MINUS: sendKey(KeyEvent.KEYCODE_MINUS); break;
    	  case Div: sendKey(KeyEvent.KEYCODE_SLASH); break;
    	  case Mul: sendKey(KeyEvent.KEYCODE_STAR); break;
    	  case Pow: insertText("^"); break;
    	  // CE sends DEL, which removes the character before the cursor in the focused field.
    	  case CE: sendKey(KeyEvent.KEYCODE_DEL); break;
    	  case Sup: insertText(">"); break;
    	  case Inf: insertText("<"); break;
    	  default: break;
    	  }
      }
      
      //return back the output	
      private void showResult(String message, String head){
      	String outputplain;
		try {
			progressDialog.dismiss();
		} catch (Exception ex){}
      	// Variables are cleared after each run, but a stored fit function is put back under the
      	// name "fit2" so it survives.
      	SymbolTable.variables.clear();
      	if(SymbolTable.fitFunction!=null)	SymbolTable.variables.put("fit2", SymbolTable.fitFunction);
      	// A pending abort replaces the message and is reset here, so the next run does not start
      	// out aborted.
      	if(Interpreter2.abortRequested){   
      		Interpreter2.abortRequested=false;  	
      		message="Canceled by user";
      	}
      	
      		// Drops everything up to and including the first "->". For example, "Line: 3->Missing
      		// end" from run() becomes "Missing end".
      		int errorOffset=message.indexOf("->");
      		if (errorOffset!=-1){
          		try {
          			outputplain = message.substring(errorOffset+2);
          			message=outputplain;
          		} catch (Exception ex){
          		}
          	}
          	
    			// Title and HTML-converted text go through ScrollTextView's static fields, so they
    			// must be set before the screen starts.
    			ScrollTextView.title=head;  
    			ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(message);    	
               	Intent myIntent = new Intent(this, ScrollTextView.class);
              	startActivity(myIntent);
              
      }

      
      /**
       * Loads the picked file's text into the f(x) field when exactly one "\r"-delimited token is
       * found.
       */
      public static void loadFileIntoFx(){
    	  // Clears the pending selection and caller first, so later results are not sent back to
    	  // this screen.
    	  fibrac.selectionPending=false;
		  fibrac.caller=null;
		  
		  //read how many lines
			DelimitedTokenizer r = new DelimitedTokenizer(fibrac.fileContent, "\r", '\0');
			
			int howmanylines=0;
			
			// The loop takes at most one token and stops at the next, so the count can only be 0
			// or 1. An empty file gives 0, and that 0 is shown as a Toast.
			while(r.hasMoreTokens()){
				
				if (howmanylines<=0) r.nextToken();
				else break;
				howmanylines++;
			}
			if (howmanylines!=1){
				Toast.makeText(instance,Integer.toString(howmanylines),Toast.LENGTH_LONG).show();
		
			}
			else {
				// A new tokenizer is needed because r has already used up the first token.
				DelimitedTokenizer s = new DelimitedTokenizer(fibrac.fileContent, "\r", '\0');
				fxEdit.setText(s.nextToken());
			}
      
      }
      
      
      /**
       * Action 0 solves and action 1 fills in an example; other values do nothing.
       */
      private void runAction(short action){
    	  switch (action){
    	  case 0: 
    		  //solve
    		  variables = new SymbolTable();
    		  // Global interpreter flags are reset before every solve, so a stopped, errored or
    		  // plotting state left by an earlier run does not carry over.
    		  parser = new DefaultMathEngine();
    		  evaluator = new Interpreter2(variables, this);
    		  FittingToolHelp.enabled=false;    		  
    		  AppState2.calcMode=false;
    		  Interpreter2.suspended=false;
    		  RealNumber.errorFlag=false; 
    		  GraphPlotter.initialized=false;
    		  
    		  // x0 is parsed only to check it; the parsed value is thrown away and the original
    		  // text goes into the command.
    		  try {
    		  new Double(Double.parseDouble(x0Edit.getText().toString())).doubleValue();
    		  } catch (NumberFormatException ex){
    			  showResult("Error in x0 value", FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
    			  break;
    		  }
    		  
    		  String function =fxEdit.getText().toString();

    			  // For example, x0 "4" and f(x) "sin(x+2)-3" give fzero('sin(x+2)-3',4) followed
    			  // by a newline.
    			  String command = "fzero('"+function+"',"+x0Edit.getText().toString()+")"+"\n";
    			  new ProgressTask(this, dialog -> progressDialog = dialog).execute("");	  
    		  Interpreter2.clearStopped();
			  
			  try {
				  // Declares x as symbolic on the UI thread before the worker runs fzero; if this
				  // fails, the solve stops here.
				  parsedExpression = parser.parseString("syms x"+"\n");
				  if (parsedExpression == null) {
					  showResult("\n"+"syms null", FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);  						  
					  break;
				  }
			  } catch (Exception ex2){
				evaluator.clearStack();
		    	showResult("\n"+"syms ", FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);  
		    	break;
		      }
			  try {
				  int status = evaluator.runBlock(parsedExpression);
				  // Status 4 ends the solve here, after closing the progress dialog, without
				  // starting the worker.
				  if (status == 4) {
					  try {
						  progressDialog.dismiss();
					  } catch (Exception ex){}
					  break;  
				  }	
			  } catch (Exception ex){							
				  // If running "syms x" throws, the error text left in lastOutput is shown.
				  showResult(AppState2.lastOutput, FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);  						  
				  break;
			  }			  
			  AppState2.lastOutput = ""; 						  
			  evaluator.clearStack();
	 	AppState2.lastOutput = "";
		Operation.lineNumber = 1;
		Interpreter2.stopped = false;
		AppState2.evaluating = true;
		
		expression=command;
		Interpreter2.abortRequested=false;
		worker = new Thread(this);
		worker.start();
    		  break;  
    		  
    	  case 1:
    		  // Loads a sample problem: guess 4 for sin(x+2)-3.
    		  x0Edit.setText("4");
    		  fxEdit.setText("sin(x+2)-3");
    		  break;
    		  
    	  }
      
      }
      
      /**
       * Portrait uses 11 columns over 5 rows and landscape uses 13 columns over 4 rows; any other
       * orientation leaves the grid unchanged. The click listener is attached again each time.
       */
      private void setKeyboardColumns(int orientation) {
		    if (orientation==Configuration.ORIENTATION_PORTRAIT){
		    	keyboardGrid.setNumColumns(11); 
		    	updateKeySize(5,11);
		    	keyboardGrid.setAdapter(portraitAdapter); 	    	
		        portraitAdapter.keyClickListener=new KeyPressListener(Function2Activity::handleKey);
		    } else if (orientation==Configuration.ORIENTATION_LANDSCAPE) {
		    	keyboardGrid.setNumColumns(13);
		    	updateKeySize(4, 13);
		    	keyboardGrid.setAdapter(landscapeAdapter);		     	 
		        landscapeAdapter.keyClickListener=new KeyPressListener(Function2Activity::handleKey);
		    }
	 }
      
      /**
       * Replaces the selection in the focused field, or inserts at the cursor when start equals
       * end; min and max handle a selection made backwards.
       */
      private static void insertText(String text) {
		    if (x0Edit.isFocused()){
		    	int start = x0Edit.getSelectionStart();
		    int end = x0Edit.getSelectionEnd();
		    x0Edit.getText().replace(Math.min(start, end), Math.max(start, end),
		            text, 0, text.length());
		    }else {
			    if(fxEdit.isFocused()){
			    	int start = fxEdit.getSelectionStart();
				    int end = fxEdit.getSelectionEnd();
				    fxEdit.getText().replace(Math.min(start, end), Math.max(start, end),
				            text, 0, text.length());
			    }
			    
			   }
		  }
  
     //file chooser	
      @Override
  	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  		super.onActivityResult(requestCode, resultCode, data);
  		// Only a successful pick is handled; the result intent's data URI is used as the document
  		// to read or write.
  		if (resultCode == Activity.RESULT_OK) {
  			Uri treeUri = data.getData();
  			UriSource pickedDir = new UriSource(treeUri, UriUtils.getDisplayName(this, treeUri), UriUtils.getMimeType(this, treeUri));
  			
  			int takeFlags = 0;
  			// Keeps only the read and write grant bits from the result, then persists them so the
  			// app can reach the document later.
  			takeFlags |= data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
  			
  			getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
  			
  	    	// Request 42 loads from the picked document, and 44 saves fibrac.saveText into
  	    	// it. Any other code only takes the permission.
  	    	if (requestCode == 42) new ReadFileTask(this, pickedDir, "", Function2Activity::loadFileIntoFx).execute();
  	    	
  	    	if (requestCode == 44) new FileReadTask(this, pickedDir, fibrac.saveText, "UTF-8", new FileLoadCallback(this)).execute();
  		}
  	}
      
      @Override
  	public void onConfigurationChanged(Configuration newConfig) {
  		super.onConfigurationChanged(newConfig);
  		// The keypad layout and key sizes are rebuilt for the new orientation.
  		setKeyboardColumns(newConfig.orientation);
  	}
      
    /** Called when the activity is push to the history stack (made visible for the first time). */
    @Override
    public void onCreate(final Bundle b) {
        super.onCreate(b);
        // Runs full screen, with the status bar hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        instance = this;
        activity = this;
        
        // SheetView and plotc get this activity and its resources through static fields.
        SheetView.activity=this;
                
    	plotc.resources = getResources();
        
     	LayoutInflater findresources = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
     	View boss = getWindow().getDecorView().getRootView();
     	if (boss instanceof ViewGroup)
     		rootContainer = (ViewGroup) boss;
    	LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// The canvas layout is added to the window's root view, not to the content layout, and
    	// canvasImage is looked up inside it.
    	canvasView = layoutInflater.inflate(R.layout.my_canvas , null);
    	
    	rootContainer.addView(canvasView);

    	canvasImage = (ImageView)canvasView.findViewById(R.id.my_canvas_image);

    	LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
   	     
   	    SheetView.initPaints();     	 
        
   	    
        // The edit fields and grid can be looked up only after this layout is set.
        setContentView(R.layout.function2);

	    x0Edit=(EditText)findViewById(R.id.maxxedit);
	    fxEdit=(EditText)findViewById(R.id.fxedit);	   
	    
	    //keyboard
	    portraitAdapter = new KeypadAdapter(this);
	    landscapeAdapter = new KeypadAdapter3(this);
        keyboardGrid = (GridView)findViewById(R.id.keyboardgraph2d);	    
        // Sets up the keypad for the orientation in effect at start-up.
        setKeyboardColumns(getResources().getConfiguration().orientation);
        ActionBar actionBar = getActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
 	    actionBar.setTitle("   ");
         actionBar.setIcon(R.drawable.function2);      
        
    }//end of on create
       
  
    
    /** Called when the activity has become visible. */
    @Override
    public void onResume() {
        super.onResume();
        

    }

    /**
     * Called when another activity is taking focus.
     */
    @Override
    public void onPause() {
        super.onPause();

    }
 
 
    /** Called when the activity is finished. */
    @Override
    public void onDestroy() {
        super.onDestroy();
		// Clears the static references and state that other screens check.
		instance = null;
		mode = "plot";	 
		fibrac.caller=null;
        
    }
 
    
	@Override
	public void onStop(){
    	super.onStop();    	
    }
 

    @Override
    public boolean onCreateOptionsMenu(Menu program) {
    	getMenuInflater().inflate(R.menu.function2_menu, program);
    	return true;    
    }
    
    @Override
    public boolean onMenuItemSelected (int featureId, MenuItem item) {
   	                                                             
          // Both menu items go through runAction; after that the item is always passed to
          // super.onOptionsItemSelected.
          if (item.getItemId()==R.id.examples) {                     
          	runAction((short)1);  
          }
          
          else if (item.getItemId()==R.id.findanswer) {                     
          	runAction((short)0);  
          }
          
          return super.onOptionsItemSelected (item); 
    }
    
    @Override
	protected final void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	  
    @Override
    public void onBackPressed() {
		// Repeats the onDestroy cleanup before finishing, without calling super.onBackPressed.
		instance = null;
		mode = "plot";	 
		fibrac.caller=null;
		finish();
	} 
  
    /**
     * Worker body: parses the fzero command, rejects some incomplete program structures, runs it,
     * and shows the result or error.
     */
    public void run() {

	  // Every exit breaks out of this label, so evaluator.emitResults() and the result screen run only
	  // when parsing and execution both complete without a stop request.
	  Parsed: {
	    try {
	      Document expr = parser.parseString(expression);	      
	      
	      if (expr == null) {
	        AppState2.evaluating = false;
	        worker = null;
	        showResult(ScriptParser.toCrLf(), FittingToolHelp.resultTitle[LayoutHelper.languageIndex]);
	        break Parsed;
	      }
	      // Root types 1, 2 and 4 raise ReportedException with text in the form "label:
	      // line->message", which the catch below handles.
	      if (parser.root.type == 1) {			
				
				throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->" + FittingToolHelp.missingThen[LayoutHelper.languageIndex]);
				
			}
			else if (parser.root.type == 2) {				
				
				throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->" + FittingToolHelp.missingThenStatement[LayoutHelper.languageIndex]);
				
			}
			else if (parser.root.type == 4){				
				
				throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->" + "Missing end");
			
			}
	      // The line counter, stack and output are reset again right before execution.
	      Operation.lineNumber = 1;
	      evaluator.clearStack();
		AppState2.lastOutput = "";
		evaluator.runBlock(expr);
 
	      // A stop request seen after runBlock is treated as an error, and the flag is cleared for
	      // the next run.
	      if (Interpreter2.stopped) {
	        AppState2.evaluating = false;
	        worker = null;
	        Interpreter2.stopped = false;
	        showResult(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
	        break Parsed;
	      }
	    } catch (Exception e) {	    	
	      AppState2.evaluating = false;
	      worker = null;
	      Interpreter2.stopped = false;
		// An earlier error message in lastOutput is kept; only when it is empty is it filled with
		// the line number and the exception.
		if (AppState2.lastOutput.equals(""))AppState2.lastOutput = Integer.toString(Operation.lineNumber) + "->" + e.toString();
	      
	      
			showResult(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
			
	      break Parsed;
	    }
	    // Success path: the interpreter emits its results into lastOutput, which is then shown
	    // under the result title.
	    worker = null;	

		evaluator.emitResults();
		
    AppState2.evaluating = false;
    showResult(AppState2.lastOutput, FittingToolHelp.resultTitle[LayoutHelper.languageIndex]);
	  }
    }

    

   
    
}
