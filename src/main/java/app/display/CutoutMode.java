package app.display;

import android.view.WindowManager;

public final class CutoutMode {

  /**
   * Changes the passed params in place and returns nothing.
   */
  public static void allowLayoutInCutout(WindowManager.LayoutParams params) {
    // 3: always lay out into the display cutout area
    params.layoutInDisplayCutoutMode = 3;
  }
}
