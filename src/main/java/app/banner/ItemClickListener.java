/*
 * Callback for a click on the banner page at position, with its view.
 */
package app.banner;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int position, View view);
}
