/*
 * Handles the Run menu item. If the editor holds text, it resets the static interpreter flags and
 * creates a fresh SymbolTable, DefaultMathEngine and Interpreter2; the table is also published
 * through ZenvaVia.symbols. It copies the prepared text into txte.buffer and starts an
 * ExecuteTask, which reads that text and reports the result. With an empty editor nothing is reset
 * or started. It always returns true.
 */
package com.valtevan;

import android.view.MenuItem;

import com.garrivia.AppState2;
import com.garrivia.AxisCommand;
import com.garrivia.ComplexNumber;
import com.garrivia.DefaultMathEngine;
import com.garrivia.FopenFunction;
import com.garrivia.GraphPlotter;
import com.garrivia.ZenvaVia;
import com.garrivia.Operation;
import com.garrivia.SymbolTable;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;

/**
 * 运行菜单点击监听器
 */
final class RunMenuListener implements MenuItem.OnMenuItemClickListener {
    final txte owner;  // 主 Activity 引用

    public RunMenuListener(txte owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        final String editorText = owner.editorView.getActiveEditor().getText().toString();
        
        // Empty editor text skips all state resets and starts no task.
        if (editorText.length() > 0) {
            // 重置解释器状态
            Interpreter2.suspended = false;
            ComplexNumber.complex = false;
            GraphPlotter.initialized = false;
            // ExecuteTask clears this flag on every path through runEvaluation.
            txte.running = true;  // 执行标志
            DefaultMathEngine.outputMode = 0;
            Operation.statusCode = 1;
            txte.sessionRestored = false;
            FittingToolHelp.enabled = false;
            Interpreter2.stopped = false;
            AxisCommand.axisOn = true;
            txte.editorReady = false;
            
            // 清除缓存
            txte.resetCache();
            // Must be empty before ExecuteTask starts, because its catch only writes a message
            // into an empty lastOutput.
            AppState2.lastOutput = "";
            
            // 初始化新的符号表和文件列表
            txte.mathContext = new SymbolTable();
            owner.evaluator = new DefaultMathEngine();
            owner.interpreter = new Interpreter2(txte.mathContext, owner);
            ZenvaVia.symbols = txte.mathContext;
            
            // 预处理编辑器文本
            String processedText = editorText.replaceAll("\r", "");
            // Carriage returns are dropped and ";\f" is appended; for example, "x=1\r\ny=2"
            // becomes "x=1\ny=2;\f".
            processedText = processedText + ";\f";
            
            // 处理特殊字符
            String tempText = "";
            int textLength = processedText.length();
            // Prefixes '/', '*' and '^' with '.' unless already preceded by one, so "a*b" becomes
            // "a.*b" while "a.*b" is left unchanged.
            for (int i = 0; i < textLength; i++) {
                char currentChar = processedText.charAt(i);
                if (currentChar == '/' || currentChar == '*' || currentChar == '^') {
                    if (i == 0 || processedText.charAt(i - 1) != '.') {
                        tempText = tempText + '.' + currentChar;
                    } else {
                        tempText = tempText + currentChar;
                    }
                } else {
                    tempText = tempText + currentChar;
                }
            }
            
            // 复制到缓冲区
            // The text runs as typed, not tempText: '*', '/' and '^' stay matrix operators and
            // quoted text stays as written.
            txte.buffer = new char[processedText.length()];
            processedText.getChars(0, processedText.length(), txte.buffer, 0);
            
            Operation.phase = 1;
            
            // 清除打开的文件
            try {
                // Clears any files left open by a previous run; any exception during the clear is
                // swallowed so the run still starts.
                FopenFunction.openFiles.clear();
            } catch (Exception exception) {
                // 忽略异常
            }
            
            // Cleared so that ExecuteTask.onResult sees only errors raised by this run.
            DefaultMathEngine.errorFlag = false;
            
            // 启动执行任务
            AppUtils.runTask(new ExecuteTask(owner, owner), new Void[0]);
        }
        
        return true;
    }
}
