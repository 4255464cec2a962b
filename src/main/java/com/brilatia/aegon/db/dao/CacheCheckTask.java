/*
 * Runnable that performs the CacheInfoDao trim-and-expiry pass on whichever executor thread runs
 * it.
 */
package com.brilatia.aegon.db.dao;

public final class CacheCheckTask implements Runnable {
    @Override
    public final void run() {
        CacheInfoDao.runCheckAndFix();
    }
}
