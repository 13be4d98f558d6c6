// Stand-in for com.always.library (the app's helper library, not served by any registry):
// a single-layout RecyclerView adapter over the caller's own list.
package com.always.library.pullrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final Context context;
    private final int layoutId;
    private final List<?> list;

    public BaseRecyclerAdapter(Context context, int layoutId, List<?> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
    }

    protected abstract void convert_item(BaseViewHolder holder, Object item, int position);

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert_item(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
