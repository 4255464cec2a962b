/*
 * A keep-alive service that reports one process-alive statistic, using the caller type's ordinal,
 * after the base AliveService has been created.
 */
package com.brilatia.keepalive;

import com.brilatia.aegon.app.client.AppCallerType;
import com.brilatia.aegon.app.client.AppClientStats;
import com.tencent.assistant.alive.service.AliveService;

public class AlphaService extends AliveService {
    @Override
    public final void onCreate() {
        super.onCreate();
        AppClientStats.report(AppCallerType.APP_2_PROCESS_ALIVE.ordinal());
    }
}
