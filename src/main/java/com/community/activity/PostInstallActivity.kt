package com.community.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Process

/**
 * The self-update's last step (InstallUnzipCallback) opens this screen once the crab shell has
 * released the new package. The shell loads that package only when the process starts again, so
 * this screen shows nothing: it opens the app's launcher screen in a new task and ends the process.
 */
class PostInstallActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        packageManager.getLaunchIntentForPackage(packageName)?.let { launch ->
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(launch)
        }
        finish()
        Process.killProcess(Process.myPid())
    }
}
