/*
 * Shows one entry: its characters with a pronunciation above each, plus its meaning, source,
 * example, antonyms and near-synonyms. It lets the user mark the entry learned, collect or
 * uncollect it, or open the share screen. Http_todayIdiom picks its request from autoId: the
 * intent value -1 asks for today's entry, and any other value asks for that entry by autoId and
 * keyWord. Each successful response stores the returned autoId and keyWord, which the learned and
 * collect requests then send. After a collect toggle the entry is fetched again, so the star icon
 * reflects the server.
 */
package com.calnovex.qzxcy.activitys;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.always.library.Adapter.recycleAdapter.RCommonAdapter;
import com.always.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.always.library.Adapter.recycleAdapter.base.ViewHolder;
import com.always.library.Http.OkHttpUtils;
import com.always.library.Http.callback.GenericsCallback;
import com.always.library.Utils.LogUtils;
import com.always.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.always.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.calnovex.qzxcy.R;
import com.calnovex.qzxcy.bean.Everyday_zi_bean;
import com.calnovex.qzxcy.bean.Token_outbean;
import com.calnovex.qzxcy.bean.todayIdiom_bean;
import com.calnovex.qzxcy.httputils.TheNote;
import com.calnovex.qzxcy.utils.TheUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 每日一词
 */
public class EverydayActivity extends BaseActivity {
    /**
     * These fields are filled by BaseActivity's reflection, so each name must match an id in
     * activity_everyday.
     */
    private TextView tv_title_name, tv_xuehui, tv_lizi, tv_chuzi, tv_content, tv_fanyici, tv_jinyici;
    private RelativeLayout iv_finish;
    private LRecyclerView py_recyclerview;
    private List<Everyday_zi_bean> zi_list;
    private RMultiItemTypeAdapter<Everyday_zi_bean> py_adapter;
    private ImageView iv_right,iv_right2;
    /**
     * autoId holds the intent value until the first successful response replaces it with the
     * entry's own id; keyWord is set from the intent only when autoId is not -1.
     */
    private String token,autoId,keyWord;
    private LinearLayout ll_content,ll_lizi,ll_chuzi,ll_fanyici,ll_jinyici;


    @Override
    protected int getContentView() {
        return R.layout.activity_everyday;
    }

    @Override
    protected void initData() {

        tv_title_name.setText("每日一词");
        token = TheUtils.getHuanCun(this, "token");
        // The intent must carry an autoId extra, since equals is called on it directly;
        // CollectActivity passes the entry's id together with keyWord.
        autoId = getIntent().getStringExtra("autoId");
        if (!autoId.equals("-1")){
            keyWord = getIntent().getStringExtra("keyWord");
        }
        zi_list = new ArrayList<>();

        // Both right-hand icons are shown here: iv_right becomes the collect toggle and iv_right2
        // opens the share screen.
        iv_right.setVisibility(View.VISIBLE);
        iv_right2.setVisibility(View.VISIBLE);
        iv_finish.setOnClickListener(this);
        tv_xuehui.setOnClickListener(this);
        iv_right2.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // The entry is requested once here, and the views keep their layout state until the
        // response arrives.
        Http_todayIdiom();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            // A tap before the first response arrives sends the intent's autoId, which may still
            // be -1.
            case R.id.tv_xuehui:
                http_studyIdiom();
                break;
            case R.id.iv_right2:
                // Opens ShareActivity with no extras, so nothing about the current entry is passed
                // to it.
                startActivity(ShareActivity.class);
                break;
            case R.id.iv_right:
                http_wordCollection();
                break;
        }
    }

    /**
     * 今日释义
     */
    private void Http_todayIdiom() {
        // After a response has been handled, autoId holds the id the server returned, so a refetch
        // after a collect toggle takes this branch unless that id is -1, even if the screen opened
        // with -1.
        if (!autoId.equals("-1")){
            OkHttpUtils.post().
                    url(TheNote.showInfo)
                    .addHeader("token", token)
                    .addParams("keyWord", keyWord)
                    .addParams("autoId", autoId)
                    .build()
                    .execute(new GenericsCallback<todayIdiom_bean>() {
                        // A failed request only logs the message, leaving the previous entry or
                        // the empty views on screen.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e("ggg", "=======" + e.getMessage());
                        }

                        @Override
                        public void onResponse(todayIdiom_bean idiom_bean, int id) {
                            if (idiom_bean.getCode() == 2000) {
                                // The stored autoId and keyWord come from the response, not the
                                // intent. keyWord is the entry text without its last character, so
                                // a five-character text yields four characters. The text must be
                                // non-empty, or substring throws.
                                autoId = "" + idiom_bean.getData().getAutoId();
                                keyWord = idiom_bean.getData().getZi().substring(0,idiom_bean.getData().getZi().length()-1);
                                // The icon is chosen from is_col alone: 0 gives icon_ok and
                                // anything else gives icon_star, and it is set again on every
                                // fetch.
                                if (idiom_bean.getData().getIs_col() == 0) {
                                    iv_right.setImageResource(R.mipmap.icon_ok);
                                } else {
                                    iv_right.setImageResource(R.mipmap.icon_star);
                                }
                                // Each character of the full text, including the last one dropped
                                // from keyWord, pairs with the space-separated pronunciation at
                                // the same index. For a four-character text the pronunciation
                                // needs at least four parts; fewer makes strings[i] throw, and
                                // extra parts are ignored.
                                char[] chars = idiom_bean.getData().getZi().toCharArray();
                                String[] strings = idiom_bean.getData().getPronounce().split(" ");
                                // zi_list is cleared first so a refetch replaces the cells instead
                                // of appending to them.
                                zi_list.clear();
                                for (int i = 0; i < chars.length; i++) {
                                    Everyday_zi_bean bean = new Everyday_zi_bean();
                                    bean.setZi(String.valueOf(chars[i]));
                                    bean.setPy(strings[i]);
                                    zi_list.add(bean);
                                }
                                bind_py_item(zi_list);
                                // Each section is shown only when its field has content. Null or
                                // empty text hides the block, so a refetch can hide a section that
                                // an earlier entry showed.
                                if (idiom_bean.getData().getContent()!= null&&!idiom_bean.getData().getContent().equals("")) {
                                    ll_content.setVisibility(View.VISIBLE);
                                    tv_content.setText(idiom_bean.getData().getContent());
                                }else {
                                    ll_content.setVisibility(View.GONE);
                                }
                                if (idiom_bean.getData().getComefrom()!= null&&!idiom_bean.getData().getComefrom().equals("")) {
                                    ll_chuzi.setVisibility(View.VISIBLE);
                                    tv_chuzi.setText(idiom_bean.getData().getComefrom());
                                }else {
                                    ll_chuzi.setVisibility(View.GONE);
                                }
                                // The antonym and near-synonym lists must be non-null. Each is
                                // joined with a comma after every item, so [A, B] displays as A,B,
                                // and an empty list hides its block.
                                if (idiom_bean.getData().getAntonym().size()>0) {
                                    ll_fanyici.setVisibility(View.VISIBLE);
                                    String content = "";
                                    for (int i = 0; i < idiom_bean.getData().getAntonym().size(); i++) {
                                        content = content + idiom_bean.getData().getAntonym().get(i) + ",";
                                    }
                                    tv_fanyici.setText(content);
                                }else {
                                    ll_fanyici.setVisibility(View.GONE);
                                }

                                if (idiom_bean.getData().getThesaurus().size()>0) {
                                    ll_jinyici.setVisibility(View.VISIBLE);
                                    String content2 = "";
                                    for (int i = 0; i < idiom_bean.getData().getThesaurus().size(); i++) {
                                        content2 = content2 + idiom_bean.getData().getThesaurus().get(i) + ",";
                                    }
                                    tv_jinyici.setText(content2);
                                }else {
                                    ll_jinyici.setVisibility(View.GONE);
                                }

                                if (idiom_bean.getData().getExample()!= null&&!idiom_bean.getData().getExample().equals("")) {
                                    tv_lizi.setText(idiom_bean.getData().getExample());
                                    ll_lizi.setVisibility(View.VISIBLE);
                                }else {
                                    ll_lizi.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        }else {
            // With autoId -1 only the token is sent, so which entry comes back is decided by the
            // todayIdiom endpoint. The response is handled the same way as in the branch above.
            OkHttpUtils.post().
                    url(TheNote.todayIdiom)
                    .addHeader("token", token)
                    .build()
                    .execute(new GenericsCallback<todayIdiom_bean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e("ggg", "=======" + e.getMessage());
                        }

                        @Override
                        public void onResponse(todayIdiom_bean idiom_bean, int id) {
                            if (idiom_bean.getCode() == 2000) {
                                autoId = "" + idiom_bean.getData().getAutoId();
                                keyWord = idiom_bean.getData().getZi().substring(0,idiom_bean.getData().getZi().length()-1);
                                if (idiom_bean.getData().getIs_col() == 0) {
                                    iv_right.setImageResource(R.mipmap.icon_ok);
                                } else {
                                    iv_right.setImageResource(R.mipmap.icon_star);
                                }
                                char[] chars = idiom_bean.getData().getZi().toCharArray();
                                String[] strings = idiom_bean.getData().getPronounce().split(" ");
                                zi_list.clear();
                                for (int i = 0; i < chars.length; i++) {
                                    Everyday_zi_bean bean = new Everyday_zi_bean();
                                    bean.setZi(String.valueOf(chars[i]));
                                    bean.setPy(strings[i]);
                                    zi_list.add(bean);
                                }
                                bind_py_item(zi_list);
                                if (idiom_bean.getData().getContent()!= null&&!idiom_bean.getData().getContent().equals("")) {
                                    ll_content.setVisibility(View.VISIBLE);
                                    tv_content.setText(idiom_bean.getData().getContent());
                                }else {
                                    ll_content.setVisibility(View.GONE);
                                }
                                if (idiom_bean.getData().getComefrom()!= null&&!idiom_bean.getData().getComefrom().equals("")) {
                                    ll_chuzi.setVisibility(View.VISIBLE);
                                    tv_chuzi.setText(idiom_bean.getData().getComefrom());
                                }else {
                                    ll_chuzi.setVisibility(View.GONE);
                                }
                                if (idiom_bean.getData().getAntonym().size()>0) {
                                    ll_fanyici.setVisibility(View.VISIBLE);
                                    String content = "";
                                    for (int i = 0; i < idiom_bean.getData().getAntonym().size(); i++) {
                                        content = content + idiom_bean.getData().getAntonym().get(i) + ",";
                                    }
                                    tv_fanyici.setText(content);
                                }else {
                                    ll_fanyici.setVisibility(View.GONE);
                                }

                                if (idiom_bean.getData().getThesaurus().size()>0) {
                                    ll_jinyici.setVisibility(View.VISIBLE);
                                    String content2 = "";
                                    for (int i = 0; i < idiom_bean.getData().getThesaurus().size(); i++) {
                                        content2 = content2 + idiom_bean.getData().getThesaurus().get(i) + ",";
                                    }
                                    tv_jinyici.setText(content2);
                                }else {
                                    ll_jinyici.setVisibility(View.GONE);
                                }

                                if (idiom_bean.getData().getExample()!= null&&!idiom_bean.getData().getExample().equals("")) {
                                    tv_lizi.setText(idiom_bean.getData().getExample());
                                    ll_lizi.setVisibility(View.VISIBLE);
                                }else {
                                    ll_lizi.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        }


    }

    /**
     * Each call builds a new six-column grid and adapter, so a four-character entry fills one row
     * and a seven-character entry wraps into two.
     */
    private void bind_py_item(List<Everyday_zi_bean> arr_list) {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        py_recyclerview.setLayoutManager(layoutManager);
        //实例化适配器
        py_adapter = new RCommonAdapter<Everyday_zi_bean>(this, R.layout.item_everyday) {
            @Override
            protected void convert(ViewHolder helper, Everyday_zi_bean item, int position) {
                helper.setText(R.id.tv_py, item.getPy());
                helper.setText(R.id.tv_zi, item.getZi());
            }
        };
        // The adapter is wrapped in LRecyclerViewAdapter, and refresh and load-more are both
        // turned off, so the cells come from the list passed here.
        py_recyclerview.setAdapter(new LRecyclerViewAdapter(py_adapter));
        py_recyclerview.setLoadMoreEnable(false);
        py_recyclerview.setRefreshEnabled(false);
        // The adapter is cleared before the list is added, so it holds exactly the cells of the
        // latest response.
        py_adapter.clear();
        py_adapter.add(arr_list);
        py_adapter.notifyDataSetChanged();
    }

    /**
     * 标记为已学会
     */
    private void http_studyIdiom() {
        OkHttpUtils.post().
                url(TheNote.studyIdiom)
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
                        // On code 2000 the message is shown, IlearntoActivity opens and this
                        // screen finishes. Other codes leave the screen as it was, and network
                        // errors are only logged.
                        if (bean.getCode() == 2000) {
                            Toast.makeText(EverydayActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                            startActivity(IlearntoActivity.class);
                            finish();
                        }
                    }
                });
    }

    /**
     * 收藏/取消收藏文字
     */
    private void http_wordCollection() {
        OkHttpUtils.post().
                url(TheNote.wordCollection)
                .addHeader("token", token)
                .addParams("autoId", autoId)
                .build()
                .execute(new GenericsCallback<Token_outbean>() {
                    // A network error is only logged; the icon and the entry stay unchanged.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Token_outbean bean, int id) {
                        // Rather than flipping the icon locally, a successful toggle fetches the
                        // entry again so iv_right follows is_col from the server, then shows the
                        // response message.
                        if (bean.getCode() == 2000) {
                            Http_todayIdiom();
                            Toast.makeText(EverydayActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


}
