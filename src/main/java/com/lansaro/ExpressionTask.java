package com.lansaro;

import android.content.Context;
import android.os.AsyncTask;

import com.garrivia.ScriptParser;

/**
 * Runs the editor's script (hassbac.expressionChars, ended by a form feed): comment lines
 * (from '%' to the line end) are dropped, each name and operator is told to the parser
 * (ScriptParser.isPlotFunction, which notes the plot commands), and line ends become '\r'. The
 * text then goes the way of the simplify entry: ResultTask parses and runs it and shows the result.
 */
final class ExpressionTask extends AsyncTask<Object, Void, String> {
    final hassbac activity;
    final Context context;

    ExpressionTask(hassbac activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected String doInBackground(Object... params) {
        char[] chars = hassbac.expressionChars;
        StringBuilder text = new StringBuilder();
        String name = "";
        int i = ScriptParser.outputMode;
        while (i < chars.length && chars[i] != '\f') {
            char c = chars[i];
            if (c == '\n' || c == '\r') {
                if (!name.equals(""))
                    ScriptParser.isPlotFunction(name);
                name = "";
                text.append('\r');
                i++;
            } else if (c == '%') {
                if (!name.equals(""))
                    ScriptParser.isPlotFunction(name);
                name = "";
                while (i < chars.length && chars[i] != '\n' && chars[i] != '\f')
                    i++;
            } else {
                if (c >= 'a' && c <= 'z' || c >= '0' && c <= '9') {
                    name += c;
                } else {
                    if (!name.equals(""))
                        ScriptParser.isPlotFunction(name);
                    name = "";
                    ScriptParser.isPlotFunction("" + c);
                }
                text.append(c);
                i++;
            }
        }
        if (!name.equals(""))
            ScriptParser.isPlotFunction(name);
        ScriptParser.outputMode = i;
        return text.toString() + '\n';
    }

    @Override
    protected void onPostExecute(String script) {
        activity.pendingScript = script;
        FileUtils.executeTask(new ResultTask(activity, context), new Void[0]);
    }
}
