/*
 * Creates a default BaseComponent.Config at construction and passes it to i00_2.
 */
package app.downloader

import base.BaseComponent
import com.google.android.gms.internal.ads.i00_2

class AdsBootstrap : BaseComponent() {
    init {
        val instance = BaseComponent.Config()
        val wrapper = i00_2(instance)
    }

}
