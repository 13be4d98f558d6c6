/*
 * Lists the words the user has collected, fetched with the cached token, and lets each row open
 * the word's detail screen or remove it from the collection. bind_list builds the list view and
 * adapter over arr_list, then requests the list. A successful removal calls bind_list again, which
 * rebuilds the adapter and fetches the whole list afresh. The header text shows how many entries
 * the last response held.
 */
package com.calnovex.qzxcy.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import com.calnovex.qzxcy.bean.Token_outbean;
import com.calnovex.qzxcy.bean.studyIdiomList_bean;
import com.calnovex.qzxcy.httputils.TheNote;
import com.calnovex.qzxcy.utils.TheUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的收藏
 */
public class CollectActivity extends BaseActivity {

    private TextView tv_shouchang,tv_right ,tv_title_name;
    private ImageView iv_right;
    private RelativeLayout iv_finish;
    private PullRecyclerView pull_recyclerview2;
    private String token,collectionId="";
    private List<studyIdiomList_bean.DataBean> arr_list;
    private BaseRecyclerAdapter list_adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initData() {
        tv_title_name.setText("我的收藏");
        iv_finish.setOnClickListener(this);
        // The token read here is sent as a header on both requests, so it must be read before
        // setData starts the first fetch.
        token =  TheUtils.getHuanCun(this,"token");

        // arr_list must exist before setData runs, because bind_list hands this same list to the
        // adapter it builds.
        arr_list = new ArrayList<>();
    }

    @Override
    protected void setData() {
        bind_list();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
        }
    }

    /**
     * Each call replaces the layout manager and adapter. Rows are drawn from arr_list, which stays
     * empty until Http_CollectionList's response fills it.
     */
    private void bind_list() {
        XLinearLayoutManager layoutManager = new XLinearLayoutManager(CollectActivity.this);
        pull_recyclerview2.setLayoutManager(layoutManager);
        //实例化适配器
        list_adapter = new BaseRecyclerAdapter(CollectActivity.this, R.layout.item_ilearnto, arr_list) {
            @Override
            protected void convert_item(BaseViewHolder helper, Object o, int position) {
                final studyIdiomList_bean.DataBean item = (studyIdiomList_bean.DataBean) o;
                helper.setText(R.id.tv_zi, item.getZi());
                helper.setText(R.id.tv_content, "[释义]" + item.getContent());
                final ImageView iv_star = helper.getView().findViewById(R.id.iv_star);
                iv_star.setVisibility(View.VISIBLE);
                helper.getView().findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CollectActivity.this,EverydayActivity.class);
                        // autoId is sent as a string and keyWord as the entry's text minus its
                        // last character; these are the two extras EverydayActivity reads when
                        // autoId is not -1. For example, a five-character text gives a
                        // four-character keyWord. The text must not be empty, or substring throws.
                        intent.putExtra("autoId",""+item.getAutoId());
                        intent.putExtra("keyWord",item.getZi().substring(0,item.getZi().length()-1));
                        startActivity(intent);
                    }
                });
                iv_star.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the star sends the row's id to the collection endpoint; the list
                        // changes only once the response comes back with code 2000.
                        http_wordCollection(""+item.getAutoId());
                    }
                });
            }
        };
        pull_recyclerview2.setAdapter(list_adapter);
        pull_recyclerview2.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh is turned off, and the listener below ends any refresh at once, so rows
        // are refilled by Http_CollectionList's response.
        pull_recyclerview2.enablePullRefresh(false);
        pull_recyclerview2.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                pull_recyclerview2.stopRefresh();
            }

            @Override
            public void onLoadMore() {
            }
        });
        pull_recyclerview2.enableLoadDoneTip(false, R.string.list_footer_end);
        Http_CollectionList();
    }

    /**
     * 收藏文字列表
     */
    private void Http_CollectionList() {
        OkHttpUtils.post().
                url(TheNote.CollectionList)
                .addHeader("token", token)
                .build()
                .execute(new GenericsCallback<studyIdiomList_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(studyIdiomList_bean bean, int id) {
                        // Only a code of 2000 with non-null data changes the screen. Any other
                        // response, or a network error, leaves the count text and the rows as they
                        // were.
                        if (bean.getCode() == 2000 && bean.getData() != null) {
                            // The count is the number of entries returned; for example, three
                            // entries give 已收藏3个字.
                            tv_shouchang.setText("已收藏"+bean.getData().size()+"个字");
                            // Both the backing list and the adapter are cleared before the new
                            // entries are added, so a reload replaces rows instead of appending to
                            // them.
                            arr_list.clear();
                            list_adapter.clear();
                            arr_list.addAll(bean.getData());
                            list_adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 取消收藏
     */
    private void http_wordCollection(String autoId) {
        OkHttpUtils.post().
                url(TheNote.wordCollection)
                .addHeader("token", token)
                .addParams("autoId", autoId)
                .build()
                .execute(new GenericsCallback<Token_outbean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Token_outbean bean, int id) {
                        if (bean.getCode() == 2000) {
                            // On code 2000 the whole list is rebuilt and fetched again rather than
                            // the one row being removed, so the count text follows the server's
                            // new list.
                            bind_list();
                            Toast.makeText(CollectActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
}
