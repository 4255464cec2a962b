/*
 * A plain view holder for an app card, adding nothing to BaseViewHolder.
 */
package com.brilatia.aegon.cms.viewholder

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

class CMSVLAppCardVH(itemView: View) : BaseViewHolder(itemView)
