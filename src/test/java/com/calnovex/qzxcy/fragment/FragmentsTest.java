/*
 * Puts the app's five fragments (three main pages and two detail pages built from one parsed bean)
 * into a ViewPager inside a bare Host activity. The tests check that every fragment root has three
 * children, with the fragment's content view first. They also check the rows each page binds, that
 * the pager adapter hides and shows fragments instead of removing them, that detail rows survive a
 * recreate, and how the loading and error layouts switch.
 */
package com.calnovex.qzxcy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calnovex.qzxcy.AppTestBase;
import com.calnovex.qzxcy.R;
import com.calnovex.qzxcy.adapter.NoPreloadViewPagerAdapter;
import com.calnovex.qzxcy.bean.pyTextShow_bean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentsTest extends AppTestBase {

    /** The host's part: a plain activity with a pager. */
    public static class Host extends FragmentActivity {
        /**
         * Package-private so the tests can reach the pager, its adapter and the fragments
         * directly.
         */
        ViewPager pager;
        NoPreloadViewPagerAdapter adapter;
        /**
         * List order is page order; the tests use indices 0 to 4, with the detail pages at 3 and
         * 4.
         */
        final List<BaseFragment> fragments = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The jijie list has two lines and xiangjie has one; both detail fragments get this
            // same bean, and the tests expect 2 rows on page 3 and 详解一 first on page 4.
            pyTextShow_bean.DataBean bean = JSON.parseObject(
                    "{\"wordInfo\":{\"jijie\":[\"集解一\",\"集解二\"],\"xiangjie\":[\"详解一\"]}}", pyTextShow_bean.DataBean.class);
            fragments.addAll(Arrays.asList(new HomePageFragment(), new MessageFragment(), new PersonalFragment(),
                    new Details_fragment_a(bean), new Details_fragment_b(bean)));
            pager = new ViewPager(this);
            // Gives the pager an existing resource id, because fragments are added to a container
            // by its view id.
            pager.setId(R.id.toolbar);
            // A limit equal to the page count keeps every page created at once, so the test can
            // reach page 4 without swiping.
            pager.setOffscreenPageLimit(fragments.size());
            adapter = new NoPreloadViewPagerAdapter(getSupportFragmentManager(), fragments,
                    new String[]{"首页", "消息", "我的", "集解", "详解"});
            pager.setAdapter(adapter);
            setContentView(pager);
        }
    }

    /**
     * Counts the rows of the list found inside the fragment's content view.
     */
    private static int rows(BaseFragment fragment) throws Exception {
        return list(fragment.view).getAdapter().getItemCount();
    }

    @Test
    public void pagerShowsEveryFragmentInsideItsLoadingWrapper() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Waits until the last page has built its content view before checking all five.
        waitFor(() -> host.fragments.get(4).view != null);
        for (BaseFragment fragment : host.fragments) {
            assertEquals(3, ((ViewGroup) fragment.getView()).getChildCount());
            assertEquals(fragment.view, ((ViewGroup) fragment.getView()).getChildAt(0));
        }
        assertEquals(3, rows(host.fragments.get(0)));
        // The second home row's ll_layout ends with a text view reading "aaaa", while the first
        // row's ll_layout holds a single child.
        LinearLayout second = row(host.fragments.get(0).view, 1).findViewById(R.id.ll_layout);
        assertEquals("aaaa", ((TextView) second.getChildAt(second.getChildCount() - 1)).getText().toString());
        assertEquals(1, ((LinearLayout) row(host.fragments.get(0).view, 0).findViewById(R.id.ll_layout)).getChildCount());
        assertEquals(2, rows(host.fragments.get(3)));
        assertEquals("详解一", ((TextView) row(host.fragments.get(4).view, 0).findViewById(R.id.tv_item)).getText().toString());
        assertEquals("集解", host.adapter.getPageTitle(3));

        // destroyItem must only hide the fragment, and instantiateItem must show the same instance
        // again; executePendingTransactions runs the queued transaction so the hidden state can be
        // read at once.
        host.adapter.destroyItem(host.pager, 1, host.fragments.get(1));
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(host.fragments.get(1).isHidden());
        host.adapter.instantiateItem(host.pager, 1);
        host.getSupportFragmentManager().executePendingTransactions();
        assertFalse(host.fragments.get(1).isHidden());
    }

    @Test
    public void detailPagesKeepTheirLinesWhenTheSystemRecreatesThem() throws Exception {
        // After a recreate the system builds fragments again through their no-argument
        // constructors; reading them from the FragmentManager checks those instances, whose rows
        // must come from their saved state and not from the bean given to a constructor.
        Host host = Robolectric.buildActivity(Host.class).setup().recreate().get();
        List<Fragment> restored = host.getSupportFragmentManager().getFragments();
        assertEquals(2, rows((BaseFragment) restored.get(3)));
        assertEquals("详解一", ((TextView) row(((BaseFragment) restored.get(4)).view, 0).findViewById(R.id.tv_item)).getText().toString());
    }

    @Test
    public void loadingAndErrorLayoutsSwitchAndRetry() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BaseFragment message = host.fragments.get(1);
        waitFor(() -> message.view != null);
        ViewGroup wrapper = (ViewGroup) message.getView();
        message.showLoadingLayout();
        assertEquals(View.VISIBLE, wrapper.getChildAt(1).getVisibility());
        assertEquals(View.GONE, message.view.getVisibility());
        // A one-element array, because the lambda can only capture an effectively final variable.
        boolean[] retried = {false};
        // The error layout is the third child; tapping it calls the given retry callback.
        message.showErrorLayout(() -> retried[0] = true);
        assertEquals(View.VISIBLE, wrapper.getChildAt(2).getVisibility());
        wrapper.getChildAt(2).performClick();
        assertTrue(retried[0]);
        // Hiding the loading layout shows the content view again, even from the error state.
        message.hideLoadingLayout();
        assertEquals(View.VISIBLE, message.view.getVisibility());
    }
}
