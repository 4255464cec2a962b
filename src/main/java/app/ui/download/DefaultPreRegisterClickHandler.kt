/*
 * Concrete PreRegisterClickHandler that adds nothing to the open base behaviour.
 */
package app.ui.download

import android.content.Context
import com.brilatia.aegon.widgets.button.download.PreRegisterDownloadButton

class DefaultPreRegisterClickHandler(context: Context, button: PreRegisterDownloadButton): PreRegisterClickHandler(context, button)
