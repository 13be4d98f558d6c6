/*
 * Home screen with an avatar button and three feature entries. Each entry rereads the cached login
 * flag at tap time. When the flag is "1" the feature opens directly; otherwise LoginActivity opens
 * with request code 1. The personal screen also uses request code 1, so returning from either
 * lands in onActivityResult, which reloads the avatar if the user is now logged in.
 */
package com.calnovex.qzxcy.activitys;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.always.library.Utils.LogUtils;
import com.calnovex.qzxcy.R;
import com.calnovex.qzxcy.utils.TheUtils;

/**
 * 首页
 */

public class MainActivity extends BaseActivity {

    private ImageView iv_personal;
    private LinearLayout ll_spell, ll_radicals, ll_search;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; starts at 0, so the
     * first press always shows it.
     */
    private long firstTime = 0;

    private String is_login;//是否已登录（0未登录，1已登录）
    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {

        LogUtils.e("ggg","mainActivity打印");
        iv_personal.setOnClickListener(this);
        ll_spell.setOnClickListener(this);
        ll_radicals.setOnClickListener(this);
        ll_search.setOnClickListener(this);

        // The avatar loads only when logged in; otherwise iv_personal is left as it is.
        is_login = TheUtils.getHuanCun(this, "is_login");
        if (is_login.equals("1")){
            TheUtils.loadCircleImageView(this, TheUtils.getHuanCun(this, "headimgurl"), iv_personal);
        }
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_personal://个人中心

                Intent intent = new Intent(this, PersonalActivity.class);
                startActivityForResult(intent, 1);
                break;

            case R.id.ll_spell:

                is_login = TheUtils.getHuanCun(this, "is_login");
                if (is_login.equals("1")){
                    intent = new Intent(this, EverydayActivity.class);
                    // Sends "-1" as autoId, whereas IlearntoActivity sends a real idiom id under
                    // the same key together with a keyWord.
                    intent.putExtra("autoId", "-1");
                    startActivity(intent);
                }else{
                    intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;

            case R.id.ll_radicals:

                is_login = TheUtils.getHuanCun(this, "is_login");
                if (is_login.equals("1")){
                    intent = new Intent(this, SearchActivity.class);
                    // ll_radicals and ll_search open the same SearchActivity and differ only in
                    // flg: "1" here, "-1" below.
                    intent.putExtra("flg", "1");
                    startActivity(intent);
                }else{
                    intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;

            case R.id.ll_search:

                is_login = TheUtils.getHuanCun(this, "is_login");
                if (is_login.equals("1")){
                    intent = new Intent(this, SearchActivity.class);
                    intent.putExtra("flg", "-1");
                    startActivity(intent);
                }else{
                    intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a back press counts, so a held key or the matching up event
        // does not advance the exit logic.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            long secondTime = System.currentTimeMillis();
            // Example: with firstTime 0, a press at 10000 ms shows the hint and stores 10000. A
            // press at 11500 ms comes 1500 ms later and finishes. A press at 13000 ms would
            // instead come 3000 ms later and show the hint again.
            if (secondTime - firstTime > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;// 更新firstTime
                return true;
            } else {
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so backing out of the login screen also reaches here; the
        // avatar changes only if the flag is "1".
        if(requestCode == 1){
            is_login = TheUtils.getHuanCun(this, "is_login");
            if (is_login.equals("1")){
                TheUtils.loadCircleImageView(this, TheUtils.getHuanCun(this, "headimgurl"), iv_personal);
            }
        }
    }
}
