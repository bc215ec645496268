/*
 * Builds a two-level topic menu and shows it in an ExpandableListView. Ten group titles are each
 * keyed to a list of topic strings, and both are passed to MathTopicAdapter. All of this data is
 * created in onCreate, so it is rebuilt every time the activity is created. Taps on groups and
 * children are handled by GroupClickListener and ChildClickHandler, which each receive this
 * activity.
 */
package com.garrivia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity_listview2 extends android.support.v7.app.AppCompatActivity {
    ExpandableListView expandableListView;
    MathTopicAdapter adapter;
    /**
     * A title's position in this raw list is its group index, and the title string itself is the
     * key into childrenByGroup.
     */
    List groups; //List for the parent group item
    /**
     * Keys are the exact title strings from groups. Two identical titles would share one entry,
     * and the later put would replace the earlier child list.
     */
    HashMap childrenByGroup; //HashMap store for the data of its children
    /**
     * Set to this in onCreate, but the adapter and listeners below are handed this directly rather
     * than through this field.
     */
    Activity activity;

    int selectedGroup = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViewById, or the lookup below finds no
        // ExpandableListView.
        setContentView(R.layout.mainactivity_listview);
        activity = this;

        expandableListView = (ExpandableListView) findViewById(R.id.ExpandableListView);
        groups = new ArrayList<String>();
        childrenByGroup = new HashMap<String, List>();

        // The order of these adds fixes each group's index. The puts further down use
        // groups.get(0) through groups.get(9), so inserting or reordering a title also means
        // shifting those indices, or child lists will attach to the wrong heading.
        groups.add("Zenvavia Commands");
        groups.add("Plotting");
        groups.add("Root Finding");
        groups.add("Systems of Equations solver");
        groups.add("Ordinary Differential Equations-Numerical Methods");
        groups.add("Numerical Integration");
        groups.add("Interpolation");
        groups.add("Optimisation");
        groups.add("Data Fitting-Fit Curves to Data");
        groups.add("Extra");

        // ZenvaVia Commands
        List zenvaviaCommands = new ArrayList<String>();
        // Children keep the order in which they are added here; each list becomes the value for
        // one title in childrenByGroup.
        zenvaviaCommands.add("Loops_For_and_While");
        zenvaviaCommands.add("If_Else_Command");
        zenvaviaCommands.add("Matrix_Commands");
        zenvaviaCommands.add("Intro2Statistics");
        zenvaviaCommands.add("Function_Declaration");
        zenvaviaCommands.add("vectorisation_example");

        // Plotting
        List plottingTopics = new ArrayList<String>();
        plottingTopics.add("Plotting_Func");
        plottingTopics.add("Plotting_Data");
        plottingTopics.add("Polar_Plot_1");
        plottingTopics.add("Polar_Plot_4");
        plottingTopics.add("Plotting_Func_Deriv");

        // Root Finding
        List rootFindingTopics = new ArrayList<String>();
        rootFindingTopics.add("Bairstow-Method-Polynomial-Roots");
        rootFindingTopics.add("Root-Finding-Newton-Method");
        rootFindingTopics.add("Bisection-Method");
        rootFindingTopics.add("Regula-Falsi-Method");
        rootFindingTopics.add("Secant-Method");
        rootFindingTopics.add("Fixed-Point-Method");
        rootFindingTopics.add("Newton-Raphson-Method");
        rootFindingTopics.add("function-zero");
        rootFindingTopics.add("myrootfind");
        rootFindingTopics.add("Root-Finding-Methods-Comparison");
        rootFindingTopics.add("ZenvaVia-Function-Root-Finding");
        rootFindingTopics.add("ZenvaVia-Function-Polynomial-Roots");

        // Systems of Equations solver
        List linearSystemTopics = new ArrayList<String>();
        linearSystemTopics.add("GaussElimination");
        linearSystemTopics.add("Forward-Backward-Back Substitution");
        linearSystemTopics.add("Gauss-Jordan-Elimination-Solver");
        linearSystemTopics.add("Gauss-Seidel-Method");
        linearSystemTopics.add("Triangular-Linear-System-Solver");
        linearSystemTopics.add("Thomas-Tridiagonal-System-Solver");
        linearSystemTopics.add("Jacobi-Iteration-Linear-System");
        linearSystemTopics.add("ZenvaVia-Function-Linsolve");

        // Ordinary Differential Equations - Numerical Methods
        List odeTopics = new ArrayList<String>();
        odeTopics.add("EulersMethod");
        odeTopics.add("ImprovedEulerMethod");
        odeTopics.add("Runge-Kutta-4-Method");
        odeTopics.add("ode23");

        // Numerical Integration
        List integrationTopics = new ArrayList<String>();
        integrationTopics.add("Trapezoid-Integral-Method");
        integrationTopics.add("Simpson-Integral-Method");
        integrationTopics.add("ZenvaVia-Function-Numerical-Integration");
        integrationTopics.add("Comparison-Analysis-Numerical-Intergration-Methods");

        // Interpolation
        List interpolationTopics = new ArrayList<String>();
        interpolationTopics.add("Lagrangian-Polynomial-Interpolation");
        interpolationTopics.add("Newton-Interpolating-Polynomial");
        interpolationTopics.add("ZenvaVia-Functions-Interp1-and-Spline");

        // Optimisation
        List optimisationTopics = new ArrayList<String>();
        optimisationTopics.add("Golden-Method-Finding-Min-Max");
        optimisationTopics.add("Function-min");
        optimisationTopics.add("Global-Extrema-Points");
        optimisationTopics.add("ZenvaVia-Function-Fminsearch");
        optimisationTopics.add("ZenvaVia-Function-Fminbnd");

        // Data Fitting
        List dataFittingTopics = new ArrayList<String>();
        dataFittingTopics.add("Least-Square-Polynomial");
        dataFittingTopics.add("ZenvaVia-Function-Nonlinear-Fitting");
        dataFittingTopics.add("ZenvaVia-Function-Polynomial-Fitting");

        // Extra
        List extraTopics = new ArrayList<String>();
        extraTopics.add("FiniteDifference");
        extraTopics.add("Legendre_Poly_Func");

        // Pairs each title with its child list by index, with ten titles and ten puts. A title
        // added without a matching put would have no entry in the map.
        childrenByGroup.put(groups.get(0), zenvaviaCommands);
        childrenByGroup.put(groups.get(1), plottingTopics);
        childrenByGroup.put(groups.get(2), rootFindingTopics);
        childrenByGroup.put(groups.get(3), linearSystemTopics);
        childrenByGroup.put(groups.get(4), odeTopics);
        childrenByGroup.put(groups.get(5), integrationTopics);
        childrenByGroup.put(groups.get(6), interpolationTopics);
        childrenByGroup.put(groups.get(7), optimisationTopics);
        childrenByGroup.put(groups.get(8), dataFittingTopics);
        childrenByGroup.put(groups.get(9), extraTopics);

        // The adapter is given the same list and map built above, with this activity as its
        // context.
        adapter = new MathTopicAdapter(MainActivity_listview2.this, groups, childrenByGroup);

        expandableListView.setAdapter(adapter);

        // Listeners are attached after the adapter is set; each one takes this activity as its
        // constructor argument.
        expandableListView.setOnGroupClickListener(new GroupClickListener(this));
        expandableListView.setOnChildClickListener(new ChildClickHandler(this));
    }
}
