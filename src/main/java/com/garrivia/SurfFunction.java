/*
 * Turns surf arguments into 3-D meshes and opens a graph screen to show them. execute pops every
 * argument into an array. plotSurfaces groups that array into x, y, z grid triples, each
 * optionally followed by a colour string. For each triple it widens the shared GraphAxes bounds to
 * cover the grids, builds a GraphMesh from the grid points, and publishes the meshes through
 * static lists before starting GraphActivity. FittingToolHelp.enabled decides whether bounds and
 * meshes carry over from earlier calls or are reset.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.Gardarix.GraphActivity;
import com.Gardarix.GraphAxes;
import com.Gardarix.GraphMesh;
import com.Gardarix.GraphRenderer;
import com.Gardarix.Vector3;
import com.valtevan.txte;
import com.quanero.hassbac;

import java.util.ArrayList;
import java.util.Stack;

public class SurfFunction extends BuiltinFunction
{
    /**
     * Meshes built by the latest plotSurfaces call, one per x, y, z triple.
     */
    public static GraphMesh surfaces[] = null;
    /**
     * Meshes handed to GraphActivity; the list grows across calls while FittingToolHelp.enabled is
     * set and is replaced by a fresh list otherwise.
     */
    public static ArrayList allSurfaces = new ArrayList();
    ArrayList pendingSurfaces = new ArrayList();

    public int color = Color.RED;

    public String[] labels = {"", "", ""};
    public boolean hidden = false;

    /**
     * Scales bits 16 to 23 of an ARGB colour to the range 0 to 1, so 0xffff00ff gives 1.0.
     */
    private static float
    redComponent( int color )
    {
        float red = ( (color & 0x00ff0000) >>> 16 );
        return red / 255;
    }

    private void plotSurfaces(
        Object values[]
    ) throws DebugException
    {
        // This first pass only counts surfaces so the array can be sized. It must step through the
        // values exactly as the loop below does, or surfaces[k++] would overrun the array or leave
        // null slots for buildBuffers.
        int numSurfaces = 0;
        for (int n = 0; n < values.length; ) {
            // A value starts a triple when two more follow and the third is not a String. For
            // example, three grids followed by a String count one surface: n goes 0 to 3, then
            // past the colour to 4.
            if (n < (values.length - 2) && !(values[n + 2] instanceof String)) {
                numSurfaces++;
                n += 3; // step past x, y, z param
            } else
                n++;
            if (n < values.length && (values[n] instanceof String)) {
                n++; // step past color char
            }
        }
        surfaces = new GraphMesh[numSurfaces];
        // 1.010101E07F marks a bound as unset, so the first surface sets it and later ones only
        // widen it. With FittingToolHelp.enabled, the bounds left by earlier plots are kept and
        // widened instead.
        if (!FittingToolHelp.enabled) {
            GraphAxes.minX = 1.010101E07F;
            GraphAxes.minY = 1.010101E07F;
            GraphAxes.minZ = 1.010101E07F;
            GraphAxes.maxX = 1.010101E07F;
            GraphAxes.maxY = 1.010101E07F;
            GraphAxes.maxZ = 1.010101E07F;
        }
        Expression xExpression, yExpression, zExpression;
        xExpression = yExpression = zExpression = null;
        int color = 0xffff0000;
        int n = 0, k = 0;
        while (n < values.length) {  // this loop assigns each param to its var
            boolean isTriple = n < (values.length - 2) && !(values[n + 2] instanceof String);
            if (isTriple) {
                xExpression = (Expression) (values[n]);
                yExpression = (Expression) (values[n + 1]);
                zExpression = (Expression) (values[n + 2]);
                n += 3;
            } else
                n++;
            if (n < values.length && (values[n] instanceof String)) { // handle the color constants
                String colorString = values[n].toString();

                color = 0xff0000ff; // blue

                // Index 1 is read, past the leading space that string values carry. A letter not
                // listed leaves the colour blue, as does a missing colour string.
                switch(colorString.charAt(1)) {
                    case 'k':
                    color = 0xff000000; // black
                    break;
                    case 'm':
                    color = 0xffff00ff; // magenta
                    break;
                    case 'y':
                    color = 0xffffff00; // yellow
                    break;
                    case 'c':
                    color = 0xff00ffff; // cyan
                    break;
                    case 'g':
                    color = 0xff00ff00; // green
                    break;
                    case 'b':
                    color = 0xff0000ff; // blue
                    break;
                    case 'r':
                    color = 0xffff0000; // red
                    break;
                    case 'l':
                    color = 0xffcccccc; // light grey
                }
                n++;
            } else {
                color = 0xff0000ff;  // set default color to blue
            }
            // A value outside any triple is skipped here, after its colour string, if it has one,
            // has been consumed.
            if (!isTriple)
                continue;

            GraphMesh mesh;

            GraphRenderer.needsInit = true;

            Matrix x = new Matrix(xExpression);
            Matrix y = new Matrix(yExpression);
            Matrix z = new Matrix(zExpression);

            {
                // Each block below evaluates the grid's minimum or maximum, reads the lower or
                // upper bound through its text form as a float, and widens the matching axis
                // bound.
                Vector2 m = (Vector2) x.minValues();

                float minval;
                Vector2 evaled = Matrix.evaluate(m);

                minval =
                    (float) Double.parseDouble(
                        evaled
                        .lowerBound()
                        .toString()
                    );
                if (GraphAxes.minX == 1.010101E07F)
                    GraphAxes.minX = minval;
                else if (GraphAxes.minX > minval)
                    GraphAxes.minX = minval;
            }

            {
                Vector2 m = (Vector2) x.maxValues();

                float maxval;
                Vector2 evaled = Matrix.evaluate(m);

                maxval =
                    (float) Double.parseDouble(
                        evaled
                        .upperBound()
                        .toString()
                    );
                if (GraphAxes.maxX == 1.010101E07F)
                    GraphAxes.maxX = maxval;
                else if (GraphAxes.maxX < maxval)
                    GraphAxes.maxX = maxval;
            }

            {
                Vector2 m = (Vector2) y.minValues();

                float minval;
                Vector2 evaled = Matrix.evaluate(m);

                minval =
                    (float) Double.parseDouble(
                        evaled
                        .lowerBound()
                        .toString()
                    );
                if (GraphAxes.minY == 1.010101E07F)
                    GraphAxes.minY = minval;
                else if (GraphAxes.minY > minval)
                    GraphAxes.minY = minval;
            }

            {
                Vector2 m = (Vector2) y.maxValues();

                float maxval;
                Vector2 evaled = Matrix.evaluate(m);

                maxval =
                    (float) Double.parseDouble(
                        evaled
                        .upperBound()
                        .toString()
                    );
                if (GraphAxes.maxY == 1.010101E07F)
                    GraphAxes.maxY = maxval;
                else if (GraphAxes.maxY < maxval)
                    GraphAxes.maxY = maxval;
            }

            {
                Vector2 m = (Vector2) z.minValues();

                float minval;
                Vector2 evaled = Matrix.evaluate(m);

                minval =
                    (float) Double.parseDouble(
                        evaled
                        .lowerBound()
                        .toString()
                    );
                if (GraphAxes.minZ == 1.010101E07F)
                    GraphAxes.minZ = minval;
                else if (GraphAxes.minZ > minval)
                    GraphAxes.minZ = minval;
            }

            {
                Vector2 m = (Vector2) z.maxValues();

                float maxval;
                Vector2 evaled = Matrix.evaluate(m);

                maxval =
                    (float) Double.parseDouble(
                        evaled
                        .upperBound()
                        .toString()
                    );
                if (GraphAxes.maxZ == 1.010101E07F)
                    GraphAxes.maxZ = maxval;
                else if (GraphAxes.maxZ < maxval)
                    GraphAxes.maxZ = maxval;
            }

            // axes drawn in black
            GraphAxes.red = redComponent(Color.BLACK);
            GraphAxes.green = greenComponent(Color.BLACK);
            GraphAxes.blue = blueComponent(Color.BLACK);

            // white background
            GraphAxes.backgroundBlue = 1;
            GraphAxes.backgroundGreen = 1;
            GraphAxes.backgroundRed = 1;

            // The grid has x's row count of rows and y's column count of columns; X, Y and Z must
            // each be at least that size, or the array reads below throw.
            int len = y.columnCount() * x.rowCount();
            Vector3 xyz[] = new Vector3[len];
            Vector3 v;

            double X[][] = x.toDoubleGrid();
            double Y[][] = y.toDoubleGrid();
            double Z[][] = z.toDoubleGrid();
            int i, j;
            for (j = 0; j < y.columnCount(); j++) {
                for (i = 0; i < x.rowCount(); i++) {
                    v =
                        new Vector3(


                            (float) X[i][j],
                            (float) Y[i][j],
                            (float) Z[i][j]
                        );

                    // Points are stored column by column: with 3 rows, grid cell i = 2, j = 1
                    // lands at index 3*1+2 = 5.
                    xyz[x.rowCount() * j + i] = v;
                }
            }

            hidden = false;
            mesh =
                new GraphMesh(
                    xyz,
                    hidden,
                    redComponent(color),
                    greenComponent(color),
                    blueComponent(color)
                );
            surfaces[k++] = mesh;
        }

        Context c = null;



        // The launch context comes from whichever of txte or hassbac has an instance, checking
        // txte first.
        if (txte.instance != null) {
            txte.sessionRestored = true;
            c = txte.appContext;
        } else
        if (hassbac.instance != null)
            c = hassbac.appContext;


        // Buffers are built for every mesh before the list is published to GraphActivity.
        for (GraphMesh m : surfaces)
            m.buildBuffers();

        if (FittingToolHelp.enabled) {
            for (GraphMesh m:surfaces)
                allSurfaces.add(m);
        }
        else {
            allSurfaces = new ArrayList();
            for (GraphMesh m:surfaces)
                allSurfaces.add(m);
        }
        GraphActivity.meshes = allSurfaces;

        Intent i = new Intent( c, GraphActivity.class );

        // NEW_TASK lets the activity start from a context that is not an activity, and CLEAR_TOP
        // reuses a running GraphActivity by finishing any activities above it.
        i.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent. FLAG_ACTIVITY_NEW_TASK
        );
        c.startActivity(i);
    }

    private static float
    greenComponent( int color )
    {
        // Same scaling as redComponent for bits 8 to 15: 0xff00ff00 gives 1.0 and 0xffcccccc gives
        // 204/255, about 0.8.
        int green = ( (color & 0x0000ff00) >>> 8 );
        return (float) green / (float) 255;
    }

    private static float
    blueComponent( int color )
    {
        int blue = ( (color & 0x000000ff) >>> 0 );
        return (float) blue / (float) 255;
    }


    @Override
    public final int execute(
        Stack stack
    ) throws DebugException, FlaggedException
    {

        int argCount = countArgs(stack);
        // Fewer than three arguments cannot form even one x, y, z triple.
        if (argCount < 3 ) {
            throw
                new FlaggedException(
                    FittingToolHelp.errorMessages[ LayoutHelper.languageIndex] + ": "+ Integer.toString(BuiltinFunction
                .currentLine()) +
                        " ->  surf function expects at least 3 arguments",
false
                );
        }
        Object[] arguments = new Object[argCount];
        // Popping puts the top of the stack at index 0, which is the order plotSurfaces walks in.
        for (int i = 0; i < argCount; i++)
            arguments[i] = stack.pop();
        plotSurfaces(arguments);
        return 0;
    }
}
