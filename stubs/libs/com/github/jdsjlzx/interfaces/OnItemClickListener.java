// Stand-in for com.github.jdsjlzx's OnItemClickListener, called by LRecyclerViewAdapter.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
