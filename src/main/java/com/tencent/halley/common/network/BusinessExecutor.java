/*
 * Lazily builds one shared cached thread pool with named threads; getInstance uses double-checked
 * locking on the volatile field, so only one executor is created.
 */
package com.tencent.halley.common.network;

import com.brilatia.aegon.utils.MiscUtil;

import concurrent.pool.NamedThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public final class BusinessExecutor {
    public final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool(new NamedThreadFactory(MiscUtil.halleyKey("BusinessTaskPool")));

    public static BusinessExecutor getInstance() {
        if (instance == null) {
            synchronized (BusinessExecutor.class) {
                if (instance == null) {
                    instance = new BusinessExecutor();
                }
            }
        }
        return instance;
    }

    public static volatile BusinessExecutor instance;
}
