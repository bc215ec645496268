package com.garrivia;

import app.calc.EditorCanvas;

/**
 * Posts a refresh every 300 ms while EditorCanvas.stopRequested is false. EditorCanvas.isFrozen is
 * held true meanwhile.
 */
final class CharDeleteThread extends Thread
{
    final Output owner;


    CharDeleteThread(Output output)
    {

        this.owner = output;
    }

    @Override
    public final void run()
    {
        try
        {
            EditorCanvas.isFrozen = true;

            while (!EditorCanvas.stopRequested)
            {
                EditorCanvas.handler.post(new RefreshRunnable(this));

                try
                {
                    Thread.sleep(300L);
                }
                catch (InterruptedException e)
                {
                    // Rethrowing sends this to the outer catch. Only that path resets isFrozen and
                    // stopRequested; a normal loop exit leaves both as they are.
                    throw new RuntimeException("Could not wait between char delete.", e);
                }
            }
        }
        catch (Exception e)
        {
            EditorCanvas.isFrozen = false;
            EditorCanvas.stopRequested = false;
        }
    }
}
