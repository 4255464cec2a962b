/*
 * Bundles four callbacks behind one untyped target, and each method casts target to the type it
 * needs. The four are a flatMap step that drops incoming comments already held in
 * CommentPresenter.comments, an Observable source that splits an emoji string array into pages for
 * EmojiPanel, a Task continuation that forwards a result or an exception, and a pull-to-refresh
 * handler chosen by caseId. Only onRefresh reads caseId; the others depend on target alone, so the
 * target must match whichever method an instance is used for.
 */
package app.comment;

import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cms.CmsItemEntity;
import com.brilatia.aegon.cms.activity.HashtagDetailActivity;
import com.brilatia.aegon.widgets.emoji.EmojiPanel;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import emoji.EmojiItem;
import wallet.ui.WalletTopUpListFragment;

public final class CommentCallbacks implements io.reactivex.functions.Function, SwipeRefreshLayout.OnRefreshListener, am.TaskContinuation, io.reactivex.ObservableOnSubscribe {
    public final int caseId;
    public final Object target;

    @Override
    public Object apply(Object o) {
        CommentPresenter commentPresenter = (CommentPresenter) this.target;
        List commentInfoList = (List) o;
        // When comments is null or empty the scan is skipped and the input list is emitted
        // unchanged.
        ArrayList arrayList = commentPresenter.comments;
        // Drops comments that are already in the loaded list
        if (arrayList != null && !arrayList.isEmpty()) {
            // Each entity is matched by the id of its first CmsItemList's commentInfo, compared as
            // strings; entities with no list, no items or no commentInfo are kept. Removal goes
            // through the iterator, so the incoming list is changed in place and must be mutable.
            // Example: loaded ids 5 and 6 with incoming ids 6 and 7 emit a list holding only 7.
            Iterator it = commentInfoList.iterator();
            while (it.hasNext()) {
                CmsResponseProtos.CmsList cmsList = ((CmsItemEntity) it.next()).cmsList;
                if (cmsList != null) {
                    CmsResponseProtos.CmsItemList[] cmsItemListArr = cmsList.itemList;
                    if (cmsItemListArr != null && cmsItemListArr.length > 0) {
                        CommentInfoProtos.CommentInfo commentInfo = cmsItemListArr[0].commentInfo;
                        if (commentInfo != null) {
                            for (CmsItemEntity loaded : (ArrayList<CmsItemEntity>) arrayList) {
                                CmsResponseProtos.CmsList loadedCmsList = loaded.cmsList;
                                if (loadedCmsList != null) {
                                    CmsResponseProtos.CmsItemList[] loadedItemList = loadedCmsList.itemList;
                                    if (loadedItemList != null && loadedItemList.length > 0) {
                                        CommentInfoProtos.CommentInfo commentInfo2 = loadedItemList[0].commentInfo;
                                        if (commentInfo2 != null && TextUtils.equals(String.valueOf(commentInfo.id), String.valueOf(commentInfo2.id))) {
                                            it.remove();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return io.reactivex.Observable.just(commentInfoList);
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        EmojiPanel emojiPanel = (EmojiPanel) this.target;
        ArrayList arrayList = new ArrayList();
        // emojiPages is replaced on each subscribe, so a repeated subscription rebuilds the pages
        // instead of adding to them.
        emojiPanel.emojiPages = new ArrayList();
        int pageIndex = 0;
        for (String str : emojiPanel.getResources().getStringArray(com.zendedex.community.R.array.emoji_nature)) {
            EmojiItem emojiItem = new EmojiItem();
            // Each entry is parsed with Integer.decode, so decimal, 0x or # hex, and leading-0
            // octal forms are accepted, and the result becomes the string for that code point. A
            // malformed entry throws, and ObservableCreate turns that into onError.
            emojiItem.emojiText = String.valueOf(Character.toChars(Integer.decode(str).intValue()));
            arrayList.add(emojiItem);
        }
        // Pages of 39 emojis each
        int size = (arrayList.size() / 39) + (arrayList.size() % 39 != 0 ? 1 : 0);
        int start = 0;
        int end = 39;
        for (; pageIndex < size; pageIndex++) {
            EmojiPanel.EmojiPage emojiPage = new EmojiPanel.EmojiPage();
            if (end > arrayList.size()) {
                end = arrayList.size();
            }
            // subList returns views backed by arrayList, so the pages share its storage and are
            // not copies.
            emojiPage.emojis = arrayList.subList(start, end);
            emojiPanel.emojiPages.add(emojiPage);
            start += 39;
            end += 39;
        }
        // An empty string array builds no pages and emits an empty list.
        emitter.onNext(emojiPanel.emojiPages);
        emitter.onComplete();
    }

    @Override
    public Object c(Task task) {
        am.TaskOutcomeListener taskCallback = (am.TaskOutcomeListener) this.target;
        // If the task failed without an exception, neither callback runs.
        if (task.isSuccessful()) {
            taskCallback.d(task.getResult());
        } else if (task.getException() != null) {
            taskCallback.c(task.getException());
        }
        return null;
    }

    public CommentCallbacks(Object obj, int caseId) {
        this.caseId = caseId;
        this.target = obj;
    }

    @Override
    public void onRefresh() {
        // caseId 1 reloads the hashtag's comments, passing true to loadComments. Every other
        // caseId logs the refresh and asks the wallet fragment's view model to re-initialize.
        switch (this.caseId) {
            case 1:
                HashtagDetailActivity hashtagDetailActivity = (HashtagDetailActivity) this.target;
                hashtagDetailActivity.loadComments(true);
                return;
            default:
                WalletTopUpListFragment walletTopUpListFragment = (WalletTopUpListFragment) this.target;
                walletTopUpListFragment.logger.info("OnRefreshListener: User triggered refresh.");
                walletTopUpListFragment.getViewModel().requestInit();
                return;
        }
    }
}
