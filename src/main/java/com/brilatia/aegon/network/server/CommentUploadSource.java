/*
 * Supplies the body of an Observable that runs one of two server requests, picked by the type
 * field, and passes the emitter to the callback that finishes it. The comment branch sends the
 * digest and any of its image paths that exist locally as one multipart post, and
 * CmsResultCallback reduces the reply to a CmsList. The other branch wraps the Uri's string as the
 * url query value of cms/open_config and hands the result to ObservableResponseCallback.
 */
package com.brilatia.aegon.network.server;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.post.model.CommentDigest;
import com.brilatia.aegon.utils.HtmlStringUtils;
import com.brilatia.aegon.utils.ObservableResponseCallback;
import com.brilatia.aegon.utils.StringMap;

import app.file.utils.FileSystemUtils;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class CommentUploadSource implements ObservableOnSubscribe {

    /**
     * source and param are cast to different types in each branch, so the value given here decides
     * which types the caller must pass: a CommentDigest and a String URL for 0, a Context and a
     * Uri for any other value.
     */
    public final int type;
    public final Object source;
    public final Comparable param;

    public CommentUploadSource(Object source, Comparable param, int type) {
        this.type = type;
        this.source = source;
        this.param = param;
    }

    // Type 0 posts a comment with its local images; any other type loads the open config for a URI
    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        switch (type) {
            case 0: {
                CommentDigest commentDigest = (CommentDigest) source;

                /* images */
                List<String> imageUrls = HtmlStringUtils.extractImageUrls(commentDigest.getMsg());

                ArrayList<File> imageFiles = new ArrayList<>();
                // Only non-empty entries that name an existing file are uploaded; remote or
                // missing paths are skipped silently, so the file list may be empty while the
                // comment is still posted.
                for (String url : imageUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        File f = new File(url);
                        if (FileSystemUtils.exists(f)) {
                            imageFiles.add(f);
                        }
                    }
                }

                /* post url */
                String postUrl = (String) param;

                /* multi post */
                CmsResultCallback rc = new CmsResultCallback(emitter);
                NetworkApi.postMultipart(postUrl, commentDigest, imageFiles, rc);
                break;
            }


            default: {
                Uri uri = (Uri) param;

                StringMap stringMap = new StringMap();
                stringMap.put("url", uri.toString());

                String url = NetworkApi.buildUrl("cms/open_config", null, stringMap);

                ObservableResponseCallback orc = new ObservableResponseCallback(emitter);
                NetworkApi.get((Context) source, url, orc);
                break;
            }
        }
    }
}
