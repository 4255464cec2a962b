/*
 * Runs as a Runnable that commits a package-installer session and sends the install status to the
 * given IntentSender. After the calls return, it logs success through the XInstallerLogger
 * delegate when one is set, and through Android Log otherwise. Any exception thrown by close or
 * commit is caught. It is then passed to the receiver's finishWithError with code 6025, a message
 * that includes the exception text, and the callback task.
 */
package app.installer

import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.util.Log
import app.prefs.XInstallerLogger
import com.brilatia.components.xinstaller.receiver.InstallServiceReceiver
import installer.InstallTask
import strings.StringConcat

class CommitSessionTask(
    val session:PackageInstaller.Session,
    
    val statusSender:IntentSender,
    val receiver:InstallServiceReceiver,
    val callback:InstallTask,
):Runnable {

    override fun run() {
        val sessionInfo = session
        val statusSenderIntent = statusSender
        val sessionTaskMap = InstallServiceReceiver.taskIdsBySession
        try{
            sessionInfo.close()
            sessionInfo.commit(statusSenderIntent)
            //log info
            val format = "session[" + sessionInfo.hashCode() + "] commit success."
              val delegate = XInstallerLogger.delegate
              if (delegate != null) {
                  delegate.info("XInstaller|InstallServiceReceiver", format)
              } else {
                  Log.i("XInstaller|InstallServiceReceiver", format)
              }
        }
        catch(ex:Exception)
        {
            val info = StringConcat.concat("Can't not commit sessionInfo info. error[",
            ex.message,"]")
            receiver.finishWithError(callback, 6025, info)
        }

    }
}
