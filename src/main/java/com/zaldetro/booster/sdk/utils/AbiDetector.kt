package com.zaldetro.booster.sdk.utils

import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * host 进程 ABI 检测。
 *
 * 检测优先级：
 * 1. `applicationInfo.nativeLibraryDir` 目录名
 * 2. `Build.VERSION.SDK_INT >= 23` 且 `android.os.Process.is64Bit()` 时查 `Build.SUPPORTED_64_BIT_ABIS`
 * 3. 否则查 `Build.SUPPORTED_32_BIT_ABIS`
 *
 * 遇到不支持的 ABI 时抛 `UnsupportedOperationException`。
 */
object AbiDetector {

    /**
     * 支持的 ABI。
     */
    enum class Abi(val configKey: String) {
        ARMEABI_V7A("v7"),
        ARM64_V8A("v8"),
        X86_64("x8664")
    }

    /**
     * 检测当前 host 进程 ABI。
     */
    fun detectAbi(context: Context): Abi {
        // A null nativeLibraryDir becomes an empty string, which matches no rule below and falls
        // through to the Build ABI lists.
        val nativeLibraryDirAbi = context.applicationInfo.nativeLibraryDir
            ?.lowercase(Locale.US).orEmpty()

        // 优先级 1：从 nativeLibraryDir 命名识别
        val fromNativeLibDir = when {
            // Checked before "/x86" because an "x86_64" path also contains "/x86".
            nativeLibraryDirAbi.contains("x86_64") -> Abi.X86_64
            nativeLibraryDirAbi.contains("arm64") -> Abi.ARM64_V8A
            // "/arm64" paths fail both the "/arm" suffix test and the "/arm/" segment test, so
            // they stay ARM64_V8A.
            nativeLibraryDirAbi.contains("armeabi") ||
                nativeLibraryDirAbi.endsWith("/arm") ||
                nativeLibraryDirAbi.contains("/arm/") -> Abi.ARMEABI_V7A
            // 32 位 x86 目录不在此判定，交给下面的 ABI 列表
            nativeLibraryDirAbi.contains("/x86") -> null
            else -> null
        }
        if (fromNativeLibDir != null) return fromNativeLibDir

        // 优先级 2：64 位进程查 SUPPORTED_64_BIT_ABIS（API 23+ / Marshmallow）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && android.os.Process.is64Bit()) {
            // arm64-v8a is checked first, so it wins when both 64-bit ABIs are listed.
            val supportedAbis = Build.SUPPORTED_64_BIT_ABIS.toList()
            return when {
                "arm64-v8a" in supportedAbis -> Abi.ARM64_V8A
                "x86_64" in supportedAbis -> Abi.X86_64
                else -> throw UnsupportedOperationException(
                    "Unsupported 64-bit process ABI: ${supportedAbis.joinToString()}"
                )
            }
        }

        // 优先级 3：其余情况查 SUPPORTED_32_BIT_ABIS
        val supportedAbis = Build.SUPPORTED_32_BIT_ABIS.toList()
        // Reached below API 23 or in a 32-bit process. An empty or unknown list falls back to
        // ARMEABI_V7A. x86 without armeabi-v7a throws.
        return when {
            "armeabi-v7a" in supportedAbis -> Abi.ARMEABI_V7A
            // 32 位 x86 进程不支持
            "x86" in supportedAbis ->
                throw UnsupportedOperationException(
                    "32-bit x86 process is unsupported; an x86 ABI package is required"
                )
            else -> Abi.ARMEABI_V7A  // 兜底
        }
    }
}
