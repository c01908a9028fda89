/*
 * Callback that NewsCommentAdapter fires when scrolling nears the end.
 */
package Adapters;

public interface OnLoadMoreListener {
    void onLoadMore();
}
