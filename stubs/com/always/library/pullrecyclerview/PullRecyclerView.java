// Stand-in for com.always.library (the app's helper library, not served by any registry):
// a RecyclerView inside a SwipeRefreshLayout with load-more on reaching the last item and a
// "load done" tip shown below the list.
package com.always.library.pullrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PullRecyclerView extends LinearLayout {

    public interface OnRecyclerRefreshListener {
        void onPullRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout swipeLayout;
    private final RecyclerView recyclerView;
    private final TextView tipView;
    private OnRecyclerRefreshListener listener;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private boolean tipEnabled;

    public PullRecyclerView(Context context) {
        this(context, null);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        recyclerView = new RecyclerView(context);
        swipeLayout = new SwipeRefreshLayout(context);
        swipeLayout.addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(swipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tipView.setPadding(0, padding, 0, padding);
        tipView.setVisibility(GONE);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        swipeLayout.setOnRefreshListener(() -> {
            if (listener != null) {
                listener.onPullRefresh();
            }
        });
        // RecyclerView also calls onScrolled(0, 0) after a layout, so a list whose last item is
        // already on screen (or reached by scrollToPosition) loads more too.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                if (!loadMoreEnabled || loadingMore || listener == null
                        || !(manager instanceof LinearLayoutManager)) {
                    return;
                }
                int count = manager.getItemCount();
                if (count > 0 && ((LinearLayoutManager) manager).findLastVisibleItemPosition() == count - 1) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setColorSchemeResources(int... colorResIds) {
        swipeLayout.setColorSchemeResources(colorResIds);
    }

    public void enablePullRefresh(boolean enable) {
        swipeLayout.setEnabled(enable);
    }

    public void setOnRecyclerRefreshListener(OnRecyclerRefreshListener listener) {
        this.listener = listener;
    }

    public void enableLoadDoneTip(boolean enable, int stringResId) {
        tipEnabled = enable;
        tipView.setText(stringResId);
        updateTip();
    }

    public void stopRefresh() {
        swipeLayout.setRefreshing(false);
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    public void enableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        updateTip();
    }

    private void updateTip() {
        tipView.setVisibility(tipEnabled && !loadMoreEnabled ? VISIBLE : GONE);
    }
}
