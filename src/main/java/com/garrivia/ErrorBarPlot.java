/*
 * Adds an error-bar series to the shared plot. The arguments are x, y and y errors, optionally
 * followed by x errors and a style string. Vectors are popped and evaluated to double arrays, and
 * their lengths are checked before the series is appended to GraphPlotter.curves. The shared
 * GraphPlotter ranges are widened to cover the new data before the engine recomputes ranges and
 * redraws.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

class ErrorBarPlot extends PlotFunction
{    
	@Override
	final int run( int mode, Stack stack ) throws DebugException
	{
		// The engine is created on first use and afterwards only switched to the requested mode.
		if(engine == null)
			engine = new GraphPlotter(mode);
		else
			engine.setMode(mode);
		
		PlotSeries plotSeries;
		Object data[];
        int n = argCount(stack);
        data = new Object[n];
        for(int i=0;i<n;i++)
        {
            Object o = stack.pop();
            if(o instanceof Vector2)
            	data[i] = ((Vector2)(new Evaluator().evaluate((Vector2)o))).toDoubleArray();
            else
            	data[i] = o;
        }
		
        // Series are cleared while GraphPlotter is not yet initialized, before any argument check
        // can fail.
        if(!GraphPlotter.initialized)
            engine.clearSeries();
        if (data.length<3)
        	throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  At least 3 arguments required.");
        plotSeries = new PlotSeries( engine );
        double a[] = ((double[]) data[0]);
        // minX and minY receive the upper bounds (the larger of the data and the current range),
        // and maxX and maxY the lower ones; the widening below reads them the same way.
        plotSeries.minX = Math.max(GraphPlotter.maxOf(a),
        		GraphPlotter.xMax );
        plotSeries.maxX = Math.min(GraphPlotter.minOf(a),
        		GraphPlotter.xMin );
        a = ((double[]) data[1]);
        plotSeries.minY = Math.max(GraphPlotter.maxOf(a),
        		GraphPlotter.yMax );
        plotSeries.maxY = Math.min(GraphPlotter.minOf(a),
        		GraphPlotter.yMin );

        if (a.length != ((double[])data[0]).length  )
        	throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  X and Y must be same length");
        plotSeries.setData( (double[]) data[0], (double[]) data[1] );
        double[] yErrors = (double[]) data[2];
        if ( yErrors.length != a.length )
        	throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  Errors and Y must be same length");
        // With only three arguments, the y errors are reused as x errors.
        double[] xErrors = yErrors;
        int error_index = 3;
        // A non-string fourth argument is read as x errors and moves the style lookup to the
        // fifth; a string in that position is the style itself.
        if ( data.length > error_index && ! (data[error_index] instanceof String) )
        {
        	xErrors = (double[]) data[error_index];
            if ( xErrors.length != a.length )
            	throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber())+" ->  Errors and Y must be same length");
            ++error_index;
        }

        plotSeries.auxX = xErrors;
        plotSeries.auxY = yErrors;
        
        GraphPlotter.xMax = Math.max(plotSeries.minX,
        		GraphPlotter.xMax );
        GraphPlotter.xMin = Math.min(plotSeries.maxX,
        		GraphPlotter.xMin );
        GraphPlotter.yMax = Math.max(plotSeries.minY,
        		GraphPlotter.yMax );
        GraphPlotter.yMin = Math.min(plotSeries.maxY,
        		GraphPlotter.yMin );
        if (error_index < data.length && data[error_index] instanceof String )
        {
            String format = data[error_index].toString();
            plotSeries.parseStyle(format);
        }
        GraphPlotter.curves.addElement(plotSeries);
        
        engine.computeRanges();
        
        engine.refreshPlot();
		return 0;
	}
	
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        return run(0, stack);
    }
}
