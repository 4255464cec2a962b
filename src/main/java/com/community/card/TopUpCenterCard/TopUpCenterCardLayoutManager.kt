package com.community.card.TopUpCenterCard

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The layout manager of the top-up center card's image list (sf.AdapterHelper): a plain
 * LinearLayoutManager with the given orientation.
 */
class TopUpCenterCardLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout)
