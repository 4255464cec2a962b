package app.comment.ui2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilatia.aegon.widgets.ProperRatingBar;
import com.brilatia.aegon.widgets.RatioStripView;
import com.brilatia.proto.nano.AppDetailInfoProtos;

/**
 * The score card at the top of an app's review list: the views the fragment finds in
 * item_app_detail_headview_score_view, the app's detail and the widest rating strip. The views
 * stay null when the fragment was not attached while it was built.
 */
public final class ScoreHeaderHolder {
    public Context context;
    public AppDetailInfoProtos.AppDetailInfo appDetailInfo;
    public int stripMaxWidth;
    public View view;
    public LinearLayout scoreNumLayout;
    public TextView scoreTextView;
    public ProperRatingBar scoreButton;
    public RatioStripView ratioStripOne;
    public RatioStripView ratioStripTwo;
    public RatioStripView ratioStripThree;
    public RatioStripView ratioStripFour;
    public RatioStripView ratioStripFive;
    public LinearLayout scoreLayout;
    public TextView ratingScoreTextView;
    public TextView scoreTotalTextView;
    public TextView dtFloatBtn;
}
