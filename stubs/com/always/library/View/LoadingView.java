// Stand-in for com.always.library (the app's helper library, not served by any registry):
// wraps a content view in a FrameLayout together with a loading layout and an error layout.
package com.always.library.View;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingView {

    public interface LayoutUIListener {
        /** Called when the error layout is tapped. */
        void onRetry();
    }

    private final View content;
    private final FrameLayout loadingLayout;
    private final TextView errorLayout;
    private final FrameLayout root;

    /** A null context means the content view's own context is used. */
    public LoadingView(Context context, View content) {
        if (context == null) {
            context = content.getContext();
        }
        this.content = content;
        root = new FrameLayout(context);
        // The wrapper takes the content's place, so it takes over its layout params.
        if (content.getLayoutParams() != null) {
            root.setLayoutParams(content.getLayoutParams());
        }
        root.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        loadingLayout = new FrameLayout(context);
        loadingLayout.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(loadingLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        errorLayout = new TextView(context);
        errorLayout.setText("加载失败，点击重试");
        errorLayout.setGravity(Gravity.CENTER);
        root.addView(errorLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        show(content);
    }

    public ViewGroup attchView() {
        return root;
    }

    public void showLoadingLayout() {
        show(loadingLayout);
    }

    public void hideLoadingLayout() {
        show(content);
    }

    public void showErrorLayout(final LayoutUIListener listener) {
        errorLayout.setOnClickListener(v -> listener.onRetry());
        show(errorLayout);
    }

    /** Shows exactly one of content, loading layout and error layout. */
    private void show(View visible) {
        content.setVisibility(content == visible ? View.VISIBLE : View.GONE);
        loadingLayout.setVisibility(loadingLayout == visible ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(errorLayout == visible ? View.VISIBLE : View.GONE);
    }
}
