/*
 * Runnable that asks a ProgressBar to redraw via invalidate when run, so the redraw can be posted
 * to a thread's message queue.
 */
package com.belrenor.webview;

import com.belrenor.expressad.foundation.webview.ProgressBar;

public final class ProgressInvalidateTask implements Runnable
{
    public final ProgressBar progressBar;


    public ProgressInvalidateTask(ProgressBar progressBar)
    {
        this.progressBar = progressBar;
    }


    @Override
    public final void run()
    {
        this.progressBar.invalidate();
    }

}
