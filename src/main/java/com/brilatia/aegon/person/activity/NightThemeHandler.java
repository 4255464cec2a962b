/*
 * Serves two unrelated jobs, picked by which interface method is called, and reads the two Object
 * fields differently for each. As an Rx source, it downloads an image URL, copies the cached file
 * into the photo buffer directory under a name that keeps the URL's extension, and emits the copy
 * once. As an adapter item listener for TopSelectActivity, it saves the picked theme and reapplies
 * it. It then recolors the toolbar and list, rebinds the color adapter and sends a local
 * broadcast.
 */
package com.brilatia.aegon.person.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.brilatia.aegon.helper.prefs.PrefsEditor;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yalantis.ucrop.R;
import app.file.utils.FileSystemUtils;
import app.image.ImageLoader;
import app.share.ShareItem;
import app.text.transform.StringUtils;
import theme.ThemeStyle;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.ExecutionException;

public final class NightThemeHandler implements BaseQuickAdapter.OnItemClickListener, ObservableOnSubscribe, ShareItem.ShareListener {
    public final Object activity;
    public final Object data;

    public NightThemeHandler(Object obj, Object obj2) {
        this.activity = obj;
        this.data = obj2;
    }

    @Override // ObservableOnSubscribe
    public void subscribe(io.reactivex.ObservableEmitter emitter) throws FileNotFoundException, InterruptedException, ExecutionException {
        Context context = (Context) this.activity;
        com.bumptech.glide.RequestBuilder<File> requestBuilder = ImageLoader.getRequestManager(context).asFile();
        String str = (String) this.data;
        File file = (File) requestBuilder.load(str).submit().get();
        if (FileSystemUtils.exists(file)) {
            String path = Uri.parse(str).getPath();
            if (path != null) {
                // The extension starts at the last '.' in the URL path. For /a/b.jpg it is .jpg,
                // and a path with no dot gives no extension.
                File file2 = new File(FileSystemUtils.getBuffDir("photo"), StringUtils.buildFileName(file.getName(), path.lastIndexOf(46) < 0 ? "" : path.substring(path.lastIndexOf(46))));
                // Nothing is emitted, not even completion, when the file is missing, the path is
                // null, the copy returns false or the emitter is disposed.
                if (com.afollestad.materialdialogs.h_2.f(file2, new FileInputStream(file)) && !emitter.isDisposed()) {
                    emitter.onNext(file2);
                    emitter.onComplete();
                }
            }
        }
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        String tag = TopSelectActivity.TAG;
        TopSelectActivity topSelectActivity = (TopSelectActivity) this.activity;
        // An out-of-range position or a non-ThemeStyle item skips saving, but the refresh below
        // still runs.
        if (position < baseQuickAdapter.getData().size() && (baseQuickAdapter.getData().get(position) instanceof ThemeStyle)) {
            ThemeStyle themeStyle = (ThemeStyle) baseQuickAdapter.getData().get(position);
            PrefsEditor prefsEditor = topSelectActivity.prefs;
            // Night is stored only as a flag. Any other style also stores its themeId, so choosing
            // Night leaves the last day theme id in place.
            prefsEditor.putBoolean2("night_theme_v2", themeStyle == ThemeStyle.Night);
            if (themeStyle != ThemeStyle.Night) {
                prefsEditor.putInt2(themeStyle.themeId, "theme_v2");
            }
            ViewUtils.applyTheme(topSelectActivity.context);
        }
        ViewUtils.applyTheme(topSelectActivity.context);
        ThemeUtils.applyNavigationBarTheme(topSelectActivity);
        TypedValue typedValue = new TypedValue();
        TypedValue typedValue2 = new TypedValue();
        Resources.Theme theme = topSelectActivity.getTheme();
        // The attributes are resolved from the theme just applied, and their resource ids become
        // the toolbar and list backgrounds.
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        theme.resolveAttribute(com.zendedex.community.R.attr.window_background, typedValue2, true);
        topSelectActivity.toolbar.setBackgroundResource(typedValue.resourceId);
        topSelectActivity.recyclerView.getRecyclerView().setBackgroundResource(typedValue2.resourceId);
        TopSelectActivity.ColorAdapter colorAdapter = (TopSelectActivity.ColorAdapter) this.data;
        colorAdapter.initSelected();
        topSelectActivity.recyclerView.getRecyclerView().setAdapter(colorAdapter);
        Intent intent = new Intent();
        intent.setAction(topSelectActivity.getString(com.zendedex.community.R.string.night_local_receiver_values));
        // The action string comes from a resource, so listeners registered with the local
        // broadcast manager under that action are told the theme changed.
        LocalBroadcastManager.getInstance(topSelectActivity.context).sendBroadcast(intent);
    }
}
