/*
 * Looks up a plugin API implementation of a given PluginApiManager type in the TRAFT registry.
 * When none is registered, it loads one from the plugin directory through DynamicPluginApiManager
 * and registers it there, so later lookups by the same class return that registered instance.
 */
package com.tencent.shadow.raft.dynamic.host;

import android.content.Context;

import com.tencent.assistant.dynamic.host.api.PluginApiManager;
import com.tencent.assistant.raft.TRAFT;
import com.tencent.shadow.dynamic.host.DynamicPluginApiManager;

import java.io.File;

import pluginhost.PluginDirUpdater;

/**
 * 动态插件api控制中心,管理api的加载
 */
public class DynamicPluginApiHolder {

    /**
     * 注册api之前先确认是否在traft中真的被注册过了
     */
    public static <T extends PluginApiManager> boolean hasApiRegistered(Class<T> clazz) {
        return TRAFT.getOfNulls(clazz) != null;
    }

    /**
     * 动态插件api加载并注册
     */
    public static <T extends PluginApiManager> T loadDynamicApi(Context context, File pluginRootDir, Class<T> clazz, String partKey) {

        T t = TRAFT.getOfNulls(clazz);

        if (t != null) return t;

        return preparePluginApi(context, pluginRootDir, clazz, partKey);
    }

    /**
     * Returns null both when the plugin directory has nothing to run and when clazz is already
     * registered. Only the first successful call for a class returns the loaded instance, which is
     * fetched after load(context) has run.
     */
    public static <T extends PluginApiManager> T preparePluginApi(Context context, File pluginRootDir, Class<T> clazz, String partKey) {
        PluginDirUpdater pluginDirUpdater = new PluginDirUpdater(pluginRootDir);

        if (pluginDirUpdater.getDir() == null) {
            //当前版本还没有可以执行的插件
            return null;
        }

        if (!hasApiRegistered(clazz)) {

            DynamicPluginApiManager<T> dynamicPluginApiManager = new DynamicPluginApiManager<T>(pluginDirUpdater, partKey);
            dynamicPluginApiManager.load(context);

            //取得插件动态生成的业务接口实现类
            T apiManagerImpl = dynamicPluginApiManager.getApiManagerImpl();
            //将Api实现类在Traft框架中做记录
            TRAFT.register(clazz, apiManagerImpl);
            return apiManagerImpl;
        }

        return null;

    }

}
