/*
 * Manages app-wide settings: default SharedPreferences access, the display language, the store
 * currency and region, and download and video toggles. The context constructor fills the shared
 * language and region tables in the companion. It then starts the currency fetch, loads the
 * language map from the local cache when the remote config is empty, and registers a preference
 * listener and a network receiver. Preference changes are forwarded through
 * SettingEvent.sendSettingChanged. The static helpers reach the preferences through the shared
 * instance. Most of them dereference it with !! and throw while it is null.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import app.booster.task.ExecutorHolder
import app.config3.RainbowConfigManager
import app.globals.AppBootstrap
import logging.Logger2
import network.NetworkChangeListener
import app.shell.ShellSettings
import com.brilatia.aegon.app.event.SettingEvent
import com.brilatia.aegon.app.event.SystemNetworkEvent
import com.brilatia.aegon.download.DownloadIdUtils
import com.brilatia.aegon.network.GetCurrencyCodeCoroutine
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetCurrencyCodeRsp
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.NetworkUtils
import com.brilatia.aegon.utils.NotificationUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.common.views.dialog.CountrySelectDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.bridevik.OkHttpHolder
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * 系统设置/语言/货币/地区管理。
 *
 * 管理 SharedPreferences、多语言、多货币支持
 * 以及下载/视频相关偏好设置。
 */
class SettingsManager : SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Leaves context and preferences null. initPreferences dereferences context with !!, so it
     * throws until context is assigned.
     */
    constructor() {}

    /**
     * The tables filled here live in the companion and are appended to, not reset, so constructing
     * a second instance adds every entry again.
     */
    constructor(context: Context?) {
        this.context = context
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
        LOG.d("defaultSharedPreferences init success.{}", preferences!!.hashCode())
        // With readAgain false, Android applies the XML defaults only if defaults have never been
        // set before, so values the user already saved are kept.
        PreferenceManager.setDefaultValues(context, R.xml.preferences, false)
        // languageCodes and languageNames are parallel by index, and getLanguageName relies on
        // this: "ko" is index 7, which gives "한국어".
        languageCodes.run {
            add("en"); add("ru"); add("vi"); add("tr"); add("ar")
            add("de"); add("in"); add("ko"); add("th")
        }
        languageNames.run {
            add("English"); add("Русский"); add("Tiếng Việt")
            add("Türkçe"); add("العربية"); add("Deutsche")
            add("Indonesia"); add("한국어"); add("แบบไทย")
        }
        // Each region item holds a flag drawable, a region code, a display label and a currency
        // code. The "GLOBAL" entry matches the default that getRegion returns.
        regions.run {
            add(CountrySelectDialog.RegionItem(R.drawable.icon_global_gray, "GLOBAL", "Global", "USD"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_russia, "RU", "Россия(Russia)", "RUB"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_germany, "DE", "Deutschland(Germany)", "EUR"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_france, "FR", "France(France)", "EUR"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_egypt, "EG", "مصر\u200e(Egypt)", "EGP"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_saudi_arabia, "SA", "العربية السعودية(Saudi Arabia)", "SAR"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_indonesia, "ID", "Indonesia(Indonesia)", "IDR"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_philippines, "PH", "Pilipinas(Philippines)", "PHP"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_india, "IN", "भारत(India)", "INR"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_vietnam, "VN", "Việt Nam(Vietnam)", "VND"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_turkey, "TR", "Türkiye(Turkey)", "TRY"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_united_arab_emirates, "AE", "دولة الإمارات العربية المتحدة(United Arab Emirates)", "AED"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_mexico, "MX", "México(Mexico)", "MXN"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_burma, "MM", "မြန်မာ(Myanmar (Burma))", "MMK"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_bangladesh, "BD", "Bangladesh(Bangladesh)", "BDT"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_south_africa, "ZA", "South Africa(South Africa)", "ZAR"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_kazakhstan, "KZ", "Қазақстан(Kazakhstan)", "KZT"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_kyrgyzstan, "KG", "Кыргызстан(Kyrgyzstan)", "KGS"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_uzbekistan, "UZ", "O'zbekiston(Uzbekistan)", "UZS"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_russia, "TJ", "Tajikistan", "TJS"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_iraq, "IQ", "العراق(Iraq)", "IQD"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_united_states, "US", "United States(United States)", "USD"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_japan, "JP", "日本(Japan)", "JPY"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_portugal, "PT", "Portugal(Portugal)", "EUR"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_taiwan, "TW", "臺灣(Taiwan)", "TWD"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_singapore, "SG", "Singapore(Singapore)", "SGD"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_brazil, "BR", "Brasil(Brazil)", "BRL"))
            add(CountrySelectDialog.RegionItem(R.drawable.icon_korea, "KR", "대한민국(Korea)", "KRW"))
        }
        // 清空货币列表并在主线程协程中获取货币代码
        currencies.clear()
        // The currency list is emptied before the fetch, so readers see it empty until
        // CurrencyFetchCallback fills it or ensureCurrencyListFallback runs.
        val currencyScope = CoroutineScope(Dispatchers.Main)
        currencyScope.launch { GetCurrencyCodeCoroutine(currencyScope, CurrencyFetchCallback(this@SettingsManager) as (GetCurrencyCodeRsp?) -> Unit) }
        // "languageMap_v3" takes priority, and the older "languageMap" key is read only when v3 is
        // empty. When either key has a value, the constructor does not parse it into languageMap
        // itself.
        val languageMapV3 = RainbowConfigManager.getConfig("languageMap_v3")
        val languageMapCfg = if (TextUtils.isEmpty(languageMapV3)) RainbowConfigManager.getConfig("languageMap") else languageMapV3
        // Rainbow 配置为空时从本地缓存加载语言映射
        if (TextUtils.isEmpty(languageMapCfg)) {
            System.currentTimeMillis()
            val cachedJson = ShellSettings.getDataString(context, "languageMap")
            System.currentTimeMillis()
            if (!TextUtils.isEmpty(cachedJson)) {
                // The cached JSON is loaded both on the executor and on this thread.
                // loadLanguageMap is @Synchronized and only overwrites keys, so the two loads do
                // not interleave and yield the same map.
                ExecutorHolder.getInstance().execute { loadLanguageMap(ShellSettings.getDataString(context, "languageMap")) }
                val refreshedJson = ShellSettings.getDataString(context, "languageMap")
                if (!TextUtils.isEmpty(refreshedJson)) {
                    loadLanguageMap(refreshedJson)
                } else {
                    loadLanguageMap(cachedJson)
                }
            } else {
                // When the cache is empty, this background read usually finds nothing. The parse
                // failure is swallowed in loadLanguageMap and languageMap stays empty, so the
                // language lookups fall back to languageCodes.
                ExecutorHolder.getInstance().execute { loadLanguageMap(ShellSettings.getDataString(context, "languageMap")) }
            }
        }
        // 注册PreferenceChangeListener 和 Network 监听
        preferences!!.registerOnSharedPreferenceChangeListener(this)
        // This stores the network type at construction as a baseline. The listener below compares
        // against it but does not update it.
        networkType = NetworkUtils.getNetworkTypeCode(context)
        networkReceiver = SystemNetworkEvent.Receiver(context,
            object : NetworkChangeListener {
                override fun onNetworkChanged(ctx: Context?) {
                    val newType = NetworkUtils.getNetworkTypeCode(ctx)
                    // For network type codes 1 and 2, the download and upload rate-limit settings
                    // are announced as changed so their listeners re-read them.
                    if (newType == 1 || newType == 2) {
                        SettingEvent.sendSettingChanged(ctx, "download_rate_limit")
                        SettingEvent.sendSettingChanged(ctx, "upload_rate_limit")
                    }
                    if (newType != networkType) {
                        val okHttpClient: OkHttpClient? = OkHttpHolder.client
                    }
                }
            })
        // The receiver is unregistered again in finalize.
        networkReceiver!!.register()
        Log.d("crabShell", "Settings Settings()")
    }

    /**
     * Nullable. resolveLocale, initPreferences and several companion helpers use it with !! and
     * throw when it is null.
     */
    @JvmField
    var context: Context? = null
    /**
     * Set by the context constructor and recreated on demand by initPreferences when null.
     */
    @JvmField
    var preferences: SharedPreferences? = null
    /**
     * Created and registered only by the context constructor. finalize uses it with !!, so it
     * throws on an instance built without a context.
     */
    @JvmField
    var networkReceiver: SystemNetworkEvent.Receiver? = null

    // ========== 语言解析 ==========

    fun resolveLocale(): Locale {
            // Resolves the app locale from the "language" preference. "__auto__" (also the
            // default) uses the cached system locale. An explicitly chosen code is used when
            // either support check accepts it, and anything else falls back to English.
            initPreferences()
            val lang = preferences!!.getString("language", "__auto__")
            if ("__auto__" == lang) {
                // The system locale is computed once and cached in the companion appLocale. Later
                // calls in auto mode reuse it until appLocale is set back to null.
                if (appLocale == null) {
                    val log2 = LOG
                    var locale: Locale? = null
                    try {
                        // Reading the "android" package's resources gives the system package's
                        // configuration rather than this app's own resources.
                        val androidRes = context!!.packageManager.getResourcesForApplication("android")
                        val candidates: MutableList<Locale> = ArrayList()
                        // From API 24 the configuration has an ordered locale list. Older versions
                        // expose only a single locale.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            val list = androidRes.configuration.locales
                            for (i in 0 until list.size()) {
                                candidates.add(list[i])
                            }
                        } else {
                            candidates.add(androidRes.configuration.locale)
                        }
                        // The first candidate that normalizeLocale accepts wins. For example, with
                        // [fr-FR, pt-BR], fr is unsupported and returns null, so pt-BR is chosen.
                        for (candidate in candidates) {
                            val n = normalizeLocale(candidate)
                            if (n != null) {
                                locale = n
                                break
                            }
                        }
                    } catch (th: Exception) {
                        log2.error("Unable to read system locales, use default locale", th)
                    }
                    // If every system candidate failed, NotificationUtils' default locale is
                    // normalized, and English is used when that is unsupported too.
                    if (locale == null) {
                        locale = normalizeLocale(NotificationUtils.getDefaultLocale()) ?: Locale.ENGLISH
                    }
                    appLocale = locale
                }
                val locale2 = appLocale
                return locale2 ?: Locale.ENGLISH
            }
            // Either check may accept the code. For example, "zh-CN" is not in languageCodes, but
            // isLanguageSupported lowercases it to "zh-cn" and accepts it, so Locale zh-CN is
            // returned.
            if (isSupportedLanguage(lang) || isLanguageSupported(lang)) {
                return Locale.forLanguageTag(lang)
            }
            // An unsupported explicit choice such as "fr" ends here as English.
            return Locale.forLanguageTag("en")
        }

        /**
         * Recreates preferences only when they are null and registers this manager as a listener
         * on the new object. Most companion readers call this first, and it needs a non-null
         * context.
         */
        fun initPreferences() {
            if (preferences == null) {
                preferences = PreferenceManager.getDefaultSharedPreferences(context!!)
                LOG.d("defaultSharedPreferences use exception, reset new.: {}", preferences!!.hashCode())
                preferences!!.registerOnSharedPreferenceChangeListener(this)
            }
        }

        /**
         * Both fields must be non-null or the !! throws before the preference listener is removed.
         */
        fun finalize() {
            networkReceiver!!.unregister()
            preferences!!.unregisterOnSharedPreferenceChangeListener(this)
        }

        /**
         * Forwards every changed key to SettingEvent.sendSettingChanged with this manager's
         * context. sharedPreferences must be non-null because of the !!.
         */
        override fun onSharedPreferenceChanged(
            sharedPreferences: SharedPreferences?,
            str: String?
        ) {
            sharedPreferences!!.hashCode()
            SettingEvent.sendSettingChanged(context, str)
        }

    // ========== 内部数据结构 ==========

    class CurrencyInfo(@JvmField val currencyCode: String?, @JvmField val symbol: String?)

    /**
     * Everything in here is process-wide and shared by all instances. The static helpers that need
     * preferences go through instance.
     */
    companion object {
        @JvmField
        val LOG: Logger2 = Logger2("SettingsLog")

        @Volatile
        @JvmField
        var instance: SettingsManager? = null

        /**
         * Set when a top-up, wallet or coupon change makes the community top-up tab's page stale;
         * that tab reloads its page when one is set and clears them.
         */
        @JvmField
        var topUpDirty: Boolean = false
        @JvmField
        var walletDirty: Boolean = false
        @JvmField
        var couponDirty: Boolean = false

        /** 自动语言模式下缓存的系统语言 */
        @JvmField
        var appLocale: Locale? = null
        /** 初始化时的网络类型 */
        @JvmField
        var networkType: Int = 0

        /** 语言/地区数据 */
        @JvmField
        val languageCodes: MutableList<String> = ArrayList()
        /**
         * Parallel to languageCodes: the name at index i belongs to the code at index i.
         */
        @JvmField
        val languageNames: MutableList<String> = ArrayList()
        /** 语言映射 (loadLanguageMap 写入) */
        @JvmField
        val languageMap: MutableMap<String, String> = LinkedHashMap()
        /**
         * Filled by the context constructor in display order, starting with "GLOBAL".
         */
        @JvmField
        val regions: MutableList<CountrySelectDialog.RegionItem?> = ArrayList()
        /** 货币列表 (ensureCurrencyListFallback 读取, saveCurrencyListToCache 持久化) */
        @JvmField
        val currencies: MutableList<CurrencyInfo> = ArrayList()

        /**
         * isLanguageSupported compares these case-insensitively after replacing '_' with '-'. Both
         * "id" and "in-ID" appear because normalizeLocale can produce either one.
         */
        @JvmField
        val supportedLanguages: Array<String> = arrayOf(
            "en", "ru", "ar", "id", "in-ID", "fil", "vi", "th", "tr", "de", "pt", "pt-BR", "ja", "ko", "zh-HK"
        )

        @JvmField
        var pendingLanguage: String? = null
        @JvmField
        var languageMapLoaded = false
        @JvmField
        var currencyLoaded = false
        @JvmField
        var settingsInitialized = false

        /**
         * The default string resource is read even when a value is stored, so both instance and
         * its context must be non-null or this throws.
         */
        @JvmStatic
        fun getDownloadInstallationType(): String {
            val manager = instance!!
            manager.initPreferences()
            return manager.preferences!!.getString(
                "download_complete_installation_type",
                manager.context!!.getString(R.string.download_complete_installation_setting_default_value)
            ) ?: ""
        }

        /**
         * Any failure in resolveLocale, including a null instance or context, returns
         * NotificationUtils' default locale without normalizeLocale being applied.
         */
        @JvmStatic
        fun getAppLocale(): Locale {
            return try {
                val locale = instance!!.resolveLocale()
                locale
            } catch (e: Throwable) {
                NotificationUtils.getDefaultLocale()
            }
        }

        /**
         * Lookup order: null gives English; zh-HK has a fixed name; then languageMap keys,
         * compared case-insensitively with '_' read as '-'; then the built-in code list; then the
         * string-array resources; and otherwise "English".
         */
        @JvmStatic
        fun getLanguageName(language: CharSequence?): String {
            if (language == null) return "English"
            val langStr = language.toString().replace('_', '-')
            if ("zh-HK".equals(langStr, ignoreCase = true)) {
                return "繁体中文"
            }
            val languageMap = languageMap
            for ((key, value1) in languageMap) {
                if (langStr.equals(key.replace('_', '-'), ignoreCase = true)) {
                    return value1
                }
            }
            // Unlike the map lookup, this match is exact and case-sensitive, so "KO" misses here
            // while "ko" finds "한국어".
            val index = languageCodes.indexOf(langStr)
            if (index >= 0 && index < languageNames.size) {
                return languageNames[index]
            }
            val manager = instance
            val context = manager?.context
            if (manager != null && context != null) {
                // The code and name arrays are paired by index. count takes the shorter length, so
                // a length mismatch cannot index past either array.
                val codes = context.resources.getStringArray(R.array.language_entry_values)
                val names = context.resources.getStringArray(R.array.language_entries)
                val count = minOf(codes.size, names.size)
                for (i in 0 until count) {
                    if (langStr.equals(codes[i].replace('_', '-'), ignoreCase = true)) {
                        return names[i]
                    }
                }
                return "English"
            }
            return "English"
        }

        /**
         * Returns "USD" when instance or its preferences is null, or when no non-empty
         * store_currency is saved.
         */
        @JvmStatic
        fun getStoreCurrency(): String {
            val manager = instance
            if (manager == null || manager.preferences == null) {
                val log = LOG
                log.info("getStoreCurrency: settings is null, 返回兜底货币")
                return "USD"
            }
            manager.initPreferences()
            val value = manager.preferences!!.getString("store_currency", "")
            if (TextUtils.isEmpty(value)) {
                LOG.info("getStoreCurrency: 未找到保存的货币代码，返回兜底货币 USD")
                return "USD"
            }
            return value ?: ""
        }

        /**
         * Throws when instance is null. Otherwise returns the saved region or "GLOBAL".
         */
        @JvmStatic
        fun getRegion(): String {
            val manager = instance
            if (manager!!.preferences == null) {
                manager.initPreferences()
            }
            return manager.preferences!!.getString("region", "GLOBAL") ?: "GLOBAL"
        }

        /**
         * Does nothing when the currency list already has entries. Otherwise it tries the JSON
         * cache written by saveCurrencyListToCache, and falls back to a single USD entry.
         */
        @JvmStatic
        fun ensureCurrencyListFallback() {
            if (currencies.isNotEmpty()) return
            val manager = instance
            var loadedFromCache = false
            if (manager != null && manager.context != null) {
                // 尝试从缓存加载货币列表
                val cachedJsonArray = ShellSettings.getDataString(manager.context, "currency_list_cache")
                if (!TextUtils.isEmpty(cachedJsonArray)) {
                    try {
                        val jsonArray = JSONArray(cachedJsonArray)
                        currencies.clear()
                        for (i in 0 until jsonArray.length()) {
                            val obj = jsonArray.getJSONObject(i)
                            val code = obj.optString("code", "")
                            val symbol = obj.optString("symbol", "")
                            // Entries with an empty or missing code are dropped. For example,
                            // [{"code":"EUR","symbol":"€"},{"code":"","symbol":"x"}] yields one
                            // EUR entry.
                            if (!TextUtils.isEmpty(code)) {
                                currencies.add(CurrencyInfo(code, symbol))
                            }
                        }
                        loadedFromCache = currencies.isNotEmpty()
                    } catch (e: Exception) {
                        LOG.info("loadCurrencyListFromCache: 解析失败 " + e.message)
                    }
                }
            }
            // If parsing failed after some entries were added, those entries stay in the list and
            // USD is appended after them.
            if (loadedFromCache) {
                LOG.info("ensureCurrencyListFallback: 已使用缓存的货币列表, 共 ${currencies.size} 项")
                return
            }
            // 无缓存，使用 USD 兜底
            val log2 = LOG
            log2.info("ensureCurrencyListFallback: 无缓存，使用默认货币兜底 USD")
            currencies.add(CurrencyInfo("USD", "\$"))
            // 如果 store_currency 尚未设置，则默认使用 USD
            manager?.let {
                it.initPreferences()
                if (it.preferences != null) {
                    val existing = it.preferences!!.getString("store_currency", "")
                    if (TextUtils.isEmpty(existing)) {
                        saveStringCommit("store_currency", "USD")
                        log2.info("ensureCurrencyListFallback: 已设置默认货币为 USD")
                    }
                }
            }
        }

        /**
         * Writes the server default only when no currency is stored, so a saved choice wins. With
         * a null instance the stored value reads as empty, and saveStringCommit then throws on
         * instance!!.
         */
        @JvmStatic
        fun initStoreCurrency(serverCurrencyCode: String) {
            // 本地尚未保存货币时，使用后台返回的默认货币
            val manager = instance
            val storedCurrency = if (manager != null && manager.preferences != null) {
                manager.preferences!!.getString("store_currency", "") ?: ""
            } else ""
            if (TextUtils.isEmpty(storedCurrency)) {
                LOG.info("首次进入，根据后台返回的默认货币设置: $serverCurrencyCode")
                saveStringCommit("store_currency", serverCurrencyCode)
            }
        }

        /**
         * Merges the keys of a JSON object into languageMap without clearing it, so repeated keys
         * are overwritten and others kept. The lock is on the companion, so concurrent loads run
         * one at a time. Null or malformed input throws inside and is caught, leaving the map as
         * it was.
         */
        @JvmStatic
        @Synchronized
        fun loadLanguageMap(json: String?) {
            val languageMap = languageMap
            try {
                val jsonObj = JSONObject(json)
                val keys = jsonObj.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    languageMap[key] = jsonObj.getString(key)
                }
            } catch (e: Exception) {
                e.toString()
            } finally {
                languageMap.toString()
            }
        }

        /**
         * Stores currencies as a JSON array of {code, symbol}, the format
         * ensureCurrencyListFallback reads back. A null field is written as an empty string, so an
         * entry with a null code is dropped on reading. It returns without writing when instance,
         * its context or the list is empty, so an empty list never replaces an earlier cache.
         */
        @JvmStatic
        fun saveCurrencyListToCache() {
            val manager = instance
            val context = manager?.context ?: return
            if (currencies.isEmpty()) return
            try {
                val arr = JSONArray()
                for (ci in currencies) {
                    val obj = JSONObject()
                    obj.put("code", ci.currencyCode ?: "")
                    obj.put("symbol", ci.symbol ?: "")
                    arr.put(obj)
                }
                ShellSettings.putData(context, "currency_list_cache", arr.toString())
            } catch (e: Exception) {
                LOG.error("saveCurrencyListToCache: " + e.message, e)
            }
        }

        /**
         * A missing key, or one stored as null, comes back as an empty string. Throws when
         * instance is null.
         */
        @JvmStatic
        fun getPreference(key: String?): String {
            val manager = instance
            if (manager!!.preferences == null) {
                manager.initPreferences()
            }
            return manager.preferences!!.getString(key, "") ?: ""
        }

        /**
         * commit() writes synchronously on the calling thread and returns whether the write
         * succeeded.
         */
        @JvmStatic
        fun saveStringCommit(key: String?, value: String?): Boolean {
            val manager = instance
            if (manager!!.preferences == null) {
                manager.initPreferences()
            }
            return manager.preferences!!.edit().also { it.putString(key, value) }.commit()
        }

        /**
         * apply() updates the in-memory values at once and writes to disk in the background,
         * returning no result.
         */
        @JvmStatic
        fun saveStringAsync(key: String?, value: String?) {
            val manager = instance
            if (manager!!.preferences == null) {
                manager.initPreferences()
            }
            manager.preferences!!.edit().also { it.putString(key, value) }.apply()
        }

        /**
         * Exact match with no case folding or '_' handling, unlike isLanguageSupported. For
         * example, "in" passes through languageCodes, but "in-ID" fails here and passes only
         * there. An empty languageMap leaves only languageCodes to check.
         */
        @JvmStatic
        fun isSupportedLanguage(language: CharSequence?): Boolean {
            if (language == null) return false
            val languageMap = languageMap
            return if (languageMap.isNotEmpty()) {
                languageMap.containsKey(language) || languageCodes.contains(language)
            } else {
                languageCodes.contains(language)
            }
        }

        // ========== 通用辅助 ==========

        @JvmStatic
        fun isUltraDownloadEnabled(): Boolean {
            val manager = instance
            manager!!.initPreferences()
            val allCpu = DownloadIdUtils.isUltraDownloadSupported()
            val enabled = manager.preferences!!.getBoolean("enable_ultra_download", false)
                .also { AppLogger.log() }
            return allCpu && enabled
        }

        /**
         * Returns true only when video_auto_play is on (default false) and the application reports
         * a Wi-Fi connection at the moment of the call.
         */
        @JvmStatic
        fun isVideoAutoPlay(): Boolean {
            val manager = instance
            manager!!.initPreferences()
            if (manager.preferences!!.getBoolean("video_auto_play", false)) {
                val initState = AppBootstrap.initState
                return NetworkUtils.isWifiConnected(CommunityApplicationLike.Companion.getApplication())
            }
            return false
        }

        /**
         * Replaces '_' with '-' and lowercases, then matches supportedLanguages or the fixed
         * regional aliases. For example, "PT_br" becomes "pt-br" and matches "pt-BR", and "zh-CN"
         * is accepted only through the aliases.
         */
        @JvmStatic
        fun isLanguageSupported(language: String?): Boolean {
            if (TextUtils.isEmpty(language)) return false
            val key = language!!.replace('_', '-').lowercase(Locale.US)
            for (supported in supportedLanguages) {
                if (supported.lowercase(Locale.US) == key) return true
            }
            return key == "in-id" || key == "id-id" ||
                    key == "zh-cn" || key == "zh-tw" || key == "zh-hk" ||
                    key == "pt-br" || key == "th-th"
        }

        /**
         * Maps a locale onto one the app supports, or returns null. For example, zh-TW becomes
         * zh-HK, pt-PT becomes pt, in-ID stays in-ID, tl becomes fil, and fr gives null.
         */
        @JvmStatic
        fun normalizeLocale(locale: Locale?): Locale? {
            if (locale == null) return null
            val lang = locale.language
            if (TextUtils.isEmpty(lang)) return null
            val lowerLang = lang.lowercase(Locale.US)
            val upperCountry = (locale.country ?: "").uppercase(Locale.US)
            // Every Chinese locale, including zh-CN, maps to zh-HK.
            if ("zh" == lowerLang) return Locale.forLanguageTag("zh-HK")
            if ("pt" == lowerLang) {
                return Locale.forLanguageTag(if ("BR" == upperCountry) "pt-BR" else "pt")
            }
            if ("id" == lowerLang || "in" == lowerLang) {
                return Locale.forLanguageTag(if ("ID" == upperCountry) "in-ID" else "id")
            }
            // All other languages keep only the language part, so de-AT yields de and the country
            // is dropped.
            var code = lowerLang
            if ("tl" == code) code = "fil"
            return if (isLanguageSupported(code)) Locale.forLanguageTag(code) else null
        }
    }
}
