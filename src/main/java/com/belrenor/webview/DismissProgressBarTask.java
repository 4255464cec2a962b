/*
 * Runnable that hides the progress bar of the owner client's BrowserView; ProgressChromeClient
 * posts it 200 ms after progress reaches 100.
 */
package com.belrenor.webview;

public final class DismissProgressBarTask implements Runnable
{
    public final ProgressChromeClient owner;


    public DismissProgressBarTask(ProgressChromeClient owner)
    {
        this.owner = owner;
    }


    @Override
    public final void run()
    {
        this.owner.browserView.progressBar.setVisible(false);
    }

}
