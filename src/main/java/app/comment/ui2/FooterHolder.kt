package app.comment.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zendedex.community.R

/**
 * The "N folded comments" footer of a review list. A click runs onClick, which reloads the list
 * with the folded filter. The count is the one given at creation.
 */
class FooterHolder(context: Context, foldCount: Int, onClick: View.OnClickListener) {
    val itemView: View = LayoutInflater.from(context).inflate(R.layout.comment_fold_footer, null)
    var view: View? = itemView

    init {
        itemView.findViewById<TextView>(R.id.comment_fold_footer_tv).text =
            String.format(context.getString(R.string.comment_folded_footer), foldCount.toString())
        itemView.setOnClickListener(onClick)
    }

    constructor(context: Context, foldCount: Int, onClick: () -> Unit) :
        this(context, foldCount, View.OnClickListener { onClick() })
}
