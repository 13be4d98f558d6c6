/*
 * Lists one string per row from the bean's getWordInfo().getJijie() in a pull-to-refresh list.
 * BaseFragment.onCreateView binds pull_recyclerview2 by field name, then initData restores bean
 * from the arguments and creates an empty list, and setData builds the adapter over that list and
 * fills it; refresh is turned off and load-more does nothing.
 */
package com.calnovex.qzxcy.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.always.library.pullrecyclerview.BaseRecyclerAdapter;
import com.always.library.pullrecyclerview.BaseViewHolder;
import com.always.library.pullrecyclerview.PullRecyclerView;
import com.always.library.pullrecyclerview.layoutmanager.XLinearLayoutManager;
import com.calnovex.qzxcy.R;
import com.calnovex.qzxcy.bean.pyTextShow_bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @name 集解页面
 */


public class Details_fragment_a extends BaseFragment {

    private PullRecyclerView pull_recyclerview2;
    private BaseRecyclerAdapter list_adapter;
    private List<String> arr_list;
    private pyTextShow_bean.DataBean bean;

    public Details_fragment_a() {}

    /**
     * bean must be passed here. It is kept in the arguments too, so a fragment that the system
     * re-creates with the no-arg constructor gets it back in initData.
     */
    @SuppressLint("ValidFragment")
    public Details_fragment_a(pyTextShow_bean.DataBean bean) {
        this.bean = bean;
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        setArguments(args);
    }

    @Override
    protected void initData() {
        // A fresh list on each view creation means a rebuilt view starts empty instead of
        // appending the same entries twice.
        arr_list = new ArrayList<>();
        // Reads bean back from the arguments set by the one-argument constructor; without those
        // arguments getArguments() is null and this throws.
        bean = (pyTextShow_bean.DataBean) getArguments().getSerializable("bean");

    }

    @Override
    protected void setData() {
        bind_jijie();
    }

    private void bind_jijie() {
        XLinearLayoutManager layoutManager = new XLinearLayoutManager(getContext());
        pull_recyclerview2.setLayoutManager(layoutManager);

        list_adapter = new BaseRecyclerAdapter(getContext(), R.layout.details_item_a, arr_list) {
            @Override
            protected void convert_item(BaseViewHolder holder, Object item, int position) {
                // Items are the strings from getJijie, so toString() returns the text as it is.
                holder.setText(R.id.tv_item, item.toString());
            }
        };
        pull_recyclerview2.setAdapter(list_adapter);
        pull_recyclerview2.setColorSchemeResources(R.color.colorAccent);
        pull_recyclerview2.enablePullRefresh(false);
        pull_recyclerview2.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {

            @Override
            public void onPullRefresh() {
                // Pull refresh is disabled below; if it is triggered anyway, the spinner is
                // stopped at once since there is nothing to reload.
                pull_recyclerview2.stopRefresh();
            }

            @Override
            public void onLoadMore() {

            }
        });
        pull_recyclerview2.enableLoadDoneTip(false, R.string.list_footer_end);
        load_jijie();
    }

    private void load_jijie() {
        // getWordInfo() and getJijie() must be non-null, because ArrayList.addAll throws on a null
        // collection.
        arr_list.addAll(bean.getWordInfo().getJijie());
        list_adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentView() {
        return R.layout.details_fragment_a;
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
