/*
 * Empty video-list section of the app detail page whose only state is an optional video presenter
 * assigned from outside.
 */
package com.brilatia.aegon.v2.app.detail

import android.content.Context
import android.util.AttributeSet
import app.card5.BaseAppCard
import app.detail2.AppDetailBaseView
import app.detail2.AppDetailModel

class AppDetailVideoListView(context: Context, attrs: AttributeSet?) :
    AppDetailBaseView<AppDetailModel>(context, attrs, 0) {
    var videoPresenter: BaseAppCard? = null


}
