/*
 * Builds a lazily created value chosen by kind: either a set of package names restored from
 * settings, or a Gson instance.
 */
package com.brilatia.aegon.utils.autodownload

import app.shell.ShellSettings
import com.community.common.update.GsonBooleanDeserializer
import com.google.gson.GsonBuilder
import java.util.concurrent.CopyOnWriteArraySet

// kind == 0：读取已保存的 deeplink 包名集合
class AutoDownloadLazyFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 0) return run {
            val raw = ShellSettings.getDataString(
                PreRegisterAutoDownloadUtil.getContext(),
                "PreRegister_FromDeeplinkPackages"
            )
            // The names are stored joined by ";". A null or empty entry gives an empty set, and
            // duplicate names collapse into one.
            if (raw.isNullOrEmpty()) CopyOnWriteArraySet<String>() else CopyOnWriteArraySet(raw.split(";"))
        }
        // 其他：创建注册了 Boolean 反序列化器的 Gson
        return run {
            val deserializer = GsonBooleanDeserializer()
            // Gson matches adapters by exact type, so the deserializer is registered for both
            // boxed and primitive Boolean to cover nullable and non-null fields.
            GsonBuilder()
                .registerTypeAdapter(Boolean::class.javaObjectType, deserializer)
                .registerTypeAdapter(Boolean::class.javaPrimitiveType, deserializer)
                .create()
        }
    }
}
