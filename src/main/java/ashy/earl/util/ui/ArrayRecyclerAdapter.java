/*
 * Base RecyclerView adapter over an internal copy of a list. Subclasses create holders with a
 * shared inflater and bind each item directly. Position lookup and the item count are handled
 * here.
 */
package ashy.earl.util.ui;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据源是ArrayList的adapter
 *
 * @param <VH>   view holder
 * @param <Data> data type
 */
public abstract class ArrayRecyclerAdapter<VH extends ArrayRecyclerAdapter.ViewHolder, Data>
        extends RecyclerView.Adapter<VH> {

    private List<Data> mData = new ArrayList<>();
    private LayoutInflater mInflater;

    /**
     * Copies the items, so the caller's list can change without affecting the adapter. Null clears
     * it. All rows are then refreshed.
     */
    public void setData(List<Data> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        protected <V extends View> V $(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }

    /**
     * 创建View，同时创建ViewHolder
     */
    protected abstract VH onCreateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        return onCreateViewHolder(parent, viewType, mInflater);
    }

    /**
     * 提供ViewHolder，和position对应的数据，需要自己绑定数据
     */
    protected abstract void onBindViewHolder(VH holder, Data data);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Data data = mData.get(position);
        onBindViewHolder(holder, data);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
