/*
 * Covers WeChat sign-in with no WeChat app installed. The button only shows a toast, while a code
 * delivered through WXEntryActivity's static fields is traded with the stub server for a login on
 * resume. The last case checks that a later LoginActivity does not use the same static answer
 * again.
 */
package com.calnovex.qzxcy.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnovex.qzxcy.AppTestBase;
import com.calnovex.qzxcy.R;
import com.calnovex.qzxcy.utils.TheUtils;
import com.calnovex.qzxcy.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginTest extends AppTestBase {

    @Test
    public void withoutWechatTheButtonOnlySaysSo() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_wx_login).performClick();
        assertEquals("您手机尚未安装微信，请安装后再登录", toast());
    }

    @Test
    public void wechatAnswerIsTradedForALogin() throws Exception {
        // Keeps the controller so the screen can be paused and resumed after the answer arrives.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();

        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wx-code-1";
        WXEntryActivity entry = start(WXEntryActivity.class);
        // Calls the handler directly, as the SDK would; it stores the answer statically and
        // finishes.
        entry.onResp(answer);
        assertTrue(entry.isFinishing());

        // Resume is where LoginActivity is expected to pick up the stored answer.
        controller.pause().resume();
        waitFor(login::isFinishing);
        assertEquals("1", cached("is_login"));
        assertTrue(cached("nickName").startsWith("微信用户"));
        assertTrue(cached("headimgurl").endsWith("/avatar.png"));
        // 2000 from userTokenLogin shows the cached token is live on the server.
        assertEquals(2000, post("userTokenLogin", null, "token", cached("token")).getIntValue("code"));
    }

    @Test
    public void aStaleWechatAnswerDoesNotSignInAgain() throws Exception {
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wx-code-2";
        start(WXEntryActivity.class).onResp(answer);
        LoginActivity first = start(LoginActivity.class);
        waitFor(first::isFinishing);
        // Logs out only in the cache; the earlier static answer is still set.
        TheUtils.huanCun(context, "0", "is_login");

        LoginActivity again = start(LoginActivity.class);
        // Pumps for a fixed 2 seconds, since the check is that nothing happens.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(again.isFinishing());
        assertEquals("0", cached("is_login"));
    }
}
