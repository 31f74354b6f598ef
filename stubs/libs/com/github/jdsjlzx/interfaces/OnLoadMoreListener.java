// Stand-in for com.github.jdsjlzx's OnLoadMoreListener, called by LRecyclerView.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
