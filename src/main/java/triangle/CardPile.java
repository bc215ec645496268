/*
 * Stores undo snapshots of calc's input state in the static history Ring. Creating a CardPile
 * resets history, and each push moves one slot on and overwrites it, so with 20 slots the oldest
 * entry is lost once the ring wraps.
 */
package triangle;

import java.util.ArrayList;

public final class CardPile {
    final ActivityState view;
    public int depth;
    public int position;

    CardPile(ActivityState screen) {
        this.view = screen;
        this.depth=0;
        this.position=0;
        ActivityState.history =new Ring();

    }

    // Stores the current input state in the next slot of the history ring.
    public final void push() {
        // depth counts saved steps but stops at size - 1, which is 19 for a 20-slot ring; position
        // restarts at 0 on each push.
        this.depth=Math.min(this.depth + 1, ActivityState.history.size - 1);
        this.position=0;
        ActivityState.history.advance();

        int index=0;
        String str="";

        Ring ring = ActivityState.history;
        // Copies textBuffer up to its '\f' terminator and appends the terminator, the form
        // Ring.restore writes back.
        while (ActivityState.calc.textBuffer[index]!='\f')
        {str += ActivityState.calc.textBuffer[index++];}

        str+='\f';
        ring.texts[ring.index]=str;
        ring.rowIndexes[ring.index] = ActivityState.calc.rowIndex;
        ring.caretIndexes[ring.index] = ActivityState.calc.caretIndex;
        ring.caretXs[ring.index] = ActivityState.calc.caretX;
        ring.caretYs[ring.index] = ActivityState.calc.caretY;
        ring.lists[ring.index] = new ArrayList();
        index=0;
        while (index< ActivityState.calc.labels.length)
        {ring.lists[ring.index].add(Float.valueOf(ActivityState.calc.rowStartX[index++]));
        }
    }
}
