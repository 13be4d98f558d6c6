/*
 * A share sheet pinned to the bottom of the screen. It offers four targets: WeChat friend, WeChat
 * timeline, QQ friend and QZone. The two WeChat targets build a webpage message with the logo as
 * its thumbnail and send it through the WeChat SDK instance registered in setData; Wx_flg, set by
 * the click, chooses the scene. The two QQ targets first check that the QQ app is installed, then
 * pass a Bundle to the Tencent instance created in initData. onActivityResult forwards results to
 * that instance so BaseUiListener receives them. The WeChat and QQ-friend paths finish the
 * activity right after handing off the request; the QZone path leaves it open.
 */
package com.calnovex.qzxcy.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.always.library.Utils.LogUtils;
import com.calnovex.qzxcy.R;
import com.calnovex.qzxcy.httputils.TheNote;
import com.calnovex.qzxcy.utils.TheUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享界面
 */

public class ShareActivity extends BaseActivity {


    private TextView tv_finish;
    private LinearLayout ll_qq_pyq, ll_qq, ll_weixin_pyq, ll_weixin;

    /**
     * 0 sends to mTargetScene; any other value sends to WXSceneTimeline.
     */
    private int Wx_flg = 0;
    /**
     * mTargetScene and WXSceneTimeline hold the two scene values weixin_share chooses between.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    /**
     * Reassigned in setData each time this screen is created. Being static, it keeps the last
     * instance after the activity finishes, so it is built on the application context.
     */
    public static IWXAPI api;
    private int WXSceneTimeline = SendMessageToWX.Req.WXSceneTimeline;

    //私有成员变量
    private Tencent mTencent;
    /**
     * mUserInfo is only set once a QQ callback reports completion.
     */
    private UserInfo mUserInfo;


    @Override
    public void onAttachedToWindow() {
        //设置Activity的宽高
        super.onAttachedToWindow();
        // This runs once the window is attached, when the decor view already has window layout
        // params to change.
        View decorView = getWindow().getDecorView();
        // Pins the window to the bottom at full display width.
        WindowManager.LayoutParams wl = (WindowManager.LayoutParams)
                decorView.getLayoutParams();
        wl.gravity = Gravity.BOTTOM;
        wl.width = getWindowManager().getDefaultDisplay().getWidth();
        getWindowManager().updateViewLayout(decorView, wl);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_share;
    }

    @Override
    protected void initData() {
        //创建对象
        mTencent = Tencent.createInstance(TheNote.QQ_APP_ID, this);

        // The Tencent instance was created just above with QQ_APP_ID. Both QQ share paths and
        // onActivityResult use it.
        tv_finish.setOnClickListener(this);
        ll_weixin_pyq.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_qq_pyq.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(getApplicationContext(), TheNote.WEIXIN_APP_ID, true);
        // The instance is registered with the same WEIXIN_APP_ID it was created with, before any
        // click can call sendReq.
        api.registerApp(TheNote.WEIXIN_APP_ID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_weixin: //微信好友
                // Wx_flg has to be set before weixin_share runs, because it is read only there
                // when choosing the scene.
                Wx_flg = 0;
                weixin_share();
                break;

            case R.id.ll_weixin_pyq: //微信朋友圈
                Wx_flg = 1;
                weixin_share();
                break;

            case R.id.ll_qq:
                // The installed-package check runs again on each tap, so installing QQ while this
                // screen is open takes effect on the next tap.
                if (isQQClientAvailable(this)) {
                    QQ_kShare();
                } else {
                    Toast.makeText(this, "您还没有安装QQ", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ll_qq_pyq:
                if (isQQClientAvailable(this)) {
                    qqQzoneShare();
                } else {
                    Toast.makeText(this, "您还没有安装QQ", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_finish:  //取消
                finish();
                break;
        }
    }

    private void weixin_share() {
        //初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        // The message links to SHARE_URL; title and description are fixed text.
        webpage.webpageUrl = TheNote.SHARE_URL;

        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "乔治学成语";
        msg.description = "收录最全成语，专业成语查询工具";

        // The logo is decoded on each share. bmpToByteArray turns it into PNG bytes and, with
        // needRecycle true, recycles the bitmap afterwards.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        msg.thumbData =bmpToByteArray(thumb, true);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current milliseconds. For example, at
        // 12345 ms it would be "webpage12345".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (Wx_flg == 0) {
            req.scene = mTargetScene;
        } else {
            req.scene = WXSceneTimeline;
        }
        //调用api接口发送数据到微信
        api.sendReq(req);

        // The activity closes right after the request is handed to the SDK; no share result is
        // awaited here.
        finish();
    }

    // 图片转换工具方法
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Compresses the bitmap into an in-memory PNG. When needRecycle is true, the bitmap is
        // recycled after compressing, so the caller must not use it again. A failure to close the
        // stream is only printed; the bytes already taken are still returned.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private String buildTransaction(final String type) {
        // A null type gives only the millisecond count, for example "12345" instead of
        // "webpage12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 判断是否安装QQ
     *
     * @param context
     * @return
     */
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package and returns true at the first name that matches; a null
        // list counts as not installed.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    //QQ好友
    private void QQ_kShare() {
        // The keys and values in this Bundle are passed as is to shareToQQ, which reports back to
        // a new BaseUiListener.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "乔治学成语");
        params.putString("summary", "收录最全成语，专业成语查询工具");
        //这条分享消息被好友点击后的跳转URL。
        params.putString("targetUrl", TheNote.SHARE_URL);
        params.putString("imageUrl", TheNote.SHARE_LOGO_URL);
        params.putString("appName", TheUtils.getAppName(this));
        params.putInt("cflag", 123);
        mTencent.shareToQQ(this, params, new BaseUiListener());
        finish();
    }

    //QQ空间
    public void qqQzoneShare() {
        // Unlike the QQ-friend Bundle, imageUrl here is a list, and the activity is not finished
        // after the call.
        final Bundle params = new Bundle();
        params.putInt("req_type", 0);
        params.putString("title", "乔治学成语");
        params.putString("summary", "收录最全成语，专业成语查询工具");
        params.putString("targetUrl", TheNote.SHARE_URL);
        //分享图片的URL
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(TheNote.SHARE_LOGO_URL);
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.shareToQzone(this, params, new BaseUiListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the result lets the Tencent SDK deliver it to the BaseUiListener passed at
        // share time.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On completion, reads openid, access_token and expires_in from the response and stores them
     * on mTencent. It then builds a UserInfo from the resulting QQToken and requests the user's
     * info through a listener that only logs. A JSONException raised while reading the response is
     * printed, and the steps after it are skipped.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Toast.makeText(ShareActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
            JSONObject response = (JSONObject) o;
            try {
                String openID = response.getString("openid");
                String accessToken = response.getString("access_token");
                String expires = response.getString("expires_in");
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(accessToken, expires);
                QQToken qqToken = mTencent.getQQToken();
                mUserInfo = new UserInfo(getApplicationContext(), qqToken);
                mUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        LogUtils.e("ggg", "onComplete");
                    }

                    @Override
                    public void onError(UiError uiError) {
                        LogUtils.e("ggg", "onError");
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.e("ggg", "分享成功");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // The SDK's error message is appended to the toast text.
            Toast.makeText(ShareActivity.this, "授权失败" + uiError.errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(ShareActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
        }


    }
}
