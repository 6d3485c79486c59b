/*
 * Shows a list in a RecyclerView where every row inflates the same data-binding layout and
 * receives its item through one binding variable. The adapter keeps its own copy of the list. When
 * a row is bound, its item is also stored as a tag on the row root. The adapter is each root's
 * click listener and reads that tag back to hand the clicked item to the listener.
 */
package ashy.earl.util.ui;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ashy.earl.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayRecyclerAdapter整合Databing
 *
 * @param <Data> data type
 * @see ViewDataBinding
 * @see DataBindingUtil
 */
public class ArrayBindingAdapter<Data> extends RecyclerView.Adapter<ArrayBindingAdapter.BindingVH>
        implements View.OnClickListener {

    /**
     * Tag key under which each row root carries its current item. It is written in
     * onBindViewHolder and read in onClick.
     */
    private static final int TAG_DATA = R.id.data;
    private final int mLayoutResourceId;
    private final int mBindId;
    private List<Data> mData = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public ArrayBindingAdapter(int layoutResourceId, int bindId) {
        mLayoutResourceId = layoutResourceId;
        mBindId = bindId;
    }

    /**
     * Copies the items into the internal list, so later changes to the caller's list are not seen.
     * Null just empties the adapter. Every row is then refreshed.
     */
    public void setData(List<Data> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public BindingVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, mLayoutResourceId, parent, false);
        binding.getRoot().setOnClickListener(this);
        return new BindingVH(binding);
    }

    @Override
    public void onBindViewHolder(BindingVH holder, int position) {
        Data data = mData.get(position);
        holder.itemView.setTag(TAG_DATA, data);
        ViewDataBinding binding = holder.binding;
        binding.setVariable(mBindId, data);
        // Applies the new value now rather than on the next frame, so a reused row does not
        // briefly show its previous item.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * @param l The callback that will run
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            Data data = (Data) v.getTag(TAG_DATA);
            mItemClickListener.onItemClick(data);
        }
    }

    public static class BindingVH extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        public BindingVH(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener<Data> {
        void onItemClick(Data data);
    }
}
