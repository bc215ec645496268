/*
 * Provides undo and redo in one of two modes, chosen by the constructor. The AppState2 mode only
 * counts steps, while HistoryBuffer keeps the snapshots of the editor and saveState writes the
 * next slot of the ring. The EditText mode records the whole text after each edit in a list with a
 * cursor. A new edit after an undo drops the redo tail. canUndo, canRedo, undo, redo and clear
 * check which mode applies through field.
 */
package com.garrivia;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Tracks how many steps can be undone or redone within the HistoryBuffer ring; built on a tool's
 * input field, it keeps that field's texts instead and undoes and redoes its edits.
 */
public final class UndoManager
{
  /**
   * Counters for the ring mode. undoCount never goes above capacity − 1, so undo cannot reach a
   * slot that has been overwritten.
   */
  public int undoCount;
  public int redoCount;
  final AppState2 owner;
  private EditText field;
  /**
   * texts.get(position) is the text currently shown. Entries after position can be redone.
   */
  private final ArrayList<String> texts = new ArrayList<String>();
  private int position;
  /**
   * Set while showText writes to the field, so the watcher does not record a restore as a new
   * edit.
   */
  private boolean restoring;

  UndoManager(AppState2 appState)
  {
    this.owner = appState;
    this.undoCount = 0;
    this.redoCount = 0;
    // Creating this manager replaces the shared history with a new ring that is filled with the
    // current editor state.
    AppState2.history = new HistoryBuffer();
  }

  UndoManager(EditText input)
  {
    this.owner = null;
    this.field = input;
    this.texts.add(input.getText().toString());
    input.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
      public void onTextChanged(CharSequence s, int start, int before, int count) { }
      public void afterTextChanged(Editable s) {
        // For example, texts {a, b, c} at position 0 followed by typing d gives {a, d} at position
        // 1.
        if (restoring) return;
        while (texts.size() > position + 1) texts.remove(texts.size() - 1);
        texts.add(s.toString());
        position = texts.size() - 1;
      }
    });
  }

  public final boolean canUndo()
  {
    return field != null ? position > 0 : undoCount > 0;
  }

  public final boolean canRedo()
  {
    return field != null ? position < texts.size() - 1 : redoCount > 0;
  }

  private void showText(int index)
  {
    position = index;
    restoring = true;
    field.setText(texts.get(index));
    field.setSelection(field.getText().length());
    restoring = false;
  }

  public final void saveState()
  {
    // With capacity 20, at most 19 steps can be undone. Older snapshots are overwritten as the
    // ring wraps around.
    this.undoCount = Math.min(this.undoCount + 1, AppState2.history.capacity - 1);
    this.redoCount = 0;
    // The index advances before writing, so the slot at the current index always holds the latest
    // state.
    AppState2.history.moveNext();
    HistoryBuffer HB = AppState2.history;
    String str = "";
    // Copies charBuf up to its '\f' terminator and then adds the terminator, so charBuf must
    // contain one.
    for (int c=0;AppState2.editor.charBuf[c]!='\f';c++)
    {
    	str = str+AppState2.editor.charBuf[c];
    }
    str = str+'\f';
    HB.savedExpressions[HB.index]=str;
    HB.savedFlagsB[HB.index] = AppState2.editor.caretIndex;
    HB.savedFlagsA[HB.index] = AppState2.editor.rowCount;
    HB.savedScaleX[HB.index] = AppState2.editor.caretX;
    HB.savedScaleY[HB.index] = AppState2.editor.caretY;
    // A new list is used so that the slot's old row values are not kept.
    HB.savedVariables[HB.index] = new ArrayList();
    for (int i = 0; i < AppState2.editor.rowStart.length; i++)
      HB.savedVariables[HB.index].add(Float.valueOf(AppState2.editor.rowStart[i]));
  }

  /** Forgets every step, so nothing can be undone or redone until the next change. */
  public final void clear()
  {
    // In ring mode the buffer contents stay, but nothing can be reached until the next saveState.
    this.undoCount = 0;
    this.redoCount = 0;
    if (field != null)
    {
      texts.clear();
      texts.add(field.getText().toString());
      position = 0;
    }
  }

  public final void undo()
  {
    if (field != null)
    {
      if (canUndo()) showText(position - 1);
      return;
    }
    if (this.undoCount > 0)
    {
      this.undoCount -= 1;
      this.redoCount += 1;
      HistoryBuffer HB = AppState2.history;
      // Adding capacity keeps the index non-negative: index 0 steps back to 19.
      HB.index = ((HB.index - 1 + HB.capacity) % HB.capacity);
      AppState2.history.restoreCurrent();
    }
  }

  public final void redo()
  {
    if (field != null)
    {
      if (canRedo()) showText(position + 1);
      return;
    }
    if (this.redoCount > 0)
    {
      this.undoCount += 1;
      this.redoCount -= 1;
      // Moves forward to the snapshot that was left behind by the matching undo.
      AppState2.history.moveNext();
      AppState2.history.restoreCurrent();
    }
  }
}
