/*
 * A Function0 whose constructor argument picks the result of invoke. Type 0 returns Unit. Any
 * other type builds a new DownloadEvent.Receiver from PreRegisterAutoDownloadUtil's context and
 * the util itself, so every call yields a separate receiver instance.
 */
package com.brilatia.aegon.popups.dynamic;

import com.brilatia.aegon.app.event.DownloadEvent;
import com.brilatia.aegon.utils.autodownload.PreRegisterAutoDownloadUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DownloadReceiverSupplier implements Function0 {
    public final int type;

    public DownloadReceiverSupplier(int type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return Unit.INSTANCE;
            default:
                PreRegisterAutoDownloadUtil preRegisterAutoDownloadUtil = PreRegisterAutoDownloadUtil.INSTANCE;
                return new DownloadEvent.Receiver(preRegisterAutoDownloadUtil.getContext(), preRegisterAutoDownloadUtil);
        }
    }
}
