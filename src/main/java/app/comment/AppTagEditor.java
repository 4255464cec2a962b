/*
 * Serves two RxJava roles over one untyped target. As a Consumer it gives a Disposable to the
 * target's addDisposable, and as an ObservableOnSubscribe it posts the selected tags of an
 * AddTagAgoActivity target to the app/edit_app_tag endpoint. Each method casts target to its own
 * type, so the target must match the role it is used in.
 */
package app.comment;

import android.content.Context;

import com.brilatia.aegon.app.activity.AddTagAgoActivity;
import com.brilatia.aegon.main.base.Releasable;
import com.brilatia.aegon.app.activity.ResponseCallbackAdapter;
import com.brilatia.aegon.app.model.AppTag;
import com.brilatia.aegon.app.model.AppTagGroup;
import com.brilatia.aegon.network.NetworkApi;

import java.util.ArrayList;


public final class AppTagEditor implements io.reactivex.functions.Consumer, io.reactivex.ObservableOnSubscribe {
    public final Object target;

    public AppTagEditor(Object obj) {
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        ((Releasable) this.target).addDisposable((io.reactivex.disposables.Disposable) obj);
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        AddTagAgoActivity addTagAgoActivity = (AddTagAgoActivity) this.target;
        Context context = addTagAgoActivity.context;
        ArrayList<AppTag> arrayList = addTagAgoActivity.selectedTags;
        // The tags are grouped under the activity's app package name. The emitter is wrapped in
        // ResponseCallbackAdapter so the network reply drives the Observable.
        NetworkApi.post(context, AppTagGroup.fromAppTags(addTagAgoActivity.appDetailInfo.packageName, arrayList), NetworkApi.buildUrl("app/edit_app_tag", null, null), new ResponseCallbackAdapter(emitter));
    }

}
