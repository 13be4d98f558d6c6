// Stand-in for com.tencent.connect (the QQ SDK, not served by any registry): answers a user-info
// request from the token alone: its openid when signed in, else an error.
package com.tencent.connect;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token.getOpenId() == null || token.getAccessToken() == null) {
            listener.onError(new UiError(-1, "not signed in", null));
            return;
        }
        JSONObject info = new JSONObject();
        info.put("openid", token.getOpenId());
        listener.onComplete(info);
    }
}
