/*
 * Holds the three views of one list row and fills them from a JSON object. An icon is loaded from
 * the coin_icon string through the image loader, with a default image for the current theme. Two
 * text fields show the point and name values rendered as HTML.
 */
package app.fenvinia;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AdConfigHolder;

import app.globals.AppContextHolder;

import app.image.ImageLoader;

import com.brilatia.aegon.utils.ThemeUtils;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;

import org.json.JSONObject;

public final class CleanFileViewHolder extends RecyclerView.ViewHolder {

    public TextView nameText;

    public ImageView statusIcon;

    public TextView pointText;

    public CleanFileViewHolder(View itemView) {
        super(itemView);
        // Any exception during lookup is printed and leaves the remaining fields null. bind's own
        // catch then absorbs the failures this causes.
        try {
            this.statusIcon = itemView.findViewById(R.id.clean_file_select_status);
            this.nameText = itemView.findViewById(R.id.clean_file_size);
            this.pointText = itemView.findViewById(R.id.clean_file_name);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Called by the adapter on each bind. If any step throws, the exception is printed and the
     * views not yet set keep their earlier content.
     */
    public final void bind(JSONObject json) {
        try {
            AdConfigHolder loader = AppContextHolder.loader;
            // Missing keys read as empty strings, so every view of a recycled row is still
            // overwritten.
            ImageLoader.loadWithOptions(CommunityApplicationLike.Companion.getApplication(), json.optString("coin_icon"), this.statusIcon, ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(1, CommunityApplicationLike.Companion.getApplication())));

            // Html.fromHtml turns markup in the values into styled text, so tags in point or name
            // are rendered rather than shown as typed.
            this.pointText.setText(Html.fromHtml(json.optString("point")));
            this.nameText.setText(Html.fromHtml(json.optString("name")));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
