/*
 * Builds Firebase components that each add one LibraryVersion to a set collected by the component
 * runtime. create wraps a fixed name and version, while fromContext declares a required Context
 * and reads the version only when the factory runs.
 */
package app.useragent;

import android.content.Context;

import com.brilatia.aegon.cms.activity.SearchRefreshListener;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/**
 * 版本信息
 */
public final class LibraryVersionComponents {

    /**
     * 版本提供者
     */
    public interface VersionProvider<T> {

        /**
         * 获取版本信息
         *
         * @param context 上下文对象
         * @return 版本
         */
        String getVersion(Context context);

    }

    /**
     * The version is null-checked now, when the value is built, not later when the component is
     * resolved.
     */
    public static Component<?> create(String libraryName, String version) {
        LibraryVersionValue libraryVersion = new LibraryVersionValue(libraryName, version);
        Component.Builder builder = Component.intoSetBuilder(LibraryVersion.class);
        builder.factory(new SearchRefreshListener(libraryVersion, 1));
        return builder.build();
    }

    public static Component<?> fromContext(String libraryName, VersionProvider<Context> versionProvider) {
        Component.Builder builder = Component.intoSetBuilder(LibraryVersion.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(new LibraryVersionFactory(libraryName, versionProvider));
        return builder.build();
    }

}
