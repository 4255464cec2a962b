/*
 * Receives scroll updates as a frame and position, and replacement item lists.
 */
package app.pager;

import java.util.ArrayList;

public interface DataListener {
  void onScrolled(float frame, int position);

  void setItems(ArrayList items);
}
