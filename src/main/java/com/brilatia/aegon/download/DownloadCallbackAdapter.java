/*
 * Download listener that reports each stage through DownloadToastHelper.showToast and, on success,
 * unpacks the downloaded archive into the folder it was saved in. An exception during unzip is
 * reported as "DownloadFailed", so success is shown only after extraction completes.
 */
package com.brilatia.aegon.download;

import com.brilatia.aegon.utils.ZipUtils;

public final class DownloadCallbackAdapter implements FileDownloader.DownloadListener2
{
    public final String savePath;
    public final DownloadToastHelper owner;
    public final String fileName;

    public DownloadCallbackAdapter(DownloadToastHelper owner, String savePath, String fileName)
    {
        this.owner = owner;
        this.savePath = savePath;
        this.fileName = fileName;
    }

    @Override
    public final void onFailed()
    {
        DownloadToastHelper.showToast(owner, "DownloadFailed");
    }

    @Override
    public final void onProgress()
    {
        DownloadToastHelper.showToast(owner, "Downloading...");
    }

    @Override
    public final void onSuccess()
    {
        String savePath = this.savePath;
        try
        {
            // The path is plain concatenation: savePath "skins" and fileName "a.zip" give
            // "skins/a.zip", extracted into "skins".
            ZipUtils.unzip(savePath + "/" + fileName, savePath);
            DownloadToastHelper.showToast(owner, "DownloadSuccess");
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            DownloadToastHelper.showToast(owner, "DownloadFailed");
            return;
        }
    }
}
