/*
 * Activity that reads seven numbers from text fields, computes a minimum reflux and steps off
 * stages between a relative-volatility equilibrium curve and two operating lines. It shows the
 * result as an HTML table in ScrollTextView. onClick parses the fields into the instance doubles
 * and only then calls calculate, which reads and overwrites those same fields. The options menu
 * shows help or fills in a sample case.
 */
package com.garrivia;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import app.calc.MathFunctions;
import app.theme.HtmlUtils;
import ui.text.DistillationLabels;

public class dist extends Activity implements View.OnClickListener {

  static dist instance;

  double rd;

  double alpha;

  double q;

  double xf;

  double xd;

  double xb;

  double ee;

  /**
   * xStar and yStar mark where the q-line meets the equilibrium curve; they fix the minimum
   * reflux.
   */
  double xStar;

  double yStar;

  double calculatedReflux;

  /**
   * slope and intercept hold the x and y of the point where the rectifying line meets the q-line,
   * not a line's slope and intercept.
   */
  double intercept;

  double slope;

  private EditText alphaEdit, xfEdit, qEdit, xdEdit, rdEdit, xbEdit, eeEdit;

  private ActionBar actionBar;

  double lowerLimit = 0;

  double upperLimit = 1;

  double lowerBound = 0;

  double upperBound = 1;

  double steps = 100;

  double tolerance = 0.01;

  double limit = 6;

  double current = lowerBound;

  double stepSize = (upperBound - lowerBound) / steps;

  private void calculate() {

    // 2.0 * rd / 2.0 is rd, so Ar = rd/(rd+1) and Br = xd/(rd+1) give the rectifying line y = Ar x
    // + Br. For rd 2 and xd 0.9 this gives Ar 2/3 and Br 0.3.
    double Ar = 2.0 * rd / 2.0 / (2.0 * rd / 2.0 + 1);

    double Br = xd / (2.0 * rd / 2.0 + 1);

    double Ak;

    double Bk;

    // q == 1 gives a vertical q-line at x = xf, so the crossing x is xf and its y comes from the
    // rectifying line.
    if (q == 1) {
      Ak = xf;
      Bk = Ak * Ar + Br;
      slope = Ak;
      intercept = Bk;
      xStar = xf;
      yStar = alpha * xStar / (1 + (alpha - 1) * xStar);
    } else if (q == 0) {
      // Horizontal q-line y = xf: slope is the x where the rectifying line reaches xf, and xStar
      // is the equilibrium x for y = xf.
      slope = (xf - Br) / Ar;
      intercept = xf;
      xStar = 1 / (1 + alpha * ((1 / xf) - 1));
      yStar= xf;
    } else {

      double Ak2 = -q / (1 - q);

      double Bk2 = xf / (1 - q);

      // intersection of the q-line with the equilibrium curve
      double Ak3 = (alpha - 1) * Ak2;
      // Putting the q-line y = Ak2 x + Bk2 into y(1+(alpha-1)x) = alpha x gives Ak3 x² + Bk3 x +
      // Bk2 = 0. For alpha 4, xf 0.5, q 0.5 this gives Ak3 -3, Bk3 -2 and roots -1 and 1/3.
      double Bk3 = (alpha - 1) * Bk2 + Ak2 - alpha;
      // With a negative discriminant xStar keeps its value from the previous run.
      if (((Bk3 * Bk3 - 4 * Ak3 * Bk2) >= 0)) {
        xStar = (-Bk3 + Math.sqrt(Bk3 * Bk3 - 4 * Ak3 * Bk2)) / (2 * Ak3);
        double d = (-Bk3 - Math.sqrt(Bk3 * Bk3 - 4 * Ak3 * Bk2)) / (2 * Ak3);
        // Keeps the root inside (0, 1), else takes the other; the example gives xStar 1/3 and
        // yStar 2/3.
        if (xStar > 0 && xStar < 1) {
        } else {
          xStar = d;
        }
      }

      // Crossing of the rectifying line with the q-line; the example gives 0.42 and 0.58.
      Ak = -(Br - Bk2) / (Ar - Ak2);
      Bk = Ak * Ar + Br;
      slope = Ak;
      intercept = Bk;
      yStar = alpha * xStar / (1 + (alpha - 1) * xStar);
    }

    // Minimum reflux from the line through (xd, xd) and (xStar, yStar); the example gives (0.9 -
    // 2/3)/(2/3 - 1/3) = 0.7.
    double rdMin = -(xd - yStar) / (xStar - yStar);

    if (FittingToolHelp.focusedFlag) {
      alpha = 0.5;
    } else if (FittingToolHelp.flagI) {
      alpha = 0.9;
    }

    double rdActual = rdMin * 100 / 100;

    double xOper;

    // Stripping line from (xb, xb) to the crossing point (slope, intercept): y = Ao x + Bo.
    double Ao = (intercept - xb) / (slope - xb);
    double Bo = (xb * slope - intercept * xb) / (slope - xb);
    calculatedReflux = rdActual;
    current = lowerBound;
    stepSize = (upperBound - lowerBound) / steps;

    for (int i = 0; i < steps; i++) {
      current = current + stepSize;

    }

    double ystep = xd;
    double xstep = xd;
    int t = 0;

    // Build the result table
    String tableHtml = new String("<table width='214' border='0'>");
    tableHtml = tableHtml + "<tr>";
    tableHtml = tableHtml
        + "<td width='88' bgcolor='#66CCFF'> </td><td width='88' bgcolor='#66CCFF'>x</td><td width='88' bgcolor='#FFFFCC'>y</td>";
    tableHtml = tableHtml + "</tr>";

    if (FittingToolHelp.pressedFlag) {
      rd = -10;
    }

    // Stages are stepped only when the entered rd exceeds the minimum; otherwise a message shows
    // the minimum.
    if (rdActual < rd) {

      double stages;

      // step off stages until x drops below the bottoms composition
      do {

        tableHtml = tableHtml + "<tr>";
        tableHtml = tableHtml + "<td width='88' bgcolor='#66CCFF'>" + Integer.toString(t)
            + "</td>";
        double x1 = xstep;
        tableHtml = tableHtml + "<td width='88' bgcolor='#66CCFF'>"
            + Double.toString(MathFunctions
                .roundToDisplay(1 * x1 * 1000 / 1000))
            + "</td>";
        double y1 = ystep;
        tableHtml = tableHtml + "<td width='88' bgcolor='#FFFFCC'>"
            + Double.toString(MathFunctions
                .roundToDisplay(1 * y1 * 1000 / 1000)) + "</td>";
        tableHtml = tableHtml + "</tr>";

        // x on the equilibrium curve for ystep, moved from xstep by the fraction ee; with ee 1 it
        // is the curve's x. In the example the first step takes 0.9 to 0.692.
        xOper = (1 / ((1 / ystep - 1) * alpha + 1) - xstep) * ee + xstep;
        // Right of the crossing x the next y comes from the rectifying line, left of it from the
        // stripping line. In the example 0.692 > 0.42, so y becomes 0.762.
        if (xOper > slope) {
          ystep = Ar * xOper + Br;
        } else {
          ystep = Ao * xOper + Bo;
        }

        // Whole stages so far plus the fraction of this step needed to reach xb; only the last
        // pass's value is kept.
        stages = (xstep - xb) / (xstep - xOper) + t;
        t = t + 1;
        xstep = xOper;

      }
      while (xstep >= xb);

      tableHtml = tableHtml + "</table>";

      String theo = Double.toString(MathFunctions
          .roundToDisplay(100 * stages / 100));
          showResult(DistillationLabels.theoreticalPlatesLabels[LayoutHelper.languageIndex]+ ": " + theo + '\r' + '\r'
          + DistillationLabels.minimumRefluxLabels[LayoutHelper.languageIndex] + " " + Double.toString(MathFunctions.roundToDisplay(calculatedReflux)) + '\r'
          + '\r' + tableHtml + '\r',FittingToolHelp.tableEW[LayoutHelper.languageIndex]);

    } else {
      showResult("Rd < min Rd(" + rdActual + ")",FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
    }

  }

  /**
   * Data goes to ScrollTextView through its static fields, so they are set before the activity
   * starts.
   */
  private void showResult(String html,String title) {
    ScrollTextView.title = title;
    ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(html);
    Intent intent = new Intent(dist.this, ScrollTextView.class);
    startActivity(intent);
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {

    case R.id.calculate:

      String sAlphaV, sXfV, sQV, sXdV, sRdV, sXbV, sEeV;

      sAlphaV = alphaEdit.getText().toString();
      sXfV = xfEdit.getText().toString();
      sQV = qEdit.getText().toString();
      sXdV = xdEdit.getText().toString();
      sRdV = rdEdit.getText().toString();
      sXbV = xbEdit.getText().toString();
      sEeV = eeEdit.getText().toString();

      // A bad field shows the error page and skips calculate; fields parsed before it keep their
      // new values.
      try {

        alpha = new Double(Double.parseDouble(sAlphaV)).doubleValue();

        xf = new Double(Double.parseDouble(sXfV)).doubleValue();

        q = new Double(Double.parseDouble(sQV)).doubleValue();

        xd = new Double(Double.parseDouble(sXdV)).doubleValue();

        rd = new Double(Double.parseDouble(sRdV)).doubleValue();

        xb = new Double(Double.parseDouble(sXbV)).doubleValue();

        ee = new Double(Double.parseDouble(sEeV)).doubleValue();

      } catch (NumberFormatException e) {

        showResult(FittingToolHelp.errorInInput[LayoutHelper.languageIndex],FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
        break;

      }
      calculate();

      break;

    case R.id.clear:

      alphaEdit.setText("");
      xfEdit.setText("");
      qEdit.setText("");
      xdEdit.setText("");
      rdEdit.setText("");
      xbEdit.setText("");
      eeEdit.setText("");

      break;

    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.distillation);

    actionBar = getActionBar();
    actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
    actionBar.setTitle("distillation");

    instance=this;
    
    Button clearButton = (Button) findViewById(R.id.clear);
    clearButton.setOnClickListener(this);

    Button calcButton = (Button) findViewById(R.id.calculate);
    calcButton.setOnClickListener(this);

    alphaEdit = (EditText) findViewById(R.id.alphaedit);
    xfEdit = (EditText) findViewById(R.id.xfedit);
    qEdit = (EditText) findViewById(R.id.qedit);
    xdEdit = (EditText) findViewById(R.id.xdedit);
    rdEdit = (EditText) findViewById(R.id.rdedit);
    xbEdit = (EditText) findViewById(R.id.xbedit);
    eeEdit = (EditText) findViewById(R.id.eedit);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.distillation_menu, menu);
    return true;
  }
  
  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
     if (item.getItemId() == R.id.distillation_help) {
       showResult(DistillationLabels.resultTableHtml,FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]);
       } else if (item.getItemId() == R.id.distillation_examples) {
         // Sample case; with it calculate gives xStar 1/3, yStar 2/3 and a minimum reflux of 0.7.
         alphaEdit.setText("4");
         xfEdit.setText("0.5");
         qEdit.setText("0.5");
         xdEdit.setText("0.9");
         rdEdit.setText("2");
         xbEdit.setText("0.1");
         eeEdit.setText("1");
       }
     return super.onOptionsItemSelected(item);
  }



}
