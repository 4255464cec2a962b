/*
 * Serves two roles decided by the activity's runtime type: as a refresh listener it reloads a
 * CommentSecondActivity's comments, and as an RxJava mapping function it turns a ResponseWrapper's
 * userFocusList into an ArrayList for an AtUserActivity.
 */
package com.brilatia.aegon.cms.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.person.activity.AtUserActivity;
import com.brilatia.proto.nano.ResultResponseProtos;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.functions.Function;

public record UserFocusListRefresher(
    AppCompatActivity activity
) implements SwipeRefreshLayout.OnRefreshListener, Function {

    @Override
    public void onRefresh() {
        ((CommentSecondActivity) activity).loadComments(true);
    }

    /**
     * 记录下一页地址，并把关注用户列表转换为 List
     */
    @Override
    public Object apply(Object proto) {
        var responseWrapper = (ResultResponseProtos.ResponseWrapper) proto;
        var atUserActivity = (AtUserActivity) activity;
        var response = responseWrapper.payload.userFocusListResponse;
        // The next page URL is stored in the activity's keyword field before the list is returned,
        // a side effect of the mapping.
        atUserActivity.keyword = response.paging.nextUrl;
        var result = new ArrayList<Object>();
        Collections.addAll(result, response.userFocusList);
        return result;
    }
}
