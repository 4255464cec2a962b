package ratingreport

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker

/**
 * Reports the reviews page's rating bar as the score element, with the user's score (0 while the
 * user has not rated).
 */
object ObservableValidator {
    @JvmStatic
    fun reportRating(score: Int, ratingBar: View) {
        val params = HashMap<String, Any>()
        params["score"] = score
        DatongTracker.setElementParams(ratingBar, "score_button", params, false)
    }
}
