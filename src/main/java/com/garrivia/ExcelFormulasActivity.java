/*
 * Lists script function names alphabetically under a centered header. Both builders take
 * ScriptParser.builtinNames, drop any name found in a fixed exclusion list, append
 * octaveFunctionNames and sort the result in lower case. buildSectionedItems also inserts an
 * upper-case section letter before each new initial and records a row type per entry; these feed
 * the FunctionListAdapter. buildFunctionList fills the public static sortedFunctionNames, which
 * this class does not read itself. onCreate must build items before creating the adapter, which
 * receives that list.
 */
package com.garrivia;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class ExcelFormulasActivity extends android.support.v7.app.AppCompatActivity {

  /**
   * Appended after the kept builtin names in both builders; these names are not checked against
   * the exclusion lists.
   */
  public static String[] octaveFunctionNames =
      {
          "CONV2", "BITSET", "LCM", "POW2", "CBRT", "NTHROOT", "HEX2DEC",
          "DEC2HEX", "DEC2BIN", "DEC2BASE", "BIN2DEC", "BASE2DEC", "CIRCSHIFT", "VEC2MAT", "EXTREMA",
          "FINDPEAKS", "PDIST2", "BINCOEFF", "CUMPROD", "RANDPERM", "PEAKS", "NNZ",
          "IDIVIDE", "COND", "CUMTRAPZ", "TRANSPOSE", "RREF", "BOUNDS", "FIND", "FLIP",
          "PERMS", "NDIMS", "UNION", "INTERSECT", "MEDIUM", "COT", "COTD", "COTH",
          "BANDWIDTH", "CONV", "MEANSQR", "SWAP", "LOG2", "FILTER", "DECONV", "ISTRIL",
          "ISTRIU", "CENTER", "CORR", "CORRCOEF", "RANDN", "MOMENT", "POLYINT", "RANGE",
          "SUMSQR", "ISSORTED", "CART2POL", "CART2SPH", "FLIPUD", "POL2CART", "SPH2CART", "ATAN2D",
          "ROT90", "ACSC", "ACSCD", "ERFINV", "ISDIAG", "ISROW", "ISCOLUMN", "IND2SUB",
          "SUB2IND", "COSH", "SINH", "TANH", "RANDI", "DOT", "ROWS", "COLS",
          "ISSYMMETRIC", "ISSQUARE", "FIT", "EZFIT", "FMINSEARCH", "FZERO", "INTERP1", "MEAN",
          "NORM", "POLY", "POLYDER", "POLYFIT", "POLYVAL", "PPVAL", "QUAD", "SIMPSON",
          "SPLINE", "STD", "TRAPZ", "TRIL", "TRIU", "VAR",
          "IF", "ELSE", "END", "BREAK", "RETURN", "CONTINUE", "EXIT", "FUNCTION",
          "MAGIC", "TRACE", "SORT", "LOG10", "NARGIN", "FEVAL", "FMINBND",
      };
  ListView listView;
  FunctionListAdapter adapter;
  /**
   * Shared by all instances and rebuilt from scratch on each buildFunctionList call; it is null
   * until the first call.
   */
  public static ArrayList sortedFunctionNames;
  // list entries: section letters and function names
  private ArrayList items;
  // row type per list entry: 1 for a section letter, 3 for a function name
  public ArrayList sectionMarkers;

  // builtin names minus the excluded ones, joined with octaveFunctionNames, lower-cased and sorted
  public static void buildFunctionList() {
    sortedFunctionNames = new ArrayList();

    // Matched with List.contains, so exclusion is exact and case-sensitive: "ISNAN" removes only
    // an entry spelled exactly that way.
    String removedNames[] = {"ISNAN", "WHO", "ODE", "ISFINITE", "ISFUNCTION", "WRITE",
    "WRITELN", "TITLE", "Algebraic", "ADDPATH", "ALLROOTS", "ALGEBRAIC", "ALGSYS",
    "ALGSYSSOL", "ANONFUNC", "ATAN2", "BLOCK", "BRANCH", "CFS",
    "CHARAT", "COMPILE", "DIVBYZERO", "DOUBLE", "DOUBLYEVEN", "EMPTYMAT",
    "EQ2MP", "EQEXPR", "FULL", "FUNC", "FUNCFIND", "INPUTDLG",
    "LOADFILE", "LSUM", "LSUM", "MATRIX", "MININDEX", "PATH",
    "PREDEFEQUA", "SPARSE", "SQFR", "TRIGEXP", "XFOR"
    };

    java.util.List removedList = new ArrayList();

    for (int i=0; i<(removedNames.length); ++i)
        removedList.add(removedNames[i]);

    java.util.List keptNames = new ArrayList();
    for (int i=0; i<(ScriptParser.builtinNames.length); ++i)  {
      if (removedList.contains(ScriptParser.builtinNames[i]))
        continue;
      keptNames.add(ScriptParser.builtinNames[i]);
    }

    String[] keptNameArray = new String[keptNames.size()];
    for (int i=0; i < keptNames.size(); ++i)
      keptNameArray[i] = (String)keptNames.get(i);

    String[] octaveNames = org.apache.commons.lang3.ArrayUtils
        .addAll(keptNameArray, octaveFunctionNames);

    // Sorted before lower-casing, so the order compares the original case, in which every
    // upper-case ASCII letter precedes every lower-case one.
    Arrays.sort(octaveNames);
    for (int i=0; i<(octaveNames.length) ; ++i) {
      sortedFunctionNames.add(octaveNames[i].toLowerCase());
    }
  }

  // Same as above, but with a section letter before each group of names sharing an initial
  private void buildSectionedItems() {
    items= new ArrayList();

    // Excludes BEICHA and PRINTF in addition to buildFunctionList's names, so a builtin with
    // either name appears only in sortedFunctionNames.
    String[] removedNames = { "BEICHA",
        "PRINTF",

        "ISNAN", "WHO", "ODE", "ISFINITE", "ISFUNCTION", "WRITE",
        "WRITELN", "TITLE", "Algebraic", "ADDPATH", "ALLROOTS", "ALGEBRAIC", "ALGSYS",
        "ALGSYSSOL", "ANONFUNC", "ATAN2", "BLOCK", "BRANCH", "CFS",
        "CHARAT", "COMPILE", "DIVBYZERO", "DOUBLE", "DOUBLYEVEN", "EMPTYMAT",
        "EQ2MP", "EQEXPR", "FULL", "FUNC", "FUNCFIND", "INPUTDLG",
        "LOADFILE", "LSUM", "LSUM", "MATRIX", "MININDEX", "PATH",
        "PREDEFEQUA", "SPARSE", "SQFR", "TRIGEXP", "XFOR"
    };

    java.util.List removedList = new ArrayList();

    for (int i=0; i<(removedNames.length); ++i)
      removedList.add(removedNames[i]);

    java.util.List keptNames = new ArrayList();
    for (int i=0; i<(ScriptParser.builtinNames.length); ++i)  {
      if (removedList.contains(ScriptParser.builtinNames[i]))
        continue;
      keptNames.add(ScriptParser.builtinNames[i]);
    }

    String[] keptNameArray = new String[keptNames.size()];
    for (int i=0; i < keptNames.size(); ++i)
      keptNameArray[i] = (String)keptNames.get(i);

    String[] octaveNames = org.apache.commons.lang3.ArrayUtils
        .addAll(keptNameArray, octaveFunctionNames);

    String[] octaveF = new String[octaveNames.length];
    for (int i=0; i<(octaveNames.length) ; ++i) {
     octaveF[i] = octaveNames[i].toLowerCase();
    }

    String section = "";
    sectionMarkers = new ArrayList();

    Arrays.sort(octaveF);
    for (int listPos=0; listPos<(octaveF.length);listPos++) {
      // Each name must be non-empty; its first character decides the section.
      String initial = "" + octaveF[listPos].charAt(0);

      // This 3 is appended one step early and belongs to the previous entry, and the fix-up after
      // the loop shifts it into place. With abs, acos, bit, the items become A, abs, acos, B, bit
      // and the markers 3,1,3,3,1. After dropping the first value and appending a final 3, the
      // markers read 1,3,3,1,3, one per item.
      sectionMarkers.add(Integer.valueOf(3));
      if (!initial.equals(section)) {
        items.add(initial.toUpperCase());
        sectionMarkers.add(Integer.valueOf(1));
        section=initial;
      } else {
        section=initial;
      }
      items.add(octaveF[listPos]);
    }
   // Index 0 always exists, because octaveFunctionNames is non-empty and so the loop runs at least
   // once.
   sectionMarkers.remove(0);
   sectionMarkers.add(Integer.valueOf(3));
  }

  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_zenvavia);

    listView = (ListView)findViewById(R.id.list_item);

    TextView headerText = new TextView(this);
    headerText.setText("ZENVAVIA Functions - Alphabetical List");

    headerText.setGravity(Gravity.CENTER_HORIZONTAL);
    // The header is added before setAdapter; on older Android versions, adding a header after the
    // adapter is set throws.
    listView.addHeaderView(headerText);

    // items and sectionMarkers must exist before the adapter is built below; buildFunctionList
    // only refreshes the shared static list.
    buildSectionedItems();
    buildFunctionList();

    // initiate the list adapter
    adapter = new FunctionListAdapter(this, this, items);

    // setup the list adapter
    listView.setAdapter(adapter);

    // capture list clicks
    listView.setOnItemClickListener(new FunctionItemClickListener(this));
  }
}
