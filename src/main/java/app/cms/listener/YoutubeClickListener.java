/*
 * Click handler for a YouTube card that starts playback in place. It shows the player view,
 * registers the holder's player listener, and requests the player with a YoutubePlayerListener. It
 * then copies event info from the open config into the shared LogEventKeys fields and logs a play
 * event for the card's comment.
 */
package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsYoutubeViewHolder;
import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.brilatia.proto.nano.TubeInfoProtos;
import com.zendedex.community.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import androidx.activity.c_2;
import app.analytics.AnalyticsLogger;
import tracking.ClickTracker;

import java.util.Map;

public final class YoutubeClickListener implements View.OnClickListener {
    public final OpenConfigProtos.OpenConfig openConfig;
    public final TubeInfoProtos.TubeInfo tubeInfo;
    public final CmsYoutubeViewHolder viewHolder;

    public YoutubeClickListener(CmsYoutubeViewHolder cmsYoutubeViewHolder, TubeInfoProtos.TubeInfo tubeInfo, OpenConfigProtos.OpenConfig openConfig) {
        this.viewHolder = cmsYoutubeViewHolder;
        this.tubeInfo = tubeInfo;
        this.openConfig = openConfig;
    }

    @Override
    public final void onClick(View view) {
      ClickTracker.ClickTrackerHolder.INSTANCE.beginClick(view);
      CmsYoutubeViewHolder cmsYoutubeViewHolder = this.viewHolder;
      YouTubePlayerView youTubePlayerView = cmsYoutubeViewHolder.playerView;
      CommentInfoProtos.CommentInfo commentInfo = cmsYoutubeViewHolder.commentInfo;
      youTubePlayerView.setVisibility(View.VISIBLE);
      // The holder's listener is registered before the player is requested.
      youTubePlayerView.addYouTubePlayerListener(this.viewHolder.playerListener);
      youTubePlayerView.getYouTubePlayerWhenReady(new YoutubePlayerListener(this.viewHolder, this.tubeInfo, youTubePlayerView, commentInfo));
      OpenConfigProtos.OpenConfig openConfig = this.openConfig;
      // Either a null config or a null eventInfoV2 map skips the event fields entirely, leaving
      // LogEventKeys as they were.
      if (openConfig != null) {
          Map<String, String> map = openConfig.eventInfoV2;
          if (map != null) {
              // Absent keys come back null from Map.get and are stored as null.
              String str2 = map.get("eventId");
              String str3 = this.openConfig.eventInfoV2.get("eventPosition");
              String str4 = this.openConfig.eventInfoV2.get("currentPage");
              // These are static fields, so the values stay set for whatever reads them next, not
              // only for this card.
              LogEventKeys.screenClass = this.viewHolder.activity.getString(R.string.prv_screen_cms_browser_class);
              LogEventKeys.eventPosition = str3;
              LogEventKeys.currentPage = str4;
              LogEventKeys.eventId = str2;
          }
      }
      // Without comment info no play event is logged; the first logged value is built by c_2.b
      // from a new StringBuilder and commentInfo.id, next to the tube's play URL and two string
      // resources.
      if (commentInfo != null) {
          AnalyticsLogger.logPlayVideo(this.viewHolder.activity, c_2.b(new StringBuilder(), commentInfo.id, ""), this.tubeInfo.playUrl, this.viewHolder.activity.getString(R.string.comment_play_tube), this.viewHolder.activity.getString(R.string.screen_player));
      }
      ClickTracker.ClickTrackerHolder.INSTANCE.endClick(view);
    }
}
