package triangle;

import java.util.ArrayList;

/**
 * History of 20 input snapshots used as a ring. Every array is sized once from size, so changing
 * size after construction breaks indexing.
 */
public final class Ring
{
    public int size=20;
    public int index=0;

    ArrayList[] lists=new ArrayList[size];
    String[] texts=new String[size];

    int[] caretIndexes=new int[size];
    float[] caretXs=new float[size];
    float[] caretYs=new float[size];
    int[] rowIndexes=new int[size];

    Ring()
    {
        int i=0;
        String str="";

        // textBuffer must contain a '\f' terminator, or this reads past the array. The terminator
        // is stored too, so restore copies it back.
        while (ActivityState.calc.textBuffer[i]!='\f')
        {
            str += ActivityState.calc.textBuffer[i++];
        }

        str+='\f';
        i=0;

        // Every slot starts as the current state, so restoring any slot is valid before 20 pushes
        // have happened.
        while (i<size)
        {
            texts[i]=str;
            rowIndexes[i]=ActivityState.calc.rowIndex;
            caretIndexes[i]=ActivityState.calc.caretIndex;
            caretXs[i]=ActivityState.calc.caretX;
            caretYs[i]=ActivityState.calc.caretY;

            i++;
        }

        i=0;

        while (i<size)
        {
            lists[i]=new ArrayList();

            int j=0;

            while (j<ActivityState.calc.labels.length)
            {
                lists[i].add(Float.valueOf(ActivityState.calc.rowStartX[j++]));
            }

            i++;
        }
    }

    public final void advance()
    {
        // For example, index 19 wraps to 0 and overwrites the oldest snapshot.
        index=((index+1)%size);
    }

    public final void restore()
    {
        int i=0;
        int len=texts[index].length();
        // Copies the stored text including its '\f'. textBuffer must be at least as long as that
        // text.
        texts[index].getChars(0,len, ActivityState.calc.textBuffer,0);

        ActivityState.calc.rowIndex=rowIndexes[index];
        ActivityState.calc.caretIndex=caretIndexes[index];
        ActivityState.calc.caretX =caretXs[index];
        ActivityState.calc.caretY=caretYs[index];

        Float[] floats= (Float[]) lists[index].toArray(new Float[ActivityState.calc.labels.length]);

        while (i<ActivityState.calc.labels.length)
        {
            ActivityState.calc.rowStartX[i]=floats[i++];
        }
    }
}
