// Stand-in for com.tencent.tauth (the QQ SDK, not served by any registry): starts QQ's share
// screen and hands QQ's answer (from onActivityResult) to the listener given with the share.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.tencent.connect.auth.QQToken;

import java.util.HashMap;
import java.util.Map;

public class Tencent {

    private static final int REQUEST_SHARE_TO_QQ = 1001;
    private static final int REQUEST_SHARE_TO_QZONE = 1002;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final QQToken token;
    private final Map<Integer, IUiListener> listeners = new HashMap<>();

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        startShare(activity, params, listener, REQUEST_SHARE_TO_QQ);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        startShare(activity, params, listener, REQUEST_SHARE_TO_QZONE);
    }

    private void startShare(Activity activity, Bundle params, IUiListener listener, int requestCode) {
        listeners.put(requestCode, listener);
        Intent intent = new Intent().setPackage(QQ_PACKAGE).putExtras(params);
        activity.startActivityForResult(intent, requestCode);
    }

    /** RESULT_OK: onComplete with the JSONObject in extra "response"; RESULT_CANCELED: onCancel; else onError. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IUiListener listener = listeners.remove(requestCode);
        if (listener == null) {
            return;
        }
        String response = data == null ? null : data.getStringExtra("response");
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(JSON.parseObject(response));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(resultCode, "QQ returned result code " + resultCode, response));
        }
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    /** The lifetime is not tracked: the token is kept until replaced. */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public QQToken getQQToken() {
        return token;
    }
}
