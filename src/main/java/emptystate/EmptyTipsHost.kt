package emptystate

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A container of a page's empty state: it holds the empty-tips view (a BearIpAnimationView with the
 * id empty_tips) that LazyActionFunction kind 9 looks up.
 */
class EmptyTipsHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
