package com.brilatia.aegon.post.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.db.dao.CommentInfoDao;
import com.brilatia.aegon.db.table.CommentInfo;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.post.adapter.SubmitCommentImageAdapter;
import com.brilatia.aegon.post.model.CommentDigest;
import com.brilatia.aegon.post.model.CommentParamV2;
import com.brilatia.aegon.services.UploadFileService;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.aegon.widgets.NewRichEditor;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.TubeInfoProtos;
import com.luck.picture.lib.entity.LocalMedia;
import com.zendedex.community.R;

import java.util.ArrayList;
import java.util.List;

import comment2.CommentConsumer;
import comment2.DraftManager;
import comment2.SaveDraftTask;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import app.error.ServiceException;
import app.submit.listeners.CommentDialogClickListener;
import app.submit.listeners.CommentMenuItemClickListener;
import app.submit.listeners.CommentTouchListener;
import app.submit.listeners.RichEditorAtUserListener;
import app.tube.TubePresenter;
import views.RecommendView;

/**
 * Writes a comment or post: a title, the rich-text body, pictures and the anonymous switch. The
 * caller passes what the comment belongs to as a CommentParamV2 under "key_param" (a draft brings
 * its title and body along); submit() checks the input, stores the comment for UploadFileService,
 * starts it and hands the filled param and score back as the activity's result.
 */
public class SubmitCommentV2Activity extends BaseActivity implements RecommendView {
    public static final int DEFAULT_POSITION = 0;
    /** Request code of the picture picker. */
    public static final int REQUEST_CODE = 2;
    public static int requestCode = REQUEST_CODE;
    /** Request code of the @user picker (RichEditorAtUserListener). */
    public static final int REQUEST_AT_USER = 6;
    public static final String KEY_PARAM = "key_param";
    /** Most pictures one comment carries. */
    public static final int MAX_PICTURES = 9;

    public CommentParamV2 commentParam;
    public final TubePresenter tubePresenter = new TubePresenter();
    public NewRichEditor richEditor;
    public EditText titleEdit;
    /** The field the keyboard opens on (the title field). */
    public EditText commentEditText;
    public CheckBox anonymousCheckBox;
    public NestedScrollView scrollView;
    public View scrollTargetView;
    public RecyclerView pictureRecycler;
    public SubmitCommentImageAdapter pictureAdapter;
    /** The pictures of the comment, in the order shown. */
    public List<LocalMedia> mediaList = new ArrayList<>();
    /** The picker's current selection (the picker reopens over it). */
    public List<LocalMedia> selectedImages = new ArrayList<>();
    /** What the picker was opened for: 2 add pictures, 3 edit the selection. */
    public int pickMode;
    /** Which control opened the keyboard (3: the title field). */
    public int inputSource;
    public boolean isSubmitting;
    // Set when the user taps the image-pick button, before the picker opens.
    public boolean isClick;
    public Dialog sendingVideoDialog;
    public Draft commentDraft = new Draft(null, false);

    /** The body a draft restores into the editor, and whether the keyboard stays closed. */
    public static final class Draft {
        private final String content;
        private final boolean keyboardDisabled;

        public Draft(String content, boolean keyboardDisabled) {
            this.content = content;
            this.keyboardDisabled = keyboardDisabled;
        }

        public String getContent() {
            return content;
        }

        public boolean isKeyboardDisabled() {
            return keyboardDisabled;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_comment_v2;
    }

    @Override
    public String getPageName() {
        return "page_submit_comment";
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        commentParam = intent.getParcelableExtra(KEY_PARAM);
        if (commentParam == null) {
            commentParam = new CommentParamV2();
        }
        tubePresenter.setPresenter(this);
        // The bar shows the opener's title, the back arrow and the submit item (onCreateOptionsMenu).
        setSupportActionBar(findViewById(R.id.tool_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(commentParam.getToolBarTitle());
        scrollView = findViewById(R.id.submit_scroll_view);
        titleEdit = findViewById(R.id.submit_title_et);
        commentEditText = titleEdit;
        richEditor = findViewById(R.id.submit_rich_editor);
        scrollTargetView = richEditor;
        anonymousCheckBox = findViewById(R.id.submit_anonymous_cb);
        pictureRecycler = findViewById(R.id.submit_picture_recycler);
        pictureAdapter = new SubmitCommentImageAdapter(R.layout.item_submit_moment_image, mediaList);
        pictureRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        pictureRecycler.setAdapter(pictureAdapter);
        titleEdit.setOnTouchListener(new CommentTouchListener(this));
        richEditor.setOnNewTextChangeListener(new RichEditorAtUserListener(this));
        if (!TextUtils.isEmpty(commentParam.getCommentTitle())) {
            titleEdit.setText(commentParam.getCommentTitle());
        }
        commentDraft = new Draft(commentParam.getCommentInfo(), false);
        if (!shouldClearContent() && !TextUtils.isEmpty(commentDraft.getContent())) {
            richEditor.setHtml(commentDraft.getContent());
        }
        refreshPictureList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, R.id.action_submit, Menu.NONE, R.string.submit);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new CommentMenuItemClickListener(this));
        return true;
    }

    public void onSubmitMenuClick() {
        submit();
    }

    /**
     * Checks the input and sends it: an empty body (no text and no picture) only shows a toast.
     * Otherwise title, body and pictures go into commentParam, which comes back as the result.
     */
    public void submit() {
        if (isSubmitting) {
            return;
        }
        String title = titleEdit.getText() == null ? "" : titleEdit.getText().toString().trim();
        String content = richEditor.getHtml();
        if (TextUtils.isEmpty(content) && mediaList.isEmpty()) {
            ToastUtils.show(R.string.sub_comment_dialog_link_null, context);
            return;
        }
        isSubmitting = true;
        CommentParamV2.setCommentTitle(commentParam, title);
        CommentParamV2.setCommentInfo(commentParam, content == null ? "" : content);
        CommentParamV2.setExternalShareImages(commentParam, new ArrayList<>(mediaList));
        // The comment waits in the comment table until UploadFileService sends it.
        CommentDigest digest = new CommentDigest();
        digest.setTitle(title);
        digest.setMsg(content == null ? "" : content);
        digest.setScore(commentParam.getScore());
        if (commentParam.getAppDetailInfo() != null) {
            digest.setPackName(commentParam.getAppDetailInfo().packageName);
        }
        if (commentParam.getTopicInfo() != null) {
            digest.setCategoryId("topic-" + commentParam.getTopicInfo().topicId);
        }
        CommentInfo pending = new CommentInfo();
        pending.set__commentParam(commentParam);
        pending.set__commentDigest(digest);
        pending.set__createTime(System.currentTimeMillis());
        pending.set__uploadState(CommentInfo.STATE_NOT_UPLOAD);
        CommentInfoDao.createOrUpdateCommentInfo(pending);
        startService(new Intent(this, UploadFileService.class));
        // A posted draft leaves the drafts.
        if (commentParam.getDraftId() > 0) {
            tubePresenter.loadTube(commentParam.getDraftId(), this);
        }
        Intent data = new Intent();
        data.putExtra(KEY_PARAM, commentParam);
        data.putExtra("normal_comment_score", (int) commentParam.getScore());
        data.putExtra("anonymous", anonymousCheckBox.isChecked());
        setResult(RESULT_OK, data);
        finish();
    }

    /** Called before text is put into the editor from outside (hashtags, mentions). */
    public void prepareInput() {
        inputSource = 0;
        focusEditor();
    }

    public void focusEditor() {
        richEditor.requestFocus();
    }

    /** Whether a restored draft body is dropped instead of shown (an edit of a posted comment). */
    public boolean shouldClearContent() {
        return false;
    }

    public void onInputTouchDown() {
        inputSource = 3;
    }

    public void refreshPictureList() {
        pictureAdapter.notifyDataSetChanged();
        pictureRecycler.setVisibility(mediaList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Back (the key or the toolbar's back) over a written title or body asks to keep it as a draft. */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(richEditor.getHtml()) && TextUtils.isEmpty(titleEdit.getText())) {
            super.onBackPressed();
            return;
        }
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(R.string.submit_save_draft_hint)
                .setPositiveButton(android.R.string.ok, new CommentDialogClickListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The leave-page dialog's confirm: title and body are kept as a draft, the page closes without a result. */
    public static void handleDialogConfirm(SubmitCommentV2Activity activity) {
        String content = activity.richEditor.getHtml();
        CommentParamV2.setCommentTitle(activity.commentParam, activity.titleEdit.getText().toString().trim());
        CommentParamV2.setCommentInfo(activity.commentParam, content == null ? "" : content);
        Observable.create(new SaveDraftTask(DraftManager.getInstance(), activity.commentParam))
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(new ErrorMapper(activity))
                .subscribe(new CommentConsumer());
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }

    /** The leave-page dialog's other button: the editing goes on. */
    public static void handleDialogClick(SubmitCommentV2Activity activity) {
        activity.focusEditor();
    }

    @Override
    protected void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        if (request == REQUEST_AT_USER && resultCode == RESULT_OK && data != null) {
            String userName = data.getStringExtra("user_name");
            if (!TextUtils.isEmpty(userName)) {
                richEditor.insertAtMention(userName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (sendingVideoDialog != null && sendingVideoDialog.isShowing()) {
            sendingVideoDialog.dismiss();
        }
        tubePresenter.dispose();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && titleEdit != null) {
            imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
        }
        super.onDestroy();
    }

    // RecommendView: what TubePresenter delivers while a tube is attached.

    @Override
    public void showTubeInfo(TubeInfoProtos.TubeInfo tubeInfo) {
        if (sendingVideoDialog != null && sendingVideoDialog.isShowing()) {
            sendingVideoDialog.dismiss();
        }
    }

    @Override
    public void showFeedError(ServiceException serviceException) {
        hideLoading();
        if (serviceException != null && !TextUtils.isEmpty(serviceException.displayMessage)) {
            ToastUtils.show(serviceException.displayMessage, context);
        }
    }

    @Override
    public void showCmsList(CmsResponseProtos.CmsList cmsList) {
    }

    @Override
    public void showLoading() {
        isSubmitting = true;
    }

    @Override
    public void showRefreshError(ServiceException serviceException) {
        showFeedError(serviceException);
    }

    @Override
    public void showMoreError(ServiceException serviceException) {
        showFeedError(serviceException);
    }

    @Override
    public void hideLoading() {
        isSubmitting = false;
    }

    @Override
    public void onRefreshDone() {
        hideLoading();
    }
}
