/*
 * Shows a paged list of idioms for the text typed into et_selete, sending a new request on every
 * edit and on each tap of the search button. The caller's "flg" extra decides two things: whether
 * the title bar or the top spacer is shown, and which endpoint Http_idiomList calls. bind_list
 * resets the page to 1, clears the shared arr_list and installs a fresh adapter. Http_idiomList
 * then appends each accepted page to arr_list. The adapter's identity acts as the query marker:
 * requests and responses captured under an older adapter are dropped. onLoadMore advances the page
 * and asks for the next batch after a delay.
 */
package com.calnovex.qzxcy.activitys;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.always.library.Http.OkHttpUtils;
import com.always.library.Http.callback.GenericsCallback;
import com.always.library.Utils.LogUtils;
import com.always.library.pullrecyclerview.BaseRecyclerAdapter;
import com.always.library.pullrecyclerview.BaseViewHolder;
import com.always.library.pullrecyclerview.PullRecyclerView;
import com.always.library.pullrecyclerview.layoutmanager.XLinearLayoutManager;
import com.calnovex.qzxcy.R;
import com.calnovex.qzxcy.bean.searchIdiomList_bean;
import com.calnovex.qzxcy.httputils.TheNote;
import com.calnovex.qzxcy.utils.TheUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 搜索界面
 */

public class SearchActivity extends BaseActivity {

    /**
     * tv_null and pull_recyclerview2 are toggled as a pair: tv_null is shown when the current
     * query has no rows, the list when it has at least one.
     */
    private TextView tv_search, tv_title_name, tv_null;
    private LinearLayout ll_title, tv_lishi;

    private RelativeLayout this_iv_finish;
    private EditText et_selete;
    private View top_view;
    private PullRecyclerView pull_recyclerview2;
    private BaseRecyclerAdapter list_adapter;

    /**
     * keywords holds the query text and is read by Http_idiomList for every page. Because each
     * edit updates it and restarts via bind_list, load-more requests send the same text that built
     * the visible list.
     */
    private String keywords = "", token, flg;
    private List<String> list;
    /**
     * arr_list accumulates every page of the current query and is the adapter's own backing list.
     * list_data holds only the most recently received page, which onLoadMore checks before
     * advancing page.
     */
    private List<searchIdiomList_bean.DataBean.ListBean> arr_list;
    private List<searchIdiomList_bean.DataBean.ListBean> list_data;

    /**
     * Each new query (bind_list) starts again at 1. onLoadMore advances it after a non-empty page.
     */
    private int page = 1;  //搜索页码

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        // The cached token is sent as the "token" header on every search request.
        token = TheUtils.getHuanCun(this, "token");
        flg = getIntent().getStringExtra("flg");
        tv_title_name.setText("成语接龙");

        //-1隐藏标题栏，显示顶部占位
        if (flg.equals("-1")) {
            // The same "-1" test in Http_idiomList also picks the searchIdiomList endpoint over
            // IdiomJoinList.
            ll_title.setVisibility(View.GONE);
            top_view.setVisibility(View.VISIBLE);
        } else {
            top_view.setVisibility(View.GONE);
            ll_title.setVisibility(View.VISIBLE);
        }

        // These lists must exist before the first text change, because afterTextChanged clears
        // arr_list even when it does not call bind_list.
        list = new ArrayList<>();
        arr_list = new ArrayList<>();
        list_data = new ArrayList<>();

        this_iv_finish.setOnClickListener(this);
        tv_search.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        //输入内容改变时搜索
        set_EdittextListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.this_iv_finish:
                finish();
                break;

            case R.id.tv_search: //搜索
                // Only the exact empty string is rejected, so text made only of spaces still
                // starts a search.
                keywords = et_selete.getText().toString();
                if (!keywords.equals("")) {
                    bind_list();
                } else {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Every change to the box, including each single keystroke, is handled here.
     */
    private void set_EdittextListener() {
        et_selete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtils.e("ggg", "111111");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtils.e("ggg", "2222");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtils.e("ggg", "33333");
                // A non-empty query restarts from page 1 through bind_list. An empty box sends no
                // request and only swaps the list for tv_null; the clear above is the only reset
                // of arr_list on that path.
                keywords = et_selete.getText().toString();
                arr_list.clear();
                if (!keywords.equals("")) {
                    bind_list();
                } else {
                    tv_null.setVisibility(View.VISIBLE);
                    pull_recyclerview2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Starts a new query from page 1 with an empty list, and builds a new layout manager and
     * adapter for it. The adapter is bound to arr_list itself, so responses that append to
     * arr_list only need notifyDataSetChanged.
     */
    private void bind_list() {
        page = 1;
        arr_list.clear();
        final XLinearLayoutManager layoutManager = new XLinearLayoutManager(this);
        pull_recyclerview2.setLayoutManager(layoutManager);
        // A new adapter is created for every query. Pending delayed loads and in-flight responses
        // compare their captured adapter with list_adapter to tell whether they still belong to
        // the current query.
        list_adapter = new BaseRecyclerAdapter(this, R.layout.item_ilearnto, arr_list) {
            @Override
            protected void convert_item(BaseViewHolder holder, Object item, int position) {
                final searchIdiomList_bean.DataBean.ListBean bean = (searchIdiomList_bean.DataBean.ListBean) item;
                holder.setText(R.id.tv_zi, bean.getZi());
                // For example, a bean with content "X" is shown as "[释义]X".
                holder.setText(R.id.tv_content, "[释义]" + bean.getContent());

                View view = holder.getView();
                View ll_item = view.findViewById(R.id.ll_item);
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转详情，带参数
                        Intent intent = new Intent(SearchActivity.this, EverydayActivity.class);
                        // autoId is passed as a string by concatenating it with "".
                        intent.putExtra("autoId", bean.getAutoId() + "");
                        // keyWord drops the last character of zi. For example, a five-character zi
                        // sends its first four characters.
                        intent.putExtra("keyWord", bean.getZi().substring(0, bean.getZi().length() - 1));
                        startActivity(intent);
                    }
                });
            }
        };
        pull_recyclerview2.setAdapter(list_adapter);
        pull_recyclerview2.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh is off; if the refresh callback still fires, onPullRefresh only stops
        // the indicator.
        pull_recyclerview2.enablePullRefresh(false);
        pull_recyclerview2.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                pull_recyclerview2.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // The page advances only when the last received page was non-empty. For example,
                // after page 1 returns 15 rows, the next request asks for page 2. After an empty
                // page, the same page number is requested again.
                if (list_data.size() > 0) {
                    page++;
                }
                // The request starts after 1.5 s, unless a new query has started meanwhile. The
                // indicators are stopped as soon as the call is issued, before its response
                // arrives. The response then decides whether load-more stays enabled.
                final BaseRecyclerAdapter adapter = list_adapter;
                pull_recyclerview2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If bind_list has installed a newer adapter during the 1.5 s wait, this
                        // stale load sends nothing. The indicators are still stopped.
                        if (adapter == list_adapter) {
                            Http_idiomList();  //加载数据
                        }
                        pull_recyclerview2.stopRefresh();
                        pull_recyclerview2.stopLoadMore();
                        pull_recyclerview2.enableLoadMore(true);
                    }
                }, 1500);
            }
        });
        // Shows the list_footer_end text once no more pages can be loaded.
        pull_recyclerview2.enableLoadDoneTip(true, R.string.list_footer_end);
        // Requests page 1 of the new query right away, without the delay used by load-more.
        Http_idiomList();

    }

    //-1时搜索成语，否则成语接龙
    private void Http_idiomList() {
        // Both branches send the same token header and keyWord/page/pageSize fields and parse the
        // same bean; only the URL differs. pageSize 15 must match the full-page check in
        // onResponse. A response that arrives after a new query has built its own adapter
        // belongs to an older query and is dropped.
        final BaseRecyclerAdapter adapter = list_adapter;
        // Both branches capture the same adapter, so the stale-response check works the same way
        // for either endpoint.
        if (flg.equals("-1")) {
            OkHttpUtils
                    .post()
                    .url(TheNote.searchIdiomList)
                    .addHeader("token", token)
                    .addParams("keyWord", keywords)
                    .addParams("page", page + "")
                    .addParams("pageSize", "15")
                    .build()
                    .execute(new GenericsCallback<searchIdiomList_bean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e("ggg", "=======" + e.getMessage());
                        }

                        @Override
                        public void onResponse(searchIdiomList_bean list_bean, int id) {
                            // Only code 2000 from the current query is applied. Any other code, an
                            // error or a stale response leaves arr_list, visibility and the
                            // load-more state unchanged.
                            if (list_bean.getCode() == 2000 && adapter == list_adapter) {
                                if (list_bean.getData() != null) {
                                    //记录的列表
                                    list_data = list_bean.getData().getList();
                                    // Rows are appended, not replaced, so page 2 adds to page 1's
                                    // rows. bind_list's clear is what empties the list for a new
                                    // query.
                                    arr_list.addAll(list_data);
                                    // Visibility depends on the total accumulated so far. An empty
                                    // later page after a full first page keeps the list visible.
                                    if (arr_list.size() > 0) {
                                        tv_null.setVisibility(View.GONE);
                                        pull_recyclerview2.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_null.setVisibility(View.VISIBLE);
                                        pull_recyclerview2.setVisibility(View.GONE);
                                    }

                                    // A full page of 15 rows keeps load-more enabled; anything
                                    // shorter, for example 9 rows, marks the end.
                                    if (list_data.size() > 0 && list_data.size() >= 15) {
                                        pull_recyclerview2.enableLoadMore(true);
                                    } else {
                                        pull_recyclerview2.enableLoadMore(false);
                                    }
                                    // The adapter reads arr_list directly, so this notification
                                    // alone shows the appended rows.
                                    list_adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        } else {
            OkHttpUtils
                    .post()
                    .url(TheNote.IdiomJoinList)
                    .addHeader("token", token)
                    .addParams("keyWord", keywords)
                    .addParams("page", page + "")
                    .addParams("pageSize", "15")
                    .build()
                    .execute(new GenericsCallback<searchIdiomList_bean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e("ggg", "=======" + e.getMessage());
                        }

                        @Override
                        public void onResponse(searchIdiomList_bean list_bean, int id) {
                            // Same handling as the search branch: only code 2000 from the current
                            // adapter's query is appended.
                            if (list_bean.getCode() == 2000 && adapter == list_adapter) {
                                if (list_bean.getData() != null) {
                                    //记录的列表
                                    list_data = list_bean.getData().getList();
                                    arr_list.addAll(list_data);
                                    if (arr_list.size() > 0) {
                                        tv_null.setVisibility(View.GONE);
                                        pull_recyclerview2.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_null.setVisibility(View.VISIBLE);
                                        pull_recyclerview2.setVisibility(View.GONE);
                                    }

                                    if (list_data.size() > 0 && list_data.size() >= 15) {
                                        pull_recyclerview2.enableLoadMore(true);
                                    } else {
                                        pull_recyclerview2.enableLoadMore(false);
                                    }
                                    list_adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }


    }
}
