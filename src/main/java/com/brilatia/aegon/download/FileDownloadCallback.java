/*
 * OkHttp callback that streams a response body to a file and reports the outcome to a
 * DownloadListener2. The target directory is savePath resolved under the application's cache
 * directory. The file name is fileName or, when that is empty, the last path segment of the URL.
 * Transport failures and exceptions while writing reach onFailed, while onProgress fires once per
 * chunk written.
 */
package com.brilatia.aegon.download;

import android.text.TextUtils;

import com.community.application.CommunityApplicationLike;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FileDownloadCallback implements Callback
{
    public final String url;
    public final boolean useCacheDir;
    public final String savePath;
    public final String fileName;
    public final FileDownloader.DownloadListener2 listener;
    public final FileDownloader downloader;

    public FileDownloadCallback(FileDownloader downloader, FileDownloader.DownloadListener2 listener, String savePath, String fileName, String url)
    {
        this.downloader = downloader;
        this.listener = listener;
        this.savePath = savePath;
        // Fixed to true, so instances built by this constructor never take the plain-path branch
        // below.
        this.useCacheDir = true;
        this.fileName = fileName;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException iOException)
    {
        listener.onFailed();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException
    {
        InputStream inputStream = null;
        FileOutputStream fileoutputstream = null;
        String fileName = this.fileName;
        FileDownloader.DownloadListener2 listener = this.listener;
        String url = this.url;
        // Each read may fill fewer than 2048 bytes; only the count actually read is written.
        byte bytes[] = new byte[2048];
        downloader.getClass();

        File file = null;

        if (useCacheDir)
        {
            CommunityApplicationLike.Companion.getClass();
            file = new File(CommunityApplicationLike.Companion.getApplication().getCacheDir(), savePath);
        }
        else
        {
            file = new File(savePath);
        }

        // mkdirs also returns false when the directory already exists; createNewFile then finds
        // the path present and does nothing, so an existing folder is reused. This runs outside
        // the try, so an IOException here leaves onResponse without any listener call.
        if (file.mkdirs() == false)
        {
            file.createNewFile();
        }

        String absolutePath = file.getAbsolutePath();

        try
        {
            inputStream = response.body().byteStream();
            response.body().contentLength();
            if (TextUtils.isEmpty(fileName))
            {
                // A URL ending in /files/pack.zip gives "pack.zip"; a URL ending in "/" gives an
                // empty name.
                url = url.substring(1 + url.lastIndexOf("/"));
            }
            else
            {
                url = fileName;
            }

            File file1 = new File(absolutePath, url);
            fileoutputstream = new FileOutputStream(file1);
            do
            {
                int count = inputStream.read(bytes);
                if (count == -1)
                {
                    break;
                }

                fileoutputstream.write(bytes, 0, count);
                // Called after every chunk with no byte counts, so a large file produces many
                // progress calls.
                listener.onProgress();
            } while (true);
            fileoutputstream.flush();
            // onSuccess runs after the flush but before either stream is closed; the output stream
            // is closed only in finally, after the listener returns.
            listener.onSuccess();
            try
            {
                inputStream.close();
            }
            catch (IOException e1) { }
            inputStream = null;
        }
        catch (Exception e)
        {
            // Also catches exceptions thrown by onSuccess or onProgress, so a listener error leads
            // to an onFailed report as well.
            listener.onFailed();
        }
        finally
        {
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException e2) { }
            }
            if (fileoutputstream != null)
            {
                try
                {
                    fileoutputstream.close();
                }
                catch (IOException e3) { }
            }
        }
    }
}
