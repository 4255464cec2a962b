/*
 * Static helpers change an Activity's or Window's status bar: its color, whether content is drawn
 * beneath it, and whether its icons are dark. Many public methods are aliases that forward to
 * setColor, setTransparent or setLightStatusBar. Dark icons are set either with the standard
 * light-status-bar flag or, on the detected vendor ROM types, through reflection on vendor window
 * fields, and the color is applied afterwards. Methods gated on API level do nothing on older
 * systems.
 */
package statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import logging.Logger2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarUtils {

   public static final Logger2 LOG;

   static {
      LOG = new Logger2("MultiThemeLog|MyStatusBarUtilsLog");
   }

   /** Paints the activity's status bar in color (the bar is drawn by the window, not translucent). */
   public static void setColor(Activity activity, int color) {
      Window window = activity.getWindow();
      // Translucent status must be cleared and system-bar background drawing enabled before
      // setStatusBarColor has a visible effect.
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(color);
   }

   /** The name the callers use for setColor. */
   public static void setStatusBarColor(Activity activity, int color) {
      setColor(activity, color);
   }

   /** Dark icons on a light status bar (dark = true), or back to light icons (dark = false). */
   public static void setLightStatusBar(Activity activity, boolean dark) {
      setLightStatusBarFlag(activity.getWindow(), dark);
   }

   public static void setLightStatusBar(Activity activity) {
      setLightStatusBar(activity, true);
   }

   /** Light mode: a light status bar with dark icons. */
   public static void setLightMode(Activity activity) {
      setLightStatusBar(activity, true);
   }

   public static void setStatusBarDarkFont(Activity activity, boolean dark) {
      setLightStatusBar(activity, dark);
   }

   /**
    * A see-through status bar with the content drawn under it (on = true); off clears the
    * layout flag again.
    */
   public static void setTransparent(Activity activity, boolean on) {
      Window window = activity.getWindow();
      View decorView = window.getDecorView();
      // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
      // insets steady as the bars show and hide.
      int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
      if (on) {
         window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
         // Color 0 is fully transparent, so the content drawn beneath shows through.
         window.setStatusBarColor(0);
      } else {
         // Turning this off removes only the two layout flags. The window flags and the
         // transparent color stay as they were set.
         decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
      }
   }

   public static void setTranslucent(Activity activity, boolean on) {
      setTransparent(activity, on);
   }

   public static void setTranslucentStatus(Activity activity, boolean on) {
      setTransparent(activity, on);
   }

   public static void setStatusBarTransparent(Activity activity, boolean on) {
      setTransparent(activity, on);
   }

   public static void setImmersive(Activity activity, boolean on) {
      setTransparent(activity, on);
   }

   /** The day look of the status bar: light, with dark icons. */
   public static void applyStatusBar(Activity activity) {
      setLightStatusBar(activity, true);
   }

   /** Height of the system status bar in pixels (0 when the system does not say). */
   public static int getHeight(android.content.Context context) {
      return com.brilatia.aegon.utils.ScreenUtils.getStatusBarHeight(context);
   }

   public static void setLightStatusBarIcons(Window window, int color) {
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
      LOG.getClass();
      // The path is chosen by ROM type. For light icons, each vendor helper is passed false, which
      // clears its dark-icon setting.
      RomDetector.RomType romType = RomDetector.getRomType();
      if (romType == RomDetector.RomType.XIAO_MI) {
         setMiuiDarkStatusBarIcons(window, false);
      } else if (romType == RomDetector.RomType.MEI_ZU) {
         setMeizuDarkStatusBarIcons(window, false);
      } else {
         setLightStatusBarFlag(window, false);
      }
      // The color is set here even if the vendor call failed, unlike in setDarkStatusBarIcons.
      if (window != null) window.setStatusBarColor(color);
   }

   public static void setDarkStatusBarIcons(Window window, int color) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

      LOG.getClass();

      RomDetector.RomType romType = RomDetector.getRomType();
      // This starts as true so that the standard-flag path, which reports nothing, still sets the
      // color. A failed vendor call skips the color.
      boolean applied = true;

      if(romType == RomDetector.RomType.XIAO_MI) {
         applied = setMiuiDarkStatusBarIcons(window, true);
      } else if(romType == RomDetector.RomType.MEI_ZU) {
         applied = setMeizuDarkStatusBarIcons(window, true);
      } else {
         setLightStatusBarFlag(window, true);
      }

      if(applied && window != null) window.setStatusBarColor(color);

   }

   /**
    * Sets or clears the vendor dark-mode extra flag through reflection. It returns false if the
    * window is null or any reflective step throws, and true otherwise.
    */
   public static boolean setMiuiDarkStatusBarIcons(Window window, boolean dark) {
      if(window == null) {
         return false;
      }
      Class windowClass = window.getClass();

      try {
         Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
         // getInt ignores its argument for a static field.
         int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
         Method setExtraFlags = windowClass.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
         if(dark) {
            setExtraFlags.invoke(window, new Object[]{Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag)});
         } else {
            setExtraFlags.invoke(window, new Object[]{Integer.valueOf(0), Integer.valueOf(darkModeFlag)});
         }
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }

      try {
         // The standard flag is applied as well. A failure here is printed and does not change the
         // true result.
         setLightStatusBarFlag(window, dark);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return true;
   }

   /**
    * Reads the vendor dark-icon constant and the window's vendor flags field through reflection,
    * then sets or clears that bit. It returns false for a null window or when either field is
    * missing.
    */
   public static boolean setMeizuDarkStatusBarIcons(Window window, boolean dark) {
      if(window != null) {
         try {
            WindowManager.LayoutParams attributes = window.getAttributes();
            Field darkIconField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkIconField.setAccessible(true);
            meizuFlagsField.setAccessible(true);
            // The target is null because the constant is a static field.
            int darkIconFlag = darkIconField.getInt((Object)null);
            int meizuFlags = meizuFlagsField.getInt(attributes);
            // For example, flags 0b0100 with an icon bit of 0b0010 give 0b0110 when dark and
            // 0b0100 when not.
            meizuFlagsField.setInt(attributes, dark ? meizuFlags | darkIconFlag : ~darkIconFlag & meizuFlags);
            // The attributes are re-applied so the window picks up the changed vendor flags.
            window.setAttributes(attributes);
            return true;
         } catch (Exception e) {
            e.printStackTrace();
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Adds the light-status-bar bit when dark is true and removes it when dark is false, leaving
    * the other visibility bits untouched. window must be non-null.
    */
   public static void setLightStatusBarFlag(Window window, boolean dark) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
      View decorView = window.getDecorView();
      int systemUiVisibility = decorView.getSystemUiVisibility();
      // 0x2000 is the light-status-bar flag, which draws dark status bar icons
      if (dark && (systemUiVisibility & 0x2000) == 0) {
         systemUiVisibility |= 0x2000;
      }
      // XOR is reached only when the bit is set, so it clears that bit. A value whose bit is
      // already in the requested state is written back unchanged.
      decorView.setSystemUiVisibility(!dark && (systemUiVisibility & 0x2000) != 0 ? systemUiVisibility ^ 0x2000
            : systemUiVisibility);
      LOG.getClass();
   }
}
