package com.brilatia.aegon.main.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.brilatia.aegon.main.base.BaseActivity
import com.zendedex.community.R

/**
 * A titled screen with one fragment container (R.id.fragment_container), opened with a title
 * string resource ("key_title") and the source it was opened from ("key_source", -1 for none),
 * e.g. AppNavigator.openDownloadHistory. The container shows the download history page
 * (DefaultValueFactory(0)).
 */
class ContainerFragmentActivity : BaseActivity() {
    var source: Int = -1
    val fragment: Any? by lazy(DefaultValueFactory(0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.fragment_container
        setContentView(container)
        val titleRes = intent.getIntExtra("key_title", 0)
        if (titleRes != 0) {
            title = getString(titleRes)
        }
        source = intent.getIntExtra("key_source", -1)
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment as Fragment).commit()
        }
    }
}
