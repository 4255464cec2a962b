/*
 * Logs a snapshot of device state to the debug log: platform version, memory and storage figures,
 * whether the active network is Wi-Fi, whether a VPN is up, and then every installed package name
 * with a running index. The readings go to AppLogger.d under the uploadNet tag, while the package
 * list and any failure go under uploadCrash. A Throwable from any step is caught and logged by its
 * message, so one failing reading skips the rest without leaving run.
 */
package app.device;

import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.config.AdConfigHolder;

import app.globals.AppContextHolder;

import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.DeviceInfo2;
import com.brilatia.aegon.utils.NetworkUtils;
import com.community.application.CommunityApplicationLike;

import java.util.Iterator;

public final class DeviceInfoReporter implements Runnable {
   @Override
   public final void run() {
      try {
         AppLogger.d("uploadNet", "MainActivity-Create-Done");
         //Harmony OS Version:
         AppLogger.d("uploadNet", "getHarmonyOSVersion:" + DeviceInfo2.getHwPlatformVersion());
         //Memory Used Percentage:
         AppLogger.d("uploadNet", "getMemoryUseRate:" + DeviceInfo2.getMemoryUsedPercent());
         //Total Memory:
         AppLogger.d("uploadNet", "getTotalMemory:" + DeviceInfo2.getTotalMemory());
         //Free Memory:
         AppLogger.d("uploadNet", "getFreeMemory:" + DeviceInfo2.getAvailableMemory());
         //Storage Percentage Used:
         AppLogger.d("uploadNet", "getDiskUseRate:" + DeviceInfo2.getDataUsedPercent());
         //Total Storage:
         AppLogger.d("uploadNet", "getTotalInternalMemorySize:" + DeviceInfo2.getDataTotalBytes());
         //Free Storage:
         AppLogger.d("uploadNet", "getAvailableInternalMemorySize:" + DeviceInfo2.getDataAvailableBytes());
         //Wifi:
         AdConfigHolder loader = AppContextHolder.loader;
         // The connectivity service is looked up by its string name, and a null manager leaves
         // wifiConnected false.
         ConnectivityManager connectivityManager = (ConnectivityManager) CommunityApplicationLike.Companion.getApplication().getSystemService("connectivity");
         boolean wifiConnected = false;
         if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Wi-Fi counts only when an active network exists, is connected and has type 1, the
            // value of ConnectivityManager.TYPE_WIFI, so mobile data or no network logs false.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == 1) {
               wifiConnected = true;
            }
         }

         AppLogger.d("uploadNet", "isWifiConnected:" + wifiConnected);
         //VPN
         AppLogger.d("uploadNet", "isVpnConnected:" + NetworkUtils.isVpnConnected(CommunityApplicationLike.Companion.getContext()));
         // Log every installed package with its index
         int index = 0;
         // The raw Iterator needs a cast on each element, and because index starts at 0 the first
         // package logs as indexApp:0-followed by its package name.
         Iterator iterator = app.device.DeviceInfo2.getInstalledPackages(CommunityApplicationLike.Companion.getApplication()).iterator();
         while(iterator.hasNext()) {
            PackageInfo packageInfo = (PackageInfo)iterator.next();
            AppLogger.d("uploadCrash", "print app indexApp:" + index + '-' + packageInfo.packageName);
            index++;
         }
      } catch (Throwable e) {
         // A null message from the Throwable makes the logged line end in null.
         AppLogger.d("uploadCrash", "print log exception:" + e.getMessage());
      }
   }
}
