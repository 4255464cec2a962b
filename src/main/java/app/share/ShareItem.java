/*
 * Plain mutable holder for one share request's name, file, path, type, panel callback and
 * listener.
 */
package app.share;

import app.share2.ShareType;

import java.io.File;

public final class ShareItem {
    public SharePanelType callback;

    public String name;
    public File file;
    public String path;
    public ShareType type;
    public ShareListener listener;

    public interface ShareListener {
    }
}
