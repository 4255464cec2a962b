/*
 * Keeps one plugin manager built from the newest apk file reported by a PluginManagerUpdater. The
 * manager is recreated only when that file's MD5 differs from the hash last loaded. load() builds
 * the manager through ApiManagerImplLoader and then calls the updater's update(). On a swap, the
 * old instance saves its state into a Bundle for the new one before it is destroyed. release()
 * destroys the instance and clears the hash.
 */
package com.tencent.shadow.dynamic.host;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.assistant.dynamic.host.api.PluginApiManager;
import com.tencent.shadow.core.common.Logger;
import com.tencent.shadow.core.common.LoggerFactory;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;

public class DynamicPluginApiManager<T extends PluginApiManager> {
    private static final Logger mLogger = LoggerFactory.getLogger(DynamicPluginApiManager.class);
    private final PluginManagerUpdater mUpdater;
    private String mCurrentImplMd5;
    private T mApiManagerImpl;
    private final String managerFactoryClassName;

    public DynamicPluginApiManager(PluginManagerUpdater updater, String managerFactoryClassName) {
        // The first load hashes and opens getLatest(), so an updater without a local file is
        // refused up front.
        if (updater.getLatest() == null) {
            throw new IllegalArgumentException("构造DynamicPluginApiManager时传入的PluginManagerUpdater必须已经已有本地文件，即getLatest()!=null");
        }
        mUpdater = updater;
        this.managerFactoryClassName = managerFactoryClassName;
    }

    /**
     * Hashes the file in 2 MiB chunks and returns 32 lowercase hex digits. BigInteger drops
     * leading zeros, so they are padded back: a digest that starts with byte 0x0a prints as 31
     * digits starting "a", which becomes "0a…". Any I/O or algorithm error is rethrown as a
     * RuntimeException, and the file is closed in every case.
     */
    public static String md5File(File file) {
        RandomAccessFile randomAccessFile = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[2097152];
            randomAccessFile = new RandomAccessFile(file, "r");
            while (true) {
                int read = randomAccessFile.read(buffer);
                if (read != -1) {
                    instance.update(buffer, 0, read);
                } else {
                    byte[] digest = instance.digest();
                    String bigInteger = new BigInteger(1, digest).toString(16);
                    StringBuilder sb = new StringBuilder(bigInteger);
                    while (sb.length() < 32) {
                        sb.insert(0, "0");
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            closeQuietly(randomAccessFile);
        }
    }

    /**
     * When the latest file's hash differs from the recorded one, this loads a fresh manager. Any
     * old manager saves its state into a Bundle and is destroyed. The new manager is then created
     * with that Bundle, or with null when there was no old one, and only after that is the new
     * hash recorded.
     */
    private void updateImpl(Context context) {
        File latest = mUpdater.getLatest();
        String md5File = md5File(latest);
        if (mLogger.isInfoEnabled()) {
            mLogger.info("TextUtils.equals(mCurrentImplMd5, md5) : " + TextUtils.equals(mCurrentImplMd5, md5File));
        }
        if (!TextUtils.equals(mCurrentImplMd5, md5File)) {
            ApiManagerImplLoader apiManagerImplLoader = new ApiManagerImplLoader(context, latest, managerFactoryClassName);
            PluginApiManager load = apiManagerImplLoader.load();
            Bundle bundle = null;
            if (mApiManagerImpl != null) {
                bundle = new Bundle();
                mApiManagerImpl.onSaveInstanceState(bundle);
                mApiManagerImpl.onDestroy();
            }
            load.onCreate(apiManagerImplLoader.getPluginManagerContext(), bundle);
            mApiManagerImpl = (T) load;
            mCurrentImplMd5 = md5File;
        }
    }

    public T getApiManagerImpl() {
        return mApiManagerImpl;
    }

    /**
     * Acts only while no manager is held, so repeated calls do nothing. update() is called after
     * the current file has been loaded.
     */
    public void load(Context context) {
        if (mApiManagerImpl == null) {
            updateImpl(context);
            mUpdater.update();
        }
    }

    public void release() {
        if (mLogger.isInfoEnabled()) {
            mLogger.info("release");
        }
        // Clearing the hash together with the instance makes the next load rebuild, even from an
        // unchanged file.
        if (mApiManagerImpl != null) {
            mApiManagerImpl.onDestroy();
            mApiManagerImpl = null;
            mCurrentImplMd5 = null;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
