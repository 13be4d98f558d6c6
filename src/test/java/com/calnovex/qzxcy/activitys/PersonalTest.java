/*
 * Covers the personal screen and the small screens it opens. Logged out, each entry but about
 * leads to login. Logged in, the cached nickname and avatar show, each entry opens its own screen,
 * and logging out turns the screen back and kills the token on the server, which then answers
 * 4010. Other cases check feedback validation, the about texts, the poster-to-share hop, the QQ
 * share and the loading dialog.
 */
package com.calnovex.qzxcy.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovex.qzxcy.AppTestBase;
import com.calnovex.qzxcy.R;
import com.calnovex.qzxcy.utils.TheUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PersonalTest extends AppTestBase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackNeedsTextThenIsSent() throws Exception {
        login("feedback-user");
        FeedbackActivity feedback = start(FeedbackActivity.class);
        // Empty text is refused with a toast and the screen stays open.
        feedback.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入反馈内容", toast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.tv_edit)).setText("希望多收录一些成语");
        feedback.findViewById(R.id.tv_send).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功", toast());
    }

    @Test
    public void loggedOutEntriesOpenLoginAndAboutStillOpens() {
        PersonalActivity personal = start(PersonalActivity.class);
        assertEquals("注册/登录", text(personal, R.id.tv_login));
        assertEquals(View.GONE, personal.findViewById(R.id.tv_tuichu).getVisibility());
        // Each of these entries needs a login, so logged out they all open LoginActivity.
        // getNextStartedActivity drains the queue, so each loop pass sees its own intent.
        for (int id : new int[]{R.id.tv_login, R.id.ll_collect, R.id.ll_feedback, R.id.ll_share, R.id.ll_xuehui}) {
            personal.findViewById(id).performClick();
            assertEquals(".activitys.LoginActivity", shadowOf(personal).getNextStartedActivity().getComponent().getShortClassName());
        }
        personal.findViewById(R.id.ll_aboutus).performClick();
        assertEquals(".activitys.AboutUsActivity", startedClass(personal));
    }

    @Test
    public void loggedInShowsTheUserOpensEntriesAndLogsOut() throws Exception {
        String token = login("personal-user");
        // Points the avatar at the stub server so loading it can replace the default image.
        TheUtils.huanCun(context, base + "avatar.png", "headimgurl");
        PersonalActivity personal = start(PersonalActivity.class);
        assertEquals("personal-user", text(personal, R.id.tv_login));
        ImageView avatar = personal.findViewById(R.id.iv_header);
        // Waits until the drawable is no longer the default avatar.
        waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.icon_avatar);
        String[] screens = {"CollectActivity", "FeedbackActivity", "PosterActivity", "IlearntoActivity", "AboutUsActivity"};
        int[] entries = {R.id.ll_collect, R.id.ll_feedback, R.id.ll_share, R.id.ll_xuehui, R.id.ll_aboutus};
        for (int i = 0; i < entries.length; i++) {
            personal.findViewById(entries[i]).performClick();
            assertEquals(".activitys." + screens[i], shadowOf(personal).getNextStartedActivity().getComponent().getShortClassName());
        }
        personal.findViewById(R.id.tv_tuichu).performClick();
        waitFor(() -> text(personal, R.id.tv_login).equals("注册/登录"));
        assertEquals("0", cached("is_login"));
        // 4010 from userTokenLogin shows the server dropped the token on logout.
        assertEquals(4010, post("userTokenLogin", null, "token", token).getIntValue("code"));
    }

    @Test
    public void signingInFromHereThenOutTurnsTheScreenBack() throws Exception {
        PersonalActivity personal = start(PersonalActivity.class);
        personal.findViewById(R.id.tv_login).performClick();
        Intent toLogin = shadowOf(personal).getNextStartedActivity();
        String token = login("personal-again-user");
        // The login was cached behind the screen's back, and even a cancelled result is expected
        // to make it re-read the cache.
        shadowOf(personal).receiveResult(toLogin, Activity.RESULT_CANCELED, null);
        assertEquals("personal-again-user", text(personal, R.id.tv_login));
        personal.findViewById(R.id.tv_tuichu).performClick();
        waitFor(() -> text(personal, R.id.tv_login).equals("注册/登录"));
        assertEquals("0", cached("is_login"));
        assertEquals(4010, post("userTokenLogin", null, "token", token).getIntValue("code"));
    }

    @Test
    public void aboutShowsVersionAndName() {
        AboutUsActivity about = start(AboutUsActivity.class);
        // Expects the package's version name and application label.
        assertEquals("版本：1.0", text(about, R.id.tv_banben));
        assertEquals("成语学习", text(about, R.id.tv_app_name));
    }

    @Test
    public void posterOpensTheShareSheetWhichSendsToWechatOrCloses() throws Exception {
        PosterActivity poster = start(PosterActivity.class);
        // Robolectric does not start the launched activity itself, so follow starts it from the
        // poster's intent.
        ShareActivity share = (ShareActivity) follow(poster);
        share.findViewById(R.id.ll_weixin).performClick();
        // The WeChat entry is expected to close the sheet even with WeChat absent.
        assertTrue(share.isFinishing());
        ShareActivity again = start(ShareActivity.class);
        again.findViewById(R.id.tv_finish).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void qqShareNeedsQqAndHandsItsAnswerBack() {
        ShareActivity share = start(ShareActivity.class);
        share.findViewById(R.id.ll_qq_pyq).performClick();
        assertEquals("您还没有安装QQ", toast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the package makes QQ count as installed, so the share request then targets
        // it.
        shadowOf(context.getPackageManager()).installPackage(qq);
        share.findViewById(R.id.ll_qq_pyq).performClick();
        Intent request = shadowOf(share).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", request.getPackage());
        assertEquals("乔治学成语", request.getStringExtra("title"));
        // Feeds back a QQ login-style JSON response; the screen is expected to answer with a
        // success toast.
        shadowOf(share).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("response", "{\"openid\":\"q1\",\"access_token\":\"t1\",\"expires_in\":\"7776000\"}"));
        assertEquals("授权成功", toast());
    }

    @Test
    public void loadingDialogShowsAndHides() {
        AboutUsActivity about = start(AboutUsActivity.class);
        about.showProgressDialog("加载中");
        // Taken as the latest dialog shown, so it must be the one just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        about.hintProgressDialog();
        assertFalse(dialog.isShowing());
    }
}
