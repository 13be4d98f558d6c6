/*
 * Checks the learned and favourites lists against server state seeded by direct posts. Rows show
 * the word and its meaning, tapping a row starts the detail screen with autoId and keyWord extras,
 * and the favourites star removes a row and lowers the count.
 */
package com.calnovex.qzxcy.activitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnovex.qzxcy.AppTestBase;
import com.calnovex.qzxcy.R;

import org.junit.Test;
import org.robolectric.Shadows;

public class ListsTest extends AppTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void learnedListShowsWordsAndOpensOne() throws Exception {
        String token = login("learned-list-user");
        // State is seeded on the server, so the list must come from a fresh fetch when the screen
        // starts.
        post("studyIdiom", token, "autoId", "19");
        IlearntoActivity learned = start(IlearntoActivity.class);
        View list = learned.findViewById(R.id.pull_recyclerview);
        waitFor(() -> list(list).getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("意气风发", text(row, R.id.tv_zi));
        assertEquals("[释义]形容精神振奋，气概豪迈。", text(row, R.id.tv_content));
        row.findViewById(R.id.ll_item).performClick();
        Intent word = Shadows.shadowOf(learned).getNextStartedActivity();
        assertEquals("19", word.getStringExtra("autoId"));
        // Expects keyWord to be the word minus its last character.
        assertEquals("意气风", word.getStringExtra("keyWord"));
    }

    @Test
    public void favouritesCountAndTheStarRemovesOne() throws Exception {
        String token = login("collect-user");
        post("wordCollection", token, "autoId", "1");
        post("wordCollection", token, "autoId", "20");
        CollectActivity collect = start(CollectActivity.class);
        TextView count = collect.findViewById(R.id.tv_shouchang);
        // Waiting on the count text also waits for the list to load; it expects 2 after two saves.
        waitFor(() -> count.getText().toString().equals("已收藏2个字"));
        View list = collect.findViewById(R.id.pull_recyclerview2);
        // Takes the star from row 1 (word 20); row 0 (word 1) is opened below.
        View star = row(list, 1).findViewById(R.id.iv_star);
        assertEquals(View.VISIBLE, star.getVisibility());
        row(list, 0).findViewById(R.id.ll_item).performClick();
        assertEquals("1", Shadows.shadowOf(collect).getNextStartedActivity().getStringExtra("autoId"));

        star.performClick();
        waitFor(() -> count.getText().toString().equals("已收藏1个字"));
        assertEquals("取消收藏", toast());
        // The removed row was word 20, so word 1 stays first.
        assertEquals("一心一意", text(row(list, 0), R.id.tv_zi));
    }
}
