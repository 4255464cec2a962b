/*
 * Handles the server's currency-code response. A null response or an empty array calls the
 * manager's fallback. Otherwise the shared currency list is rebuilt from entries that have both a
 * code and a mark, sorted by code, cached when it is non-empty, and used to set the store
 * currency. The first entry flagged default becomes the store currency, and USD is used when no
 * entry is flagged. Exceptions during the rebuild are logged and not propagated.
 */
package app.settings;

import android.text.TextUtils;

import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CurrencyCodeInfo;
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetCurrencyCodeRsp;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CurrencyFetchCallback implements Function1 {
    public final SettingsManager manager;

    public CurrencyFetchCallback(SettingsManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object o) {
        GetCurrencyCodeRsp getCurrencyCodeRsp = (GetCurrencyCodeRsp) o;
        if (getCurrencyCodeRsp == null) {
            SettingsManager.LOG.info("fetchCurrencyListFromServer: response \u4e3a\u7a7a\uff0c\u5148\u5c1d\u8bd5\u4f7f\u7528\u7f13\u5b58\u7684\u8d27\u5e01\u5217\u8868");
            SettingsManager.ensureCurrencyListFallback();
            return Unit.INSTANCE;
        }
        CurrencyCodeInfo[] currencyCodeInfoArray = getCurrencyCodeRsp.currencyCodeInfos;
        if (currencyCodeInfoArray != null && currencyCodeInfoArray.length > 0) {
            Logger2 logger = SettingsManager.LOG;
            try {
                // A nonzero retcode returns before the shared list is cleared, so the existing
                // list stays as it was. The array checks here repeat the outer ones.
                if (getCurrencyCodeRsp.retcode != 0 || getCurrencyCodeRsp.currencyCodeInfos == null
                        || getCurrencyCodeRsp.currencyCodeInfos.length == 0) {
                    return Unit.INSTANCE;
                }
                java.util.List currencyList = SettingsManager.currencies;
                // The list is cleared in place, so every holder of SettingsManager.currencies sees
                // the rebuild. If a later step throws, the list can stay partly filled.
                currencyList.clear();
                String defaultCurrency = null;
                for (int i = 0; i < getCurrencyCodeRsp.currencyCodeInfos.length; i++) {
                    CurrencyCodeInfo info = getCurrencyCodeRsp.currencyCodeInfos[i];
                    if (info != null) {
                        String currencyCode = info.currencyCode;
                        String mark = info.mark;
                        boolean isDefault = info.default_;
                        // Null entries and entries with an empty code or mark are dropped without
                        // a log line.
                        if (!TextUtils.isEmpty(currencyCode) && !TextUtils.isEmpty(mark)) {
                            currencyList.add(new SettingsManager.CurrencyInfo(currencyCode, mark));
                            // Only the first flagged entry counts. With USD and EUR both flagged
                            // default, in that order, the store currency is USD.
                            if (isDefault && defaultCurrency == null) {
                                logger.info("\u627e\u5230\u9ed8\u8ba4\u8d27\u5e01: " + currencyCode
                                        + ", default_=" + isDefault);
                                defaultCurrency = currencyCode;
                            }
                        }
                    }
                }
                Collections.sort(currencyList, new CurrencyCodeComparator(this.manager));
                // Only a non-empty list is cached. A response whose entries are all invalid leaves
                // the cache untouched and runs the fallback instead.
                if (!currencyList.isEmpty()) {
                    SettingsManager.saveCurrencyListToCache();
                }
                if (currencyList.isEmpty()) {
                    logger.info("updateCurrencyListFromResponse: \u89e3\u6790\u540e\u5217\u8868\u4e3a\u7a7a\uff0c\u4f7f\u7528\u515c\u5e95");
                    SettingsManager.ensureCurrencyListFallback();
                }
                // If no entry is flagged, USD is set even when it is not in the parsed list.
                if (defaultCurrency == null) {
                    logger.info("\u540e\u53f0\u672a\u8bbe\u7f6e\u9ed8\u8ba4\u8d27\u5e01\uff08default_=true\uff09\uff0c\u4f7f\u7528\u515c\u5e95\u9ed8\u8ba4\u8d27\u5e01 USD");
                    SettingsManager.initStoreCurrency("USD");
                } else {
                    SettingsManager.initStoreCurrency(defaultCurrency);
                }
            } catch (Exception e) {
                logger.error("updateCurrencyListFromResponse: exception = " + e.getMessage(), e);
            }
        } else {
            SettingsManager.LOG.info("fetchCurrencyListFromServer: currencyCodeInfos \u4e3a\u7a7a\uff0c\u5148\u5c1d\u8bd5\u4f7f\u7528\u7f13\u5b58\u7684\u8d27\u5e01\u5217\u8868");
            SettingsManager.ensureCurrencyListFallback();
        }
        // Every path returns Unit, because Function1 must return a value.
        return Unit.INSTANCE;
    }
}
