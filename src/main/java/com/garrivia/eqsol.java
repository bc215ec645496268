/*
 * Activity where the user enters the coefficients a0 to an of a polynomial equation whose degree
 * arrives in the Intent. The screen shows the equation as HTML above one signed-decimal field per
 * coefficient, with calculate and clear buttons wired to EqsolSolveListener and
 * EqsolClearListener. solve resets the shared interpreter state, parses a formula string with a
 * DefaultMathEngine and runs it through a fresh Interpreter2. showResult displays a message in a
 * scrollable dialog built around a WebView. degree and the coefficient fields are static, so each
 * new instance replaces them for the whole process.
 */
package com.garrivia;

import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.BlockEvalFunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class eqsol extends Activity {


   /**
    * Keeps its value across instances and is the fallback when the Intent lacks the degree extra.
    */
   public static int degree;
   /**
    * Entry i holds coefficient a_i, so there are degree + 1 fields; onCreate replaces the whole
    * array each time.
    */
   public static EditText[] inputFields;

   Activity activity;
   public ScriptParser parser;

   /**
    * Stays null until the first solve, which creates a new Interpreter2 on every call.
    */
   public Interpreter2 evaluator = null;
   /**
    * Drops everything up to and including the first " ->  " (five characters), so "Prefix: 12 ->
    * Illegal lvalue: x" becomes "Illegal lvalue: x". The rest is shown in bold under a localized
    * Result heading, with each "\r" turned into a double line break, in a WebView inside a padded
    * ScrollView with an OK button.
    */
   final void showResult(String s)
   {

      int i = s.indexOf(" ->  ");
      if (i != -1)
         try { s = s.substring(i + 5); } catch(Exception a) {}
      s.replaceAll(" ", "   ");
      s.replaceAll("\r", "\r\r");
      String message = "<h2>"+ getResources().getString(R.string.Result) + "</h2>" + s;

      AlertDialog.Builder b = new AlertDialog.Builder(this);

      final float scale = getResources().getDisplayMetrics().density;
      // Converts 15dp to pixels via the display density, truncating; at density 2.0 this gives 30
      // pixels.
      int spadd = (int) (15.0f * scale );

      ScrollView sv = new ScrollView (this);
      LinearLayout sv2 = new LinearLayout(this);
      sv2.setOrientation(LinearLayout.VERTICAL);
      sv2.setPadding(spadd, spadd, spadd, spadd);

      String msg = "<b>" + message.replaceAll("\r", "<br><br>") + "</b>";
      WebView webview = new WebView(this);
      WebSettings webSettings = webview.getSettings();
      webSettings.setJavaScriptEnabled(true);
      // loadData treats its content as URL-encoded, so a literal % or # has to be escaped to %25
      // or %23; otherwise a text like "50%" or "#" would corrupt or cut off the page.
      webview.loadData(msg.replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8","utf-8");

      webSettings.setBuiltInZoomControls(true);
      // setDisplayZoomControls exists only from API 11; pinch zoom stays enabled while the
      // on-screen zoom buttons are hidden.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
         webSettings.setDisplayZoomControls(false);
      }

      // With a WebViewClient set, links open inside this WebView instead of being handed to
      // another app.
      webview.setWebViewClient(new WebViewClient());
      sv2.addView(webview);
      sv.addView(sv2);	
      b.setView(sv);
      b.setPositiveButton("OK", null);
      AlertDialog d = b.create();
      d.show();

   }
   /**
    * Returns true only when parsing succeeds, the run throws nothing, and runBlock does not return
    * 4. A new SymbolTable is placed in ZenvaVia.symbols on each call, so variables from an earlier
    * solve do not carry over. calcMode is true while parsing and false while evaluating.
    */
   final boolean solve(String formula )
   {

      ZenvaVia.symbols = new SymbolTable();
      evaluator = new Interpreter2(ZenvaVia.symbols, this);
      parser = new DefaultMathEngine();

      // clear stack and signal
      evaluator.clearStack();
      // Cleared so the catch blocks can tell whether the failure already wrote output; the
      // exception text is used only when lastOutput is still empty.
      AppState2.lastOutput = "";
      BlockEvalFunction.expr = null;
      Interpreter2.stopped = false;
      AppState2.calcMode = true;

      // parse the formula
      Document block; 
      try {

         block = parser.parseString(formula);
         // root.type 1 or 2 turns the parse into an error carrying the localized wrongParenthesis
         // or wrongBracket message, which the catch below handles like any other parse failure.
         if (parser.root.type == 1) 
            throw new ReportedException(
                  FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "
                        + Integer.toString(Operation.currentLine()) + 
                        " ->  " + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);

         if (parser.root.type == 2) 
            throw new ReportedException(
                  FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "
                        + Integer.toString(Operation.currentLine()) + 
                        " ->  " + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);


      } catch (Exception ex) {
         // Clears the stack so a failed parse leaves no operands behind for the next solve.
         evaluator.clearStack();

         if (AppState2.lastOutput.equals("")) 
            AppState2.lastOutput = ex.toString();

         showResult(ScriptParser.toCrLf());
         return false;
      }

      // clear the calculator 
      evaluator.clearStack();

      // set the operation state
      Operation.state = 1;
      evaluator.clearStack();
      // evaluate the block
      AppState2.calcMode = false;
      try { 
         // A result of 4 ends solve with false and shows no dialog.
         if (evaluator.runBlock(block) == 4)
            return false;

      } catch (Exception ex) {
         evaluator.clearStack(); 

         if (AppState2.lastOutput.equals("")) 
            AppState2.lastOutput = ex.toString();

         showResult(ScriptParser.toCrLf());
         return false;   
      }
      return true;
   }



   /**
    * Back closes this screen directly with finish.
    */
   @Override
   public void onBackPressed() {
      finish();
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
   }


   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      activity = this;
      // The launcher's degree dialog passes the degree; started without it, the last degree stays.
      degree = getIntent().getIntExtra("polynomialDegree", degree);

      // Sized degree + 1; degree 2 gives the three coefficients a0, a1 and a2.
      TextView [] coefficientLabels = new TextView[degree + 1];
      inputFields = new EditText [degree + 1];
      int i;
      String exp = "<h3>";
      ViewGroup.LayoutParams layoutParams;
      final float scale = getResources().getDisplayMetrics().density;


      // dp to pixels, rounded by adding 0.5f: at density 2.0 the row height of 35dp becomes 70
      // pixels and the label width of 60dp becomes 120 pixels.
      int nonGh = (int) (35.0f * scale + 0.5f);
      int step2 = (int) (60.0f* scale + 0.5f);
      layoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

      LinearLayout top = new LinearLayout(this);
      top.setOrientation(LinearLayout.VERTICAL);
      ScrollView sv = new ScrollView(this);	
      sv.setLayoutParams(layoutParams);
      top.addView(sv);
      sv.setId(25000);

      int pad = (int) (10.0f*scale  + 0.5f);
      LinearLayout l2 = new LinearLayout(this);
      l2.setPadding(pad, pad, pad, pad);
      l2.setId(25001);
      l2.setOrientation(LinearLayout.VERTICAL);
      sv.addView(l2);

      // Builds one term per coefficient with descending powers. For degree 2 this gives
      // a<sub>0</sub>x<sup>2</sup>+a<sub>1</sub>x<sup>1</sup>+a<sub>2</sub>x<sup>0</sup>, then
      // "=0".
      for (i=0; i <= degree; ) {
         exp = exp + "a<sub>" + Integer.toString(i) + 
               "</sub>x<sup>"+Integer.toString(degree - i) + "</sup>";	 
         i++;

         if (i <= degree) 
            exp = exp + "+";
      }
      exp += "=0";	
      // Removes the exponent 1 and the x of the constant term, so degree 2 reads a0x²+a1x+a2=0 and
      // degree 0 reads a0=0.
      exp =   exp.replace("x<sup>1</sup>+", "x+"); 
      exp =  exp.replace("x<sup>0</sup>=", "="); 
      exp = exp + "</h3>";
      LinearLayout row = new LinearLayout(this);


      TextView expressionField = new TextView(this);

      expressionField.setLayoutParams( 
            new ViewGroup.LayoutParams(
                  ViewGroup.LayoutParams.WRAP_CONTENT,
                  nonGh));

      expressionField.setText (Html.fromHtml(exp));
      // Kept on a single line that scrolls sideways, so a high-degree equation does not wrap.
      expressionField.setHorizontallyScrolling(true);
      expressionField.setSingleLine();
      expressionField.setMovementMethod(new ScrollingMovementMethod());
      row.addView(expressionField);
      l2.addView(row);


      for (i=0; i <= degree; i++ ) {

         LinearLayout inputs = new LinearLayout(this);

         coefficientLabels[i]= new TextView(this);
         coefficientLabels[i].setText (Html.fromHtml("<h3>a<sub>" + Integer.toString(i) + 
               "</sub>=</h3>"));

         coefficientLabels[i].setLayoutParams( new ViewGroup.LayoutParams(
               step2, nonGh));

         inputs.addView(coefficientLabels[i]);
         inputFields[i] = new EditText(this);
         inputFields[i].setText("");
         // Numeric keyboard that allows a sign and a decimal point.
         inputFields[i].setInputType(InputType.TYPE_CLASS_NUMBER |
               InputType.TYPE_NUMBER_FLAG_SIGNED |
               InputType.TYPE_NUMBER_FLAG_DECIMAL );

         inputFields[i].setLayoutParams( new ViewGroup.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.WRAP_CONTENT));

         inputs.addView(inputFields[i]);	
         l2.addView(inputs);
      }
      // The weights 1 and 3 split the spare row width between the clear and calculate buttons in a
      // 1:3 ratio; mar is 0, and the 7dp right margin on calculate leaves a gap between them.
      LinearLayout.LayoutParams ba = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
      LinearLayout.LayoutParams ba2 = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT, 3.0f);
      int mar = (int) (0.0f*scale+0.5f);
      int mar2 = (int) (7.0f*scale+0.5f);
      ba2.setMargins(mar, mar, mar2, mar);

      Button calculateButton = new Button(this);
      calculateButton.setBackgroundResource(R.drawable.styledbutton);
      calculateButton.setText(R.string.calculate);
      calculateButton.setTextColor(Color.WHITE);
      calculateButton.setLayoutParams(ba2);

      Button clearButton = new Button(this);
      clearButton.setBackgroundResource(R.drawable.styledbutton);
      clearButton.setText(R.string.clear);
      clearButton.setTextColor(Color.WHITE);
      clearButton.setLayoutParams(ba);

      LinearLayout ll = new LinearLayout(this);
      ll.setId(25006);
      ll.addView(calculateButton);
      ll.addView(clearButton);
      l2.addView(ll);

      // Both listeners receive this activity, which gives them access to solve and showResult.
      clearButton.setOnClickListener(new EqsolClearListener(this));
      calculateButton.setOnClickListener(new EqsolSolveListener(this));
      setContentView(top);
   }

   @Override
   public void onStop() {
      super.onStop();
   }
}
