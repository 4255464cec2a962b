/*
 * Declares a class with no members, state or behavior of its own.
 */
package com.synetix.components.downloader.utils

class DownloaderUtilsHolder {
}
