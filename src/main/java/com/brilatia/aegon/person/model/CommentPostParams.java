/*
 * Mutable holder of public fields describing a comment or reply to post, including its text,
 * score, anonymity and a nested comment param.
 */
package com.brilatia.aegon.person.model;

import com.brilatia.aegon.post.model.CommentParamV2;

//评论参数
public final class CommentPostParams {

    public boolean isReply;
    public boolean isAnonymous;
    public String sourceId;
    public String tag;
    public String text;
    public String hint;
    public float score;
    public String target;
    public String source;
    public CommentParamV2 commentParam;
}
