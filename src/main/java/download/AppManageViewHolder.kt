/*
 * Declares a holder that only passes its item view to BaseViewHolder2.
 */
package download

import android.view.View
import com.brilatia.aegon.pages.app_manage.adapter.BaseViewHolder2

internal class AppManageViewHolder(itemView: View) : BaseViewHolder2(itemView)
