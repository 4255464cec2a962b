/*
 * Builds one page of a picture viewer. onCreateView reads the PictureBean and watermark type list
 * from the fragment arguments, binds the layout's views into public fields, and shows the
 * requested watermarks. It then starts loading the original image with a thumbnail request
 * attached, and ImageLoadCallback handles the result using the fields bound here. The browse and
 * alpha listeners are wired only when the host has set them before the view is created.
 */
package app.tordanix;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import app.clean.DefaultValues;
import app.cms.listener.ObjectActionListener;
import app.image.ImageLoader;

import com.brilatia.aegon.bean.PictureBean;
import com.brilatia.aegon.cms.activity.DispatchClickListener;
import com.brilatia.aegon.cms.activity.TordaNixActivity;
import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.widgets.layout.FingerFrameLayout;
import com.zendedex.community.R;
import com.luck.picture.lib.photoview.PhotoView;

import fentatia.FragmentHooks;

import java.util.ArrayList;

public class PictureFragment extends AbstractPageFragment {

    /**
     * Refilled from the arguments on every view creation, and each entry selects one watermark in
     * the loop below.
     */
    public final ArrayList<Integer> watermarkTypes = new ArrayList<>();
    public PictureBean pictureBean;
    public PhotoView photoView;
    public FingerFrameLayout fingerLayout;
    public ContentLoadingProgressBar progressBar;
    public ImageView errorImageView;
    /**
     * Set by the host before onCreateView; when it is null, no tap listeners are attached to the
     * photo or error views.
     */
    public TordaNixActivity.BrowseCallback browseCallback;
    public FingerFrameLayout.OnAlphaChangeListener alphaChangeListener;
    public ImageView watermarkImageView;
    public TextView watermarkText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle br) {
        View rootView = inflater.inflate(R.layout.fragment_image_page, container, false);
        // getArguments() must be non-null here, and a missing image entry falls back to an empty
        // PictureBean below.
        Parcelable o = getArguments().getParcelable("bundle_image_data");
        // Clearing first keeps the list from growing when the view is recreated on the same
        // fragment instance.
        watermarkTypes.clear();
        ArrayList<Integer> watermarkList = getArguments()
                .getIntegerArrayList("bundle_type_watermark_list");
        if (watermarkList != null && !watermarkList.isEmpty()) {
            watermarkTypes.addAll(watermarkList);
        }

        if (o == null) {
            pictureBean = new PictureBean();
        } else {
            pictureBean = (PictureBean) o;
        }
        fingerLayout = rootView.findViewById(R.id.image_finger_fl);
        photoView = rootView.findViewById(R.id.image_view);
        progressBar = rootView.findViewById(R.id.load_image_progress_bar);
        watermarkImageView = rootView.findViewById(R.id.container_watermark);
        watermarkText = rootView.findViewById(R.id.text_watermark);
        errorImageView = rootView.findViewById(R.id.error_image_view);

        if (browseCallback != null) {
            photoView.setOnViewTapListener((view, x, y) -> new ObjectActionListener(this).onViewClick(view));
            errorImageView.setOnClickListener(new DispatchClickListener(this, 4));
        }

        fingerLayout.setUpdateAlpha(false);
        if (alphaChangeListener != null) {
            fingerLayout.setOnAlphaChangeListener(alphaChangeListener);
        }

        // DownloadListConsumer holds no scale handling for this page, so zooming changes nothing else here.
        photoView.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> { });

        // 1: image watermark, 2: AIGC text watermark
        for (Integer watermarkType : watermarkTypes) {
            // Unknown types are ignored, and a repeated type just redoes the same work.
            switch (watermarkType) {
                case 1:
                    watermarkImageView.setVisibility(View.VISIBLE);
                    // Loads a fixed remote image into the image watermark view.
                    ImageLoader.loadWithOptions(getContext(),
                            "https://image.cdn.example/v2/user/admin/YWRtaW5f5YWo5bGP5rC05Y2wMjIucG5nXzE2OTc3MTgyOTE3NTU/image.png?fakeurl=1",
                            watermarkImageView, ImageLoader.baseRequestOptions());
                    break;

                case 2:
                    watermarkText.setVisibility(View.VISIBLE);
                    watermarkText.setText(R.string.aigc_watermark);
                    break;
                default:
            }
        }

        // The placeholder id is passed to valueOrDefault for each URL and to ImageLoadCallback for
        // its thumbnail fallback.
        int placeHolderResId = ThemeUtils.getDefaultImageResId(2, appContext);
        // The outer request targets the original URL and reports to ImageLoadCallback. A second
        // request for the thumbnail URL, with no listener, is passed as its last argument.
        ImageLoader.buildListenerRequest(appContext,
                DefaultValues.INSTANCE.valueOrDefault(placeHolderResId, pictureBean.originalUrl),
                ImageLoader.baseRequestOptions(),
                new ImageLoadCallback(this, placeHolderResId),
                ImageLoader.buildListenerRequest(appContext,
                        DefaultValues.INSTANCE.valueOrDefault(placeHolderResId, pictureBean.thumbnailUrl),
                        ImageLoader.baseRequestOptions(),
                        null,
                        null)).into(photoView);

        // Called after all views are bound and the loads have started, just before the root is
        // returned.
        FragmentHooks.onFragmentViewCreated(this, rootView);
        return rootView;
    }
}
