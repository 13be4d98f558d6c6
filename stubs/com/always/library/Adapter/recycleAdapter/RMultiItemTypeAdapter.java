// Stand-in for com.always.library (the app's helper library, not served by any registry):
// a RecyclerView adapter over its own item list.
package com.always.library.Adapter.recycleAdapter;

import android.support.v7.widget.RecyclerView;

import com.always.library.Adapter.recycleAdapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class RMultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected final List<T> items = new ArrayList<>();

    public void add(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
