package com.synetix.components.downloader.utils

import androidx.core.content.FileProvider

/**
 * 文件提供者
 *
 */
class DownloaderFileProvider : FileProvider() {}
