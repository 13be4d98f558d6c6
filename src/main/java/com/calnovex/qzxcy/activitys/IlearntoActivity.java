/*
 * Shows the idioms the user has marked as learned in a one-column list, and opens the detail
 * screen for a tapped entry. initData reads the token and creates the backing list. setData calls
 * bindone_List, which configures the recycler view and adapter and then starts
 * Http_studyIdiomList. That request refills the list and notifies the adapter, so list and token
 * must be set before bindone_List runs. Pull-to-refresh and load-more do nothing, so the list is
 * loaded once per screen setup.
 */
package com.calnovex.qzxcy.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.always.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.always.library.Http.OkHttpUtils;
import com.always.library.Http.callback.GenericsCallback;
import com.always.library.Utils.LogUtils;
import com.always.library.pullrecyclerview.BaseRecyclerAdapter;
import com.always.library.pullrecyclerview.BaseViewHolder;
import com.always.library.pullrecyclerview.PullRecyclerView;
import com.always.library.pullrecyclerview.layoutmanager.XGridLayoutManager;
import com.calnovex.qzxcy.R;
import com.calnovex.qzxcy.bean.studyIdiomList_bean;
import com.calnovex.qzxcy.httputils.TheNote;
import com.calnovex.qzxcy.utils.TheUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我学会的
 */

public class IlearntoActivity extends BaseActivity {

    private TextView tv_title_name;
    private RelativeLayout iv_finish;
    private PullRecyclerView pull_recyclerview;

    private RMultiItemTypeAdapter<String> py_adapter;
    private BaseRecyclerAdapter adapter;

    /**
     * Backing data handed to the adapter; created in initData and only refilled in place by the
     * list request, never reassigned.
     */
    private List<studyIdiomList_bean.DataBean> list;
    private String token;

    @Override
    protected int getContentView() {
        return R.layout.activity_ilearnto;
    }

    @Override
    protected void initData() {

        token = TheUtils.getHuanCun(this, "token");

        tv_title_name.setText("我学会的");
        list = new ArrayList<>();

        iv_finish.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        bindone_List();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
        }

    }

    private void bindone_List() {

        // A span count of 1 gives a single-column grid, which behaves as a plain vertical list.
        pull_recyclerview.setLayoutManager(new XGridLayoutManager(this, 1) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }

        });
        adapter = new BaseRecyclerAdapter(this, R.layout.item_ilearnto, list) {
            @Override
            protected void convert_item(BaseViewHolder holder, Object item, int position) {
                final studyIdiomList_bean.DataBean bean = (studyIdiomList_bean.DataBean) item;
                holder.setText(R.id.tv_zi, bean.getZi());
                holder.setText(R.id.tv_content, "[释义]" + bean.getContent());
                holder.getView().findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(IlearntoActivity.this, EverydayActivity.class);
                        // Passed as a String, matching the "-1" string MainActivity sends under
                        // the same key.
                        intent.putExtra("autoId", bean.getAutoId() + "");
                        // keyWord is zi without its last character, so a five-character zi gives
                        // its first four. zi needs at least one character, or the end index
                        // becomes -1.
                        intent.putExtra("keyWord", bean.getZi().substring(0,bean.getZi().length()-1));
                        startActivity(intent);
                    }
                });
            }
        };
        pull_recyclerview.setAdapter(adapter);
        pull_recyclerview.setColorSchemeResources(R.color.blue);
        // The refresh callback below only stops the spinner and issues no reload, and load-more is
        // empty.
        pull_recyclerview.enablePullRefresh(false);
        pull_recyclerview.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onPullRefresh() {
                pull_recyclerview.stopRefresh();
            }
        });
        pull_recyclerview.enableLoadDoneTip(false, R.string.list_footer_end);

        Http_studyIdiomList();
    }

    /**
     * 我学会的列表
     */
    private void Http_studyIdiomList() {

        OkHttpUtils.post()
                .url(TheNote.studyIdiomList)
                .addHeader("token", token)
                .build()
                .execute(new GenericsCallback<studyIdiomList_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(studyIdiomList_bean bean, int id) {
                        // Only code 2000 changes the list. On any other code, or on a network
                        // error (which only logs), the list keeps what it had, which is empty on
                        // first load.
                        if (bean.getCode() == 2000) {
                            if (list != null) {
                                list.clear();
                            }
                            list.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
