/*
 * Collects device facts for the app: a per-install id stored under the app's files directory,
 * storage and memory figures from StatFs and /proc/meminfo, phone identifiers, a HarmonyOS check,
 * and a large JSON description of the build, telephony, screen, features, GL extensions and OTA
 * certificate hashes. buildDeviceInfoJson calls collectGlExtensions for each suitable EGL config.
 * The first renderer string read there is stored in the static glRenderer, so the JSON gets a
 * "render" key only once a GL context has been made current. installationId, harmonyOsCache and
 * hwPlatformVersionCache are filled on first use and reused afterwards. The two percent helpers
 * each combine a total helper with an available helper.
 */
package com.brilatia.aegon.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.brilatia.aegon.access.AccessHeadInfo;
import com.community.application.CommunityApplicationLike;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo2 {
    /**
     * Null means not yet checked. Volatile makes a stored answer visible to other threads, but two
     * threads may both compute it the first time.
     */
    public static volatile Boolean harmonyOsCache = null;
    /**
     * Only null means "not computed". An empty string is cached for non-HarmonyOS devices and for
     * a failed or empty lookup.
     */
    public static volatile String hwPlatformVersionCache = null;
    /**
     * Written only by collectGlExtensions and read by buildDeviceInfoJson. It stays empty until a
     * non-empty renderer string is obtained, and nothing here resets it.
     */
    public static String glRenderer = "";
    /**
     * Cache for getInstallationId. It is read and written inside that synchronized method.
     */
    public static String installationId;

    /**
     * On the first run this writes a random UUID to the file. Later calls and later process starts
     * read the same text back, so the id lasts as long as the app's files directory does. On any
     * exception it returns "" without caching, so the next call tries again. The synchronized
     * modifier keeps two threads from creating the file at once.
     */
    public static synchronized String getInstallationId(Context context) {
        if (installationId == null) {
            File file = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!file.exists()) {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(UUID.randomUUID().toString().getBytes());
                    fileOutputStream.close();
                }
                // The value is read back even right after writing, so the cache always equals the
                // file's contents.
                installationId = readFileAsString(file);
            } catch (Exception e) {
                return "";
            }
        }
        return installationId;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    /**
     * Returns -1 when the data directory is missing. Otherwise it multiplies block size by free
     * blocks as long values. For example, 4096-byte blocks with 1000 available give 4,096,000.
     */
    public static long getDataAvailableBytes() {
        StatFs statFs;
        File dataDirectory = Environment.getDataDirectory();
        if (!dataDirectory.exists()) {
            return -1L;
        }
        statFs = new StatFs(dataDirectory.getPath());
        long blockSize = statFs.getBlockSize();
        return blockSize * statFs.getAvailableBlocks();
    }

    /**
     * Prefers the user's country code and falls back to the device's code when the user's code is
     * null or empty. It dereferences the channel config chain without null checks.
     */
    public static String getCountryCode2() {
        AccessHeadInfo accessHeadInfo = CommunityApplicationLike.getChannelConfig().getAccessHeadInfo();
        return !TextUtils.isEmpty(accessHeadInfo.getUserInfo().getCountryCode()) ? accessHeadInfo.getUserInfo().getCountryCode() : accessHeadInfo.getDeviceInfo().getCountryCode();
    }

    /**
     * Builds a nested JSON string. "checkin" holds build fields, operators and a numeric device
     * type; "deviceType" holds that type's name; "deviceConfiguration" holds screen, features,
     * locales, ABIs and GL extensions; further keys hold versions, locale, time zone, the masked
     * device id and MAC, the serial, OTA certificate digests and the renderer. Any JSONException
     * from put propagates. The method creates and tears down an EGL context per probed config, so
     * it is costly.
     */
    @TargetApi(13)
    public static String buildDeviceInfoJson(Context context) throws JSONException {

        JSONObject json = new JSONObject();
        JSONObject configJson = new JSONObject();
        JSONObject buildJson = new JSONObject();
        JSONObject checkinJson = new JSONObject();

        buildJson.put("fingerprint", Build.FINGERPRINT);
        buildJson.put("hardware", Build.HARDWARE);
        buildJson.put("brand", Build.BRAND);
        int sdkInt = Build.VERSION.SDK_INT;
        buildJson.put("radio", Build.getRadioVersion());
        buildJson.put("bootloader", Build.BOOTLOADER);
        // Build.TIME is in milliseconds; dividing by 1000 stores seconds.
        buildJson.put("time", Build.TIME / 1000);
        buildJson.put("device", Build.DEVICE);
        buildJson.put("sdkVersion", sdkInt);
        buildJson.put("model", Build.MODEL);
        buildJson.put("manufacturer", Build.MANUFACTURER);
        String product = Build.PRODUCT;
        buildJson.put("product", product);
        buildJson.put("display", Build.DISPLAY);
        // Records only whether this file exists.
        buildJson.put("otaInstalled", new File("/system/recovery-from-boot.p").exists());
        checkinJson.put("build", buildJson);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager != null) {
            checkinJson.put("cellOperator", telephonyManager.getNetworkOperator());
            checkinJson.put("simOperator", telephonyManager.getSimOperator());
        }
        // A fixed string, not a reading of the actual roaming state.
        checkinJson.put("roaming", "WIFI::");
        // 设备类型: 2 手机, 3 平板, 4 电视, 5 Glass, 7 穿戴设备
        int deviceType = 5;
        // The default of 5 is kept only when the product name starts with "glass_". Every other
        // device is reclassified below.
        if (product == null || (!product.startsWith("glass_"))) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager.hasSystemFeature("com.google.android.tv") || packageManager.hasSystemFeature("android.hardware.type.television") || packageManager.hasSystemFeature("android.software.leanback")) {
                deviceType = 4;
            } else if (packageManager.hasSystemFeature("android.hardware.type.watch")) {
                deviceType = 7;
            } else {
                TelephonyManager phoneTypeManager = (TelephonyManager) context.getSystemService("phone");
                // Type 3 is chosen only when the phone type is 0 (or there is no telephony
                // service) and the low four bits of screenLayout are at least 3. For example, a
                // device with no phone radio and size bits of 4 becomes 3, while any device
                // reporting a phone type becomes 2.
                deviceType = ((phoneTypeManager != null ? phoneTypeManager.getPhoneType() : 0) == 0 && (context.getResources().getConfiguration().screenLayout & 15) >= 3) ? 3 : 2;
            }
        }
        checkinJson.put("deviceType", deviceType);
        json.put("checkin", checkinJson);
        String deviceTypeName;
        // Maps the numeric type to a name. Only 2, 3, 4, 5 and 7 can reach here, so "Unknown" is a
        // fallback for future values.
        if (deviceType == 2) {
            deviceTypeName = "Phone";
        } else {
            if (deviceType == 3) {
                deviceTypeName = "Tablet";
            } else {
                if (deviceType == 4) {
                    deviceTypeName = "TV";
                } else {
                    if (deviceType == 5) {
                        deviceTypeName = "Glass";
                    } else {
                        if (deviceType == 7) {
                            deviceTypeName = "Wearable";
                        } else {
                            deviceTypeName = "Unknown";
                        }
                    }
                }
            }
        }
        json.put("deviceType", deviceTypeName);

        DisplayMetrics displayMetrics;
        Configuration configuration;
        PackageManager packageManager;
        // Assumes the activity and window services exist; a null from either would throw here or
        // below.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        ConfigurationInfo deviceConfigurationInfo = activityManager.getDeviceConfigurationInfo();
        configJson.put("touchScreen", deviceConfigurationInfo.reqTouchScreen);
        configJson.put("keyboardType", deviceConfigurationInfo.reqKeyboardType);
        configJson.put("navigation", deviceConfigurationInfo.reqNavigation);
        configJson.put("glEsVersion", deviceConfigurationInfo.reqGlEsVersion);
        // Bit 1 and bit 2 of reqInputFeatures become two separate booleans.
        configJson.put("hasHardKeyboard", (deviceConfigurationInfo.reqInputFeatures & 1) > 0);
        configJson.put("hasFiveWayNavigation", (deviceConfigurationInfo.reqInputFeatures & 2) > 0);
        displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        configJson.put("densityDpi", displayMetrics.densityDpi);
        configJson.put("widthPixels", displayMetrics.widthPixels);
        configJson.put("heightPixels", displayMetrics.heightPixels);
        configuration = context.getResources().getConfiguration();
        // Uses the same low four bits as the tablet test above.
        configJson.put("screenLayout", configuration.screenLayout & 15);
        configJson.put("smallestScreenWidthDp", configuration.smallestScreenWidthDp);
        packageManager = context.getPackageManager();
        configJson.put("sharedLibrary", toJsonArray(packageManager.getSystemSharedLibraryNames()));

        JSONArray featureArray = new JSONArray();
        // Entries whose name is null or empty are skipped.
        for (FeatureInfo featureInfo : packageManager.getSystemAvailableFeatures()) {
            String featureName = featureInfo.name;
            if (!TextUtils.isEmpty(featureName)) {
                featureArray.put(featureName);
            }
        }
        configJson.put("availableFeature", featureArray);
        configJson.put("locale", toJsonArray(context.getAssets().getLocales()));
        configJson.put("nativePlatform", toJsonArray(Build.SUPPORTED_ABIS));

        // A set, so extensions reported by several configs appear only once.
        HashSet glExtensions = new HashSet();
        EGL10 egl = (EGL10) EGLContext.getEGL();
        if (egl == null) {
            Log.e("DeviceInfo", "Couldn't get EGL");
        } else {
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            int[] configCountHolder = new int[1];
            // The first call passes a null array to get only the config count. The second call
            // fills an array of exactly that size.
            if (!egl.eglGetConfigs(display, null, 0, configCountHolder)) {
                Log.e("DeviceInfo", "Couldn't get EGL config count");
            } else {
                int configCount = configCountHolder[0];
                EGLConfig[] configs = new EGLConfig[configCount];
                if (!egl.eglGetConfigs(display, configs, configCount, configCountHolder)) {
                    Log.e("DeviceInfo", "Couldn't get EGL configs");
                } else {
                    // 1x1 的 pbuffer 表面属性
                    int[] surfaceAttribs = {12375, 1, 12374, 1, 12344};
                    int[] attribValue = new int[1];
                    boolean foundEs2 = false;
                    // A config is skipped when its first queried attribute equals the excluded
                    // value, or when bit 0 of the second attribute is clear. Until foundEs2 is
                    // set, every remaining config is probed with a default context. After that,
                    // only configs whose third attribute has bit 0 set are probed. A config with
                    // bit 2 set is probed a second time with the extra context attribute list, and
                    // foundEs2 is set.
                    for (int i = 0; i < configCount; i++) {
                        EGLConfig config = configs[i];
                        // 跳过慢速配置，只取支持 pbuffer 的配置
                        egl.eglGetConfigAttrib(display, config, 12327, attribValue);
                        if (attribValue[0] != 12368) {
                            egl.eglGetConfigAttrib(display, config, 12339, attribValue);
                            if ((attribValue[0] & 1) != 0) {
                                egl.eglGetConfigAttrib(display, config, 12352, attribValue);
                                if (!foundEs2 || (attribValue[0] & 1) != 0) {
                                    collectGlExtensions(egl, display, config, surfaceAttribs, null, glExtensions);
                                    if ((attribValue[0] & 4) != 0) {
                                        collectGlExtensions(egl, display, config, surfaceAttribs, new int[]{12440, 2, 12344}, glExtensions);
                                        foundEs2 = true;
                                    }
                                }
                            }
                        }
                    }
                    // Runs only after both eglGetConfigs calls succeed.
                    egl.eglTerminate(display);
                }
            }
        }

        // Empty strings are dropped during conversion. Order follows HashSet iteration.
        configJson.put("glExtension", toJsonArraySet(glExtensions));
        json.put("deviceConfiguration", configJson);
        json.put("buildId", Build.ID);
        json.put("versionRelease", Build.VERSION.RELEASE);
        json.put("dalvikVersion", System.getProperty("java.vm.version"));
        json.put("locale", NotificationUtils.getDefaultLocale().toString());
        json.put("timeZone", TimeZone.getDefault().getID());
        // Reuses the manager fetched for the operators. A SecurityException from getDeviceId
        // leaves "meid" out. Otherwise the id is stored with its last four characters masked.
        if (telephonyManager != null) {
            String deviceId = null;
            try {
                deviceId = telephonyManager.getDeviceId();
            } catch (SecurityException ignored) {
            }
            if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
                json.put("meid", maskDeviceId(deviceId));
            }
        }
        String serial = Build.SERIAL;
        // The serial is omitted when it is empty or equals "unknown" in any case.
        if (!TextUtils.isEmpty(serial) && !serial.equalsIgnoreCase("unknown")) {
            json.put("serial", serial);
        }
        // Each non-directory entry of the zip is hashed with SHA-1, Base64-encoded and trimmed of
        // the trailing newline. An IOException, such as a missing file, adds a marker string. If
        // nothing was added, "--no-output--" is used, so the array is never empty.
        HashSet otaCerts = new HashSet();
        try {
            File file = new File("/system/etc/security/otacerts.zip");
            ZipFile zipFile = new ZipFile(file);
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                byte[] buffer = new byte[1024];
                while (entries.hasMoreElements()) {
                    ZipEntry zipEntry = entries.nextElement();
                    if (!zipEntry.isDirectory()) {
                        InputStream inputStream = zipFile.getInputStream(zipEntry);
                        MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                        // Reads until available() reports zero, relying on the zip stream to
                        // report the remaining bytes.
                        while (inputStream.available() > 0) {
                            messageDigest.update(buffer, 0, inputStream.read(buffer));
                        }
                        inputStream.close();
                        otaCerts.add(Base64.encodeToString(messageDigest.digest(), 0).trim());
                    }
                }
            } finally {
                zipFile.close();
            }
        } catch (IOException e) {
            otaCerts.add("--IOException--");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (otaCerts.isEmpty()) {
            otaCerts.add("--no-output--");
        }
        json.put("otaCert", toJsonArraySet(otaCerts));
        // Assumes the Wi-Fi service exists. Colons are removed before masking; for example
        // "02:00:00:00:00:00" becomes "020000000000" and then "02000000****".
        String macAddress = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
        if (macAddress != null && !TextUtils.isEmpty(macAddress)) {
            json.put("macAddressType", toJsonArray(new String[]{"wifi"}));
            json.put("macAddress", toJsonArray(new String[]{maskDeviceId(macAddress.replace(":", ""))}));
        }
        // Present only if collectGlExtensions stored a renderer during this call or an earlier
        // one.
        if (!glRenderer.isEmpty()) {
            json.put("render", glRenderer);
        }

        return json.toString();
    }

    /**
     * The +1 keeps the divisor from being zero when the total is 0. For example, a total of 1000
     * and 250 available give 100 - 25000/1001 ≈ 75.02, printed as "75.02%". The pattern pads with
     * zeros, so 5.5 prints as "05.50%".
     */
    public static String getDataUsedPercent() {
        long dataTotalBytes = getDataTotalBytes();
        float usedPercent = 100.0f - getDataAvailableBytes() * 100.0f / (dataTotalBytes + 1);
        return new DecimalFormat("00.00").format(usedPercent) + "%";
    }


    /**
     * Returns the MemAvailable value when the third line of /proc/meminfo holds it; otherwise sums
     * the kB values on lines two to four, in bytes. Returns 0 on any
     * exception or OutOfMemoryError.
     */
    public static long getAvailableMemory() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(fileReader, 8192);
            bufferedReader.readLine();
            String secondLine = bufferedReader.readLine();
            String thirdLine = bufferedReader.readLine();
            String fourthLine = bufferedReader.readLine();
            // When the third line is MemAvailable, that line alone is the answer. Otherwise lines
            // two to four are summed, and a missing line counts as 0 through parseMemInfoKb.
            if (thirdLine != null && thirdLine.startsWith("MemAvailable")) {
                return parseMemInfoKb(thirdLine);
            }
            return parseMemInfoKb(secondLine) + parseMemInfoKb(thirdLine) + parseMemInfoKb(fourthLine);
        } catch (Exception e) {
            logging.Logger logger = AppLogger.logger;
            return 0L;
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError it requests a collection and reports 0 instead of propagating
            // the error.
            System.gc();
            return 0L;
        } finally {
            // Runs on every path, including the early return.
            app.device.ZipUtils.closeAll(fileReader);
            app.device.ZipUtils.closeAll(bufferedReader);
        }
    }

    /**
     * Creates a context (a null attribute list means the default context) and a pbuffer surface,
     * then makes them current. It reads the extension string and, once, the renderer, splits the
     * extensions on spaces into the shared set, then unbinds and destroys both objects. If the
     * context or surface cannot be created, it returns without touching the set. When surface
     * creation fails, it destroys the context first.
     */
    public static void collectGlExtensions(EGL10 egl, EGLDisplay display, EGLConfig config, int[] surfaceAttribs, int[] contextAttribs, HashSet extensionSet) {
        EGLContext createdContext = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttribs);
        if (createdContext == EGL10.EGL_NO_CONTEXT) {
            return;
        }
        EGLSurface surface = egl.eglCreatePbufferSurface(display, config, surfaceAttribs);
        if (surface == EGL10.EGL_NO_SURFACE) {
            egl.eglDestroyContext(display, createdContext);
            return;
        }
        egl.eglMakeCurrent(display, surface, surface, createdContext);
        // GL_EXTENSIONS
        String extensions = GLES10.glGetString(7939);


        // Only the first non-empty renderer is kept; later configs never overwrite it.
        if(DeviceInfo2.glRenderer.isEmpty()){
            // GL_RENDERER
            String renderer = GLES10.glGetString(7937);
            if(!(renderer == null || renderer.isEmpty())){
                DeviceInfo2.glRenderer = renderer;
            }
        }


        if (!TextUtils.isEmpty(extensions)) {
            // Consecutive spaces would yield empty tokens; toJsonArraySet drops those later.
            Collections.addAll(extensionSet, extensions.split(" "));
        }
        // Unbinds before destroying, so the surface and context are not current when they are
        // freed.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, createdContext);
    }

    /**
     * Returns the cached value when one exists. Non-HarmonyOS devices get "". Otherwise it reads
     * the property through the hidden SystemProperties.get(String) by reflection. A null or empty
     * value, or any Throwable, yields "". Every outcome is cached.
     */
    public static String getHwPlatformVersion() {
        if (hwPlatformVersionCache != null) {
            return hwPlatformVersionCache;
        }
        if (!isHarmonyOs()) {
            hwPlatformVersionCache = "";
            return hwPlatformVersionCache;
        }

        String platformVersion;
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
            // The class object passed as receiver is ignored because get is static.
            platformVersion = (String) getMethod.invoke(systemPropertiesClass, "hw_sc.build.platform.version");
            platformVersion = TextUtils.isEmpty(platformVersion) ? "" : platformVersion;
        } catch (Throwable t) {
            logging.Logger logger = AppLogger.logger;
            platformVersion = "";
        }
        hwPlatformVersionCache = platformVersion;
        return hwPlatformVersionCache;
    }

    @SuppressLint("HardwareIds")
    public static String getHashedDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        String deviceId = null;
        try {
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception ignored) {
        }
        if (!TextUtils.isEmpty(deviceId)) {
            return HashUtils.md5Hex(deviceId);
        }
        return "";
    }

    public static String getMemoryUsedPercent() {
        long totalMemory = getTotalMemory();
        // Works like getDataUsedPercent but uses /proc/meminfo. For example, total 4000 and
        // available 1000 give 100 - 100000/4001 ≈ 75.01, printed as "75.01%".
        float usedPercent = 100.0f - getAvailableMemory() * 100.0f / (totalMemory + 1);
        return new DecimalFormat("00.00").format(usedPercent) + "%";
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns null, with a logged warning, when the reflective call fails for any reason.
     */
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String key) {
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            return (String) systemPropertiesClass.getDeclaredMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            Log.w("DeviceInfo", "Unable to use SystemProperties.get", e);
            return null;
        }
    }

    /**
     * Returns total bytes as block size times block count, or -1 when the data directory is
     * missing.
     */
    public static long getDataTotalBytes() {
        StatFs statFs;
        File dataDirectory = Environment.getDataDirectory();
        if (!dataDirectory.exists()) {
            return -1L;
        }
        statFs = new StatFs(dataDirectory.getPath());
        long blockSize = statFs.getBlockSize();
        return blockSize * statFs.getBlockCount();
    }

    /**
     * Parses the number between the two marker characters of the first line and multiplies it by
     * 1024. A first line holding 3891240 kB yields 3,984,629,760 bytes. It returns 0 for an empty
     * file or on any Throwable, including a failed parse. Both readers are closed on each path.
     */
    public static long getTotalMemory() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(fileReader, 8192);
            String firstLine = bufferedReader.readLine();
            if (firstLine == null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    logging.Logger logger = AppLogger.logger;
                }
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    logging.Logger logger = AppLogger.logger;
                }
                return 0L;
            }
            long totalBytes = Long.parseLong(firstLine.substring(firstLine.indexOf(58) + 1, firstLine.indexOf(107)).trim()) * 1024;
            try {
                fileReader.close();
            } catch (IOException e) {
                logging.Logger logger = AppLogger.logger;
            }
            try {
                bufferedReader.close();
            } catch (IOException e) {
                logging.Logger logger = AppLogger.logger;
            }
            return totalBytes;
        } catch (Throwable th) {
            logging.Logger failureLogger = AppLogger.logger;
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    logging.Logger logger = AppLogger.logger;
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    logging.Logger logger = AppLogger.logger;
                }
            }
        }
        return 0L;
    }





    /**
     * Returns "" when there is no telephony service, the permission is missing, or the id is null
     * or empty. BigInteger.toString(16) drops leading zeros, so a digest whose first byte is 0x0f
     * gives a hex string one character shorter than 32.
     */
    public static String getMd5DeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }

        // 获取设备ID
        String deviceId = null;
        try {
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
        if (deviceId == null || deviceId.isEmpty()) {
            return "";
        }

        String md5Hash = "";
        try {
            // 初始化MessageDigest实例，设置为使用MD5算法
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] messageDigest = md.digest(deviceId.getBytes("UTF-8"));

            // 使用BigInteger来转换字节数组为16进制字符串
            BigInteger number = new BigInteger(1, messageDigest);
            md5Hash = number.toString(16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return md5Hash;



    }
    /**
     * Null input gives 0, and a number that fails to parse gives 0. Otherwise the kB figure is
     * multiplied by 1024; for example 2048 becomes 2,097,152 bytes.
     */
    public static long parseMemInfoKb(String str) {
        if (str == null) {
            return 0L;
        }
        String number = str.substring(str.indexOf(58) + 1, str.indexOf(107)).trim();
        long bytes = 0;
        try {
            bytes = Long.parseLong(number) * 1024;
        } catch (Exception ignored) {
        }
        return bytes;
    }

    /**
     * 隐私化处理设备ID
     * @param deviceId 原始设备ID
     * @return 隐私化后的设备ID
     */
    public static String maskDeviceId(String deviceId) {
        // Null gives "" rather than "****". For longer input only the last four characters are
        // replaced; for example "490154203237518" becomes "49015420323****".
        if (deviceId == null) {
            return "";
        }

        // 检查字符串长度
        if (deviceId.length() <= 4) {
            return "****"; // 返回固定长度的星号
        } else {
            // 替换最后四位为星号
            return deviceId.substring(0, deviceId.length() - 4) + "****";
        }
    }



    /**
     * Checks the cache first. It then reflectively calls a vendor class's getOsBrand, and the
     * answer is true only for an exact, case-sensitive "harmony". Any exception, such as the class
     * being absent on other devices, caches false.
     */
    public static boolean isHarmonyOs() {
       if(harmonyOsCache!= null) return harmonyOsCache;
       try {
           Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
           Method getOsBrand = buildExClass.getMethod("getOsBrand");
           Object brand = getOsBrand.invoke(buildExClass);
           harmonyOsCache = "harmony".equals(brand);
       } catch (Exception e) {
           harmonyOsCache = false;
       }
        return harmonyOsCache;

    }

    /**
     * Reads the whole file into an array sized from its length, cast to int, and decodes it with
     * the platform default charset.
     */
    public static String readFileAsString(File file) throws IOException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
        byte[] bytes = new byte[(int) randomAccessFile.length()];
        randomAccessFile.readFully(bytes);
        randomAccessFile.close();
        return new String(bytes);
    }

    /**
     * Skips null and empty strings. Elements must be Strings, or the cast throws
     * ClassCastException. Output order follows HashSet iteration and is not defined.
     */
    public static JSONArray toJsonArraySet(HashSet hashSet) {
        JSONArray jsonArray = new JSONArray();
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (str != null && !str.equals("")) {
                jsonArray.put(str);
            }
        }
        return jsonArray;
    }

    /**
     * Same filtering as toJsonArraySet, but keeps the array's order.
     */
    public static JSONArray toJsonArray(String[] strings) {
        JSONArray jsonArray = new JSONArray();
        for (String str : strings) {
            if (str != null && !str.equals("")) {
                jsonArray.put(str);
            }
        }
        return jsonArray;
    }




}
