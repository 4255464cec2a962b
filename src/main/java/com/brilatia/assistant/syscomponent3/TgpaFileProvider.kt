/*
 * FileProvider subclass that adds nothing; all file-sharing behaviour comes from the androidx base
 * class.
 */
package com.brilatia.assistant.syscomponent3

import androidx.core.content.FileProvider

class TgpaFileProvider : FileProvider() {
}
