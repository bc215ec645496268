package com.garrivia;

import app.calc.EditorCanvas;

/**
 * Posts a refresh every 300 ms while EditorCanvas.touchReady is false. EditorCanvas.scrolling is
 * held true meanwhile.
 */
final class CharDeleteThread extends Thread
{
    final AppState2 owner;


    CharDeleteThread(AppState2 output)
    {

        this.owner = output;
    }

    @Override
    public final void run()
    {
        try
        {
            EditorCanvas.scrolling = true;

            while (!EditorCanvas.touchReady)
            {
                EditorCanvas.handler.post(new RefreshRunnable(this));

                try
                {
                    Thread.sleep(300L);
                }
                catch (InterruptedException e)
                {
                    // Rethrowing sends this to the outer catch. Only that path resets scrolling and
                    // touchReady; a normal loop exit leaves both as they are.
                    throw new RuntimeException("Could not wait between char delete.", e);
                }
            }
        }
        catch (Exception e)
        {
            EditorCanvas.scrolling = false;
            EditorCanvas.touchReady = false;
        }
    }
}
