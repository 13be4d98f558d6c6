/*
 * Shows the fragment_personal layout inside BaseFragment's loading wrapper; each hook it must
 * supply is empty, so it loads no data and reacts to no clicks.
 */
package com.calnovex.qzxcy.fragment;

import android.view.View;

import com.calnovex.qzxcy.R;

public class PersonalFragment extends BaseFragment {

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal;
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void processLogic() {

    }

}
