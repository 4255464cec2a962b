/*
 * Adds getters for the content's left, top, right and bottom edges to the page position callbacks.
 */
package app.pager;

public interface ContentBounds extends PositionCallback {
  int getContentLeft();

  int getContentTop();

  int getContentRight();

  int getContentBottom();
}
