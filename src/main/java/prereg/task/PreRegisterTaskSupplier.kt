/*
 * Supplies one of two values, chosen by mode. For TYPE_RECEIVER_RESULT it returns the simple name
 * of AppManagerInitialReceiver with ".completed" appended; for any other mode it returns the
 * stored package list read from ShellSettings.
 */
package prereg.task

import app.shell.ShellSettings
import com.brilatia.aegon.event.receiver.AppManagerInitialReceiver
import com.brilatia.aegon.utils.autodownload.PreRegisterAutoDownloadUtil
import java.util.concurrent.CopyOnWriteArraySet

class PreRegisterTaskSupplier(private val mode: Int) : () -> Any?
{
    override fun invoke(): Any?
    {
        return when (mode)
        {
            TYPE_RECEIVER_RESULT -> AppManagerInitialReceiver::class.java.simpleName + ".completed"
            else ->
            {
                PreRegisterAutoDownloadUtil.javaClass
                val dataString = ShellSettings.getDataString(
                    PreRegisterAutoDownloadUtil.getContext(), "PreRegister_AutoDownloadPackages"
                )
                // The string is split on ';' into a set, so "a;b;a" gives {a, b}, and a trailing
                // ';' adds an empty entry. A null or empty string gives an empty set.
                if (dataString.isNullOrEmpty()) CopyOnWriteArraySet<String>()
                else CopyOnWriteArraySet(dataString.split(";"))
            }
        }
    }

    companion object
    {
        private const val TYPE_RECEIVER_RESULT = 0
    }
}
