/*
 * Opens ShareActivity as soon as this screen is set up, leaving a titled page with a back button
 * underneath it.
 */
package com.calnovex.qzxcy.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovex.qzxcy.R;

/**
 * 好友推荐
 */

public class PosterActivity extends BaseActivity {

    private TextView tv_title_name;
    private RelativeLayout iv_finish;

    @Override
    protected int getContentView() {
        return R.layout.activity_poster;
    }

    @Override
    protected void initData() {
        tv_title_name.setText("好友推荐");
        // Called from initData, so the share screen opens each time this activity is set up.
        startActivity(ShareActivity.class);

        iv_finish.setOnClickListener(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_finish:
                finish();
                break;
        }
    }
}
