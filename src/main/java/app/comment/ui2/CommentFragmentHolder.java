package app.comment.ui2;

/**
 * The comment page that the sort and filter popups of CommentMenuClickListener act on (set as its
 * fragmentHolder); AppDetailCommentFragment is the one that implements it.
 */
public interface CommentFragmentHolder {
}
