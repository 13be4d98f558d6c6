/*
 * Lets a logged-in user send a text suggestion to the server. initData reads the saved token and
 * wires the back and send buttons. Tapping send checks the text box and, if it is not empty,
 * Http_addAdvice posts the text with the token as a header. The screen closes once the server
 * answers with code 2000.
 */
package com.calnovex.qzxcy.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.always.library.Http.OkHttpUtils;
import com.always.library.Http.callback.GenericsCallback;
import com.calnovex.qzxcy.R;
import com.calnovex.qzxcy.bean.Token_outbean;
import com.calnovex.qzxcy.httputils.TheNote;
import com.calnovex.qzxcy.utils.TheUtils;

import okhttp3.Call;

/**
 * 意见建议
 */

public class FeedbackActivity extends BaseActivity {

    private String token;

    private RelativeLayout iv_finish;
    private EditText tv_edit;
    private TextView tv_title_name, tv_send;

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        // Read once here, so Http_addAdvice sends whatever value was saved under "token" at the
        // moment this screen was set up.
        token = TheUtils.getHuanCun(this, "token");

        tv_title_name.setText("意见建议");
        iv_finish.setOnClickListener(this);
        tv_send.setOnClickListener(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish://返回

                finish();
                break;

            case R.id.tv_send://发送

                // Only an exactly empty string is rejected; a message made only of spaces passes
                // and is sent.
                if (tv_edit.getText().toString().equals("")) {
                    Toast.makeText(FeedbackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                Http_addAdvice();
                break;
        }
    }

    /**
     * 留言
     */
    private void Http_addAdvice() {

        OkHttpUtils.post()
                .url(TheNote.addAdvice)
                .addHeader("token", token)
                .addParams("content", tv_edit.getText().toString())
                .build()
                .execute(new GenericsCallback<Token_outbean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(FeedbackActivity.this, "反馈失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Token_outbean bean, int id) {
                        // Any code other than 2000 shows nothing and leaves the screen open with
                        // the text intact, so the user can tap send again.
                        if (bean.getCode() == 2000) {
                            Toast.makeText(FeedbackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }
}
