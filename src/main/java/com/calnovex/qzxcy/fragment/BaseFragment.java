/*
 * Base for the app's fragments: onCreateView inflates the subclass layout, wraps it in a
 * LoadingView, binds widget fields by name, then runs initData, setData and processLogic in that
 * order. Subclasses supply the layout id and those three hooks, and can switch the wrapper between
 * loading, hidden and error states through the protected helpers.
 */
package com.calnovex.qzxcy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.always.library.View.LoadingView;
import com.always.library.View.widget.HeaderScrollHelper;
import com.calnovex.qzxcy.R;
import com.calnovex.qzxcy.Shensuan_Application;
import com.calnovex.qzxcy.activitys.BaseActivity;

import java.lang.reflect.Field;

/**
 * @name Fragment 基类
 */

public abstract class BaseFragment extends Fragment implements HeaderScrollHelper.ScrollableContainer, View.OnClickListener {

    protected Shensuan_Application application;
    protected LoadingView loadingView;
    public Context mContext;
    public View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            // mContext stays null when the host is not a BaseActivity, and that null is then
            // passed to LoadingView.
            mContext = context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        application = new Shensuan_Application();
        view = inflater.inflate(getContentView(), container, false);
        loadingView = new LoadingView(mContext, view);
        ViewGroup rootView = loadingView.attchView();
        autoInitAllWidgets(view);
        initData();
        setData();
        processLogic();
        // The LoadingView root is returned rather than the inflated layout; the field view keeps
        // the inflated layout for subclasses.
        return rootView;
    }

    protected abstract int getContentView();

    protected abstract void initData();

    protected abstract void setData();

    protected abstract void processLogic();

    protected void showLoadingLayout() {
        loadingView.showLoadingLayout();
    }

    protected void hideLoadingLayout() {
        loadingView.hideLoadingLayout();
    }

    protected void showErrorLayout(LoadingView.LayoutUIListener layoutUIListener) {
        loadingView.showErrorLayout(layoutUIListener);
    }

    // 按字段名在 R.id 中查找同名 id 并绑定控件
    protected void autoInitAllWidgets(View view) {
        // Only fields declared by the concrete subclass are scanned, not inherited ones. A field
        // with no R.id entry of the same name, or whose type cannot hold the found view, throws
        // and is skipped, keeping its old value.
        for (Field field : this.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            try {
                field.set(this, view.findViewById(R.id.class.getField(field.getName()).getInt(null)));
            } catch (Exception e) {
            }
        }
    }

    protected void startActivity(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    protected void setText(TextView tv, String text) {
        // A null argument leaves the view's current text unchanged.
        if (text == null || tv == null) return;
        tv.setText(text);
    }

}
