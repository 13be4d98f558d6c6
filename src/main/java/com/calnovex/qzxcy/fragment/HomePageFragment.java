/*
 * Home page list: after BaseFragment binds pull_recyclerview by name, initData creates an empty
 * list and setData builds a single-column grid adapter, then adds three fixed strings. Row content
 * ignores the string values; only the row position decides whether an extra label is added, so
 * three rows appear and the second one carries it. Pull refresh is off and load-more does nothing.
 */
package com.calnovex.qzxcy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.always.library.pullrecyclerview.BaseRecyclerAdapter;
import com.always.library.pullrecyclerview.BaseViewHolder;
import com.always.library.pullrecyclerview.PullRecyclerView;
import com.always.library.pullrecyclerview.layoutmanager.XGridLayoutManager;
import com.calnovex.qzxcy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment
 */
public class HomePageFragment extends BaseFragment {

    private BaseRecyclerAdapter adapter;
    private List<String> list;
    private PullRecyclerView pull_recyclerview;

    @Override
    protected void initData() {
        list = new ArrayList<>();
    }

    @Override
    protected void setData() {
        bindone_List();
    }

    private void bindone_List() {
        // A span count of 1 makes the grid lay rows out as a single vertical column, and
        // canScrollVertically is forced to true.
        XGridLayoutManager layoutManager = new XGridLayoutManager(getContext(), 1) {
            //是否允许竖直滚动
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        pull_recyclerview.setLayoutManager(layoutManager);

        adapter = new BaseRecyclerAdapter(getContext(), R.layout.item_homepage, list) {
            @Override
            protected void convert_item(BaseViewHolder holder, Object item, final int position) {
                // ll_layout is looked up on every bind; removeViews below keeps its child 0 and
                // drops every later child, so each bind starts from that first view.
                LinearLayout ll_layout = holder.getView().findViewById(R.id.ll_layout);
                // A recycled row drops the label added before; only the row at index 1 ("2222"
                // from load_list) gets an extra TextView appended to ll_layout.
                ll_layout.removeViews(1, ll_layout.getChildCount() - 1);
                if (position == 1) {
                    TextView textView = new TextView(HomePageFragment.this.getContext());
                    textView.setText("aaaa");
                    textView.setTextSize(14);
                    textView.setTextColor(HomePageFragment.this.getResources().getColor(R.color.black));
                    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // setTextSize(float) is in sp, while leftMargin is in raw pixels, so the gap
                    // of 15 does not scale with screen density.
                    layoutParams.leftMargin = 15;
                    ll_layout.addView(textView, layoutParams);
                }
            }
        };
        pull_recyclerview.setAdapter(adapter);
        pull_recyclerview.setColorSchemeResources(R.color.colorAccent);
        pull_recyclerview.enablePullRefresh(false);
        pull_recyclerview.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {

            @Override
            public void onPullRefresh() {
                // Pull refresh is disabled, so this just ends any refresh spinner at once.
                pull_recyclerview.stopRefresh();
            }

            @Override
            public void onLoadMore() {
            }
        });
        pull_recyclerview.enableLoadDoneTip(false, R.string.list_footer_end);
        load_list();
    }

    private void load_list() {
        list.add("1111");
        list.add("2222");
        list.add("3333");
        // Called from bindone_List after the adapter exists; notifyDataSetChanged then draws the
        // three rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_homepage;
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View v) {

    }

}
