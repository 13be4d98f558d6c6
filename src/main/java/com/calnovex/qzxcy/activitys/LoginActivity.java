/*
 * Signs the user in through WeChat and caches the resulting session for the rest of the app.
 * Tapping the WeChat button sends an authorization request through the IWXAPI. The answer lands in
 * WXEntryActivity, and onResume reads it from that class's static resp and code. WXGetAccessToken
 * trades the code for an access token and openid, get_Userinfo fetches the nickname and avatar,
 * and http_wx_login posts them to the app server. On code 2000 the session values are cached and
 * the screen closes, so the caller's onActivityResult can redraw from the cache.
 */
package com.calnovex.qzxcy.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.always.library.Adapter.HttpUtils;
import com.always.library.Http.OkHttpUtils;
import com.always.library.Http.callback.GenericsCallback;
import com.always.library.Utils.LogUtils;
import com.calnovex.qzxcy.R;
import com.calnovex.qzxcy.bean.Login_result;
import com.calnovex.qzxcy.bean.Weixin_result;
import com.calnovex.qzxcy.bean.Weixin_userinfo;
import com.calnovex.qzxcy.httputils.TheNote;
import com.calnovex.qzxcy.utils.TheUtils;
import com.calnovex.qzxcy.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity {

    private TextView tv_title_name;
    private RelativeLayout iv_finish;
    private ImageView tv_wx_login;
    /**
     * Static and public; recreated each time initData runs.
     */
    public static IWXAPI api;
    /**
     * Filled from the WeChat user-info reply and sent to the server as openId; stays empty until
     * get_Userinfo parses a reply.
     */
    public String openid = "";
    private String is_login = "0";//是否已登录（0未登录，1已登录）

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        tv_title_name.setText("登录");

        api = WXAPIFactory.createWXAPI(this, null);
        iv_finish.setOnClickListener(this);
        tv_wx_login.setOnClickListener(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_finish://返回

                finish();
                break;

            case R.id.tv_wx_login:

                // Without the WeChat app the request has nowhere to go, so the flow stops here
                // with a message.
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(this, "您手机尚未安装微信，请安装后再登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                api.registerApp(TheNote.WEIXIN_APP_ID);

                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // state travels with the request; nothing in this class checks it on return.
                req.state = "wechat_sdk_xb_live_state";
                api.sendReq(req);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one and any unrelated to login, so it proceeds
        // only when WXEntryActivity holds a response and that response is an auth reply.
        if (WXEntryActivity.resp != null) {
            LogUtils.e("ggg", "销毁");
            // 登录授权返回
            if (WXEntryActivity.resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                WXGetAccessToken();
            }
        }
    }

    /**
     * 微信登录获取openid
     */
    private void WXGetAccessToken() {

        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + TheNote.WEIXIN_APP_ID + "&secret=" +
                "YOUR_WEIXIN_APP_SECRET&code=" +
                WXEntryActivity.code + "&grant_type=authorization_code";
        new HttpUtils().get(url, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("ggg", "data====");
                // The reply is parsed with fastjson, and its access token and openid feed the
                // user-info request.
                Weixin_result token = JSON.parseObject(response, Weixin_result.class);

                get_Userinfo(token.getAccess_token(), token.getOpenid());
            }

        });
    }

    private void get_Userinfo(String access_token, String open_id) {

        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" +
                access_token + "&openid=" + open_id;
        new HttpUtils().get(url, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {

                try {
                    LogUtils.e("ggg", "获取用户信息====" + response);
                    Weixin_userinfo userinfo = JSON.parseObject(response, Weixin_userinfo.class);
                    // Kept in the field rather than passed along, because http_wx_login reads
                    // openid from it.
                    openid = userinfo.getOpenid();
                    LogUtils.e("ggg", "用户信息openid=====" + openid);

                    http_wx_login(userinfo.getNickname(), userinfo.getHeadimgurl());
                } catch (Exception e) {
                    // A parse failure, or an exception thrown while starting the server login,
                    // lands here with a failure message.
                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void http_wx_login(String nickname, String headImgUrl) {

        OkHttpUtils.post()
                .url(TheNote.USERLogin)
                .addParams("nickName", nickname)
                .addParams("openId", openid)
                .addParams("headImgUrl", headImgUrl)
                .build()
                .execute(new GenericsCallback<Login_result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Login_result bean, int id) {

                        LogUtils.e("ggg", "微信登录====" + bean);

                        // On success five keys are cached. MainActivity and PersonalActivity
                        // unlock features when is_login is "1", and PersonalActivity sends the
                        // token on logout. Other codes and network errors only log, leaving the
                        // screen open.
                        if (bean.getCode() == 2000) {
                            TheUtils.huanCun(LoginActivity.this, "1", "is_login");//是否已登录（0未登录，1已登录）
                            TheUtils.huanCun(LoginActivity.this, bean.getData().getUserInfo().getUid() + "", "userid");
                            TheUtils.huanCun(LoginActivity.this, bean.getData().getToken(), "token");
                            TheUtils.huanCun(LoginActivity.this, bean.getData().getUserInfo().getNickName(), "nickName");
                            TheUtils.huanCun(LoginActivity.this, bean.getData().getUserInfo().getHeadimgurl(), "headimgurl");
                            finish();
                        }
                    }
                });
    }

}
