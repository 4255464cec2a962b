package statusbar;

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

   public static void setLightStatusBarIcons(Window window, int color) {
      // The light status bar flag needs API 23; older versions change neither icons nor color.
      if(Build.VERSION.SDK_INT < 23) return;
      LOG.getClass();
      RomDetector.RomType romType = RomDetector.getRomType();
      if (romType == RomDetector.RomType.XIAO_MI) {
         setMiuiDarkStatusBarIcons(window, false);
      } else if (romType == RomDetector.RomType.MEI_ZU) {
         setMeizuDarkStatusBarIcons(window, false);
      } else {
         setLightStatusBarFlag(window, false);
      }
      // Color is applied whatever the icon setter returned.
      if (window != null) window.setStatusBarColor(color);
   }

   public static void setDarkStatusBarIcons(Window window, int color) {
      if (Build.VERSION.SDK_INT < 23) return;

      LOG.getClass();

      RomDetector.RomType romType = RomDetector.getRomType();
      boolean applied = true;

      if(romType == RomDetector.RomType.XIAO_MI) {
         applied = setMiuiDarkStatusBarIcons(window, true);
      } else if(romType == RomDetector.RomType.MEI_ZU) {
         applied = setMeizuDarkStatusBarIcons(window, true);
      } else {
         setLightStatusBarFlag(window, true);
      }

      // Color changes only if the ROM-specific setter succeeded, so icons and background stay
      // consistent.
      if(applied && window != null) window.setStatusBarColor(color);

   }

   public static boolean setMiuiDarkStatusBarIcons(Window window, boolean dark) {
      if(window == null) {
         return false;
      }
      Class windowClass = window.getClass();

      try {
         // MIUI-only classes and methods are reached by reflection; on other ROMs this throws and
         // returns false.
         Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
         int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
         Method setExtraFlags = windowClass.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
         if(dark) {
            setExtraFlags.invoke(window, new Object[]{Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag)});
         } else {
            // Mask darkModeFlag with value 0 clears only that bit.
            setExtraFlags.invoke(window, new Object[]{Integer.valueOf(0), Integer.valueOf(darkModeFlag)});
         }
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }

      // The standard flag is set too; its failure is logged without changing the result.
      try {
         setLightStatusBarFlag(window, dark);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return true;
   }

   public static boolean setMeizuDarkStatusBarIcons(Window window, boolean dark) {
      if(window != null) {
         try {
            WindowManager.LayoutParams attributes = window.getAttributes();
            Field darkIconField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkIconField.setAccessible(true);
            meizuFlagsField.setAccessible(true);
            // Static field, so the instance argument is null.
            int darkIconFlag = darkIconField.getInt((Object)null);
            int meizuFlags = meizuFlagsField.getInt(attributes);
            meizuFlagsField.setInt(attributes, dark ? meizuFlags | darkIconFlag : ~darkIconFlag & meizuFlags);
            // The modified params take effect only once written back to the window.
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

   public static void setLightStatusBarFlag(Window window, boolean dark) {
      if (Build.VERSION.SDK_INT < 23) return;
      // Requires a non-null window.
      View decorView = window.getDecorView();
      int systemUiVisibility = decorView.getSystemUiVisibility();
      // 0x2000 is the light-status-bar flag, which draws dark status bar icons
      if (dark && (systemUiVisibility & 0x2000) == 0) {
         systemUiVisibility |= 0x2000;
      }
      // XOR only when the bit is set, so this clears it rather than toggling it on.
      decorView.setSystemUiVisibility(!dark && (systemUiVisibility & 0x2000) != 0 ? systemUiVisibility ^ 0x2000
            : systemUiVisibility);
      LOG.getClass();
   }
}
