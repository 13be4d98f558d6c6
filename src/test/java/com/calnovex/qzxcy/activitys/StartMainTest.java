/*
 * Runs the splash screen and the main menu under Robolectric. splashFor3s advances the main looper
 * past the splash delay. The following tests check where the splash goes with no login, with an
 * accepted token, with a refused token and with the server down, all through the cached login
 * values. Then the main entries are checked both logged out and logged in, and the test finishes
 * with the double back press that exits.
 */
package com.calnovex.qzxcy.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.calnovex.qzxcy.AppTestBase;
import com.calnovex.qzxcy.R;
import com.calnovex.qzxcy.utils.TheUtils;

import org.junit.Test;

import stubserver.StubServer;

import java.time.Duration;

public class StartMainTest extends AppTestBase {

    /**
     * 3100 ms is just past the three-second delay, so one idle runs the delayed move to
     * MainActivity.
     */
    private StartActivity splashFor3s() {
        StartActivity splash = start(StartActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        return splash;
    }

    @Test
    public void splashOpensMainAfterThreeSeconds() throws Exception {
        StartActivity splash = splashFor3s();
        assertEquals(".activitys.MainActivity", startedClass(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cachedTokenLogsInAgainAndRefreshesTheCache() throws Exception {
        login("token-user");
        // Blanks the cached nickName, so the later check passes only if the token login writes it
        // again.
        TheUtils.huanCun(context, "", "nickName");
        StartActivity splash = splashFor3s();
        // The token login is asynchronous, so the test waits until a start is recorded instead of
        // relying on the idle alone.
        waitFor(() -> startedClass(splash) != null);
        assertEquals(".activitys.MainActivity", startedClass(splash));
        assertEquals("token-user", cached("nickName"));
        assertEquals("1", cached("is_login"));
    }

    @Test
    public void refusedTokenClearsTheLoginAndSaysWhy() throws Exception {
        // Marks the app as logged in with a token the server does not accept; afterwards is_login
        // must be "0", the token "" and a toast must explain why.
        TheUtils.huanCun(context, "1", "is_login");
        TheUtils.huanCun(context, "stale", "token");
        StartActivity splash = splashFor3s();
        waitFor(() -> startedClass(splash) != null);
        assertEquals("登录已过期，请重新登录", toast());
        assertEquals("0", cached("is_login"));
        assertEquals("", cached("token"));
    }

    @Test
    public void tokenLoginWithoutTheServerStillOpensMainAndKeepsTheLogin() throws Exception {
        login("offline-user");
        // Keeps the port so that the finally block can start a new server on it and point the
        // field at it again, even when an assertion fails.
        int port = server.getPort();
        server.stop();
        try {
            StartActivity splash = splashFor3s();
            waitFor(() -> startedClass(splash) != null);
            assertEquals(".activitys.MainActivity", startedClass(splash));
            assertTrue(splash.isFinishing());
            // A failed request must not clear the login.
            assertEquals("1", cached("is_login"));
        } finally {
            server = StubServer.start(port);
        }
    }

    @Test
    public void entriesAskForLoginWhenLoggedOut() throws Exception {
        MainActivity main = start(MainActivity.class);
        // getNextStartedActivity consumes the intent, so each pass checks the start made by its
        // own click.
        for (int id : new int[]{R.id.ll_spell, R.id.ll_radicals, R.id.ll_search}) {
            main.findViewById(id).performClick();
            assertEquals(".activitys.LoginActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        }
    }

    @Test
    public void entriesOpenTheirScreensWhenLoggedIn() throws Exception {
        login("main-user");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ll_spell).performClick();
        assertEquals("-1", shadowOf(main).getNextStartedActivity().getStringExtra("autoId"));
        main.findViewById(R.id.ll_radicals).performClick();
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("flg"));
        // The search entry uses flg "-1", the plain-search mode that SearchTest drives.
        main.findViewById(R.id.ll_search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(".activitys.SearchActivity", search.getComponent().getShortClassName());
        assertEquals("-1", search.getStringExtra("flg"));
        main.findViewById(R.id.iv_personal).performClick();
        assertEquals(".activitys.PersonalActivity", startedClass(main));

        // The same event is sent twice with no time advanced between, so the second press falls
        // inside any repeat window: the first only shows a toast, and the second finishes the
        // activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
