/*
 * When a config value arrives, stores a report percentage and a per-install sampling number in the
 * "popUpFlag" preferences. As a Consumer, it passes each Disposable to a SearchPresenter's
 * onApiEvent.
 */
package app.comment

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.core.content.edit
import app.config3.ValueSetter
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import kotlin.random.Random

class PopUpSamplingCallback(private val context: Any) :
    Consumer<Any?>,
    ValueSetter {
    override fun accept(o: Any?) {
        val event = o as Disposable
        (context as SearchPresenter).onApiEvent(event)
    }

    override fun setValue(value: String?) {
        if (TextUtils.isEmpty(value)) {
            val sp = (context as Context).getSharedPreferences("popUpFlag", Context.MODE_PRIVATE)
            val percentage = sp.getInt("popUpTechReportPercent", -1)
        } else {
            // toInt throws NumberFormatException on a non-numeric value. In that case nothing is
            // written, and the sampling step below is skipped as well.
            val percentage = value!!.toInt()
            val sp = (context as Context).getSharedPreferences("popUpFlag", Context.MODE_PRIVATE)
            sp.edit {
                putInt("popUpTechReportPercent", percentage)
            }
        }
        //抽样序号：尚未保存时随机取 1~100 并写入
        val sp: SharedPreferences = (context as Context).getSharedPreferences("popUpFlag", Context.MODE_PRIVATE)
        // This step runs after either branch, so the number is drawn on the first call even when
        // the value was empty. After that, the stored number never changes.
        val samplingSequence = sp.getInt("samplingSequence", -1)
        if (samplingSequence == -1) {
            // nextInt(100) returns 0 to 99, so the stored value ranges from 1 to 100; for example,
            // a draw of 42 stores 43.
            val sample = Random.Default.nextInt(100) + 1
            sp.edit {
                putInt("samplingSequence", sample)
            }
        }
    }
}
