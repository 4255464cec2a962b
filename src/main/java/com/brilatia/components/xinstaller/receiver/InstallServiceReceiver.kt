/*
 * Handles PackageInstaller result intents delivered to onStartCommand under three actions:
 * pre-approval results, install results, and results under the uninstall action. Each intent is
 * wrapped in InstallResultParser. The parser reads the status, message, session id and
 * confirmation intent from the extras, and finds the matching InstallTask by package name, by
 * session id, or through the companion taskIdsBySession map. Based on the status, the service
 * shows the confirmation screen, commits a session, hands a single-apk task to SystemInstaller, or
 * reports success or failure to the task. Each intent first puts the service in the foreground,
 * and the final outcomes take it out again.
 */
package com.brilatia.components.xinstaller.receiver

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import android.os.IBinder
import utils.RomChecker
import app.bytes.SessionKeyUtils
import app.installer.CommitSessionTask
import app.prefs.SignatureUtils
import app.prefs.SpUtils
import app.prefs.XInstallerLogger
import com.synetix.components.downloader.utils.ReceiverUtils
import com.brilatia.aegon.services.notify.NotificationBuilderFactory
import com.brilatia.aegon.services.notify.NotificationChannelFactory
import com.brilatia.components.xinstaller.ForegroundActivityTracker
import com.brilatia.components.xinstaller.TaskExecutor
import com.brilatia.components.xinstaller.XApkInfo
import com.brilatia.components.xinstaller.XInstaller
import com.zendedex.community.R
import com.brilatia.components.xinstaller.task.InstallTaskManager
import installer.InstallTask
import system.installer.SystemInstaller

class InstallServiceReceiver : Service() {

    /**
     * Receives the session install result. Pops up an activity to request user confirmation if needed.
     */

    /** 上次安装尝试的时间  */
    var lastInstallAttemptTime: Long = 0

    companion object {
        /**
         * Maps a session id to a task id. findTask reads it only when no package name can be
         * resolved, and TaskRemover deletes entries by their value.
         */
        val taskIdsBySession = mutableMapOf<Int, Long>()
        /**
         * The uninstall branch commits a session only while this map still holds the package.
         * Removing the entry there keeps a repeated result from committing a second time.
         */
        val sessionIdsByPackage = mutableMapOf<String, Int>();
    }

    /**
     * Returns null, so the service can only be started, never bound.
     */
    override fun onBind(intent: Intent): IBinder? = null

    /**
     * Taken from the creation time plus 3111 and truncated to Int, so the number can be negative.
     * One instance reuses the same id for every startForeground call.
     */
    val foregroundNotificationId = (System.currentTimeMillis()).toInt() + 3111

    override fun onCreate() {
        super.onCreate()
        // onStartCommand calls this again for each intent, because an earlier result may already
        // have called stopInstallForeground.
        startInstallForeground()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only used for the log line below.
        val extra = intent?.extras?.toString()
        XInstallerLogger.i("InstallServiceReceiver", "intent: $intent, extras: $extra")
        startInstallForeground()
        // Each action string is prefixed with the app's own package name. commitSession builds its
        // callback action the same way, so the two strings must stay identical.
        when (intent?.action) {
            "${packageName}.PACKAGE_PRE_INSTALLED_ACTION" -> {
                // The `!!` cannot fail here, because a non-null action string matched.
                val parser = InstallResultParser(application, intent!!)
                val status = parser.status
                val message = parser.statusMessage
                XInstallerLogger.i(
                    "InstallServiceReceiver",
                    "Handle pre approval intent. status[$status] message[$message]"
                )
                when (status) {
                    PackageInstaller.STATUS_SUCCESS -> {
                        // onPreApprovalResult below calls findTask again instead of reusing this
                        // result, so it looks the task up a second time.
                        var sessionInfo = parser.findTask();
                        if (sessionInfo != null) {
                            val task = sessionInfo.xApk;
                            val sessionKey = SessionKeyUtils.joinPackageLabel(
                                task.packageName,
                                task.label
                            )
                            val sessionId = parser.sessionId;
                            // The pre-approved session id is stored in the named preferences. The
                            // failure branch below clears keys that start with the package name
                            // and an underscore.
                            SpUtils.getNamedInstance(this, "").prefs.edit()
                                .putInt(sessionKey, sessionId).apply()

                            XInstallerLogger.i(
                                "InstallServiceReceiver",
                                "request preApproval success. sessionKey: [$sessionKey] sessionId: [$sessionId]"
                            )
                            onPreApprovalResult(parser.findTask(), true, "")
                        } else {
                            // Without a task, onPreApprovalResult only leaves the foreground.
                            onPreApprovalResult(parser.findTask(), false, "")
                        }
                    }

                    PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                        // Passing false means a missing confirmation screen ends the task with
                        // error 6025 instead of falling back to the system installer.
                        launchInstallerActivity(parser = parser, fallbackToSystem = false)
                    }

                    else -> {
                        val prefs = SpUtils.getNamedInstance(this, "").prefs
                        val keyPrefix = parser.resolvePackageName() + "_"
                        // The Kotlin apply block queues a remove for every matching key, and the
                        // trailing apply() writes them asynchronously. Example: package "com.x"
                        // gives the prefix "com.x_", which drops "com.x_Label". An unresolved
                        // package gives the prefix "_".
                        prefs.edit().apply {
                            prefs.all.keys.filter { it.startsWith(keyPrefix) }.forEach { remove(it) }
                        }.apply()
                        onPreApprovalResult(parser.findTask(), false, "user pre approval fail. $message")
                    }
                }
            }

            "${packageName}.PACKAGE_INSTALLED_ACTION" -> {
                val parser = InstallResultParser(application, intent!!)
                val status = parser.status
                // This is a var because the conflict and cancel branches extend or replace the
                // message.
                var message = parser.statusMessage
                XInstallerLogger.i(
                    "InstallServiceReceiver",
                    "Handle install intent. status[$status] message[$message]"
                )
                when (status) {
                    PackageInstaller.STATUS_SUCCESS -> {
                        XInstallerLogger.i(
                            "InstallServiceReceiver",
                            "Install succeeded! packageName[${parser.resolvePackageName()}]"
                        )
                        onInstallSuccess(parser.findTask())
                    }

                    PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                        // Records when the prompt was shown, for the 500 ms window in the else
                        // branch below.
                        lastInstallAttemptTime = System.currentTimeMillis()
                        launchInstallerActivity(parser = parser, fallbackToSystem = true)
                    }

                    PackageInstaller.STATUS_FAILURE_STORAGE -> {
                        val info =
                            getString(R.string.install_failed_insufficient_storage)
                        // The original status is kept, but the message becomes the localized
                        // storage text.
                        fallbackToSystemInstall(
                            parser = parser,
                            status = status,
                            message = info
                        )
                    }

                    PackageInstaller.STATUS_FAILURE_CONFLICT -> {
                        val task = parser.findTask()?.xApk;
                        // Adds the installed package's signature hash, plus timestamp and size
                        // from the task's first apk, to the error message. If there is no task,
                        // both values print as "null".
                        val sign = SignatureUtils.getSignatureHash(
                            this,
                            parser.resolvePackageName()
                        )
                        val version = task?.apks?.firstOrNull()?.timestamp
                        val installedVersion = task?.apks?.firstOrNull()?.size;
                        message += ", sing[$sign], version[$version], installedVersion[$installedVersion]";
                        finishWithError(parser.findTask(), status, message)
                    }

                    else -> {
                        // When RomChecker.isMiui() and RomChecker.isMiuiOptimizationEnabled() are both true, every other failure goes to the
                        // system installer with status 6026. Otherwise ABORTED, or a result with
                        // no prompt shown yet, counts as a user cancel unless RomChecker.isMiui() holds and it
                        // comes within 500 ms of the prompt. Example: prompt at 10000, abort at
                        // 10300 gives 300 < 500, so it falls back; abort at 10800 reports
                        // user-canceled.
                        if (!(RomChecker.isMiui() && RomChecker.isMiuiOptimizationEnabled())) {
                            // Set only when a MIUI abort arrives within 500 ms, which sends the
                            // task to the system installer.
                            var handleInstallIntent = false;
                            if (status == PackageInstaller.STATUS_FAILURE_ABORTED || lastInstallAttemptTime == 0L) {
                                val duration = System.currentTimeMillis() - lastInstallAttemptTime
                                // With lastInstallAttemptTime at 0 the duration is huge, but the
                                // != 0 check fails. So with RomChecker.isMiui() true, a result that was never
                                // prompted falls back instead of reporting a cancel.
                                if (!RomChecker.isMiui() || duration >= 500L && lastInstallAttemptTime != 0L) {
                                    message =
                                        applicationContext.getString(R.string.installer_user_canceled)
                                    finishWithError(parser.findTask(), status, message)
                                } else {
                                    handleInstallIntent = true;
                                }
                            } else {
                                // Any other failure keeps the status and message from the parser.
                                finishWithError(parser.findTask(), status, message)
                            }
                            if (handleInstallIntent) {
                                XInstallerLogger.i(
                                    "InstallServiceReceiver",
                                    "handleInstallIntent"
                                )
                                val info =
                                    getString(R.string.install_failed_miui_close)
                                fallbackToSystemInstall(
                                    parser = parser,
                                    status = 6026,
                                    message = info
                                )
                            }
                        } else {
                            XInstallerLogger.i("InstallServiceReceiver", "handleInstallIntent")
                            val info = getString(R.string.install_failed_miui_open)
                            fallbackToSystemInstall(
                                parser = parser,
                                status = 6026,
                                message = info
                            )
                        }
                    }
                }
            }

            "${packageName}.SESSION_API_PACKAGE_UNINSTALL" -> {
                val parser = InstallResultParser(application, intent!!)
                val status = parser.status
                XInstallerLogger.i(
                    "InstallServiceReceiver",
                    "Handle uninstall intent. status[$status] message[${parser.statusMessage}]"
                )
                when (status) {
                    PackageInstaller.STATUS_FAILURE_ABORTED -> {
                        // An aborted result under this action is reported through
                        // onInstallSuccess.
                        onInstallSuccess(parser.findTask())
                    }

                    PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                        val userActionIntent = parser.userActionIntent;
                        // A service context needs FLAG_ACTIVITY_NEW_TASK to start an activity. If
                        // there is no confirmation intent, or it does not resolve, the task's
                        // session is committed directly.
                        if (userActionIntent != null && userActionIntent.resolveActivity(
                                packageManager
                            ) != null
                        ) {
                            userActionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(userActionIntent)
                        } else {
                            commitSession(parser.findTask());
                        }
                    }

                    else -> {
                        // remove returns the previous value, so the commit runs only for a package
                        // that was registered.
                        if (sessionIdsByPackage.remove(parser.resolvePackageName()) != null) {
                            commitSession(parser.findTask());
                        }
                    }
                }
            }

            else -> {
                val action = intent?.action
                XInstallerLogger.i(
                    "InstallServiceReceiver",
                    "Handle install intent, unknown action[$action]"
                )
            }
        }

        // Returns whatever the base Service returns for this start.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Steps run in this order: drop the task's id mapping, call createSession, report onSuccess
     * with the task's xApk, then leave the foreground. With a null task, only the foreground is
     * stopped.
     */
    fun onInstallSuccess(installTask: InstallTask?) {
        XInstallerLogger.i(
            "InstallServiceReceiver",
            "Install success, installer task id[${installTask?.deadline}]"
        )
        TaskRemover.removeTask(installTask?.deadline)
        installTask?.createSession();
        installTask?.xApk?.let { installTask.onSuccess(it) }
        stopInstallForeground()
    }

    /**
     * Only a rejected pre-approval calls createSession here. After an approval, the session is
     * left untouched.
     */
    fun onPreApprovalResult(
        installTask: InstallTask?,
        isApproval: Boolean,
        message: String
    ) {
        TaskRemover.removeTask(installTask?.deadline)
        if (installTask != null) {
            installTask.onPreapproval(installTask.xApk, message, isApproval)
            if (!isApproval) {
                installTask.createSession();
            }
        }
        stopInstallForeground()
    }

    /**
     * Adds the number of apks not being installed to the message. Example: xApk has 5 apks and
     * subTask has 3, so the message becomes message + "(2) ". With no subTask, or an equal count,
     * the message is unchanged.
     */
    fun finishWithError(installTask: InstallTask?, status: Int, message: String) {
        TaskRemover.removeTask(installTask?.deadline)
        if (installTask != null) {
            // If subTask or its apks is null, the full xApk count is used, so nothing is added.
            val numOfApkToInstall = installTask.subTask?.apks?.size ?: installTask.xApk.apks.size;
            val allApkCount = installTask.xApk.apks.size;
            val installMessage =
                if (numOfApkToInstall < allApkCount) message + "(" + (allApkCount - numOfApkToInstall) + ") " else message
            installTask.fail(status, installTask.xApk, installMessage)
            installTask.createSession();
        }
        stopInstallForeground()
    }

    fun stopInstallForeground() {
        try {
            // Passing true also removes the notification. Any exception is only logged.
            stopForeground(true)
        } catch (e: Exception) {
            val message = "Start foreground error: ${e.message}"
            XInstallerLogger.e(
                "InstallServiceReceiver",
                message
            )
        }
    }

    /**
     * Called when the system reports the foreground service has timed out. The service then stops
     * itself.
     */
    override fun onTimeout(startId: Int) {
        super.onTimeout(startId)
        stopSelf();
    }


    fun startInstallForeground() {
        // Below Android O this does nothing, and the service never enters the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ReceiverUtils.doNothing()
            val channel = NotificationChannelFactory.create()
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                channel
            )
            var notificationTitle = "ZendeDex"
            val notification = NotificationBuilderFactory.create(this)
                .setContentTitle(notificationTitle)
                .setContentText("Installing Apk ...")
                .setSmallIcon(XInstaller.smallIcon)
                .build()
            // A failed startForeground is logged and does not stop result handling.
            try {
                startForeground(foregroundNotificationId, notification)
            } catch (e: Exception) {
                val message = "Start foreground error: ${e.message}"
                XInstallerLogger.e(
                    "InstallServiceReceiver",
                    message
                )
            }
        }
    }

    /**
     * Opens the system confirmation screen. When that is impossible, it either falls back to the
     * system installer or ends the task with error 6025, depending on fallbackToSystem. Any
     * exception also ends the task with 6025.
     */
    fun launchInstallerActivity(
        parser: InstallResultParser,
        fallbackToSystem: Boolean
    ) {
        try {
            val userActionIntent = parser.userActionIntent
            if (userActionIntent != null && userActionIntent.resolveActivity(packageManager) != null) {
                val topActivity = ForegroundActivityTracker.getTopActivity();
                // Starting from the top activity needs no new-task flag. The service context path
                // adds FLAG_ACTIVITY_NEW_TASK.
                if (topActivity != null) {
                    topActivity.startActivity(userActionIntent)
                } else {
                    userActionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(userActionIntent)
                }
                // Once the confirmation screen is up, the task watches for the install for 30 s.
                parser.findTask()?.checkInstallResult(30 * 1000)
            } else {
                if (fallbackToSystem) {
                    val info = getString(R.string.install_failed_no_installation_page)
                    fallbackToSystemInstall(parser, 6025, info)
                } else {
                    val info = getString(R.string.install_failed_no_installation_page)
                    finishWithError(
                        parser.findTask(),
                        6025,
                        info
                    )
                }
            }
        } catch (e: Exception) {
            finishWithError(
                parser.findTask(),
                6025,
                "Start sessionInfo installer activity. message[${e.message}]"
            )
        }
    }

    /**
     * Every value is read once from the intent extras at construction. Property initializers and
     * the init block run in the order they are written, so sessionId is set before init calls
     * findTask. While that init call runs, task is still null, so resolvePackageName can only use
     * the package-name extra.
     */
    class InstallResultParser(
        context: Application,
        val intent: Intent
    ) {
        val userActionIntent: Intent? = intent
            .extras
            ?.get(Intent.EXTRA_INTENT)
            .run { this as Intent? }
        /**
         * -100 only when the intent has no extras at all. If extras exist, getInt returns 0 for a
         * missing key.
         */
        val status: Int = intent
            .extras
            ?.getInt(PackageInstaller.EXTRA_STATUS)
            ?: -100
        val statusMessage: String = intent
            .extras
            ?.getString(PackageInstaller.EXTRA_STATUS_MESSAGE)
            ?: context.getString(R.string.install_failed_unrecognized_status)
        /**
         * -1 when there are no extras. Otherwise a missing key gives 0, and findTask then skips
         * the session-id lookup.
         */
        val sessionId: Int = intent
            .extras
            ?.getInt(PackageInstaller.EXTRA_SESSION_ID) ?: -1;

        val task: XApkInfo?

        fun resolvePackageName(): String {
            var pkgName = intent.extras?.getString(PackageInstaller.EXTRA_PACKAGE_NAME);
            if (pkgName.isNullOrEmpty() && task != null) {
                pkgName = task?.packageName;
            }
            if (pkgName.isNullOrEmpty()) {
                return ""
            }
            return pkgName
        }

        /**
         * A known package name wins. With no name, a positive session id is searched directly.
         * Otherwise the id goes through taskIdsBySession. Example: sessionId -1 with no map entry
         * leads to findTaskById(0).
         */
        fun findTask(): InstallTask? {
            var taskId = 0L;
            val packageName = resolvePackageName()
            if (packageName.isNullOrEmpty()) {
                if (sessionId > 0) {
                    return InstallTaskManager.findTaskBySessionId(sessionId);
                }
                taskId = taskIdsBySession[sessionId] ?: 0L
            } else {
                return InstallTaskManager.findTaskByPkg(resolvePackageName())
            }
            return InstallTaskManager.findTaskById(taskId)
        }

        init {
            task = findTask()?.xApk;
        }
    }

    /**
     * Needs the task's subTask session. Without it, the task ends with error 6025.
     */
    fun commitSession(installTask: InstallTask?) {
        val session = installTask?.subTask?.session;
        if (installTask == null || session == null) {
            XInstallerLogger.w("InstallServiceReceiver", "find session error.");
            val info = getString(R.string.install_failed_not_find_sessionInfo_info)
            finishWithError(installTask, 6025, info)
            return
        }
        val info = "commit session HashCode[" + session.hashCode() + "]";
        XInstallerLogger.i(
            "InstallServiceReceiver",
            info
        )
        // The commit result comes back to this service under the install action, so it is handled
        // by the PACKAGE_INSTALLED_ACTION branch.
        val callbackIntent = Intent(this, InstallServiceReceiver::class.java)
        callbackIntent.action = "${packageName}.PACKAGE_INSTALLED_ACTION"

        // FLAG_MUTABLE lets PackageInstaller add the status extras to the callback. Request code 0
        // with the same intent means every commit shares one PendingIntent.
        val callbackPendingIntent = PendingIntent.getService(
            this,
            0, callbackIntent,
            PendingIntent.FLAG_MUTABLE
        )
        val callback = callbackPendingIntent.intentSender
        TaskExecutor.execute(
            CommitSessionTask(
                session,
                callback,
                this,
                installTask,
            )
        )
    }

    /**
     * Only a task whose xApk has exactly one apk is finished and passed to SystemInstaller. Any
     * other task gets createSession and then finishWithError with the given status and message.
     */
    fun fallbackToSystemInstall(
        parser: InstallResultParser,
        status: Int,
        message: String
    ) {
        // A single apk can still be handed to the system package installer.
        if (parser.task?.apks != null && parser.task!!.apks!!.size == 1) {
            // finish is called before the system install starts, and this path leaves the
            // foreground on its own, without going through finishWithError.
            parser.findTask()?.finish();
            SystemInstaller(XInstaller.application).install(parser.findTask()!!)
            stopInstallForeground()
            return;
        }
        XInstallerLogger.i("InstallServiceReceiver", "Unable to use system install");
        parser.findTask()?.createSession();
        finishWithError(parser.findTask(), status, message)

    }

    object TaskRemover {
        /**
         * Deletes a single taskIdsBySession entry whose value equals the given id. A null id does
         * nothing.
         */
        fun removeTask(sessionId: Long?) {
            if (sessionId == null) return
            taskIdsBySession.values.remove(sessionId)
        }
    }
}
