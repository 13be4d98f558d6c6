/*
 * Drives the word detail screen against the stub server. Each case logs in a fresh user, opens the
 * screen with autoId and keyWord extras, and waits for a 4-cell pinyin grid before checking. Cases
 * cover autoId -1 matched against the server's own todayIdiom answer, hiding of empty sections,
 * marking a word learned, and the favourite toggle.
 */
package com.calnovex.qzxcy.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calnovex.qzxcy.AppTestBase;
import com.calnovex.qzxcy.R;

import org.junit.Test;

public class EverydayTest extends AppTestBase {

    private EverydayActivity open(String autoId, String keyWord) throws Exception {
        EverydayActivity everyday = start(EverydayActivity.class, new Intent(context, EverydayActivity.class)
                .putExtra("autoId", autoId).putExtra("keyWord", keyWord));
        RecyclerView grid = everyday.findViewById(R.id.py_recyclerview);
        // Four cells is the sign that the server answer has been applied; a word of any other
        // length would time out here.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        return everyday;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int visibility(EverydayActivity everyday, int id) {
        return everyday.findViewById(id).getVisibility();
    }

    @Test
    public void todaysWordShowsItsPinyinGridAndSections() throws Exception {
        // Fetches the same word the screen will show, so the checks follow whatever the server
        // serves.
        JSONObject today = post("todayIdiom", login("today-user"), new String[0]).getJSONObject("data");
        EverydayActivity everyday = open("-1", null);
        RecyclerView grid = everyday.findViewById(R.id.py_recyclerview);
        // The grid is expected to hold 6 cells per row.
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Manual measure and layout makes view holders exist in the headless test.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(today.getString("zi").substring(0, 1), text(first, R.id.tv_zi));
        assertEquals(today.getString("pronounce").split(" ")[0], text(first, R.id.tv_py));
        assertEquals(today.getString("content"), text(everyday.getWindow().getDecorView(), R.id.tv_content));
        // The source section is expected to be hidden exactly when comefrom is empty.
        assertEquals(today.getString("comefrom").isEmpty() ? View.GONE : View.VISIBLE, visibility(everyday, R.id.ll_chuzi));
    }

    @Test
    public void emptySectionsOfAChosenWordAreHidden() throws Exception {
        login("sections-user");
        // The test expects word 15 to have no source, example or antonyms, so only the meaning and
        // synonym sections show.
        EverydayActivity everyday = open("15", "一触即");
        View screen = everyday.getWindow().getDecorView();
        assertEquals(View.GONE, visibility(everyday, R.id.ll_chuzi));
        assertEquals(View.GONE, visibility(everyday, R.id.ll_lizi));
        assertEquals(View.GONE, visibility(everyday, R.id.ll_fanyici));
        assertEquals(View.VISIBLE, visibility(everyday, R.id.ll_content));
        assertEquals(View.VISIBLE, visibility(everyday, R.id.ll_jinyici));
        assertTrue(text(screen, R.id.tv_jinyici).endsWith(","));
    }

    @Test
    public void learnedWordOpensTheLearnedList() throws Exception {
        login("learn-user");
        EverydayActivity everyday = open("1", "一心一");
        everyday.findViewById(R.id.tv_xuehui).performClick();
        // Marking a word learned is expected to close the screen after a toast and start the
        // learned list.
        waitFor(everyday::isFinishing);
        assertEquals("已加入我学会的", toast());
        assertEquals(".activitys.IlearntoActivity", startedClass(everyday));
    }

    @Test
    public void favouriteIconFollowsTheServer() throws Exception {
        login("favourite-user");
        EverydayActivity everyday = open("2", "一举两");
        ImageView icon = everyday.findViewById(R.id.iv_right);
        // Word 2 starts unsaved for this new user, shown by icon_ok. Each click flips the icon
        // only after the server answers, so each flip is waited for.
        assertEquals(R.mipmap.icon_ok, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_star);
        assertEquals("收藏成功", toast());
        icon.performClick();
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_ok);
        assertEquals("取消收藏", toast());
    }
}
