package com.brilatia.components.xinstaller.parser

/** Thrown when a split-APK archive (apks/apkm) cannot be read as one. */
class ApksParseException(message: String) : Exception(message)
