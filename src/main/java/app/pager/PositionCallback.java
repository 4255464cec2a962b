/*
 * Callback contract for pager scroll, transition, change and selection events, with positions,
 * pixel offsets, animation and RTL flags.
 */
package app.pager;

public interface PositionCallback {
  void onPageScrolled(int pagePosition, int positionOffset, float positionOffsetPixel, boolean animating);

  void onPageTransition(int contentScroll, int headerScroll, float headerTranslation, boolean isLayoutRTL);

  void onPageChanged(int position, int positionPixel);

  void onPageSelected(int position, int positionPixel);
}
