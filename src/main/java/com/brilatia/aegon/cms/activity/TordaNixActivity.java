package com.brilatia.aegon.cms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brilatia.aegon.bean.PictureBean;
import com.brilatia.aegon.bean.TordaNixConfigBean;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.person.activity.NightThemeHandler;
import com.zendedex.community.R;

import java.io.File;
import java.util.ArrayList;

import app.comment.TordaNixListener;
import app.tordanix.ClickHolder;
import app.tordanix.PictureFragment;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The full-screen picture and video browser. It shows the pictures of the TordaNixConfigBean in
 * extra "key_picture_data" in a pager, opened at the bean's position (or at extra "key_pos" when
 * given): image pages are PictureFragments, video pages ClickHolders. The title counts the pages
 * ("3/5"), the menu saves the current image (enabled on image pages only) or closes the browser,
 * and a tap on a page hides or shows the bars.
 */
public class TordaNixActivity extends BaseActivity {

    /** What a page calls back on a tap: the browser toggles its bars. */
    public interface BrowseCallback {
    }

    /** The browser's tap handler: each call flips the bars between shown and hidden. */
    public interface BrowseModeListener extends BrowseCallback {
        void toggleBrowseMode();
    }

    /** Told how far a picture is dragged down (0 = resting), to fade the browser's background. */
    public interface DragCallback {
        void onOffsetChanged(float offset);
    }

    public View statusBarLayout;
    public Toolbar appBarTitleTextView;
    public ViewPager viewPager;
    /** The config this browser shows (pictures, watermarks and the comment they came from). */
    public TordaNixConfigBean cmsItem;
    public final ArrayList<PictureBean> pictures = new ArrayList<>();
    /** The page fragments by position, as the pager has created them. */
    public final SparseArray<Fragment> pageHolders = new SparseArray<>();
    public int mCurPosition;
    /** The url of the image on the current page (what the save item stores). */
    public String currentImage;
    public boolean controlsHidden;
    public final TordaNixListener browseListener = new TordaNixListener(this, 0);
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torda_nix);
        statusBarLayout = findViewById(R.id.status_bar_layout);
        appBarTitleTextView = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.view_pager);

        Intent intent = getIntent();
        cmsItem = intent.getParcelableExtra("key_picture_data");
        if (cmsItem == null) {
            cmsItem = new TordaNixConfigBean();
        }
        pictures.addAll(cmsItem.pictureBeans);
        int position = intent.getIntExtra("key_pos", cmsItem.position);
        mCurPosition = position < 0 || position >= pictures.size() ? 0 : position;

        appBarTitleTextView.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        appBarTitleTextView.setNavigationOnClickListener(v -> onBackPressed());
        appBarTitleTextView.inflateMenu(R.menu.menu_torda_nix);
        Menu menu = appBarTitleTextView.getMenu();
        MenuItem saveItem = menu.findItem(R.id.action_save);
        saveItem.setOnMenuItemClickListener(new TordaNixMenuListener(this));
        menu.findItem(R.id.action_close).setOnMenuItemClickListener(new TordaNixCloseListener(this));

        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new TordaNixPageListener(this, saveItem, pictures.size()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentImage = imageUrlOf(getCurrentPicture());
            }
        });
        viewPager.setCurrentItem(mCurPosition, false);
        PictureBean current = getCurrentPicture();
        currentImage = imageUrlOf(current);
        saveItem.setEnabled(current != null && current.type == PictureBean.IMAGE);
        appBarTitleTextView.setTitle((mCurPosition + 1) + "/" + pictures.size());
    }

    /** The picture of the current page, or null when there is none. */
    public PictureBean getCurrentPicture() {
        return mCurPosition >= 0 && mCurPosition < pictures.size() ? pictures.get(mCurPosition) : null;
    }

    private static String imageUrlOf(PictureBean picture) {
        if (picture == null || picture.type != PictureBean.IMAGE) {
            return null;
        }
        return picture.originalUrl != null && !picture.originalUrl.isEmpty() ? picture.originalUrl : picture.thumbnailUrl;
    }

    /** Saves the image at url into the photo folder (off the main thread) and tells where. */
    public void saveImage(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        disposables.add(Observable.create(new NightThemeHandler(this, url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> Toast.makeText(this, getString(R.string.image_saved, ((File) file).getAbsolutePath()), Toast.LENGTH_SHORT).show(),
                        error -> Toast.makeText(this, R.string.failed, Toast.LENGTH_SHORT).show()));
    }

    public void closeBrowser() {
        supportFinishAfterTransition();
    }

    public void hideControls() {
        controlsHidden = true;
        statusBarLayout.setVisibility(View.GONE);
    }

    public void showControls() {
        controlsHidden = false;
        statusBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /** Image pages and video pages; each created page is kept in pageHolders. */
    private final class PageAdapter extends FragmentStatePagerAdapter {

        PageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            PictureBean picture = pictures.get(position);
            if (picture.type == PictureBean.VIDEO) {
                ClickHolder holder = ClickHolder.newInstance(picture, picture.isAutoPlayVideo && position == mCurPosition);
                holder.listener = browseListener;
                return holder;
            }
            PictureFragment fragment = new PictureFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_image_data", picture);
            if (cmsItem.showWatermark) {
                bundle.putIntegerArrayList("bundle_type_watermark_list", new ArrayList<>(cmsItem.watermarkTypes));
            }
            fragment.setArguments(bundle);
            fragment.browseCallback = browseListener;
            return fragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            pageHolders.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            pageHolders.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return pictures.size();
        }
    }
}
