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

    int[] intsA=new int[size];
    float[] floatsA=new float[size];
    float[] floatsB=new float[size];
    int[] intsB=new int[size];

    Ring()
    {
        int i=0;
        String str="";

        // outputChars must contain a '\f' terminator, or this reads past the array. The terminator
        // is stored too, so restore copies it back.
        while (ActivityState.calc.outputChars[i]!='\f')
        {
            str += ActivityState.calc.outputChars[i++];
        }

        str+='\f';
        i=0;

        // Every slot starts as the current state, so restoring any slot is valid before 20 pushes
        // have happened.
        while (i<size)
        {
            texts[i]=str;
            intsB[i]=ActivityState.calc.stackTop;
            intsA[i]=ActivityState.calc.pageIndex;
            floatsA[i]=ActivityState.calc.scrollY;
            floatsB[i]=ActivityState.calc.scrollSpeed;

            i++;
        }

        i=0;

        while (i<size)
        {
            lists[i]=new ArrayList();

            int j=0;

            while (j<ActivityState.calc.menuItems.length)
            {
                lists[i].add(Float.valueOf(ActivityState.calc.valueStack[j++]));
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
        // Copies the stored text including its '\f'. outputChars must be at least as long as that
        // text.
        texts[index].getChars(0,len, ActivityState.calc.outputChars,0);

        ActivityState.calc.stackTop=intsB[index];
        ActivityState.calc.pageIndex=intsA[index];
        ActivityState.calc.scrollY =floatsA[index];
        ActivityState.calc.scrollSpeed=floatsB[index];

        Float[] floats= (Float[]) lists[index].toArray(new Float[ActivityState.calc.menuItems.length]);

        while (i<ActivityState.calc.menuItems.length)
        {
            ActivityState.calc.valueStack[i]=(Float) floats[i++];
        }
    }
}
