/*
 * Computes the first, second or third derivative with respect to x of the formula typed into an
 * EditText, using an on-screen keypad laid out in a grid. A menu choice reaches runMenuAction,
 * which rebuilds the interpreter with resetState and wraps the field text in diff/Diff calls.
 * computeDerivative then runs "syms x" on the UI thread and hands the statement to a worker Thread
 * whose body is run(). run() parses and evaluates the statement, and showResult passes the text to
 * ScrollTextView. Parser, evaluator, field and progress dialog live in static fields shared by
 * both threads, so resetState must precede computeDerivative.
 */
package com.garrivia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import app.theme.DelimitedTokenizer;
import app.theme.HtmlUtils;
import callavik.SheetView;
import engine.ErrorReporter;
import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;

/**
 * Implements Runnable so the activity object itself is the body of the worker thread started in
 * computeDerivative.
 */
public class DerivativeActivity extends android.support.v4.app.FragmentActivity implements Runnable
{

	/**
	 * Set through the ProgressTask callback in computeDerivative, and dismissed by showResult or
	 * by the early exit in computeDerivative; failures on dismissal are ignored.
	 */
	public static ProgressDialog progressDialog;

	/**
	 * Hosts whichever keypad adapter matches the current orientation; setKeyboardColumns swaps the
	 * adapter on every rotation.
	 */
	GridView keyboardGrid;

	/**
		Portrait keyboard
	*/
	KeypadAdapter portraitAdapter;

	/**
		Landscape keyboard
	*/
	KeypadAdapter3 landscapeAdapter;

	/**
	 * Both fragment manager fields hold what getSupportFragmentManager returns when the activity
	 * object is constructed.
	 */
	public android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
	public android.support.v4.app.FragmentManager fragmentHelper = getSupportFragmentManager();

	public static String message="";
	/**
	 * Worker running run(); every exit path of run() sets it back to null.
	 */
	Thread worker;

	/**
	 * The session, evaluator and parser are replaced together by resetState, and the evaluator is
	 * built on that session, so the three always come from the same reset.
	 */
	public static SymbolTable evalSession;
	public static Interpreter2 evaluator;
	public static ScriptParser parser;
	
	/**
	 * Found in the canvas layout that onCreate adds to the decor view.
	 */
	public static ImageView canvasImage;
	View canvasView;
	public static EditText formulaEdit;
	
	/**
	 * Holds the parsed "syms x" block run before each derivative, while formula holds the
	 * statement the worker parses.
	 */
	Document expression;
	String formula;

	/**
	 * Reset to "plot" both when Back is pressed and in onDestroy.
	 */
	public static String mode="plot";

	ViewGroup rootLayout;

	/**
	 * Cleared on Back and in onDestroy; loadFormulaFromFile uses it as the Toast context.
	 */
	public static DerivativeActivity instance=null;
	/**
		Instance of this activity
	*/

	public static Activity activity=null;

	/**
	 * Sends only an ACTION_DOWN event, and only while the formula field has focus, so keypad
	 * presses are dropped when focus is elsewhere.
	 */
	static void sendKey(int key) 
	{
		KeyEvent androidKeyEvent=new KeyEvent(KeyEvent.ACTION_DOWN,key);
		if (formulaEdit.isFocused()) formulaEdit.onKeyDown(key,androidKeyEvent);
	}

	/**
		Forwards a key of the on-screen keyboard to the formula field
	*/
	static void pressKey(Key key)
	{
		// Digits, letters, brackets and most operators become key events; colon, caret,
		// greater-than and less-than are inserted as text through insertAtCursor instead. Keys not
		// listed do nothing.
		switch(key)
		{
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
			case DeuxPoints: insertAtCursor(":"); break;
			case Str: sendKey(KeyEvent.KEYCODE_APOSTROPHE); break;
			case Equal: sendKey(KeyEvent.KEYCODE_EQUALS); break;
			case Plus: sendKey(KeyEvent.KEYCODE_PLUS); break;
			case MINUS: sendKey(KeyEvent.KEYCODE_MINUS); break;
			case Div: sendKey(KeyEvent.KEYCODE_SLASH); break;
			case Mul: sendKey(KeyEvent.KEYCODE_STAR); break;
			case Pow: insertAtCursor("^"); break;
			case CE: sendKey(KeyEvent.KEYCODE_DEL); break;
			case Sup: insertAtCursor(">"); break;
			case Inf: insertAtCursor("<"); break;
			default: break;
		}
	}
  
	/**
	 * Reads the display size with getSize and falls back to getWidth/getHeight when that method is
	 * absent at runtime. It subtracts 108dp from the height and divides the rest among the rows
	 * and the width among the columns, writing the static sizes of both adapters. For example, on
	 * a 1080x1920 screen at density 3, ab is 324, so portrait (5 rows, 11 columns) gives a cell
	 * height of (1920-324)/5=319 and a width of 1080/11=98, using integer division.
	 */
	private void computeKeyboardSize(int numR,int numC)
	{
			Point obSize=new Point();
			Display d=getWindowManager().getDefaultDisplay();
			int w,h;
			try
			{
				d.getSize(obSize);
				w = obSize.x;
				h = obSize.y;
			} 
			catch (NoSuchMethodError Ex)
			{
				w = d.getWidth();
				h = d.getHeight();
			}

			int ab=(int)(108*getResources().getDisplayMetrics().density);
			KeypadAdapter.cellHeight=(h-ab)/numR;
			KeypadAdapter.cellWidth=w/numC;

			KeypadAdapter3.buttonHeight=(h-ab)/numR;
			KeypadAdapter3.buttonWidth=w/numC;
	}

	/**
	 * Dismisses the progress dialog, ignoring any failure, and clears the shared variables,
	 * keeping only fit2 when a fit function exists. A pending abort replaces the text with
	 * "Canceled by user". The result is handed to ScrollTextView through its static title and
	 * helpContent fields before that activity is started.
	 */
	private void showResult(String str,String aa)
	{
		try
		{
			progressDialog.dismiss();
		}
		catch(Exception ee)
		{
		}
		    Intent intent=new Intent(this, ScrollTextView.class);
		    
		    SymbolTable.variables.clear();

		    if(SymbolTable.fitFunction!=null) {SymbolTable.variables.put("fit2",SymbolTable.fitFunction);}
		    

		    if (Interpreter2.abortRequested)
		    {
				Interpreter2.abortRequested=false;
				str="Canceled by user";

		    }
		    // Drops everything up to and including the first "->"; for example, "3->x/2" becomes
		    // "x/2", which removes the line-number prefix that run() builds for errors.
		    int r=str.indexOf("->");
		    if(r!=-1)
		    {
			try
			{
				str=str.substring(r+2);
			}
			catch(Exception ex)
			{

			}
		    }
		    ScrollTextView.title=aa;
		    ScrollTextView.helpContent=HtmlUtils.convertNewlinesToBr(str);
		    startActivity(intent); 
	}
	 

	/**
	 * The action codes are 0 for the first derivative, 1 for the second, 2 for the third and 3 for
	 * loading the example; each computing case resets the interpreter and clears the fitting and
	 * real-number flags first.
	 */
	private void runMenuAction(final short action)
	{
		switch(action)
		{
			case 0:
			{
				    resetState();
					FittingToolHelp.pending=false;
					RealNumber.active=false;

					boolean skip=false;

					// When ErrorReporter.check returns true for the field text, a dialog with buy
					// and cancel buttons is shown and skip stops the derivative from being
					// computed.
					if(ErrorReporter.check(formulaEdit.getText().toString()))
					{
							skip=true;
							String appMessage= ErrorReporter.message();
							String appName = getString(R.string.app_name);
							Dialog dialog = new Dialog(this);
							// The title is hidden on releases starting "1.", "2.0" or "2.1", and
							// on low- or medium-density screens rotated 90 or 270 degrees; in
							// every other case it is set from the app name.
							if (Build.VERSION.RELEASE.startsWith("1.") || Build.VERSION.RELEASE.startsWith("2.0") || Build.VERSION.RELEASE.startsWith("2.1"))
							{
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							}
							else if (this.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW || this.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_MEDIUM)
							{      
								WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
								Display display = wm.getDefaultDisplay();
								int rotation = display.getRotation();
								if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
								{
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);                 
								}
								else
								{
									dialog.setTitle(String.format(getString(R.string.full_version_mobilemaths), appName));                 
								}
							}
							else
							{      
								dialog.setTitle(String.format(getString(R.string.full_version_mobilemaths), appName));
							}
							
							LayoutInflater inflater = LayoutInflater.from(this);
							LinearLayout view = (LinearLayout) inflater.inflate(R.layout.appirater, null);
							TextView messageView = (TextView) view.findViewById(R.id.message);
							messageView.setText(String.format(appMessage, appName));
							final Button rateButton = (Button) view.findViewById(R.id.rate);
							rateButton.setText(String.format(getString(R.string.buy_mobilemathsok), appName));
							// The buy listener is given marketIntent as the way to build the store
							// intent.
							rateButton.setOnClickListener(new BuyClickListener(this,dialog,DerivativeActivity::marketIntent));
							Button cancelButton = (Button) view.findViewById(R.id.cancel);
							cancelButton.setText(getString(R.string.rate_cancel));
							cancelButton.setOnClickListener(new CancelListener(this,dialog));
							dialog.setContentView(view);
							dialog.show();
					}
					// An empty field shows the localized empty-field message chosen by
					// languageIndex instead of starting a computation.
					if (!skip)
					if(formulaEdit.getText().toString().equals(""))
					{
						showResult(FittingToolHelp.emptyField[LayoutHelper.languageIndex],FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);	
					}
					else
					{
						// For example, field text "x^2" becomes the statement "diff(x^2,x)\n".
						computeDerivative("diff("+formulaEdit.getText().toString()+",x)\n");
					}
				break;
			}
			// The second and third derivatives nest Diff two and three times, and, unlike case 0,
			// run no ErrorReporter check.
			case 1:
				resetState();
				FittingToolHelp.pending=false;
				RealNumber.active=false;
				if(formulaEdit.getText().toString().equals(""))
				{
		             showResult(FittingToolHelp.emptyField[LayoutHelper.languageIndex],FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);				
		        }
				else
				{
					computeDerivative("Diff(Diff("+formulaEdit.getText().toString()+",x),x)\n");
				}
				break;
			case 2:
				resetState();
				FittingToolHelp.pending=false;
				RealNumber.active=false;
				if(formulaEdit.getText().toString().equals(""))
				{
		             showResult(FittingToolHelp.emptyField[LayoutHelper.languageIndex],FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);				
		        }
				else
				{
					computeDerivative("Diff(Diff(Diff("+formulaEdit.getText().toString()+",x),x),x)\n");
				}
				break;

			// Only fills the field; nothing is computed until a derivative is chosen.
			case 3: // examples
				formulaEdit.setText("sqrt(x)+x+1");
				break;
		}
	} 

	/**
	 * Appends an id query with a fixed package id to the given url; for url "u" the data becomes
	 * "u?id=" followed by that id.
	 */
	static Intent marketIntent(String url)
	{
		return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, "com.mobilemaths")));
	}

	/**
	 * Callback for ReadFileTask. It clears the dirty flag and caller, then the first tokenizer
	 * counts whether at least one "\r"-separated line exists; the loop stops at one, so i is only
	 * 0 or 1. A fresh tokenizer is needed to read that first line into the field, because the
	 * first one has already consumed it. With no line at all, a Toast showing "0" appears.
	 */
	public static void loadFormulaFromFile()
	{

		fibrac.dirty=false;
		fibrac.caller=null;
		DelimitedTokenizer lineReader=new DelimitedTokenizer(fibrac.fileContent,"\r",(char)0);
		int i=0;

		while((lineReader.hasMoreTokens()&&i<=0))
		{
			lineReader.nextToken();
			i++;
		}

		if(i==1)
		{
			DelimitedTokenizer lineReader2=new DelimitedTokenizer(fibrac.fileContent,"\r",(char)0);
			String bb=lineReader2.nextToken();

			formulaEdit.setText(bb);

		}
		else
		{
			Toast.makeText(instance, Integer.toString(0), Toast.LENGTH_LONG).show();
		}
	}

	 
	/**
	 * Portrait uses 11 columns by 5 rows and landscape 13 columns by 4 rows; any other orientation
	 * value leaves the grid unchanged. The key listener is reassigned each time the adapter is
	 * set.
	 */
	private void setKeyboardColumns(int orientation)
	{
	    if(orientation==Configuration.ORIENTATION_PORTRAIT)
	    {
		    keyboardGrid.setNumColumns(11);
		    computeKeyboardSize(5,11);
		    keyboardGrid.setAdapter(portraitAdapter);
		    portraitAdapter.keyClickListener=new KeyPressListener(DerivativeActivity::pressKey);
	    }
	    else if(orientation==Configuration.ORIENTATION_LANDSCAPE)
	    {
		    keyboardGrid.setNumColumns(13);
		    computeKeyboardSize(4,13);
		    keyboardGrid.setAdapter(landscapeAdapter);
		    landscapeAdapter.keyClickListener=new KeyPressListener(DerivativeActivity::pressKey);
	    }
	}

	/**
	 * Builds a new symbol table, a DefaultMathEngine parser and an Interpreter2 bound to both,
	 * then turns off fitting, calc mode and tracing, so each derivative starts without earlier
	 * definitions.
	 */
	private static void resetState()
	{
		evalSession=new SymbolTable();
		parser=new DefaultMathEngine();
		evaluator=new Interpreter2(evalSession, activity);

		FittingToolHelp.enabled=false;        
		AppState2.calcMode=false;
		Interpreter2.tracing=false;
	}  


	/**
	 * Taking min and max handles a selection made backwards; an empty selection makes this a plain
	 * insert at the cursor.
	 */
	static void insertAtCursor(String s)
	{
		if(formulaEdit.isFocused())
		{
			int start=formulaEdit.getSelectionStart();
			int end= formulaEdit.getSelectionEnd();
			formulaEdit.getText().replace(Math.min(start, end),Math.max(start, end),s, 0, s.length());
		}
	}


	/**
	 * Starts the progress dialog, then runs "syms x" synchronously. A null parse or an exception
	 * reports an error with the error title and stops here. If the run succeeds, it resets output,
	 * line counter and stop flags and starts the worker on the given statement.
	 */
	private void computeDerivative(final String statement)
	{
		new ProgressTask(this, dialog -> progressDialog = dialog).execute("");

            Interpreter2.clearStopped();
            try
            {
            	expression=parser.parseString("syms x\n");
            	if(expression==null)
            	{
		    showResult("\nsyms null",FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
		    return;
            	}
            }
            catch(Exception e)
            {
		evaluator.clearStack();
		showResult("\nsyms ",FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
		return;
            }
            
            try
			{
				// A return value of 4 ends the computation quietly after closing the progress
				// dialog, without opening a result screen.
				int asd=evaluator.runBlock(expression);
				if(asd==4)
				{
					try
					{
						progressDialog.dismiss();
					}
					catch(Exception ee)
					{
					}
					return;
				}
			}
				catch(Exception ex)
			{
				showResult(AppState2.lastOutput,FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
				return;
			}


            // lastOutput must start empty: run() records the line and exception only when nothing
            // has been written yet.
            AppState2.lastOutput="";

            evaluator.clearStack();
            AppState2.lastOutput="";
            Operation.lineNumber=1;
            Interpreter2.stopped=false;
            AppState2.evaluating=true;
            formula=statement;
            Interpreter2.abortRequested=false;
            worker = new Thread(this);
            worker.start();
	}



	 /**
	  * Acts only on RESULT_OK, and keeps a persistable permission on the chosen document before
	  * starting the read or write task.
	  */
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent resultData)
	 {
	
			 super.onActivityResult(requestCode, resultCode, resultData);
	         if (resultCode == Activity.RESULT_OK)
	         {
	            Uri uri = resultData.getData();
	            
	            UriSource doc=new UriSource(uri,UriUtils.getDisplayName(this,uri),UriUtils.getMimeType(this,uri));

	            // The mask keeps only the read and write grant bits of the returned intent, which
	            // are the flags passed to takePersistableUriPermission.
	            int modeFlag=(resultData.getFlags()&(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
	        
              	String encoding="UTF-8";
              	
	        	  getContentResolver().takePersistableUriPermission(uri,modeFlag);
	            // Request code 42 loads a formula from the chosen document, while 44 saves the
	            // pending text into it through FileReadTask.
	            if(requestCode==42)
	        	  {
	        		  new ReadFileTask(this,doc,"",DerivativeActivity::loadFormulaFromFile).execute();
	              }
	            else if(requestCode==44)
	            {
	            	new FileReadTask(this,doc,fibrac.saveText,encoding,new FileLoadCallback(this)).execute();
	            }
	            
	         }
	 }  


	/**
	 * Clears the same static state as onDestroy and finishes without calling the superclass
	 * handler.
	 */
	@Override 
    public void onBackPressed() 
    {
		instance=null; 
		mode="plot"; 
		fibrac.caller=null;
		DerivativeActivity.this.finish();
        return; 
    } 


	/**
	 * Rebuilds the keypad layout and cell sizes for the new orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    setKeyboardColumns(newConfig.orientation);
	}


	/**
	 * Makes the window fullscreen and publishes this activity into the static fields before any
	 * view is built. The canvas layout is added straight to the decor view, apart from the content
	 * set by setContentView. Both keypad adapters must exist before setKeyboardColumns, because it
	 * installs one of them into the grid.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		instance=this;
		activity=this; 
		SheetView.activity = this;
		plotc.resources= this.getResources();
		LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		
		
		View view = getWindow().getDecorView().getRootView();
		 if(view instanceof ViewGroup)
		 {
			 rootLayout = (ViewGroup) view;
		 }


		 inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		canvasView = inflater.inflate(R.layout.my_canvas, null);
		rootLayout.addView(canvasView);
		canvasImage = (ImageView)canvasView.findViewById(R.id.my_canvas_image);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	 
		SheetView.initPaints();

		setContentView(R.layout.derivative);


		formulaEdit=(EditText)findViewById(R.id.fxedit);

		portraitAdapter=new KeypadAdapter(this);
		landscapeAdapter=new KeypadAdapter3(this);
		keyboardGrid=(GridView)findViewById(R.id.keyboardgraph2d);
		setKeyboardColumns(this.getResources().getConfiguration().orientation); 

		// Blanks the title so that only the background and the icon show in the action bar.
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
		actionBar.setTitle("   ");
		actionBar.setIcon(R.drawable.derivative); 



	}


 @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    { 
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.derivative_menu, menu);
        return true; 

    } 

 
    /**
     * Maps each menu id to an action code; the item is then always passed on to
     * onOptionsItemSelected.
     */
    @Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) 
	{
   
        

				if (item.getItemId() == R.id.secondderivative)
				{
					runMenuAction((short)1);
				}
				else if (item.getItemId() == R.id.thirdderivative)
				{
					runMenuAction((short)2);
				}
				else if (item.getItemId() == R.id.examples)
				{
					runMenuAction((short)3);
				}
				else if (item.getItemId() == R.id.firstderivative)
				{
					runMenuAction((short)0);
				}
		
		return super.onOptionsItemSelected(item); 
	}




	/**
	 * Clears the static instance, mode and caller so that no stale reference to this activity
	 * remains.
	 */
	@Override
	public void onDestroy(){ super.onDestroy(); instance=null; mode="plot"; fibrac.caller=null;}

	@Override
	public void onPause(){super.onPause();}

	@Override
	protected final void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	public void onResume(){super.onResume();}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onStop(){super.onStop();}

		/**
		 * Runs on the worker thread. A null parse shows the parser's message under the result
		 * title. Root types 1, 2 and 4 (parenthesis, bracket and missing end) throw a
		 * ReportedException carrying the line number and "->". A stop flag raised during
		 * evaluation shows the parser's message under the error title. Success flushes the
		 * evaluator and displays lastOutput.
		 */
		@Override
		public void run()
		{
			try
			{
				Document parsedExpression = parser.parseString(formula);
				if (parsedExpression == null) 
				{
					AppState2.evaluating=false;
					worker=null;
					String msg=ScriptParser.toCrLf();
					showResult(msg, FittingToolHelp.resultTitle[LayoutHelper.languageIndex]);
					return;
				}
				else
				{
					if(parser.root.type==1)
					{
						throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->"+ FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
					}
					else
					if(parser.root.type==2)
					{
						throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->"+ FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
					}
					else if(parser.root.type==4)
					{
						throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->"+ "Missing end");

					}

					// The line counter, stack and output are reset again on this thread
					// immediately before the parsed block runs.
					Operation.lineNumber = 1;
					evaluator.clearStack();
					AppState2.lastOutput="";
					evaluator.runBlock(parsedExpression);
					if(Interpreter2.stopped)
					{
						AppState2.evaluating=false;
						worker=null;
						Interpreter2.stopped=false;
						String msg=ScriptParser.toCrLf();
						showResult(msg,FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
						return;
					}
				}
			}
			catch (Exception e)
			{
				 AppState2.evaluating=false;
				 worker=null;
				 Interpreter2.stopped=false;
				 // The line and exception are stored in lastOutput only when nothing has been
				 // written yet; the dialog itself shows the parser's error message.
				 if(AppState2.lastOutput.equals(""))
				 {
				 	 AppState2.lastOutput=Integer.toString(Operation.lineNumber)+"->"+e.toString();
				 }
				 showResult(ScriptParser.toCrLf(),FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
				 return;
			}
		    
			// On success the evaluator output is flushed before lastOutput is read for display.
			worker=null;
			evaluator.emitResults();
			AppState2.evaluating=false;
			 showResult(AppState2.lastOutput,FittingToolHelp.resultTitle[LayoutHelper.languageIndex]);

		}

	
}
