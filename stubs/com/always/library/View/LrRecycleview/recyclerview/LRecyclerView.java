// Stand-in for com.always.library (the app's helper library, not served by any registry):
// a RecyclerView with refresh / load-more switches (kept as plain flags; the app turns both off).
package com.always.library.View.LrRecycleview.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LRecyclerView extends RecyclerView {

    private boolean loadMoreEnabled = true;
    private boolean refreshEnabled = true;

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setRefreshEnabled(boolean enable) {
        refreshEnabled = enable;
    }
}
