/*
 * Runs the activity that plots y = f(x) from three text fields holding min x, max x and f(x), with
 * menu items routed through runMenuAction. To plot, the two bounds are evaluated synchronously
 * through compileAndRun and read back from AppState2.lastOutput. The range is then sampled and a
 * plot script is built, which evaluateCommand stores as pendingCommand and passes to a
 * GrapEvalTask; run parses and executes pendingCommand and shows any error in a dialog. Opening
 * and saving go either through the system document picker (request codes 42 and 44, handled in
 * onActivityResult) or through the fibrac activity, with the three fields joined by \r. Many
 * fields are static so other classes can reach them; onCreate sets instance and activity, and
 * onDestroy clears them.
 */
package com.garrivia;

import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;
import storage.document.uri.DocumentSupport;

import display.Screen;
import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.quanero.AppUtils;
import app.theme.DelimitedTokenizer;
import app.theme.HtmlUtils;

public class grap extends android.support.v4.app.FragmentActivity implements Runnable {
    /**
     * Set in onCreate and cleared on back or destroy. restoreInputs uses it as the context for its
     * toast.
     */
    public static grap instance = null;
    /**
     * Replaced by each plot action. compileAndRun and run both parse through it.
     */
    public static ScriptParser parser;
    public static EditText minXField;
    public static ImageView canvasImage;
    public static PlotTypeDialogFragment2 typeDialog;
    public static Activity activity;
    public static EditText maxXField;
    public static EditText fxField;
      /**
       * Holds the parse result of the latest compileAndRun call, which runs it right after
       * parsing.
       */
      Document compiledExpr;
      /**
       * The script built by evaluateCommand. run parses and executes this text.
       */
      String pendingCommand;
      public static ProgressDialog progressDialog;
      Thread worker;
      public static SymbolTable calcContext;
      public static Interpreter2 evaluator;
      ViewGroup rootView;
      View canvasView;

      /**
       * Undo and redo histories, one per input field. The undo and redo menu items use the history
       * of whichever field has focus.
       */
      UndoManager minXHistory;
      UndoManager maxXHistory;
      UndoManager fxHistory;
      
      public static String savedText = "";
      
      /**
       * The command name used for the single-expression plot path. It is reset to plot on back and
       * on destroy.
       */
      public static String plotCommand = "plot";
      
      public static Calculator calculator;
      
      CalculatorFragment calcFragment;

      public static int state = 0;
      /**
       * Both fields hold the same support fragment manager; dialogs are shown through
       * dialogFragmentManager.
       */
      public android.support.v4.app.FragmentManager fragmentManager = this.getSupportFragmentManager();
      public android.support.v4.app.FragmentManager dialogFragmentManager =this.getSupportFragmentManager();
      	  
      private void showTitledHtml(String html, String title)
      {
          // The title becomes an h2 heading placed ahead of the body, and the result goes to
          // showMessage.
          showMessage("<h2>" + title + "</h2>" + html);
      }
      //-----------------------------------------------------------------------------
      private void runMenuAction(final short action)
      {
        String f, t, st;
        // Action codes: 0 plots, 1 opens a saved file, 2 saves the inputs, 3 shows examples, 4
        // shows help and 5 opens the plot type dialog. Any other code does nothing.
        if (action == 0)
        {
            // These new parser and evaluator objects are the ones compileAndRun and run use
            // afterward, through the static fields.
            calcContext = new SymbolTable();
            parser = new DefaultMathEngine();
            evaluator = new Interpreter2(calcContext, this);

            FittingToolHelp.enabled = false;
            AppState2.calcMode = false;
            Interpreter2.suspended = false;
            RealNumber.exactMode = false;
            GraphPlotter.initialized = false;
            RealNumber.exactMode = true;
            double a, b, m, x, e;
            
            // Min x
            try
            { Interpreter2.clearStopped();
                Interpreter2.stopped = false;
                Interpreter2.abortRequested = false;
                AppState2.lastOutput = "";
                // The bound is evaluated as an expression, so entries such as pi/2 work. The
                // result is read back from AppState2.lastOutput after emitResults. Text that is not a
                // number makes parseDouble throw, which lands in the catch below.
                f = 
                "eval('" +
                 minXField.getText().toString() +
                "')" +
                "\n";
                compileAndRun(f);
                evaluator.emitResults();
                t=AppState2.lastOutput;
                a = Double.parseDouble(t);
            }
            catch (Exception ne)
            {
                // On failure, the interpreter stack is emptied and an empty output is filled from
                // the exception before the dialog is shown. The plot stops here.
                evaluator.clearStack();
                if (AppState2.lastOutput.equals("")) {AppState2.lastOutput = ne.toString();}
                showTitledHtml
                ("   Error in Min x ", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);           
                return;
            }

            // Max x
            try
            { Interpreter2.clearStopped();
    	       // Max x is evaluated the same way as min x.
    	       Operation.lineCounter = 1;Interpreter2.stopped = false;
                Interpreter2.abortRequested = false;
                AppState2.lastOutput = "";
                f = 
                "eval('" +
                 maxXField.getText().toString() +
                "')" +
                "\n";
                compileAndRun(f);
                evaluator.emitResults();
                t=AppState2.lastOutput;
                b = Double.parseDouble(t);
            }
            catch (Exception ne)
            {
                evaluator.clearStack();
                if (AppState2.lastOutput.equals("")) {AppState2.lastOutput = ne.toString();}
                showTitledHtml("    Error in Max x ", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);           
                return;
            }

            // Equal bounds would make the step m zero, and the sampling loop below would then
            // never advance.
            if (a == b)
            {
                showTitledHtml("Min x and Max x must be different", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);           
                return;
            }
            // The bounds are ordered so that a is the lower end and e the upper end; entering 5
            // and -5 plots from -5 to 5.
            e = b;
            if (a > b)
            { e = a;
              a = b;
            }
            plotc.reset();
            // 250 sample steps across the x range
            m = (e - a) / 250.0;

            // x is written as a bracketed list of samples from a up to e. With a = 0 and e = 10, m
            // is 0.04, and the list holds 250 or 251 values depending on how rounding accumulates
            // near e.
            st = "x=[";
            for (x = a; x <= e; x += m)
            {
                st += " " + Double.toString(x);
            }
            st += "];";

            // The raw f(x) text is read here; only the split path below rewrites its operators.
            f = fxField.getText().toString();

            // Comma or semicolon separated expressions, each rewritten to element-wise operators.
            // tokens starts with room for ten and grows when more are found.
            DelimitedTokenizer tk = new DelimitedTokenizer(toEvalSyntax(f), ";,", '\0');
            String[] tokens = new String[10];
            short i, count;
            for (count = 0; tk.hasMoreTokens(); count++)
            {
                if (count == tokens.length)
                    tokens = java.util.Arrays.copyOf(tokens, count * 2);
                tokens[count] = tk.nextToken();
            }

            // Every expression is stored in AppState2.pendingArgs before the command is queued.
            if (count > 0)
            {
            	AppState2.pendingArgs = new String[count];
                for (i = 0; i < count; ++i)
                    AppState2.pendingArgs[i] = tokens[i];

                // buildPlotCommand receives the rewritten pieces and the ordered bounds, and the
                // closing parenthesis is added here. st is overwritten, so the x list built above
                // is used only in the else branch.
                st= "divbyzero on;" + ScriptParser.buildPlotCommand(tokens, a, e, count) + ")\n";
                evaluateCommand(st);
            }
            else
            {
            	// Without tokens, the unsplit f(x) text is plotted against the x list with
            	// plotCommand, as in x=[...];y=x^2;plot(x,y).
            	AppState2.pendingArgs = new String[1];    
            	AppState2.pendingArgs[0] = fxField.getText().toString();
            	st= "divbyzero on;" + st +
                        "y=" + fxField.getText().toString() + ";" +
                        plotCommand+ "(x,y)" + "\n";
                                   
                evaluateCommand(st);
            }
        }
        else
        // Open file
        if (action == 1)
        {
            // When the document picker is available, the chosen file arrives in onActivityResult
            // under request 42. Otherwise fibrac's static fields are cleared and its activity is
            // opened.
            if ( DocumentSupport.isAvailable()){
        	    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, 42);
            }
                else
                {            
		    
		        fibrac.directoryMode = false;
		        fibrac.directoryMode = false;
		        // This points fibrac back to this activity; restoreInputs clears it again after
		        // loading.
		        fibrac.grapher = this;
		        fibrac.lastTitle =       null;
		        fibrac.lastSubtitle =    null;
		        fibrac.lastName =        null;
		        fibrac.lastPath =        null;
		        fibrac.lastUri = null;
		        
		        openFibracEditor(); // need call fibrac editor
		        return;	
           }
        }
        else
        // Save  Graph
        if (action == 2)
        {	
        	// saveText is set before either path so that the picker result (request 44) or fibrac
        	// can write it. Fields are joined by \r in the order min x, max x, f(x), which
        	// restoreInputs expects.
        	fibrac.directoryMode = true;
            fibrac.directoryMode = true;
            
            fibrac.saveText = minXField.getText().toString() + '\r' + 
            		          maxXField.getText().toString() + '\r' +
            		          fxField.getText().toString();
            if (DocumentSupport.isAvailable()){
		        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
	            intent.setType("*/*");
	            // Request 44 makes onActivityResult write saveText to the document that was
	            // created.
	            intent.putExtra(Intent.EXTRA_TITLE, "");
	            startActivityForResult(intent, 44);	
        	}
           else
            {
		        openFibracEditor(); // need call fibrac_editor
		        return;
            }

        }
        else
        // Examples
        if (action == 3)
        {
        	ExamplesDialogFragment ad=new ExamplesDialogFragment();
        	ad.show(dialogFragmentManager, "Alert Dialog Fragment");
        }
        else
        // Help
        if (action == 4)
        {
        	// Newlines in the localized help text are turned into <br> before display.
        	showTitledHtml(HtmlUtils.convertNewlinesToBr(HelpText.plotHints[LayoutHelper.languageIndex]), getString(R.string.help));
        }
        else
        // Type Graph
        if (action == 5)
        {
        	typeDialog=new PlotTypeDialogFragment2();
        	typeDialog.show(dialogFragmentManager, "Alert Dialog Fragment");
        	}
        else
        return;
    }
    //-----------------------------------------------------------------------------
        private static String toEvalSyntax(String t)
    {
        // Splits t into runs of lowercase letters, digits and underscores, plus single other
        // characters, and puts a dot before each lone *, / or ^. For example, x^2*sin(x) becomes
        // x.^2.*sin(x). Uppercase letters and spaces count as single characters.
        String x = "", s = "";
        int i;

        for (i = 0; i < t.length(); ++i)
        {
            if ((t.charAt(i) >= 'a' && t.charAt(i) <= 'z') || (t.charAt(i) >= '0' && t.charAt(i) <= '9')
                    || (t.charAt(i) == '_'))
                x += t.charAt(i);
            else
            {
                if (!x.equals(""))
                    s += dotPrefixOperator(x);

                x = "";
                s += dotPrefixOperator("" + t.charAt(i));
            }
        }
        if (!x.equals(""))
            s += dotPrefixOperator(x);

        return s;
    }
//--------------------------------------------------------------------------------
    private static String dotPrefixOperator(String s)
    {
        // Only the three single-character operators are changed; every other token is returned
        // unchanged.
        if (s.equals("*") || s.equals("/") || s.equals("^"))
            return "." + s;
        else
            return s;
    }
//--------------------------------------------------------------------------------
    private boolean compileAndRun(String f)
    {
        // Parses f into compiledExpr and runs it. It returns true only when parsing succeeds, the
        // root type is not 1, 2 or 4, and run returns something other than 4 without throwing.
        // Every failure is caught here, so the plot action reads AppState2.lastOutput rather than
        // the return value.
        AppState2.lastOutput = "";
        boolean t = false;
        Operation.lineCounter = 1;

        try
        {
            compiledExpr = parser.parseString(f);
            // Root types 1, 2 and 4 get the wrong-parenthesis, wrong-bracket and missing-end
            // messages. These exceptions are caught just below and turn into a return of false.
            if (parser.root.type == 1)
                throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getPosition()) + " ->  " + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
            if (parser.root.type == 2)
                throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getPosition()) + " ->  " + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
            if (parser.root.type == 4)
                throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getPosition()) + " ->  Missing end");
        }
        catch (Exception ne)
        {
            return false;
        }

        evaluator.clearStack();
        Operation.lineCounter = 1;
        evaluator.clearStack();

        try
        {
            if (evaluator.run(compiledExpr) != 4)
            {
                t = true;

            }
        }
        catch (Exception ne2)
        {

        }
        return t;
    }

    static EditText focusedField()
    {
        // Returns whichever of the three inputs has focus, or null when none of them does.
        if (minXField.isFocused())
            return minXField;
        else if (maxXField.isFocused())
            return maxXField;
        else if (fxField.isFocused())
            return fxField;
        else
            return null;
    }
//--------------------------------------------------------------------------------
    private void evaluateCommand(String t)
    {
    // In degree mode, sin, cos, tan and their inverses become sind, cosd, tand, asind ... as whole
    // names; longer names such as sinh stay.
    String command = t;	
    if (calcFragment.getTrigModeName().equals("DEG"))
            {
                String keywords = command;
                // The lookbehind and lookahead reject adjacent lowercase letters. So sin(x)
                // becomes sind(x) and asin becomes asind, while sinh, cosd and basin stay as they
                // are.
                keywords = keywords.replaceAll("(?<![a-z])(a?sin|a?cos|a?tan)(?![a-z])", "$1d");
                command = keywords;
            }
            // Stop flags, the stack, the output and the line counter are reset so the new run
            // starts from a cleared state.
            Interpreter2.clearStopped();
            evaluator.clearStack();
            AppState2.lastOutput = "";
            Operation.lineCounter = 1;

            Interpreter2.stopped = false;
            // evaluating stays true until run finishes, and run clears it on every exit.
            AppState2.evaluating = true;

            pendingCommand = command;

            Interpreter2.abortRequested = false;

            // GrapEvalTask receives this activity as both of its first two arguments, along with
            // the command, and AppUtils.executeTask starts it.
            GrapEvalTask task = new GrapEvalTask(this, this, pendingCommand);
	   		AppUtils.executeTask(task, new Void[0]);
  	}
//-------------------------------------------------------------------------------	
    public static void restoreInputs()   
    {
    	// Splits fibrac.fileContent on \r into min x, max x and f(x), the order written by the save
    	// action. With fewer than three parts, the count is shown in a toast and the fields stay
    	// unchanged. Parts after the third are ignored. contentLoaded and grapher are cleared first in
    	// every case.
    	fibrac.contentLoaded=false;
        fibrac.grapher = null;	
        short count=0;
    	DelimitedTokenizer tk = new DelimitedTokenizer(fibrac.fileContent, "\r", '\0');	
		// The first pass only counts parts, up to three. A new tokenizer then fills the fields,
		// because the first one has already been consumed.
		while (tk.hasMoreTokens() && count < 3) {
			            tk.nextToken();count++;				
		}
        if (count != 3) { Toast.makeText(instance,Integer.toString(count),Toast.LENGTH_LONG).show(); return; }
        tk = new DelimitedTokenizer(fibrac.fileContent, "\r", '\0');
        minXField.setText(tk.nextToken());
        maxXField.setText(tk.nextToken());
        fxField.setText(tk.nextToken());
    }
    //=============================================================================
    // Open by   FileBrowser
    //=============================================================================
    private void openFibracEditor()
    {
  	   // No extras are passed; callers set fibrac's static fields, such as grapher, directoryMode
  	   // and saveText, beforehand.
  	   startActivity(new Intent(this, fibrac.class));  	
    }
    //-------------------------------------------------------------------------------
    // Message Dialog  
    //-------------------------------------------------------------------------------
    public final void showMessage(String text)

    {
        // Clears SymbolTable.symbols, keeping only fitm when a fitted value exists, then shows
        // text in a scrolling dialog.
        int i;

        try
        {
            SymbolTable.symbols.clear();
        }
        catch (Exception ne)
        {

        }
        try
        {
            if (SymbolTable.fitted != null)
                SymbolTable.symbols.put("fitm", SymbolTable.fitted);
        }
        catch (Exception ne)
        {

        }
        // Only the text after the first " ->  " marker is kept, which drops the prefix and
        // position part of interpreter errors. For example, "Error: 3 ->  Missing end" is shown as
        // "Missing end".
        i = text.indexOf(" ->  ");

        if (i != -1)
            try
            {
                text = text.substring(i + 5);
            }
            catch (Exception ne)
            {

            }
        
        AlertDialog.Builder b=new AlertDialog.Builder(this);
        // This is 15 dp of padding converted to pixels with the display density; at density 2.0 it
        // is 30 px.
        int padding =(int)  (15 * getResources().getDisplayMetrics().density);

        ScrollView sv =new ScrollView(this);
        LinearLayout lLayout = new LinearLayout(this);
        lLayout.setOrientation(LinearLayout.VERTICAL);
        lLayout.setPadding(padding, padding, padding, padding);

        WebView wv = new WebView(this);
        // Carriage returns become <br>. % and # are percent-encoded because loadData treats its
        // data as URL-encoded text, in which those characters would be read as escapes or a
        // fragment.
        text = text.replaceAll("\r", "<br>");  
        wv.loadData(text.replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "utf-8");

        wv.setBackgroundColor(Color.TRANSPARENT);
        text =HtmlUtils.convertNewlinesToBr(text);

        CharSequence t=text;
        TextView textview = new TextView(this);

        textview.setMovementMethod(LinkMovementMethod.getInstance());
        textview.setText( t);

        lLayout.addView(wv);

        sv.addView(lLayout);
        b.setView(sv);
        // The OK button has no listener and only closes the dialog.
        b.setPositiveButton("OK", null);
        b.create().show();  
    }
    //-------------------------------------------------------------------------------------------
	public void keypadClicked(View v)
	{		
		// Keypad button clicks are routed to the calculator fragment, which onCreate sets.
		calcFragment.onKeyClick(v);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only successful results are handled. The read and write grants in the result are
	    // persisted so the URI remains accessible later.
	    if (resultCode == Activity.RESULT_OK) {
		    Uri uri = data.getData();	     
	        UriSource source = new UriSource(uri,UriUtils.getDisplayName(this, uri), UriUtils.getMimeType(this,uri));
	        int flags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	        getContentResolver().takePersistableUriPermission(uri, flags);	 
	        if (requestCode == 42)
	        {
	        	// Request 42 comes from the open picker, and GrapFileLoadTask loads the chosen
	        	// document.
	        	GrapFileLoadTask task = new GrapFileLoadTask(this, source, ""); 
	        	task.execute();
	        	return;     
	        } 
	        
	        if (requestCode == 44)
	        {
	        	// Writes the fibrac.saveText prepared by the save action, as UTF-8.
	        	FileReadTask task = new FileReadTask(this,source, fibrac.saveText, "UTF-8", new GrapHolder(this)); 
	        	task.execute();
	        	return;     
	        }
	    }
	   
	}
    
    
    //-------------------------------------------------------------------------------------------
    @Override
	public void onBackPressed()
		{

        // Clears the same static references as onDestroy and resets plotCommand to plot before
        // finishing.
        instance = null;        
        plotCommand = "plot";
        fibrac.grapher = null;
        this.finish();
		return;
		}
	//--------------------------------------------------------------------------
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
	}

	
    //---------------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
 		// The window is fullscreen, and this activity is published through instance, activity and
 		// SheetView.activity.
 		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
 		
		instance  = this;
		activity  = this;
		callavik.SheetView.activity = this;
		 
        getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Window w = getWindow();
        
      	View view = w.getDecorView().getRootView();
	    
	    if(view instanceof ViewGroup) { 
	    	ViewGroup  layout = (ViewGroup) view;
	    	rootView = layout;
	    	}
        //*****************************************************************************
		 LayoutInflater  inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 // The canvas layout is inflated into the window's root view before setContentView, and
		 // its ImageView is kept in canvasImage.
		 canvasView = inflater.inflate(R.layout.my_canvas, null);
	     rootView.addView(canvasView);
	     canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);
	     new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		//************************************************************************************
		
	      setContentView(R.layout.graph2d);
	      
	      // runMenuAction and restoreInputs read and write these static inputs.
	      minXField = (EditText) this.findViewById(R.id.minxedit);
	      maxXField = (EditText) this.findViewById(R.id.maxxedit);
	      fxField   = (EditText) this.findViewById(R.id.fxedit);
	      minXHistory = new UndoManager(minXField);
	      maxXHistory = new UndoManager(maxXField);
	      fxHistory   = new UndoManager(fxField); 
			//*****************************************************************************   
	      grap.calculator = new Calculator (this);
	        //********************* Calc fragment ***********************************
	      if (findViewById(R.id.fragment_container2) == null)
	                calcFragment = (CalculatorFragment) this.getSupportFragmentManager().findFragmentByTag("calcfragment");
	            else {
	            // With the container present, a recreated activity reuses the fragment the manager
	            // restored under the tag calcfragment rather than adding a second one. A fresh
	            // start adds a new CalculatorFragment that carries the intent's extras.
	            if (savedInstanceState != null ) {
			     calcFragment = (CalculatorFragment) this.getSupportFragmentManager().findFragmentByTag("calcfragment");	
		     } else {
		    	   calcFragment = new CalculatorFragment(); 
			       calcFragment.setArguments(this.getIntent().getExtras());			
			       this.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container2, calcFragment, "calcfragment").commit();
	           	} }
		        // The fragment is linked back to this activity and to the shared calculator.
		        calcFragment.hostActivity = this;
			    calcFragment.calc = calculator;
			    ActionBar ab =this.getActionBar();
			    ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
			    ab.setTitle("   "); 
			    ab.setIcon(R.drawable.graph);
		}
			
		//-------------------------------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.graph2d_menu, menu);
		return true;
	}
	//------------------------------------------------------------------------------
	@Override
	public void onDestroy ()
	{
		super.onDestroy();
	      instance = null;        
	      plotCommand = "plot";
	      fibrac.grapher = null;
	      // Shared references are cleared only when they still point to this activity, so a newer
	      // instance that already replaced them keeps its references.
	      if (activity == this)
	    	  activity = null;
	      if (callavik.SheetView.activity == this)
	    	  callavik.SheetView.activity = null;
	}
	//----------------------------------------------------------------------------------
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		
        
			 
       // Each menu id maps to a runMenuAction code, with findanswer as the plot action (0). Undo,
       // redo and clearscr act on the input fields directly.
       if (item.getItemId() == R.id.openfile) {
	      runMenuAction((short) 1);
		} else if (item.getItemId() == R.id.savefile) {
          runMenuAction((short) 2);

		} else if (item.getItemId() == R.id.examples) {
			runMenuAction((short) 3);
			
		} else if (item.getItemId() == R.id.help) {
			runMenuAction((short) 4);

		} else if (item.getItemId() == R.id.typegraph) {

			runMenuAction((short) 5);

		

		} else if (item.getItemId() == R.id.findanswer) {
            runMenuAction((short) 0);
	
					} else if (item.getItemId() == R.id.undo) {

					// Only the focused field's history is used, so with no input focused, undo and
					// redo do nothing.
					if (minXField.isFocused() && minXHistory.canUndo())
						minXHistory.undo();
					if (maxXField.isFocused() && maxXHistory.canUndo())
						maxXHistory.undo();
					if (fxField.isFocused() && fxHistory.canUndo())
						fxHistory.undo();
				} else if (item.getItemId() == R.id.redo) {

					if (minXField.isFocused() && minXHistory.canRedo())
						minXHistory.redo();
					if (maxXField.isFocused() && maxXHistory.canRedo())
						maxXHistory.redo();
					if (fxField.isFocused() && fxHistory.canRedo())
						fxHistory.redo();

				} else if (item.getItemId() == R.id.clearscr) {
				      
					    minXField.setText("");
				        maxXField.setText("");
						fxField.setText("");
		       }

	    // Every item, handled or not, is also passed to onOptionsItemSelected, and that call's
	    // result is returned.
	    return super.onOptionsItemSelected(item);
	}
 //----------------------------------------------------------------------------------
	@Override
	public void onPause ()
	{
		super.onPause();
	}
	//-----------------------------------------------------------------------------
	@Override
	protected final void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	}
	//----------------------------------------------------------------------------
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{

		super.onRestoreInstanceState(savedInstanceState);

	}
	//------------------------------------------------------------------
		@Override
	public void onResume ()
	{
		super.onResume();
	}
	//----------------------------------------------------------------------------
   @Override
	protected void onSaveInstanceState(Bundle outState)
    {
		super.onSaveInstanceState(outState);

    }
   //----------------------------------------------------------------------------
	@Override
	public void onStop ()
	{
		super.onStop();
	}
	//============================================================================
	@Override
	public void run ()
	{
	        // Parses and executes pendingCommand. Every exit clears AppState2.evaluating and worker.
	        // Errors and stops show a dialog instead of results.
	        try
	        {
	        	Document remainder = parser.parseString(pendingCommand);
	            // A null parse result counts as a parse failure, and the parse-failure dialog
	            // shows the text that ScriptParser.toCrLf returns.
	            if (remainder == null)  { AppState2.evaluating = false; worker = null;
	            	showTitledHtml(ScriptParser.toCrLf(), FittingToolHelp.parseFailedTitles[LayoutHelper.languageIndex]); return; }
	            // Root types 1, 2 and 4 are thrown so that the catch below reports them like any
	            // runtime failure.
	            if (parser.root.type == 1)
	                throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getPosition()) + " ->  " + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
	            if (parser.root.type == 2)
	                throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getPosition()) + " ->  " + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
	            if (parser.root.type == 4)
	                throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getPosition()) + " ->  Missing end");
	            
	            Operation.lineCounter = 1;
	            evaluator.clearStack();
	            AppState2.lastOutput = "";
	            evaluator.run(remainder);
	            
	            // A stop during execution resets the stopped flag after reading it and shows a
	            // dialog instead of the results.
	            if (Interpreter2.stopped) { AppState2.evaluating = false; worker = null;
	            	Interpreter2.stopped = false;
	            	showTitledHtml(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]); return; }
	        }
	        catch (Exception ne) { AppState2.evaluating = false; worker = null;
	        	Interpreter2.stopped = false;
	            // The exception text is used only when nothing has been written to the output yet.
	            // For example, position 3 gives "3 ->  " followed by the exception's toString.
	            if (AppState2.lastOutput.equals("")) {AppState2.lastOutput = Integer.toString(Operation.getPosition()) + " ->  " + ne.toString();}
	            showTitledHtml(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]); return; }
	        
	        worker = null;
	        // Results are emitted only on success, and then the progress dialog is dismissed; a
	        // missing or already closed dialog is ignored.
	        evaluator.emitResults();  AppState2.evaluating = false;
	        try {  progressDialog.dismiss(); } catch (Exception e) {}
	}

//============================================================================
}
