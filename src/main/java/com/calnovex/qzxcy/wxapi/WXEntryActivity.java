/*
 * Receives WeChat SDK callbacks, stores the answer in the static resp and code fields for other
 * screens, then closes at once. The statics outlive this activity, so tests reset both to null
 * before each case.
 */
package com.calnovex.qzxcy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calnovex.qzxcy.httputils.TheNote;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页面：保存微信的应答，LoginActivity 在 onResume 中读取
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static so the answer survives this activity's finish. Nothing here clears it again, so
     * whoever reads it decides when it is used up.
     */
    public static BaseResp resp;
    public static String code;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, TheNote.WEIXIN_APP_ID, false);
        // handleIntent returns false when the intent is not an SDK callback. Then nothing will be
        // delivered, so the page closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A reused instance gets later callbacks here. setIntent keeps getIntent in step.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        resp = baseResp;
        if (baseResp instanceof SendAuth.Resp) {
            // Only an auth answer carries a code. Other answers replace resp but leave code as it
            // was.
            code = ((SendAuth.Resp) baseResp).code;
        }
        finish();
    }
}
