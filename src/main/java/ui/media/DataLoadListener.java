/*
 * Declares one callback that loads items into a raw list and reports through LoadCallback.
 */
package ui.media;

import android.content.Context;

import java.util.ArrayList;

import loader.ItemLoader.LoadCallback;

public interface DataLoadListener {

    void loadItems(
            Context context, ArrayList itemList,
            LoadCallback listener
    );

}
