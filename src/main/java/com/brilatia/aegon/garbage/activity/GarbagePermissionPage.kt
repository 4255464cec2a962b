/*
 * An empty frame layout. The two-argument constructor passes a defStyleAttr of 0, so the page can
 * be inflated from XML.
 */
package com.brilatia.aegon.garbage.activity

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class GarbagePermissionPage : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

}
