package com.brilatia.aegon.aigc.pages.character.manage

import logging.Logger2

/**
 * A task posted on the main handler; kind picks what it does with target. Kind 2 (ZipFolderTask,
 * target its FileShareAction): the log folder to zip does not exist. Nothing in the app says more
 * of what it does, so it only records that; the zip that follows fails on its own.
 */
class ManagedBackgroundTask(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        LOG.info("zip source folder missing, kind: $kind, callback: $target")
    }

    companion object {
        private val LOG = Logger2("ManagedBackgroundTask")
    }
}
