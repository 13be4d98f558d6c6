/*
 * Shows a fixed title, a version label and the app name. The base class binds the views by field
 * name, then calls initData to set the title and back button, and setData to fill in the text from
 * TheUtils.
 */
package com.calnovex.qzxcy.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovex.qzxcy.R;
import com.calnovex.qzxcy.utils.TheUtils;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    private TextView tv_banben,tv_app_name;
    private RelativeLayout iv_finish;
    private TextView tv_title_name;

    @Override
    protected int getContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData() {
        tv_title_name.setText("关于我们");
        iv_finish.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // The label is the fixed prefix followed by whatever TheUtils.packageName returns for this
        // context.
        tv_banben.setText("版本："+TheUtils.packageName(this));
        tv_app_name.setText(TheUtils.getAppName(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
        }
    }
}
