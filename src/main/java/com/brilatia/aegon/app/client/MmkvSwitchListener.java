package com.brilatia.aegon.app.client;

import android.content.Context;

import app.config3.ValueSetter;
import com.brilatia.aegon.db.mmkv.MmkvWrapper;
import com.brilatia.aegon.utils.OnCompleteCallback;

/**
 * Consumes the "mmkvSwitch" remote value. The same context is used for the on/off switch and for
 * initializing MMKV once the value is in.
 */
public final class MmkvSwitchListener implements ValueSetter, OnCompleteCallback {

    public final Context context;

    public MmkvSwitchListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete() {
        MmkvWrapper.getSharedInstance().initMMKV(context);
    }
    @Override
    public void setValue(String s) {
        Context context = this.context;
        if (context != null) {
            boolean isOpen = s.equals("1");
            RainbowConfigs.logger.info("拉取是否开启MMKV："+s);
            MmkvWrapper.getSharedInstance().setMMKVOpen(context,isOpen);
        }
    }
}
