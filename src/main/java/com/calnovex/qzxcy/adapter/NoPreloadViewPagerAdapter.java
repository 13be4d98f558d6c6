/*
 * Feeds a ViewPager from a caller-supplied list of BaseFragment pages, with optional titles from a
 * parallel string array. A page leaving the pager is hidden through the FragmentManager instead of
 * being removed, and a page entering it is shown again, so each fragment in list is reused at its
 * index.
 */
package com.calnovex.qzxcy.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.calnovex.qzxcy.fragment.BaseFragment;

import java.util.List;

/**
 * ViewPager Adapter：实例化时显示Fragment，销毁时仅隐藏Fragment
 */
public class NoPreloadViewPagerAdapter extends FragmentStatePagerAdapter {

    public NoPreloadViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Only the two- and three-argument constructors set fm and list, and getItem, getCount,
     * instantiateItem and destroyItem all read them.
     */
    public FragmentManager fm;
    public List<BaseFragment> list;
    private String[] tableTexts = null;

    public NoPreloadViewPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.fm = fm;
        this.list = list;
    }

    public NoPreloadViewPagerAdapter(FragmentManager fm, List<BaseFragment> list, String[] tableTexts) {
        super(fm);
        this.fm = fm;
        this.list = list;
        this.tableTexts = tableTexts;
    }

    @Override
    public BaseFragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BaseFragment instantiateItem(ViewGroup container, int position) {
        BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
        // super may hand back a fragment that destroyItem hid earlier; showing it here makes that
        // page visible again.
        fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Hides the list's fragment for this position and does not call super, so the page stays
        // attached to the manager.
        BaseFragment fragment = list.get(position);
        fm.beginTransaction().hide(fragment).commit();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (tableTexts != null) {
            return tableTexts[position];
        } else {
            return super.getPageTitle(position);
        }
    }

}
