package com.garrivia;

import android.media.AudioManager;
import android.media.ToneGenerator;
import java.util.Stack;

/**
 * beep (builtin BEEP): a short beep.
 */
class BeepFunction extends Operation
{
    private static ToneGenerator toneGenerator;

    @Override
    public final int execute(Stack stack)
    {
        argCount(stack);
        try
        {
            if (toneGenerator == null)
            {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        } catch (RuntimeException e)
        {
            // no audio output: no beep
        }
        return 0;
    }
}
