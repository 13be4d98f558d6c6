/*
 * Serves as the base for Robolectric tests that run real activities against an in-process stub
 * server. The first @Before starts the server on a free port and publishes its address through
 * system properties, which TheNote reads when it loads. Every test also clears the static WeChat
 * answer. Helpers post forms straight to the server, cache a login as the app does, start and
 * follow activities, and pump the main looper until server answers land.
 */
package com.calnovex.qzxcy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnovex.qzxcy.utils.TheUtils;
import com.calnovex.qzxcy.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** Starts the stub server once, points the app at it, and drives screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static and shared by every test in the JVM, so the server starts once; null means it has not
     * started yet.
     */
    protected static String base;
    protected static StubServer server;
    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void pointAppAtStubServer() throws Exception {
        if (base == null) {
            // Port 0 lets the server take any free port, read back with getPort.
            server = StubServer.start(0);
            base = "http://localhost:" + server.getPort() + "/";
            // Must run before TheNote loads, since its addresses are fixed when that class
            // initializes.
            System.setProperty("qzxcy.server", base);
            System.setProperty("weixin.api", base);
        }
        // Otherwise a WeChat answer left by one test would reach the next test's LoginActivity.
        WXEntryActivity.resp = null;
        WXEntryActivity.code = null;
    }

    /** Posts a form to the stub server as the app does, with an optional token header. */
    protected static JSONObject post(String path, String token, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // form holds name, value pairs in turn; an odd length throws on the last form[i + 1].
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(base + path).post(body.build());
        if (token != null) {
            request.header("token", token);
        }
        // Blocks the test thread until the answer arrives, then parses the whole body as one JSON
        // object.
        return JSON.parseObject(new OkHttpClient().newCall(request.build()).execute().body().string());
    }

    /** Signs a new user in on the server and caches the login as LoginActivity does; returns the token. */
    protected String login(String openId) throws Exception {
        // The openId doubles as the nickname, so the cached nickName equals the id passed in,
        // which PersonalTest then expects on screen.
        JSONObject data = post("USERLogin", null, "nickName", openId, "openId", openId, "headImgUrl", "")
                .getJSONObject("data");
        TheUtils.huanCun(context, "1", "is_login");
        TheUtils.huanCun(context, data.getString("token"), "token");
        TheUtils.huanCun(context, openId, "nickName");
        return data.getString("token");
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, post-create, resume and visible
        // before returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(context, type));
    }

    /** Starts the activity that {@code from} started last, as the system would. */
    protected static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, unlike the peek in
        // startedClass, so each intent can be followed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected static String startedClass(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** Runs the main looper until the condition holds, the server's answers arriving meanwhile. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Caps the wait at 20 seconds. Each pass runs the main thread's pending tasks, then sleeps
        // 10 ms so network threads can post their answers.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks again after the loop, so a condition met on the last pass still counts.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String cached(String key) {
        return TheUtils.getHuanCun(context, key);
    }

    /** The list inside a PullRecyclerView (or the view itself when it is one). */
    protected static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // Searches depth first and returns the first RecyclerView found, or null when the tree has
        // none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static View row(View list, int position) {
        RecyclerView recycler = list(list);
        // Forces a 1080 by 5000 layout so that view holders exist. A row placed outside that area
        // has no holder, and itemView then throws.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 5000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
