/*
 * Personal center that shows the login state and routes to the user's pages. update_user rereads
 * is_login and token from the cache and redraws the name, avatar and logout button. It runs from
 * initData, from onActivityResult after LoginActivity returns, and after logout clears the cache.
 * Intent_activity gates the collection, feedback, share and learned pages behind the login flag,
 * while the about page opens without a check.
 */
package com.calnovex.qzxcy.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.always.library.Http.OkHttpUtils;
import com.always.library.Http.callback.GenericsCallback;
import com.always.library.Utils.LogUtils;
import com.calnovex.qzxcy.R;
import com.calnovex.qzxcy.bean.Token_outbean;
import com.calnovex.qzxcy.httputils.TheNote;
import com.calnovex.qzxcy.utils.TheUtils;

import okhttp3.Call;

/**
 * 个人中心
 */

public class PersonalActivity extends BaseActivity {

    private ImageView iv_header;
    private TextView tv_login, tv_tuichu;
    private LinearLayout ll_share, ll_collect, ll_feedback, ll_aboutus, ll_xuehui;

    private String is_login;//是否已登录（0未登录，1已登录）
    /**
     * Loaded by update_user and sent as a header on logout, so it is current after login returns.
     */
    private String token;

    @Override
    protected int getContentView() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initData() {

        ll_aboutus.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_tuichu.setOnClickListener(this);
        ll_xuehui.setOnClickListener(this);

        is_login = TheUtils.getHuanCun(this, "is_login");
        // Runs after setOnClickListener, which makes tv_login clickable again. update_user then
        // sets clickability and also loads the token that logout needs.
        update_user();
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_aboutus://关于我们

                startActivity(AboutUsActivity.class);
                break;

            case R.id.ll_collect://我收藏的

                Intent_activity(CollectActivity.class);
                break;

            case R.id.ll_feedback://意见建议

                Intent_activity(FeedbackActivity.class);
                break;

            case R.id.ll_share://好友推荐

                Intent_activity(PosterActivity.class);
                break;

            case R.id.ll_xuehui://我学会的

                Intent_activity(IlearntoActivity.class);
                break;

            case R.id.tv_login://登录

                Intent_activity(FeedbackActivity.class);
                break;

            case R.id.tv_tuichu://退出

                Http_tokenLayout();
                break;
        }
    }

    /**
     * Opens the page only when the cached flag is "1". Otherwise it opens LoginActivity with
     * request code 1, and the requested page is not opened after login returns.
     */
    private void Intent_activity(Class activity) {

        is_login = TheUtils.getHuanCun(this, "is_login");
        if (is_login.equals("1")) {
            startActivity(activity);
        } else {
            Intent intent = new Intent(PersonalActivity.this, LoginActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is ignored; the view is redrawn from the cache whatever the login screen did.
        if (requestCode == 1) {
            update_user();
        }
    }


    /**
     * 退出登录
     */
    private void Http_tokenLayout() {

        OkHttpUtils.post()
                .url(TheNote.tokenLayout)
                .addHeader("token", token)
                .build()
                .execute(new GenericsCallback<Token_outbean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Token_outbean bean, int id) {
                        LogUtils.e("ggg", "退出登录====" + bean.getCode());
                        // Only code 2000 clears the cache; an error or any other code keeps the
                        // user logged in locally.
                        if (bean.getCode() == 2000) {
                            TheUtils.huanCun(PersonalActivity.this, "0", "is_login");//是否已登录（0未登录，1已登录）
                            // Cleared by storing empty strings, while is_login becomes "0", which
                            // update_user treats as logged out.
                            TheUtils.huanCun(PersonalActivity.this, "", "userid");
                            TheUtils.huanCun(PersonalActivity.this, "", "token");
                            TheUtils.huanCun(PersonalActivity.this, "", "nickName");
                            TheUtils.huanCun(PersonalActivity.this, "", "headimgurl");

                            update_user();
                        }
                    }
                });
    }

    /**
     * 更新用户界面
     */
    private void update_user() {

        is_login = TheUtils.getHuanCun(this, "is_login");
        token = TheUtils.getHuanCun(this, "token");
        // Any value other than "1", including "0" after logout, counts as logged out. The avatar
        // is still loaded from the cached headimgurl, which logout sets to an empty string.
        if (!is_login.equals("1")){
            tv_login.setText("注册/登录");
            tv_tuichu.setVisibility(View.GONE);
            TheUtils.loadCircleImageView(this, TheUtils.getHuanCun(this, "headimgurl"), iv_header);
            tv_login.setClickable(true);
        }else if (is_login.equals("1")) {
            tv_login.setText(TheUtils.getHuanCun(this, "nickName"));
            TheUtils.loadCircleImageView(this, TheUtils.getHuanCun(this, "headimgurl"), iv_header);
            tv_tuichu.setVisibility(View.VISIBLE);
            // tv_login accepts taps only while logged out, so its click reaches Intent_activity
            // with the flag not "1" and opens LoginActivity.
            tv_login.setClickable(false);
        }
    }
}
