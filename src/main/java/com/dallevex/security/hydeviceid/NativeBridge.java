/*
 * Loads the hydeviceid native library when the class is first used, and declares native methods
 * for init and three ID getters, next to static Java helpers. notifySdid hands an ID to the
 * listeners held by SdidHolder, and sendRequest wraps a byte payload in a doubly encoded JSON
 * envelope, sends it over HttpURLConnection and unwraps the tRsp object from the reply.
 * getInfoByType and getStorageSize map integer codes to app, display, input, battery and storage
 * values, while getFileMd5 and klog hash files and write to the Android log. Shared state sits in
 * AppIdHolder, DeviceIdStore and BatteryState, and code 406 uses the voltage and current that
 * codes 401 and 405 last stored, so those must run first.
 */
package com.dallevex.security.hydeviceid;

import sdid.SdidHolder;
import sdid.SdidListener;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.InputDevice;
import android.view.WindowManager;

import androidx.work.impl.model.ReportParamPairs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.dallevex.mtp.utils.AppIdHolder;
import device.DeviceIdProvider;
import app.globals.AppContextHolder;

import app.deviceid.DeviceIdStore;

public class NativeBridge {

    /**
     * Set by the static block: true only if loadLibrary returned normally. The native methods
     * below throw UnsatisfiedLinkError when called while this is false.
     */
    public static boolean nativeModuleLoaded = false;

    static {
        // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch. The
        // second catch covers runtime failures such as SecurityException, and in both cases class
        // loading still succeeds with the flag left false.
        try {
            System.loadLibrary("hydeviceid");
            nativeModuleLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            nativeModuleLoaded = false;
        } catch(Exception e) {
            e.printStackTrace();
            nativeModuleLoaded = false;
        }
    }

    public native static void init();

    public native static String getHDIDNative();

    public native static String getSDIDNative();

    public native static String getCDIDNative();

    /**
     * Forwards only sdid, not extra, to every listener in SdidHolder.INSTANCE.listeners, in that
     * collection's iteration order.
     */
    public static void notifySdid(String sdid, String extra) {
        SdidHolder objHolder = SdidHolder.INSTANCE;
        for (SdidListener listener : objHolder.listeners) {
            listener.onSdid(sdid);
        }
    }

    /**
     * Returns AppContextHelper.isMainProcess(i, processName), where processName is this app's
     * manifest process name. The result stays false if the package lookup throws
     * NameNotFoundException.
     */
    public static boolean checkProcess(int i) {
        boolean result = false;
        Context context=app.context.AppContextHelper.getAppContext();
        try {
            PackageManager packageManager=context.getPackageManager();
            String packageName=context.getPackageName();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            result = app.context.AppContextHelper.isMainProcess(i, applicationInfo.processName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * i picks the HTTP method (1 is GET, 0 is POST with the JSON body), and s equal to "json"
     * picks the JSON content type. Returns the tRsp object re-serialized as JSON bytes, or null on
     * any failure, a non-200 status or a reply without the expected keys.
     */
    public static byte[] sendRequest(int i, String uri, boolean b, boolean b2, byte[] bytes, String s) {

        // Each byte is boxed so that Gson writes codeData as a JSON array of signed numbers, e.g.
        // bytes {0x01, 0xFE} become [1,-2].
        List<Object> codeData = new ArrayList<Object>();
        for (byte b3:bytes) {
            codeData.add(b3);
        }

        HashMap<String, Object> tReq = new HashMap<String, Object>();
        tReq.put("appid", AppIdHolder.appId);
        ReportParamPairs.b(12, "terminal", "android", "version", tReq);
        tReq.put("codeData", codeData);

        Map<String, Object> reqData = new HashMap<String, Object>();
        reqData.put("tReq", tReq);

        Gson gson = new Gson();

        // The outer envelope carries reqData as a JSON string in sBuffer, so the body is encoded
        // twice, e.g. {"iVersion":4,...,"sBuffer":"{\"tReq\":{...}}"}. iRequestId is the current
        // time in whole seconds.
        Map<String, Object> dataTmp = new HashMap<String, Object>();
        dataTmp.put("iVersion", 4);
        dataTmp.put("iRequestId", System.currentTimeMillis() / 1000L);
        dataTmp.put("sServantName", "huyaudbapkureui");
        dataTmp.put("sFuncName", "dfpReportAlias");
        dataTmp.put("sBuffer", gson.toJson(reqData));

        String dataJson = gson.toJson(dataTmp);
        // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
        byte[] reqBytes = dataJson.getBytes();
        byte[] rsp = null;

        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;

        try {
            URL url = new URL(uri);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            connection.setRequestProperty("i-ver", "1");
            if ("json".equals(s)) {
                connection.setRequestProperty("Content-type", "application/json");
            } else {
                connection.setRequestProperty("Content-type", "application/octet-stream");
            }


            // For GET the prepared reqBytes are never written, so only the headers reach the
            // server.
            if (i == 1) {
                connection.setUseCaches(false);
                connection.setRequestMethod("GET");
                connection.connect();
            } else if (i == 0) {
                connection.setRequestMethod("POST");

                connection.setDoOutput(true);
                // 设置是否从HttpUrlConnection读入，默认情况下是true,即可以读取
                connection.setDoInput(true);
                connection.setUseCaches(false);

                connection.connect();

                outputStream = connection.getOutputStream();
                // Closing the DataOutputStream wrapper in the finally block also closes the
                // connection's own stream.
                outputStream = new DataOutputStream(outputStream);
                outputStream.write(reqBytes);
                outputStream.flush();
            } else {
                throw new Exception("unSupport ContentType");
            }

            // Only status 200 reads a body. Any other status leaves rsp null, and the method then
            // returns null.
            int responseCode = connection.getResponseCode();

            if (responseCode == 200) {
                inputStream = connection.getInputStream();
                inputStream = new BufferedInputStream(inputStream);

                ByteArrayOutputStream outputStream2 = new ByteArrayOutputStream();
                int nRead;
                byte[] rspBuff = new byte[256];
                // Copies the body in 256-byte chunks until read reports end of stream (-1).
                while ((nRead = inputStream.read(rspBuff)) > 0) {
                    outputStream2.write(rspBuff, 0, nRead);
                }
                rsp = outputStream2.toByteArray();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Close failures are swallowed so that they cannot replace a body that was already
            // read. The input stream is closed before the output stream and the disconnect.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {

            }
        }

        if (rsp == null) {
            return null;
        }

        String rspStr = new String(rsp);
        // Parsing into a plain HashMap turns JSON numbers into Doubles, so an integer 5 inside
        // tRsp comes back as 5.0 in the returned bytes. Malformed JSON here throws to the caller,
        // because this code runs outside the try.
        Map<String, Object> rspJson = gson.fromJson(rspStr, HashMap.class);
        if (rspJson == null || !rspJson.containsKey("sBuffer")) {
            return null;
        }

        // The reply mirrors the request: sBuffer must be a JSON string that holds another object
        // with a tRsp key. Any other sBuffer type makes this cast throw to the caller.
        rspStr = (String) rspJson.get("sBuffer");
        rspJson = gson.fromJson(rspStr, HashMap.class);
        if (rspJson == null || !rspJson.containsKey("tRsp")) {
            return null;
        }

        return gson.toJson(rspJson.get("tRsp")).getBytes();
    }

    //1: appid
    //2: getPackageInfo
    //5：安装时间和更新时间
    //102: android_id
    //107: AppIdHolder.channel
    //108: qimei36
    //300：屏幕分辨率 RW/RH/VW/VH
    //303: 是否平板判断屏幕大小
    //304：屏幕尺寸信息单位英寸
    //400：电量
    //401：电压
    //402：温度
    //403：电池总容量(mAh)
    //404：充电方式
    //405：实时电流(mA)
    //406：实时功率（w）
    //1001: 输入设备
    //1002: 显示设备
    //10000: GsonHolder.gson
    public static String getInfoByType(int i) {
        // Codes not handled below, including those in the list above that have no branch, return
        // null. Code 3 returns a fixed string constant.
        String result = null;
        Context context=AppContextHolder.context;
        // With no context held in AppContextHolder, every code returns null before any branch
        // runs.
        if ( context== null) {
            return result;
        }
        // App id lookup order: the in-memory value, then stored prefs, then the package-name
        // table, then the HY_APPID meta-data, then the package name itself. Only the last three
        // are cached in AppIdHolder.appId.
        if (i == 1) {
            if (!TextUtils.isEmpty(AppIdHolder.appId)) {
                result = AppIdHolder.appId;
            } else {
                SharedPreferences default_config = DeviceIdStore.preferences;
                if (!default_config.getString("appid", "").isEmpty()) {
                    result = default_config.getString("appid", "");
                } else {
                    Context context2 = app.context.AppContextHelper.getAppContext();
                    PackageManager packageManager2 = context2.getPackageManager();
                    String packageName2 = context2.getPackageName();
                    // Fixed package-name-to-id table. One entry matches any package name that
                    // contains its text, while the others need exact equality.
                    if (packageName2.equals("com.duowan.kiwi")) {
                        AppIdHolder.appId = "5008";
                    } else if (packageName2.equals("com.duowan.live")) {
                        AppIdHolder.appId = "5109";
                    } else if (packageName2.equals("com.dallevex.nimo") || packageName2.contains("com.dallevex.nimogameassist")) {
                        AppIdHolder.appId = "1005";
                    } else if (packageName2.equals("com.hucheng.lemon")) {
                        AppIdHolder.appId = "350001";
                    } else if (packageName2.equals("com.dallevex.fig")) {
                        AppIdHolder.appId = "5192";
                    } else {
                        try {
                            ApplicationInfo applicationInfo2 = packageManager2.getApplicationInfo(context2.getPackageName(), PackageManager.GET_META_DATA);
                            // HY_APPID can be a string or an integer in the manifest. getString
                            // yields null for an integer, so getInt is tried with -1 as the absent
                            // marker, e.g. an integer 1234 becomes "1234". With no meta-data at
                            // all the result is "", which leads to the package-name fallback.
                            result = applicationInfo2.metaData != null ? applicationInfo2.metaData.getString("HY_APPID") : "";
                            if (result == null) {
                                int num = applicationInfo2.metaData.getInt("HY_APPID", -1);
                                if (num != -1) {
                                    result = String.valueOf(num);
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e2) {
                            e2.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        AppIdHolder.appId = result;
                        if (result == null || result.isEmpty()) {
                            AppIdHolder.appId = packageName2;
                        }
                    }
                    result = AppIdHolder.appId;
                }
            }
        } else if (i == 2) {
            Context context3 = app.context.AppContextHelper.getAppContext();
            PackageManager packageManager3 = context3.getPackageManager();
            try {
                // versionName is returned as declared and can be null if the manifest sets none.
                result =  packageManager3.getPackageInfo(context3.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e3) {
                e3.printStackTrace();
            }
        } else if (i ==3) {
            result = "1.14.21-buff";
        } else if (i == 5) {
            // -1 stays as the marker when the lookup fails, and the matching JSON field then reads
            // "unknown". Times are formatted in the device's default time zone.
            long installTime = -1;
            long updateTime = -1;
            try {
                PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
                installTime = packageInfo.firstInstallTime;
                updateTime = packageInfo.lastUpdateTime;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Map<String, String> info = new HashMap<String, String>();
            info.put("app_first_install_time", installTime >= 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(installTime)) : "unknown");
            info.put("app_update_time", updateTime >= 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(updateTime)) : "unknown");
            result = new GsonBuilder().disableHtmlEscaping().create().toJson(info);
        } else if (i == 102) {
            // Returns null when the setting has no value.
            result = Settings.System.getString(context.getContentResolver(), "android_id");
        } else if (i == 300) {
            try {
                Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                int w = 0;
                int h = 0;
                // Display modes exist only from API 23. On older devices RW and RH stay 0.
                if (Build.VERSION.SDK_INT >= 23) {
                    float maxArea = 0.0f;
                    Display.Mode[] supportedModes = display.getSupportedModes();
                    if (supportedModes != null) {
                        // Keeps the mode with the largest pixel area, e.g. modes 1080x2400 and
                        // 1440x3200 give RW=1440 and RH=3200.
                        for (Display.Mode mode : supportedModes) {
                            if (mode != null) {
                                int modeW = mode.getPhysicalWidth();
                                int modeH = mode.getPhysicalHeight();
                                float area = modeW * modeH;
                                if (area > maxArea) {
                                    h = modeH;
                                    w = modeW;
                                    maxArea = area;
                                }
                            }
                        }
                    }
                }
                Point point = new Point();
                // getRealSize gives the full current size including system bars, which becomes
                // VW/VH. Any exception in this branch yields "".
                display.getRealSize(point);
                int vw = point.x;
                int vh = point.y;
                JSONObject json = new JSONObject();
                json.put("RW", w);
                json.put("RH", h);
                json.put("VW", vw);
                json.put("VH", vh);
                result = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
                result = "";
            }
        } else if (i == 10000) {
            Gson gson = json.GsonHolder.gson;
            // Serializes whatever object json.GsonHolder.gson holds, using a fresh default Gson.
            result = new Gson().toJson(json.GsonHolder.gson);
        } else if (i == 107) {
            result = AppIdHolder.channel;
        } else if (i == 108) {
            // Prefers the live value from DeviceIdProvider, then the stored "qimei36" preference,
            // and finally "".
            if (DeviceIdProvider.getInstance().getQimei36().isEmpty()) {
                SharedPreferences prefs = DeviceIdStore.preferences;
                result = prefs.getString("qimei36", "");
            } else {
                result = DeviceIdProvider.getInstance().getQimei36();
            }
        } else if (i == 303) {
            int num = context.getResources().getConfiguration().screenLayout;
            // Masking keeps only the size class (small 1, normal 2, large 3, xlarge 4). Large and
            // xlarge give "1", while small, normal and undefined (0) give "0".
            num &= Configuration.SCREENLAYOUT_SIZE_MASK;
            if (num >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                result = "1";
            } else {
                result = "0";
            }
        } else if (i == 304) {
            // 屏幕尺寸
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // Diagonal in inches from pixels over dpi on each axis, e.g. 1080 px at 400 dpi is 2.7
            // in and 2400 px at 400 dpi is 6.0 in, giving sqrt(7.29+36) ≈ 6.58. getMetrics may
            // leave out system decorations, so the result can differ from the physical size.
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            double number = Math.sqrt(x + y);
            result = String.valueOf(number);
        } else if (i == 1001) {
            JsonArray deviceArray = new JsonArray();
            // Ids whose device has gone (getDevice returns null) are skipped. sources is the raw
            // InputDevice source bitmask.
            int[] ids = InputDevice.getDeviceIds();
            for (int id : ids) {
                InputDevice device = InputDevice.getDevice(id);
                if (device != null) {
                    JsonObject deviceObject = new JsonObject();
                    deviceObject.addProperty("name", device.getName());
                    deviceObject.addProperty("id", id);
                    deviceObject.addProperty("sources", device.getSources());
                    deviceArray.add(deviceObject);
                }
            }
            result = deviceArray.toString();
        } else if (i == 1002) {
            // Each display gets id and name. height and width are added only if reading the hidden
            // mDisplayInfo fields by reflection succeeds, so an entry can lack them.
            Display[] displays = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplays();
            List<Map<String, Object>> list = new ArrayList();
            for (Display display : displays) {
                Map<String, Object> displayInfo = new HashMap<String, Object>();
                displayInfo.put("id", display.getDisplayId());
                displayInfo.put("name", display.getName());
                try {
                    // 读取隐藏的 DisplayInfo 字段，失败时忽略
                    Field field = Display.class.getDeclaredField("mDisplayInfo");
                    field.setAccessible(true);
                    Object displayInfoObj = field.get(display);
                    Field fieldTemp = displayInfoObj.getClass().getDeclaredField("logicalHeight");
                    fieldTemp.setAccessible(true);
                    displayInfo.put("height", fieldTemp.getInt(displayInfoObj));
                    fieldTemp = displayInfoObj.getClass().getDeclaredField("logicalWidth");
                    fieldTemp.setAccessible(true);
                    displayInfo.put("width", fieldTemp.getInt(displayInfoObj));
                } catch (Exception ignored) {
                }
                list.add(displayInfo);
            }
            result = new Gson().toJson(list);
        } else if (i == 400) {
            Intent cachedIntent = BatteryState.batteryIntent;
            // registerReceiver with a null receiver returns the current sticky battery intent
            // without registering anything. level and scale are floats so the division is not
            // truncated, e.g. 45 of 100 gives "45%".
            Intent intent = app.context.AppContextHelper.getAppContext().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            float level = intent.getIntExtra("level", -1);
            float scale = intent.getIntExtra("scale", -1);
            int loop = Math.round(level * 100.0F / scale);
            result = loop + "%";
        } else if (i == 401) {
            // The voltage extra is in millivolts and defaults to 99999 if absent, e.g. 3850 gives
            // "3.85V". The value is stored for code 406.
            BatteryState.voltage = BatteryState.batteryIntent.getIntExtra("voltage", 99999);
            result = (float)BatteryState.voltage / 1000.0F + "V";
        } else if (i == 402) {
            Intent cachedIntent = BatteryState.batteryIntent;
            // The temperature extra is in tenths of a degree Celsius, e.g. 315 gives "31.5℃".
            result = (float)BatteryState.batteryIntent.getIntExtra("temperature", 99999) / 10.0F + "℃";
        } else if (i == 403) {
            long cap = 0L;
            Intent cachedIntent = BatteryState.batteryIntent;
            try {
                // Reads battery.capacity from the hidden PowerProfile class by reflection. If the
                // constructor fails, powerProfile stays null, the invoke throws, and cap stays 0.
                Class powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
                Object powerProfile = null;

                try {
                    Constructor constructor = powerProfileClass.getConstructor(new Class[]{Context.class});
                    powerProfile = constructor.newInstance(new Object[]{app.context.AppContextHelper.getAppContext()});
                } catch (Exception ignored) {
                }

                cap = Math.round((Double)powerProfileClass.getMethod("getAveragePower", new Class[]{String.class}).invoke(powerProfile, new Object[]{"battery.capacity"}));
            } catch (Exception ignored) {
            }

            // A reading of exactly 1000 is reported as 0, e.g. 1000 gives "0mAh" and 4500 gives
            // "4500mAh".
            cap = cap != 1000L ? cap : 0L;
            result = cap + "mAh";
        } else if (i == 404) {
            // Raw plugged extra: 0 when on battery, the BatteryManager BATTERY_PLUGGED_* flags
            // when connected, -1 when the extra is absent.
            result = String.valueOf(BatteryState.batteryIntent.getIntExtra("plugged", -1));
        } else if (i == 405) {
            Intent cachedIntent = BatteryState.batteryIntent;
            // 2 is BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, reported in microamps, e.g.
            // -350000 gives "-350.0mA". The value is stored for code 406.
            int currentNowProperty = 2;
            BatteryState.current = ((BatteryManager)app.context.AppContextHelper.getAppContext().getSystemService("batterymanager")).getIntProperty(currentNowProperty);
            result = (float)BatteryState.current / 1000.0F + "mA";
        } else if (i == 406) {
            // Uses the values last stored by codes 401 and 405: microamps over 1e6 times
            // millivolts over 1000, e.g. 500000 and 4000 give 0.5 × 4.0 = "2.0W". Returns "0W"
            // while voltage holds -1 or current holds 0.
            if (BatteryState.voltage == -1 || BatteryState.current == 0) {
                result = "0W";
            } else {
                result = (float)BatteryState.current / 1000000.0F * ((float)BatteryState.voltage / 1000.0F) + "W";
            }
        }
        return result;
    }

    /**
     * 获取存储容量（MB）
     */
    public static long getStorageSize(int type) {
        // Returns -1 without a context, 1 or 0 for type 4 depending on DeviceIdStore.registered,
        // sizes in MB for 201 to 204, and -2 for unknown types.
        if (AppContextHolder.context == null) {
            return -1;
        }
        long storeSize = 0;
        if (type == 4) {
            if (DeviceIdStore.registered) {
                storeSize = 1;
            }
            return storeSize;
        } else if (type == 201) {//获取data分区的总容量
            File datafile = null;
            //private path
            datafile = Environment.getDataDirectory();
            StatFs dataFs = new StatFs(datafile.getPath());
            long dataBlockSize = dataFs.getBlockSizeLong();
            long totalDataBlocks = dataFs.getBlockCountLong();
            // Block count times block size in bytes, then integer division to MB, e.g. 1,000,000
            // blocks × 4096 bytes = 4,096,000,000 bytes, which gives 3906.
            return (totalDataBlocks * dataBlockSize) / 1024 / 1024;
        } else if (type == 202) {//获取data分区的可用容量
            File datafile = null;
            //private path
            datafile = Environment.getDataDirectory();
            StatFs dataFs = new StatFs(datafile.getPath());
            long availableBlocks = dataFs.getAvailableBlocksLong();
            long dataBlockSize = dataFs.getBlockSizeLong();
            return (availableBlocks * dataBlockSize) / 1024 / 1024;
        } else if (type == 203) {//获取sdcard设备的总容量
            File sdcardFile = null;
            //get sdcard
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                sdcardFile = Environment.getExternalStorageDirectory();
                StatFs sdcardFs = new StatFs(sdcardFile.getPath());
                long sdcardBlockSize = sdcardFs.getBlockSizeLong();
                long totalSdcardBlocks = sdcardFs.getBlockCountLong();
                return (totalSdcardBlocks * sdcardBlockSize) / 1024 / 1024;
            }
        } else if (type == 204) {//获取sdcard设备的可用容量
            File sdcardFile = null;
            //get sdcard
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                sdcardFile = Environment.getExternalStorageDirectory();
                StatFs sdcardFs = new StatFs(sdcardFile.getPath());
                long sdcardAvailableBlocks = sdcardFs.getAvailableBlocksLong();
                long sdcardBlockSize = sdcardFs.getBlockSizeLong();
                return (sdcardAvailableBlocks * sdcardBlockSize) / 1024 / 1024;
            }
        } else {
            return -2;
        }
        return 0;
    }

    /**
     * Streams the file through MD5 in 1 KB chunks and returns lowercase hex. Any failure, such as
     * a missing file, returns "". BigInteger.toString drops leading zero digits, so the string can
     * be shorter than 32 characters.
     */
    public static String getFileMd5(String path) {
        String result = "";
        try {
            int BUFF_SIZE = 1024;
            byte[] buf = new byte[BUFF_SIZE];
            int len = 0;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileInputStream f = new FileInputStream(path);
            try {
                while ((len = f.read(buf)) != -1) {
                    digest.update(buf, 0, len);
                }
            } finally {
                // Closes the stream even when a read throws.
                f.close();
            }
            BigInteger bi = new BigInteger(1, digest.digest());

            result = bi.toString(16);
        } catch (Exception ignored) {
        }

        return result;
    }

    public static void klog(String log, String level, boolean isDebug) {
        // Only the levels "info", "error" and "debug" produce output, each under its own tag. Any
        // other level drops the message.
        switch (level) {
            case "info":
                Log.i("hydeviceid_info", log);
                break;
            case "error":
                Log.e("hydeviceid_error", log);
                break;
            case "debug":
                Log.d("hydeviceid_debug", log);
                break;
        }
    }

}
