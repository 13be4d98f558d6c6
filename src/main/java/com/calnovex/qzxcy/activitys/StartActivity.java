/*
 * Splash screen: fades rl_splash in over three seconds, then routes on the cached token. Without a
 * token it opens MainActivity at once. With one, it first posts the token to userTokenLogin. Code
 * 2000 rewrites the cached login fields from the response, code 4010 clears them, and a network
 * error leaves them as they were. Each of those three outcomes then opens MainActivity and closes
 * the splash.
 */
package com.calnovex.qzxcy.activitys;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.always.library.Http.OkHttpUtils;
import com.always.library.Http.callback.GenericsCallback;
import com.always.library.Utils.LogUtils;
import com.calnovex.qzxcy.R;
import com.calnovex.qzxcy.bean.Login_result;
import com.calnovex.qzxcy.httputils.TheNote;
import com.calnovex.qzxcy.utils.TheUtils;

import okhttp3.Call;

/**
 * 开始界面
 */

public class StartActivity extends BaseActivity {

    private LinearLayout rl_splash;
    private String is_login = "0", token;

    @Override
    protected int getContentView() {
        return R.layout.activity_start;
    }

    @Override
    protected void initData() {
        //是否登录
        is_login = TheUtils.getHuanCun(this, "is_login");

        // The cached token alone decides the route after the animation.
        token = TheUtils.getHuanCun(this, "token");

        // A non-empty token is logged as "***", while null or "" is logged as is.
        LogUtils.e("ggg","token===="+(token != null && !token.equals("") ? "***" : token));

        // The server check waits until the fade-in ends, so the splash stays visible for at least
        // three seconds.
        start_Animation();
    }

    private void start_Animation() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // A null or empty token skips the server call entirely.
                if (token != null && !token.equals("")) {
                    //有token时免登录
                    Http_userTokenLogin();
                } else {
                    startActivity(MainActivity.class);
                    finish();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // 3000 ms is the full fade from alpha 0 to 1 before any routing happens.
        animation.setDuration(3000);
        rl_splash.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setData() {

    }

    //免登录
    private void Http_userTokenLogin() {
        OkHttpUtils
                .post()
                .url(TheNote.userTokenLogin)
                .addParams("token", token)
                .build()
                .execute(new GenericsCallback<Login_result>() {
                    // A network error keeps the cached login and opens MainActivity.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg", "=======" + e.getMessage());
                        startActivity(MainActivity.class);
                        finish();
                    }

                    @Override
                    public void onResponse(Login_result login_result, int id) {
                        LogUtils.e("ggg", "response====" + login_result);

                        if (login_result.getCode() == 2000) {
                            // The token stored here is the one the server returns, which replaces
                            // the cached token used for this call.
                            TheUtils.huanCun(StartActivity.this, "1", "is_login");
                            TheUtils.huanCun(StartActivity.this, login_result.getData().getUserInfo().getUid() + "", "userid");
                            TheUtils.huanCun(StartActivity.this, login_result.getData().getToken(), "token");
                            TheUtils.huanCun(StartActivity.this, login_result.getData().getUserInfo().getNickName(), "nickName");
                            TheUtils.huanCun(StartActivity.this, login_result.getData().getUserInfo().getHeadimgurl(), "headimgurl");
                            startActivity(MainActivity.class);
                            finish();

                        } else if (login_result.getCode() == 4010) { //清除登录信息
                            // After clearing, the token is "", so the next launch takes the
                            // no-token path straight to MainActivity.
                            Toast.makeText(StartActivity.this, login_result.getMsg(), Toast.LENGTH_SHORT).show();
                            TheUtils.huanCun(StartActivity.this, "0", "is_login");
                            TheUtils.huanCun(StartActivity.this, "", "userid");
                            TheUtils.huanCun(StartActivity.this, "", "token");
                            TheUtils.huanCun(StartActivity.this, "", "nickName");
                            TheUtils.huanCun(StartActivity.this, "", "headimgurl");
                            startActivity(MainActivity.class);
                            finish();
                        }
                    }
                });
    }
}
