/*
 * Keeps one instance's dynamic configuration and experiment maps. init fills the device and app
 * request variables, registers a connectivity receiver and marks the instance ready. fetchConfig
 * copies those variables, plus any stored MD5, into a getConfig request and sends it. The success
 * callback saves the returned config and experiment JSON to SharedPreferences and replaces the
 * volatile DynamicConfig or ExperimentConfig snapshots, posting each change to the listener
 * registry. Cached JSON is read back lazily under separate locks with double-checked volatile
 * fields. In local mode, a params.config file can override the stored params, and fetched config
 * is saved but not published.
 */
package com.dallevex.mtp.dynamicconfig;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brilatia.aegon.utils.NetTestResultListener;
import com.brilatia.aegon.utils.StoreConfig;
import com.brilatia.aegon.utils.WalletTrackerUtils;
import com.dallevex.mtp.dynamicconfig.protocol.GetConfigReq;
import com.dallevex.mtp.dynamicconfig.protocol.GetConfigRsp;
import com.dallevex.mtp.utils.AppIdHolder;

import app.cdn.CdnUrlBuilder;
import app.cdn.ResponseCallback;
import app.cdn.RetryClient;
import appcore.Globals;
import codec.JsonCodec;
import configapi.ConfigListener;
import configapi.DynamicConfigApi;
import configapi.ExperimentConfigApi;
import configcore.ConfigScheduler;
import configcore.ConfigUtils;
import configcore.ListenerRegistry;
import popup.PopContentFormatter;
import device.DeviceIdProvider;
import report.ReportData2;
import rpc.ConfigRequest;
import rpc.RequestHeader;
import rpc.RequestIds;

import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;

public final class DynamicConfigManager implements DynamicConfigApi, ConfigScheduler.Callback {
    /**
     * Keys that addParam refuses. init fills all of them except deviceId, which fetchConfig sets,
     * so callers cannot override device-derived request variables.
     */
    public static final HashSet<String> reservedKeys;
    /**
     * Only when true do setSource and resetSource cancel and reschedule configLoader after
     * fetching.
     */
    public volatile boolean autoRefresh;
    public final ConfigScheduler configLoader;
    /**
     * Guards lazy creation of experimentConfig in getExperimentConfig. remoteLock and localLock
     * play the same role for remoteConfig and localConfig in the fetch callback.
     */
    public final Object experimentLock;
    /**
     * Volatile so the unlocked first check in getExperimentConfig sees a fully assigned snapshot
     * before taking the lock.
     */
    public volatile ExperimentConfig experimentConfig;
    public volatile SharedPreferences expPrefs;
    /**
     * Set at the end of init. Later init calls only replace account and skip setup.
     */
    public volatile boolean initialized;
    /**
     * Snapshot built by loadLocalConfig. The fetch callback reads it in local mode when the server
     * returns two empty maps.
     */
    public volatile DynamicConfig localConfig;
    public final Object localLock;

    /**
     * Decided once from the instance name in the constructor. When true, fetched config is saved
     * but never published, and loadRemoteCache discards what it parses.
     */
    public final boolean localMode;
    public final ListenerRegistry<ConfigListener> listeners;
    /**
     * Set by init. fetchConfig builds and sends a request only while this is non-null.
     */
    public WalletTrackerUtils account;
    public final Handler mainHandler;
    /**
     * Request variables copied into mpVariable on every fetch. Writers in init, addParam and
     * fetchConfig also hold this object's monitor.
     */
    public final ConcurrentHashMap<String, String> params;

    public volatile SharedPreferences paramsPrefs;

    public NetBroadcastReceiver netReceiver;
    public volatile DynamicConfig remoteConfig;

    public final Object remoteLock;
    /**
     * Sent as the source dimension by reportStat. It starts as and resets to "unknown".
     */
    public String source;
    /**
     * Passed as the tag with every snapshot posted to listeners.
     */
    public final String tag;
    public final String instanceName;

    static {
        new ConcurrentHashMap();
        reservedKeys = new HashSet<String>();
        DynamicConfigManager.reservedKeys.add("platform");
        DynamicConfigManager.reservedKeys.add("android_version");
        DynamicConfigManager.reservedKeys.add("android_product");
        DynamicConfigManager.reservedKeys.add("android_brand");
        DynamicConfigManager.reservedKeys.add("android_manu");
        DynamicConfigManager.reservedKeys.add("android_model");
        DynamicConfigManager.reservedKeys.add("android_release");
        DynamicConfigManager.reservedKeys.add("android_app_version");
        DynamicConfigManager.reservedKeys.add("android_hotfix_ver");
        DynamicConfigManager.reservedKeys.add("deviceId");
    }

    /**
     * The instance name may be null, as InstanceHolder passes. The tag then ends in "null", and
     * localMode is decided from that null name.
     */
    public DynamicConfigManager(String s) {
        new Random(System.nanoTime());
        this.source = "unknown";
        this.instanceName = s;
        final ListenerRegistry<ConfigListener> registry = new ListenerRegistry<ConfigListener>();
        // The registry's list must exist before addListener or post touch it.
        registry.items = new ArrayList<ConfigListener>();
        this.listeners = registry;
        this.configLoader = new ConfigScheduler(this);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.autoRefresh = true;
        this.initialized = false;
        this.experimentLock = new Object();
        this.remoteLock = new Object();
        this.localLock = new Object();
        this.params = new ConcurrentHashMap<String, String>();
        this.tag = "DynamicConfigManager-" + s;
        this.localMode = ConfigUtils.isLocalMode(s);
    }

    /**
     * Runs the task at once on the main thread, or posts it to mainHandler from any other thread,
     * so it then runs later and asynchronously.
     */
    public static void runOnMainThread(final DynamicConfigManager dynamicConfigManager, final Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            dynamicConfigManager.mainHandler.post(runnable);
            return;
        }
        runnable.run();
    }

    /**
     * Returns the registered application context. When none is set it dispatches an event and
     * still returns null, so callers such as the ensure*Prefs methods must cope with null.
     */
    public static Context getContext() {
        Context applicationContext;
        if ((applicationContext = Globals.registry.getApplicationContext()) == null) {
            Globals.eventChain.dispatch();
        }
        return applicationContext;
    }

    /**
     * Returns the shared instance built by InstanceHolder with a null instance name.
     */
    public static DynamicConfigApi getInstance() {
        return DynamicConfigManager.InstanceHolder.instance;
    }

    /**
     * Builds a use_cache field of 1.0 when cached values were republished and -1.0 for fresh data,
     * along with source, SDK version, app version, package and platform dimensions.
     */
    public static void reportStat(final String s, final boolean b) {
        final ArrayList<ReportData2.DimensionEntry> list = new ArrayList<ReportData2.DimensionEntry>();
        final ArrayList<ReportData2.FieldEntry> list2 = new ArrayList<ReportData2.FieldEntry>();
        new ArrayList<Object>();
        if (b) {
            list2.add(new ReportData2.FieldEntry("use_cache", 1.0));
        } else {
            list2.add(new ReportData2.FieldEntry("use_cache", -1.0));
        }
        list.add(new ReportData2.DimensionEntry("source", s));
        list.add(new ReportData2.DimensionEntry("sdkversion", "1.2.609-oversea"));
        final Context context = getContext();
        // The versionName is looked up once and kept in AppIdHolder.appId. If the package lookup
        // fails, "none" is stored, so the lookup is not retried.
        if (AppIdHolder.appId == null) {
            try {
                AppIdHolder.appId = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
            catch (PackageManager.NameNotFoundException ex) {
                AppIdHolder.appId = "none";
            }
        }
        list.add(new ReportData2.DimensionEntry("appversion", AppIdHolder.appId));
        list.add(new ReportData2.DimensionEntry("pkgname", getContext().getPackageName()));
        list.add(new ReportData2.DimensionEntry("platform", "adr"));
    }

    /**
     * Adds under the registry monitor. A listener already present by equals is not added twice.
     */
    public final void addListener(final NetTestResultListener listener) {
        final ListenerRegistry<ConfigListener> registry = this.listeners;
        synchronized (registry) {
            if (!registry.items.contains(listener)) {
                registry.items.add(listener);
            }
        }
    }

    /**
     * Stores a caller request variable for the next fetch. An empty key or value is ignored, and
     * reserved keys are rejected without error. For example, ("deviceId","x") has no effect, while
     * ("channel","beta") is sent in mpVariable.
     */
    public final void addParam(final String s, final String s2) {
        if (!TextUtils.isEmpty(s)) {
            if (!TextUtils.isEmpty(s2)) {
                if (DynamicConfigManager.reservedKeys.contains(s)) {
                    return;
                }

                synchronized (this) {
                    this.params.put(s, s2);
                }
                return;
            }
        }
    }

    @Override
    public final void refresh() {
        this.fetchConfig();
    }

    @Override
    public final void setSource(final String source) {
        this.source = source;
        this.fetchConfig();
        if (this.autoRefresh) {
            final ConfigScheduler configLoader = this.configLoader;
            configLoader.cancel();
            configLoader.schedule();
        }
    }

    /**
     * Lazily opens the private (mode 0) experiment prefs named from "expprefs" and the instance
     * name. It returns false while no context is available. Being synchronized, it opens the prefs
     * only once even under concurrent calls.
     */
    public final synchronized boolean ensureExpPrefs() {
        final Context context = getContext();
        if (context != null && this.expPrefs == null) {
            this.expPrefs = context.getSharedPreferences(ConfigUtils.buildPrefsName("expprefs", this.instanceName), 0);
        }
        if (this.expPrefs == null) {
            return false;
        }
        return true;
    }

    /**
     * Same lazy open for the params prefs named from "paramsprefs". fetchConfig only reads stored
     * MD5s when both this and ensureExpPrefs return true.
     */
    public final synchronized boolean ensureParamsPrefs() {
        final Context context = getContext();
        if (context != null && this.paramsPrefs == null) {
            this.paramsPrefs = context.getSharedPreferences(ConfigUtils.buildPrefsName("paramsprefs", this.instanceName), 0);
        }
        if (this.paramsPrefs == null) {
            return false;
        }
        return true;
    }

    /**
     * Never returns null. Under experimentLock it first tries the cached JSON, through
     * loadExperimentCache, which both assigns experimentConfig and notifies listeners. Failing
     * that, it installs an empty ExperimentConfig.
     */
    public final ExperimentConfigApi getExperimentConfig() {
        if (this.experimentConfig == null) {
            synchronized (this.experimentLock) {
                if (this.experimentConfig == null) {
                    loadExperimentCache();
                }
                if (this.experimentConfig == null) {
                    this.experimentConfig = new ExperimentConfig(new HashMap());
                }
            }
        }
        return this.experimentConfig;
    }

    /**
     * Requires a registered application context and throws RuntimeException otherwise. That check
     * runs before anything changes, so a failed call leaves initialized false and can be retried.
     */
    public final void init(final WalletTrackerUtils account) {
        this.account = account;
        if (!this.initialized) {
            if (Globals.registry.getApplicationContext() == null) {
                throw new RuntimeException("context is null,should call MTPApi.setContextApi() firstly");
            }
            final Context context = getContext();
            synchronized (this) {
                this.params.put("platform", "adr");
                this.params.put("android_version", "" + Build.VERSION.SDK_INT);
                this.params.put("android_product", Build.PRODUCT);
                this.params.put("android_brand", Build.BRAND);
                this.params.put("android_manu", Build.MANUFACTURER);
                this.params.put("android_model", Build.MODEL);
                this.params.put("android_release", Build.VERSION.RELEASE);
                final ConcurrentHashMap<String, String> params = this.params;
                final StringBuilder sb = new StringBuilder("");
                // ConfigUtils.versionCode is shared across instances. On a lookup failure, 1 is
                // used for this call but not cached, so the next init tries again.
                int versionCode = ConfigUtils.versionCode;
                // -1 means the version code has not been read yet
                if (versionCode == -1) {
                    final String packageName = context.getPackageName();
                    try {
                        versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                        ConfigUtils.versionCode = versionCode;
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        versionCode = 1;
                    }
                }
                // Stored as a decimal string. For example, versionCode 42 becomes "42".
                params.put("android_app_version", sb.append(versionCode).toString());
                this.params.put("android_hotfix_ver", "1");
            }
            this.netReceiver = new NetBroadcastReceiver();
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // The receiver watches connectivity changes. It is registered once per instance,
            // because initialized blocks later setup.
            context.registerReceiver(this.netReceiver, intentFilter);
            final CdnUrlBuilder instance = CdnUrlBuilder.getInstance();
            // A PopContentFormatter bound to this manager is queued only when both CDN route and
            // agent tags are already set.
            if (!TextUtils.isEmpty(instance.routeTag) && !TextUtils.isEmpty(instance.agentTag)) {
                CdnUrlBuilder.getInstance();
                CdnUrlBuilder.pendingListeners.add(new PopContentFormatter(this));
            }
            this.initialized = true;
        }
    }

    /**
     * Reads the cached experiment JSON. A missing entry reads as the empty default and leaves the
     * config unchanged. A parse failure is dispatched as an event rather than thrown.
     */
    public final void loadExperimentCache() {
        ensureExpPrefs();
        if (this.expPrefs == null) {
            Globals.eventChain.dispatch();
            return;
        }
        final String string = this.expPrefs.getString("6f8aafb4c3c622cfaf8eb1fc4b416af4", "");
        if (!TextUtils.isEmpty(string)) {
            try {
                // Gson needs the reflected generic Type to build a Map from the JSON.
                final Type type = new ExperimentTypeToken().b;
                final Map config = (Map) ConfigUtils.gson.fromJson(string, type);
                setExperimentConfig(tag, config);
            }
            catch (Exception ex) {
                Globals.eventChain.dispatch(ex);
            }
        }
    }

    /**
     * Reads the cached config JSON like loadExperimentCache. In local mode the parsed map is
     * discarded, so remoteConfig stays as it was.
     */
    public final void loadRemoteCache() {
        ensureParamsPrefs();
        if (this.paramsPrefs == null) {
            Globals.eventChain.dispatch();
            return;
        }
        final String string = this.paramsPrefs.getString("d4ff1ee32df4cbcc3e57b31e0ea2f2c5", "");
        if (!TextUtils.isEmpty(string)) {
            try {
                final Type type = new RemoteTypeToken().b;
                final Map config = (Map) ConfigUtils.gson.fromJson(string, type);
                if (this.localMode) {
                    return;
                }
                setRemoteConfig(tag, config);
            }
            catch (Exception ex) {
                Globals.eventChain.dispatch(ex);
            }
        }
    }

    /**
     * Picks the local config source. It starts from the stored params JSON. In local mode it
     * prefers the content of params.config in the external cache dir. If that file gives nothing,
     * it writes the stored JSON out to the file instead. The result is parsed into localConfig and
     * also published through setRemoteConfig.
     */
    public final void loadLocalConfig() {
        final Context appContext = ConfigUtils.appContext;
        String string = appContext.getSharedPreferences(ConfigUtils.buildPrefsName("paramsprefs", this.instanceName), 0).getString("d4ff1ee32df4cbcc3e57b31e0ea2f2c5", "");
        String s;
        // In local mode a params.config file in the external cache dir takes precedence over the stored params
        if (ConfigUtils.isLocalMode(this.instanceName)) {
            try {
                final FileInputStream fileInputStream = new FileInputStream(new File(appContext.getExternalCacheDir(), "params.config"));
                // available() only sizes the buffer's starting capacity. The copy loop below reads
                // until end of stream.
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(fileInputStream.available());
                final InputStream bufferedInput = new BufferedInputStream(fileInputStream);
                final BufferedOutputStream bufferedOutput = new BufferedOutputStream(byteArrayOutputStream);
                final byte[] buffer = new byte[16384];
                try {
                    while (true) {
                        final int read = bufferedInput.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        bufferedOutput.write(buffer, 0, read);
                    }
                    // The buffered wrapper holds bytes until flushed, so skipping this would leave
                    // the byte array short.
                    bufferedOutput.flush();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Each stream is closed in its own try, so one failing close does not stop the
                // other.
                final Closeable[] closeables = { fileInputStream, byteArrayOutputStream };
                for (int i = 0; i < 2; i++) {
                    try {
                        closeables[i].close();
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                // Decodes with the platform default charset.
                s = byteArrayOutputStream.toString();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                s = null;
            }
        }
        else {
            s = null;
        }
        // An empty result means there is no usable file content. This covers every non-local-mode
        // call and a missing or empty file. In those cases the stored JSON, possibly empty, is
        // written to params.config. For example, on a first local-mode run the missing file makes
        // the open throw, s becomes null, and the file is created from prefs.
        if (TextUtils.isEmpty(s)) {
            try {
                final FileOutputStream fileOutputStream = new FileOutputStream(new File(ConfigUtils.appContext.getExternalCacheDir(), "params.config"));
                fileOutputStream.write(string.getBytes());
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            string = s;
        }
        // An empty string skips parsing, so localConfig stays null. Callers then substitute an
        // empty map.
        if (!TextUtils.isEmpty(string)) {
            try {
                final Type type = new LocalTypeToken().b;
                final Map config = (Map) ConfigUtils.gson.fromJson(string, type);
                localConfig = new DynamicConfig(config);
                setRemoteConfig(tag, config);
            }
            catch (Exception ex) {
                Globals.eventChain.dispatch(ex);
            }
        }
    }

    /**
     * Synchronized on this, the same monitor used by addParam, init's parameter block and the
     * set*Config methods. Concurrent fetches are therefore serialized.
     */
    public final synchronized void fetchConfig() {
        String deviceId;
        if (this.account != null) {
            deviceId = DeviceIdProvider.getInstance().getDeviceId();
        }
        else {
            deviceId = null;
        }
        // An empty device id only makes sure the key exists as "". It keeps an earlier non-empty
        // value rather than erasing it.
        if (TextUtils.isEmpty(deviceId)) {
            if (TextUtils.isEmpty(this.params.get("deviceId"))) {
                this.params.put("deviceId", "");
            }
        }
        else {
            this.params.put("deviceId", deviceId);
        }

        final GetConfigReq getConfigReq = new GetConfigReq();
        // Everything that builds and sends the request depends on init having supplied an account.
        if (this.account != null) {
            final String storeAdr = StoreConfig.storeAdr;
            final String deviceId2 = DeviceIdProvider.getInstance().getDeviceId();
            getConfigReq.sAppId = "YOUR_APP_ID";
            getConfigReq.iTokenType = 0;
            getConfigReq.lUid = 0L;
            getConfigReq.sGuid = deviceId2;
            getConfigReq.sToken = "";
            getConfigReq.sUA = storeAdr;
            if (TextUtils.isEmpty(getConfigReq.sAppId)) {
                Globals.eventChain.dispatch(this.instanceName);
            }
            if (TextUtils.isEmpty(getConfigReq.sUA)) {
                Globals.eventChain.dispatch(this.instanceName);
            }
            getConfigReq.mpVariable = new HashMap();
            getConfigReq.mpVariable.putAll(this.params);
            // The stored MD5 is sent only when both prefs hold one. The callback writes the params
            // MD5 only with a non-null mpConfig and the experiment MD5 only with a non-null
            // mpExperiment.
            if (ensureParamsPrefs() && ensureExpPrefs()) {
                final String string2 = this.paramsPrefs.getString("key_pref_local_dynamic_config_md5", "");
                final String string3 = this.expPrefs.getString("key_pref_local_dynamic_config_md5", "");
                if (!TextUtils.isEmpty(string2) && !TextUtils.isEmpty(string3)) {
                    getConfigReq.setSConfMd5(string2);
                }
            }
            getConfigReq.toString();
            final CdnUrlBuilder instance = CdnUrlBuilder.getInstance();
            // Without both CDN tags, nothing is sent and no callback runs.
            if (TextUtils.isEmpty(instance.routeTag) || TextUtils.isEmpty(instance.agentTag)) {
                return;
            }
            final ConfigRequest configRequest = new ConfigRequest();
            configRequest.request = getConfigReq;
            final String string = JsonCodec.encode(configRequest);
            final CdnUrlBuilder instance2 = CdnUrlBuilder.getInstance();
            final ResponseCallback<GetConfigRsp> responseCallback = new ResponseCallback<GetConfigRsp>() {
                public final String tag = DynamicConfigManager.this.tag;

                // Outside local mode, the raw response string is posted to listeners with this
                // manager's tag.
                public final void onResponse(final GetConfigRsp getConfigRsp, final String s) {
                    if (!DynamicConfigManager.this.localMode) {
                        DynamicConfigManager.this.listeners.post(new ConfigStoreCallback(DynamicConfigManager.this, s, tag));
                    }
                }

                public final void onSuccess(final GetConfigRsp getConfigRsp) {
                    getConfigRsp.toString();
                    ConfigUtils.logMap(getConfigRsp.mpConfig);
                    ConfigUtils.logMap(getConfigRsp.mpExperiment);
                    // Both maps came back empty: republish the cached config and experiments
                    if (getConfigRsp.mpConfig != null && getConfigRsp.mpConfig.size() <= 0) {
                        if (getConfigRsp.mpExperiment != null && getConfigRsp.mpExperiment.size() <= 0) {
                            Map map;
                            // Each mode's snapshot is loaded lazily with a double check under its
                            // own lock. If the cache holds nothing, it falls back to an empty map.
                            if (DynamicConfigManager.this.localMode) {
                                if (DynamicConfigManager.this.localConfig == null) {
                                    synchronized (DynamicConfigManager.this.localLock) {
                                        if (DynamicConfigManager.this.localConfig == null) {
                                            DynamicConfigManager.this.loadLocalConfig();
                                        }
                                        if (DynamicConfigManager.this.localConfig == null) {
                                            DynamicConfigManager.this.localConfig = new DynamicConfig(new HashMap());
                                        }
                                    }
                                }
                                map = DynamicConfigManager.this.localConfig.configMap;
                            }
                            else {
                                if (DynamicConfigManager.this.remoteConfig == null) {
                                    synchronized (DynamicConfigManager.this.remoteLock) {
                                        if (DynamicConfigManager.this.remoteConfig == null) {
                                            DynamicConfigManager.this.loadRemoteCache();
                                        }
                                        if (DynamicConfigManager.this.remoteConfig == null) {
                                            DynamicConfigManager.this.remoteConfig = new DynamicConfig(new HashMap());
                                        }
                                    }
                                }
                                map = DynamicConfigManager.this.remoteConfig.configMap;
                            }
                            // Listeners get a read-only view of the current map, and reportStat
                            // marks the result as cached.
                            final Map unmodifiableMap = Collections.unmodifiableMap(map);
                            DynamicConfigManager.this.setRemoteConfig(tag, unmodifiableMap);
                            // The cast holds because getExperimentConfig only ever returns
                            // ExperimentConfig instances.
                            DynamicConfigManager.this.setExperimentConfig(tag, Collections.unmodifiableMap(((ConfigMapBase) DynamicConfigManager.this.getExperimentConfig()).configMap));
                            reportStat(DynamicConfigManager.this.source, true);
                            return;
                        }
                    }
                    if (getConfigRsp.mpConfig != null) {
                        getConfigRsp.mpConfig.toString();
                        // The JSON and MD5 are saved with apply, an asynchronous write. A failed
                        // prefs open skips saving, but the config is still published.
                        if (DynamicConfigManager.this.ensureParamsPrefs()) {
                            final String json = ConfigUtils.gson.toJson(getConfigRsp.mpConfig);
                            final SharedPreferences.Editor edit = DynamicConfigManager.this.paramsPrefs.edit();
                            edit.putString("d4ff1ee32df4cbcc3e57b31e0ea2f2c5", json);
                            if (!TextUtils.isEmpty(getConfigRsp.sConfMd5)) {
                                edit.putString("key_pref_local_dynamic_config_md5", getConfigRsp.sConfMd5);
                            }
                            edit.apply();
                        }
                        // In local mode the method returns here. mpExperiment is then neither
                        // saved nor applied, and reportStat is not called.
                        if (DynamicConfigManager.this.localMode) {
                            return;
                        }
                        DynamicConfigManager.this.setRemoteConfig(tag, getConfigRsp.mpConfig);
                    }
                    if (getConfigRsp.mpExperiment != null) {
                        getConfigRsp.mpExperiment.toString();
                        if (DynamicConfigManager.this.ensureExpPrefs()) {
                            final SharedPreferences.Editor edit2 = DynamicConfigManager.this.expPrefs.edit();
                            edit2.putString("6f8aafb4c3c622cfaf8eb1fc4b416af4", ConfigUtils.gson.toJson(getConfigRsp.mpExperiment));
                            if (!TextUtils.isEmpty(getConfigRsp.sConfMd5)) {
                                edit2.putString("key_pref_local_dynamic_config_md5", getConfigRsp.sConfMd5);
                            }
                            edit2.apply();
                        }
                        // Experiments are saved and published even when mpConfig was null.
                        DynamicConfigManager.this.setExperimentConfig(tag, getConfigRsp.mpExperiment);
                    }
                    reportStat(DynamicConfigManager.this.source, false);
                }
            };
            // Each request takes the next ID from a shared counter.
            final int value = RequestIds.counter.incrementAndGet();
            final RequestHeader requestHeader = new RequestHeader();
            requestHeader.version = 4;
            requestHeader.requestId = value;
            requestHeader.funcName = "getConfig";
            requestHeader.servantName = "wupui";
            requestHeader.body = string;
            final boolean enabled = instance2.enabled;
            // Scheme and port follow enabled: true gives https and 443, false gives http and 80.
            // The last send argument is 1 or 0 from httpsEnabled.
            final String url = instance2.buildUrl(enabled ? "https" : "http", enabled ? "443" : "80", "json");
            new RetryClient().send(url, JsonCodec.encode(requestHeader), responseCallback, instance2.httpsEnabled ? 1 : 0);
            return;
        }
    }

    /**
     * A null map is ignored. Otherwise the experiment snapshot is replaced and a
     * ConfigLoadCallback carrying the map and tag s is posted. The ensureExpPrefs result is not
     * checked.
     */
    public final synchronized void setExperimentConfig(final String s, final Map map) {
        if (map == null) {
            return;
        }
        ensureExpPrefs();
        this.experimentConfig = new ExperimentConfig(map);

        this.listeners.post(new ConfigLoadCallback(this, map, s));
    }

    /**
     * A null map is ignored. Otherwise the remote snapshot is replaced and a ConfigReloadCallback
     * is posted. loadLocalConfig and loadRemoteCache reach this method too, not just fetch
     * responses.
     */
    public final synchronized void setRemoteConfig(final String s, final Map map) {
        if (map == null) {
            return;
        }
        ensureParamsPrefs();
        this.remoteConfig = new DynamicConfig(map);

        this.listeners.post(new ConfigReloadCallback(this, map, s));
    }

    public final void resetSource() {
        // Restores the constructor's default source before refetching.
        this.source = "unknown";
        this.fetchConfig();
        if (this.autoRefresh) {
            final ConfigScheduler configLoader = this.configLoader;
            configLoader.cancel();
            configLoader.schedule();
        }
    }

    /**
     * The JVM initializes this holder on first access, so the singleton is created lazily and only
     * once.
     */
    public static final class InstanceHolder
    {
        public static final DynamicConfigManager instance;
        
        static {
            instance = new DynamicConfigManager(null);
        }
    }
}
