// Stand-in for com.github.jdsjlzx's OnRefreshListener, called by LRecyclerView.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
