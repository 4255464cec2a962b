/*
 * Process-wide store for the login SDK's settings and identity, reached through getInstance. It
 * holds the app id and key, the list of business app ids, the host and servant names, user and
 * session fields, and device identifiers. Some identifiers are filled lazily from NativeBridge
 * when its native module is loaded. It also estimates server time from the last server timestamp
 * plus monotonic elapsed time, and forwards log lines to an optional callback.
 */
package com.dallevex.udb.loginsdk.utils;

import android.content.Context;
import android.os.SystemClock;

import com.dallevex.security.hydeviceid.NativeBridge;
import com.dallevex.udb.loginsdk.IHuyaAuthLogCallback;

import java.util.ArrayList;

import sdid.SdidHolder;
import sdid.SdidListener;

public class AppConfig {

    private String mAppid = "";
    private String mAppkey = "";
    private boolean mIsDeveloper = false;

    private String mAppVersion = "";
    private Context mContext;
    private int[] screenSize = new int[2];
    private String hostName = "https://wsapi.login.example";
    private long serviceTime = 0;
    private long bootTime = 0;
    private ArrayList<String> mBizAppidList = new ArrayList<>();
    private String deviceid = "";
    private String sdid = "";
    private String hdid = "";
    private long uid = 0;
    private String servantName = "huyaudbwebui";
    private String lcid = "0";
    private String contrycode = "";
    private String email = "";
    private String sessionData = "";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile AppConfig mHuyaAccountSaveUtils = null;

    public static AppConfig getInstance() {
        if (mHuyaAccountSaveUtils == null) {
            synchronized (AppConfig.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (mHuyaAccountSaveUtils == null) {
                    mHuyaAccountSaveUtils = new AppConfig();
                }
            }
        }
        return mHuyaAccountSaveUtils;
    }
    /**
     * 设置appid,默认设置时会加入缺省的bizAppid
     */
    public void setAppid(String str) {
        // Each call also appends to mBizAppidList, so calling it twice leaves both ids in the
        // list, repeats included.
        mAppid = str;
        mBizAppidList.add(str);
    }

    public String getAppid() {
        return mAppid;
    }

    public void setAppkey(String str) {
        mAppkey = str;
    }
    public String getAppkey() {
        return mAppkey;
    }

    /**
     * 设置是否为开发环境
     * @param isDeveloper 是否为开发者模式
     */
    public void setDeveloper(boolean isDeveloper) {
        mIsDeveloper = isDeveloper;
    }
    /**
     * isDeveloper
     * @return 是否为开发者模式
     */
    public boolean isDeveloper() {
        return mIsDeveloper;
    }

    /**
     * 设置接入方应用版本
     */
    public void setAppVersion(String str) {
        mAppVersion = str;
    }
    public String getAppVersion() {
        return mAppVersion;
    }

    /**
     * 设置接入方应用Context
     */
    public void setContext(Context context) {
        mContext = context;
    }
    public Context getContext() {
        return mContext;
    }

    public void setScreenSize(int width, int height) {
        screenSize[0] = width;
        screenSize[1] = height;
    }
    /**
     * Returns the stored array itself, so writes to it change the saved size.
     */
    public int[] getScreenSize() {
        return screenSize;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
        log("AppConfig", "setHostName="+hostName);
    }

    /**
     * Returns the host set by setHostName, or the built-in default.
     */
    public String getLgnUrl() {
        return hostName;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
        log("AppConfig", "setServantName="+servantName);
    }

    public String getServantName() {
        return servantName;
    }

    /**
     *
     * @param tm 服务器时间，毫秒
     */
    public void updateServiceTime(long tm) {
        // Non-positive values are ignored, so a missing server time keeps the previous anchor.
        if (tm > 0) {
            serviceTime = tm;
            // Records the monotonic clock at the moment the server time arrived, so getServiceTime
            // can advance it.
            bootTime = SystemClock.elapsedRealtime();
        }
    }
    /**
     * Returns server time plus the time elapsed since it was recorded. With serviceTime 1,000,000
     * ms recorded at elapsed 5,000 ms, a call at elapsed 8,000 ms returns 1,003,000. Before any
     * valid update it falls back to the device wall clock.
     */
    public long getServiceTime() {
        if (serviceTime > 0){
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long tmp = elapsedRealtime - bootTime;
            return serviceTime + tmp;
        }
        return System.currentTimeMillis();
    }

    public void addBizAppid(String str) {
        mBizAppidList.add(str);
    }
    /**
     * Returns the live list, so changes made by callers affect the stored ids.
     */
    public ArrayList<String> getBizAppidList() {
        return mBizAppidList;
    }

    /**
     * Only a non-empty id is cached. When the native module is absent or returns empty, the next
     * call asks again.
     */
    public String getDeviceId(){
        if(!deviceid.isEmpty()){
            return deviceid;
        }
        String cdid;
        if (NativeBridge.nativeModuleLoaded) {
            cdid = NativeBridge.getCDIDNative();
        } else {
            cdid = "";
        }
        deviceid = cdid;
        return deviceid;
    }
    //保存唯一标识
    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    public String getSdid() {
        return sdid;
    }

    public String getHdid() {
        return hdid;
    }

    public void setHdid(String hdid) {
        this.hdid = hdid;
    }
    //用于回传日志的接口
    public IHuyaAuthLogCallback logCallBack  = null;
    /**
     * Messages are dropped while logCallBack is null. Otherwise they are prefixed with
     * "udb-login-sdk:", the tag and a dash.
     */
    public void log(String tag, String log) {
        if (logCallBack != null) {
            logCallBack.log("udb-login-sdk:" + tag + "-" + log);
        }
    }

    /**
     * Seeds sdid from the native module when it is loaded, then registers a listener on SdidHolder
     * that overwrites sdid with each non-null value delivered later. Each call adds another
     * listener.
     */
    public void initSDID(){
        //初始化唯一标志
        SdidHolder sdidHolder = SdidHolder.INSTANCE;
        String sdidFromNative;
        if (NativeBridge.nativeModuleLoaded) {
            sdidFromNative = NativeBridge.getSDIDNative();
        } else {
            sdidFromNative = "";
        }
        // When the module is not loaded, the empty string is stored. Only a null from the native
        // call leaves the current value in place.
        if (null != sdidFromNative) {
            setSdid(sdidFromNative);
        }
        sdidHolder.listeners.add(new SdidListener() {
            @Override
            public void onSdid(String sdid) {
                if (null != sdid) {
                    AppConfig.this.setSdid(sdid);
                }
            }
        });
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public String getLcid() {
        return lcid;
    }

    public void setLcid(String lcid) {
        this.lcid = lcid;
    }

    public String getContrycode() {
        return contrycode;
    }

    public void setContrycode(String contrycode) {
        this.contrycode = contrycode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setSessionData(String sessionData) {
        this.sessionData = sessionData;
    }

    public String getSessionData() {
        return sessionData;
    }


    public void setOpenAppid(String openAppid) {
        this.mOpenAppid = openAppid;
    }

    public String getOpenAppid() {
        return mOpenAppid;
    }
    private String mOpenAppid = "";
}
