/*
 * Builds a screen for entering the coefficients of a polynomial equation of the static degree,
 * then sends them as a solver(...) call to the script interpreter and shows its output on a
 * separate text page. onCreate lays out an HTML preview of the equation, one numeric field per
 * coefficient, and clear and solve buttons inside a scroll view added to the window's root view.
 * solveEquation resets shared static interpreter state, parses the call and then runs it, opening
 * the result page with an error title when either step fails. degree must be set before the
 * activity is created, because the view arrays are sized from it.
 */
package com.garrivia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import app.calc.BlockEvalFunction;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import app.theme.HtmlUtils;

@SuppressWarnings({"unused", "unchecked", "deprecation"})
public class EquaSolvActivity extends Activity {
    public static ImageView canvasImage;
    ViewGroup rootLayout;
    View canvasView;
    Activity activity;
    EditText[] coefficientInputs;
    // Read by onCreate and by both click listeners, which all assume the arrays hold degree+1
    // entries, so it must not change while this screen is open.
    public static int degree;
    /** The degrees the launcher's dialog accepts (both ends included). */
    public static final int MIN_EQ_DEGREE = 1, MAX_EQ_DEGREE = 20;
    public static ScrollView scrollView;
    public ScriptParser parser;
    /** Evaluate and parse an expression */
    public Interpreter2 evaluator = null;
    
    // Multiplies by the screen density, for example 40 dp at density 2.0 gives 80 px; callers
    // truncate the result to int.
    private float dpToPx(float dp) {
	final float scale = getResources().getDisplayMetrics().density;
	float px = dp * scale;
	return px;
    }
    
    @SuppressLint("NewApi")
    @SuppressWarnings({ "deprecation", "unused" }) 
    private int getDisplayHeight() {
	int width;
	int height;
	Display display = getWindowManager().getDefaultDisplay();
	Point point = new Point();
	try {
	    display.getSize(point);
	    width = point.x;
	    height = point.y;
	} 
	catch (NoSuchMethodError e) {
	    width = display.getWidth();  // Deprecated
	    height = display.getHeight();  // Deprecated
	}
	return height;
    }
    
    // Keeps only the text after the first "->", so "Error: 1->text" becomes "text", and text
    // without an arrow is kept whole. The title and body are handed to ScrollTextView through
    // static fields set before the activity starts.
    final void showResultPage(String text, String title) {
	int ix = text.indexOf("->");
	if (ix != -1) 
	    ix += 2;
	else 
	    ix = 0;
	try {
	    text = text.substring(ix);
	} catch (Exception e) {}
	ScrollTextView.title = title;
	ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(text);
	startActivity(new Intent(EquaSolvActivity.this, ScrollTextView.class));
    }

    // Returns true only when parsing and running both succeed and runBlock does not return 4;
    // every failure path except state 4 has already opened the error page.
    final boolean solveEquation(String expr) {
	String message;

	// A new symbol table and interpreter are created on each call, so variables from an earlier
	// solve are not carried over.
	ZenvaVia.symbols = new SymbolTable(); 
	evaluator = new Interpreter2(ZenvaVia.symbols, this);
	parser = new DefaultMathEngine();
	evaluator.clearStack();
	// Cleared so the catch blocks can tell whether the interpreter already wrote a message;
	// ex.toString() is used only when nothing was written.
	AppState2.lastOutput = "";
	Operation.lineNumber = 1;
	BlockEvalFunction.expr = null;
	Interpreter2.stopped = false;
	AppState2.calcMode = true;

	Document exp = null;
	
	try {
	    exp = parser.parseString(expr);
	    // Root types 1 and 2 are turned into parenthesis and bracket errors that name the current
	    // line; their text reaches the page only through lastOutput in the catch below.
	    if (parser.root.type == 1) {
		message = FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "+
		    Integer.toString(Operation.lineNumber) + "->"+ FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex];
		throw new ReportedException(message);
	    } else if (parser.root.type == 2) {
		message = FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "	+ 
		    Integer.toString(Operation.lineNumber) +"->" + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex];
		throw new ReportedException(message);
            }
	} catch (Exception ex) {
	    evaluator.clearStack();
	    if (AppState2.lastOutput.equals(""))
		AppState2.lastOutput = ex.toString();
	    // The page shows ScriptParser.toCrLf() rather than the exception, so the error text
	    // depends on what that method returns.
	    showResultPage(ScriptParser.toCrLf(), FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
	    return false;
	}
	evaluator.clearStack();

	Operation.lineNumber = 1;
	evaluator.clearStack();

	// calcMode is true while parsing and false while running.
	AppState2.calcMode = false;
	try {
	    int evalState;

	    evalState = evaluator.runBlock(exp);

	    if (evalState == 4) 
		return false;

	} catch (Exception ex) {
	    evaluator.clearStack();
	    if (AppState2.lastOutput.equals(""))
		AppState2.lastOutput = ex.toString();
	    showResultPage(ScriptParser.toCrLf(), FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
	    return false;
	}

	return true;
    }
    
    @Override
    public void onBackPressed() {
	EquaSolvActivity.this.finish();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState);
	// Window flags and the no-title feature are set before any content view is added.
	getWindow().setFlags(
			     WindowManager.LayoutParams.FLAG_FULLSCREEN,
			     WindowManager.LayoutParams.FLAG_FULLSCREEN);
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);

	// Views are added directly to the decor view's root instead of through setContentView.
	View view = getWindow().getDecorView().getRootView();
	if (view instanceof ViewGroup) {
	    rootLayout = (ViewGroup)view;
	}
	getApplicationContext().getSystemService(
						 Context.LAYOUT_INFLATER_SERVICE);
	LayoutInflater inf = (LayoutInflater)getSystemService(
							      Context.LAYOUT_INFLATER_SERVICE);
	canvasView = inf.inflate(R.layout.my_canvas, null);
	rootLayout.addView(canvasView);
	canvasImage = (ImageView)canvasView.findViewById(R.id.my_canvas_image);
	activity = this;

	// Index i stands for a_i, the coefficient of x raised to the power degree-i, so index 0 is the
	// leading coefficient.
	TextView[] aText = new TextView[degree + 1];
	coefficientInputs = new EditText[degree + 1];

	LayoutParams layoutParams;
	LinearLayout canvasLayout = new LinearLayout(this);
	layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	canvasLayout.setLayoutParams(layoutParams);
	canvasLayout.setOrientation(LinearLayout.VERTICAL);
	canvasLayout.setGravity(Gravity.LEFT);

	EquaSolvActivity.scrollView = new ScrollView(this);
	// The scroll view's height is the display height minus barHeight, and the same bottom margin
	// leaves room for the bar.
	RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, this.getDisplayHeight()-(int)FittingToolHelp.barHeight);
	scrollParams.bottomMargin = (int)FittingToolHelp.barHeight;
	scrollParams.setMargins(0, 0, 0, (int)FittingToolHelp.barHeight);
	scrollView.setLayoutParams(scrollParams);

	ScrollView slideScrollView = new ScrollView(this);
	layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	slideScrollView.setLayoutParams(layoutParams);


	/* Equation preview */
	String inString = "";
	// For degree 2 this builds a0x^2+a1x^1+a2x^0=0, and the two replacements below turn it into
	// a0x^2+a1x+a2=0; for degree 1 the result is a0x+a1=0.
	for (int i = 0; i <= degree; i++){
	    inString += "a<sub><small>"+Integer.toString(i)+"</small></sub>x<sup><small>"+Integer.toString(degree-i)+"</small></sup>";
	    if(i+1 <= degree) inString += "+";
	}
	inString +="=0";
	inString = inString.replace("x<sup><small>1</small></sup>+","x+");
	inString = inString.replace("x<sup><small>0</small></sup>=","=");
	TextView editView = new TextView(this);
	editView.setTextSize(20);
	editView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int)this.dpToPx(30)));
	editView.setText(Html.fromHtml(inString));
	editView.setHorizontallyScrolling(true);
	canvasLayout.addView(editView);
	/* End equation preview */

	/* Variable inputs */
	for (int i = 0; i<=degree;i++) {
	    LinearLayout rowLayout = new LinearLayout(this);
	    layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    rowLayout.setLayoutParams(layoutParams);
	    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
	    rowLayout.setGravity(Gravity.LEFT);

	    aText[i] = new TextView(this);
	    aText[i].setTextSize(20);
	    aText[i].setText(Html.fromHtml("a<sub><small>"+Integer.toString(i)+ "</small></sub>="));
	    layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int)this.dpToPx(40));
	    aText[i].setLayoutParams(layoutParams);
	    rowLayout.addView(aText[i]);
	    
	    coefficientInputs[i] = new EditText(this);
	    coefficientInputs[i].setTextSize(20);
	    coefficientInputs[i].setText("");
	    // Allows a sign and a decimal point, so inputs such as -2.5 can be typed.
	    coefficientInputs[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	    layoutParams = new LayoutParams((int)this.dpToPx(200), (int)this.dpToPx(40));
	    coefficientInputs[i].setLayoutParams(layoutParams);

	    rowLayout.addView(coefficientInputs[i]);
	    canvasLayout.addView(rowLayout);
	}
	/* End variable inputs */

	View buttonPanel = inf.inflate(R.layout.buttonsclearsolve, null);
	canvasLayout.addView(buttonPanel);

	Button clearBtn = (Button)buttonPanel.findViewById(R.id.buttonClear);
	Button solveBtn = (Button)buttonPanel.findViewById(R.id.buttonSolve);
	// Empties every coefficient field without touching the preview.
	clearBtn.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v){
		    for(int i = 0; i < EquaSolvActivity.this.degree+1; i++){
			EquaSolvActivity.this.coefficientInputs[i].setText("");
		    }
		}
	    });

	// With degree 2 and inputs 1, -3 and 2, this builds "solver(2, 1, -3, 2)". Field text is
	// pasted in exactly as typed, so an empty field leaves an empty argument slot for the parser
	// to reject. On success the result page shows the interpreter output, titled with the call
	// string.
	solveBtn.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v){
		    String inString = "solver("; 
		    inString += EquaSolvActivity.this.degree;
		    for(int i = 0; i < EquaSolvActivity.this.degree+1; i++){
			inString += ", " + EquaSolvActivity.this.coefficientInputs[i].getText();
		    }
		    inString += ")";

		    if(EquaSolvActivity.this.solveEquation(inString)){
			showResultPage(ScriptParser.toCrLf(), inString);
			
		    }
		}
	    });


	// The scroll view is attached to the root only after all rows and buttons are in place.
	scrollView.addView(canvasLayout);
	rootLayout.addView(scrollView);

	RelativeLayout mainLayout = new RelativeLayout(this); 
    }
    
    @Override
    public void onStop(){
	super.onStop();
    }
}
