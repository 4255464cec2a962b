/*
 * Adds nothing to AppDetailBaseView; it only fixes the model type to AppDetailModel and passes 0
 * as the third argument.
 */
package com.brilatia.aegon.v2.app.detail

import android.content.Context
import android.util.AttributeSet
import app.detail2.AppDetailBaseView
import app.detail2.AppDetailModel

class AppDetailSdkBannerView(
    context: Context,
    attributeSet: AttributeSet?
) : AppDetailBaseView<AppDetailModel>(
    context,
    attributeSet,
    0
)
