/*
 * Display contract for a single picture screen: show a PictureBean, show a text message, or close.
 */
package app.listview;

import com.brilatia.aegon.bean.PictureBean;
import com.brilatia.aegon.main.base.EmptyMarker;

public interface PictureView extends EmptyMarker {
    void showPicture(PictureBean picture);

    void showMessage(String message);

    void close();
}
