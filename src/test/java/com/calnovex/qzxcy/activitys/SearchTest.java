/*
 * Drives SearchActivity under Robolectric in two modes chosen by the "flg" extra. Each test logs
 * in, types into et_selete and waits for the list adapter's row count to settle, because results
 * arrive asynchronously. The tests check paging and the tip below the list, that a new query
 * replaces old rows, the empty-box placeholder and toast, and the idiom-chain mode, which also
 * shows a title bar.
 */
package com.calnovex.qzxcy.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovex.qzxcy.AppTestBase;
import com.calnovex.qzxcy.R;

import org.junit.Test;

import java.time.Duration;

public class SearchTest extends AppTestBase {

    /**
     * The user name ends with the flag, so each mode logs in as its own user; "-1" gives plain
     * search and "1" gives the idiom chain.
     */
    private SearchActivity open(String flg) throws Exception {
        login("search-user-" + flg);
        return start(SearchActivity.class, new Intent(context, SearchActivity.class).putExtra("flg", flg));
    }

    /**
     * Reads the tv_zi text of one row, where each result shows its idiom.
     */
    private static String zi(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_zi)).getText().toString();
    }

    @Test
    public void typingSearchesAndLoadMoreAppendsTheNextPageOf15() throws Exception {
        SearchActivity search = open("-1");
        assertEquals(View.GONE, search.findViewById(R.id.ll_title).getVisibility());
        ViewGroup pull = search.findViewById(R.id.pull_recyclerview2);
        RecyclerView list = list(pull);
        // The tip is taken as the pull wrapper's second child, so this depends on that child
        // order.
        TextView tip = (TextView) pull.getChildAt(1);

        ((EditText) search.findViewById(R.id.et_selete)).setText("一");
        // The first page holds 15 rows, and the tip stays hidden while more pages may follow.
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        assertEquals(View.GONE, tip.getVisibility());
        // Scrolling to the last row and then advancing the main looper 1600 ms lets the delayed
        // load-more run; the next page adds 5 rows (15 + 5 = 20), and the tip then reads 没有更多了.
        list.scrollToPosition(14);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("没有更多了", tip.getText().toString());
        assertEquals("表里如一", zi(list, 19));
    }

    @Test
    public void eachNewQueryShowsOnlyItsOwnFirstPage() throws Exception {
        SearchActivity search = open("-1");
        EditText box = search.findViewById(R.id.et_selete);
        RecyclerView list = list(search.findViewById(R.id.pull_recyclerview2));
        box.setText("一");
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        list.scrollToPosition(14);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // The new query must show 5 rows and not 25, so earlier rows, including the appended page,
        // are cleared first.
        box.setText("心");
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("一心一意", zi(list, 0));
        box.setText("如");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The button empties the list at once (count 0 right after the click), and the same 3 rows
        // come back asynchronously.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("一见如故", zi(list, 0));
        // Two quick queries in a row: after the 5 rows for 心 arrive, the test waits a further
        // second and drains the main looper, so a late reply for 一 would have landed; a count of
        // exactly 5 shows that reply added or replaced nothing.
        box.setText("一");
        box.setText("心");
        waitFor(() -> list.getAdapter().getItemCount() >= 5);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyBoxShowsThePlaceholderAndTheButtonOnlyAsks() throws Exception {
        SearchActivity search = open("-1");
        EditText box = search.findViewById(R.id.et_selete);
        box.setText("一心");
        waitFor(() -> search.findViewById(R.id.pull_recyclerview2).getVisibility() == View.VISIBLE);
        // Clearing the box swaps the list for tv_null straight away, with no wait.
        box.setText("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_null).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.pull_recyclerview2).getVisibility());
        // With an empty box the button only shows a toast.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", toast());
    }

    @Test
    public void idiomChainListsTheWordsThatContinueIt() throws Exception {
        SearchActivity chain = open("1");
        assertEquals(View.VISIBLE, chain.findViewById(R.id.ll_title).getVisibility());
        assertEquals("成语接龙", ((TextView) chain.findViewById(R.id.tv_title_name)).getText().toString());
        ((EditText) chain.findViewById(R.id.et_selete)).setText("一心一意");
        RecyclerView list = list(chain.findViewById(R.id.pull_recyclerview2));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("意气风发", zi(list, 0));
    }
}
