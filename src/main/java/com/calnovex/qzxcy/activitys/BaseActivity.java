/*
 * Template base for the app's screens. onCreate styles the system bars, registers the activity
 * with the application's activity manager, inflates the layout a subclass names in getContentView,
 * fills view fields by reflection, then calls initData and setData in that order. onDestroy
 * removes the activity from the same manager. Subclasses also get a lazily built loading dialog
 * and small helpers for starting screens and setting text.
 */
package com.calnovex.qzxcy.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.always.library.View.LoadingDialog;
import com.always.library.manager.ImageManager;
import com.gyf.barlibrary.ImmersionBar;
import com.calnovex.qzxcy.R;
import com.calnovex.qzxcy.Shensuan_Application;

import java.lang.reflect.Field;

/**
 * Activity基类;
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	protected Context mContext;
    protected ImageManager imageManager;
    private LoadingDialog loadingDialog;
    protected Shensuan_Application application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)                 //解决状态栏和布局重叠问题
                .navigationBarColorInt(Color.WHITE)      //导航栏颜色
                .init();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f) //导航栏图标深色
                .init();
        mContext = this;
        application = new Shensuan_Application();
        application.getAppManager().addActivity(this);

        imageManager = new ImageManager(this);

		// When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes
		// before any layout is set, so the subclass hooks never run for it. The manager
		// registration above has already happened, and onDestroy undoes it.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		setContentView(getContentView());
		autoInitAllWidgets();
		initData();
		setData();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        application.getAppManager().finishActivity(this);
    }

    /**
	 * 自动实例化所有的控件
	 */
	private void autoInitAllWidgets() {
		// Only fields declared by the concrete subclass are seen, and a field is filled when its
		// name equals an R.id constant. A field with no matching id, or of a type the found view
		// can't be assigned to, throws inside the try and keeps its current value. A matching id
		// absent from this layout sets the field to null.
		Field[] fields = getClass().getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true); // 设置些属性是可以访问的
			try {
				field.set(this, findViewById(R.id.class.getField(field.getName()).getInt(null)));
			} catch (Exception e) {
			}
		}
	}

    protected abstract void initData();

	protected abstract void setData();

	protected abstract int getContentView();

	protected void startActivity(Class<?> clazz) {
		Intent intent = new Intent(mContext, clazz);
		startActivity(intent);
	}

    protected void setText(TextView tvText, String content) {
        if (content == null || tvText == null) {
            return;
        }
        tvText.setText(content);
    }

    /**
     * 显示等待框
     */
    protected void showProgressDialog(String pMessage) {
        showProgressDialog(pMessage, false);
    }

    protected void showProgressDialog(boolean cancelable) {
        showProgressDialog("", cancelable);
    }

    /**
     * One LoadingDialog is built on first use and reused; cancelable only sets whether a touch
     * outside dismisses it.
     */
    protected void showProgressDialog(String pMessage, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.setMessage(pMessage);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        loadingDialog.show();
    }

    /**
     * 取消等待框
     */
    protected void hintProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
