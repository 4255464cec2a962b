/*
 * Describes one install file: its path, its type, and the split APKs and OBB files it holds.
 * Identity rests on the path alone. The package and version sets are filled from the APK list on
 * first read, and once filled they keep their contents even if apks changes later.
 */
package com.brilatia.components.xinstaller

import android.graphics.drawable.Drawable
import android.icu.util.ULocale

class XApkInfo(
    val packageName: String,
    val path: String,
    var type: String,
    val icon: Drawable? = null,
    var versionName: String = "",
    var fileSize: Long = 0L,
    var versionCode: Int = 0,
    var targetSdk: Int = 0,
    var label: String = "",
    val locale: ULocale? = null,
    val apks : MutableList<PatchFileInfo> = mutableListOf(),
    val obbs : MutableList<InstallFileInfo> = mutableListOf(),
){

    val packageNames: MutableSet<String> = linkedSetOf()
    val versionNames : MutableSet<Any?> = linkedSetOf()

    /**
     * Sums the current on-disk length of each APK file, reading it again on every access.
     */
    val apkTotalLength: Long
        get() = apks.sumOf { it.file.length() }

    fun copy() : XApkInfo{
        // The copy gets new apks and obbs lists holding the same entries, but starts with empty
        // packageNames and versionNames.
        return XApkInfo(packageName, path, type, icon, versionName, fileSize, versionCode, targetSdk, label, locale, ArrayList(apks), ArrayList(obbs))
    }


    val obbTotalLength: Long
        get() = obbs.sumOf { it.file.length() }

    val packageNameList: List<String>
        get() {
            if (!packageNames.isEmpty()) return packageNames.toList()
            apks.forEach { info ->
                if (info?.packageName?.isNotEmpty() == true) {
                    packageNames.add(info.packageName ?: "")
                }
            }
            return packageNames.toList()


        }

    override fun equals(other: Any?): Boolean {
        if(other !is XApkInfo){
            return false
        }
        // An info with an empty path equals no other info, not even one with the same empty path.
        return if ( path?.isEmpty() != false){
            false
        } else{
            path == other.path
        }

    }

    override fun hashCode(): Int {
        return path.hashCode()
    }

    override fun toString(): String {
        // With no APKs, a short form with path and type is printed; otherwise the package names
        // and APK timestamps are shown, and versionNames is filled on first use.
        return if(!apks.isNotEmpty()){
            val pathStr = path
            val typeStr = type
            val apksSize = apks.size
            val obbsSize = obbs.size
            "XApk(path='$pathStr', type='$typeStr', apks=$apksSize, obbs=$obbsSize)"
        }else{
            val packageName = packageNameList
            val version: List<Any?>
            if (versionNames.isNotEmpty()){
                version = versionNames.toList()
            } else {
                apks.forEach{info->
                    try {
                        versionNames.add(info?.timestamp)
                    } catch (e : Exception){
                        null
                    }
                }
                version = versionNames.toList()

            }
            val typeStr = type
            val apksSize = apks.size
            val obbsSize = obbs.size
            "XApk(packName='$packageName', version=$version  type='$typeStr', apks=$apksSize, obbs=$obbsSize)"
        }
    }



}
