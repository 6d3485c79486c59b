/*
 * Base PagerAdapter that fills ViewPager pages from a list and reuses page views through holders.
 * instantiateItem takes a holder from the recycled pool, or creates one through the subclass. It
 * then binds the item at that position and adds the view. destroyItem removes the view and returns
 * its holder, found through a view tag, to the pool.
 */
package ashy.earl.util.ui;

import android.support.annotation.IdRes;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * data source is array List
 *
 * @param <VH>   ViewHolder class
 * @param <Data> data type
 */
public abstract class ArrayPagerAdapter<VH extends ArrayPagerAdapter.ViewHolder<Data>, Data>
        extends PagerAdapter {

    /**
     * Tag key linking a page view to its holder, so destroyItem can put the holder back in the
     * pool.
     */
    private static final int HOLDER_TAG = -233;

    private LayoutInflater mInflater;
    private List<Data> mData = new ArrayList<>();
    private List<VH> mRecycledVHs = new ArrayList<>();

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VH vh;
        if (mRecycledVHs.isEmpty()) {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(container.getContext());
            }
            vh = onCreateViewHolder(mInflater, container);
            vh.itemView.setTag(HOLDER_TAG, vh);
        } else {
            // Reuses the most recently released holder, so the pool works last in, first out.
            vh = mRecycledVHs.remove(mRecycledVHs.size() - 1);
        }
        Data data = mData.get(position);
        vh.data = data;
        onBindViewHolder(vh, data);
        container.addView(vh.itemView);
        return vh.itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        VH vh = (VH) view.getTag(HOLDER_TAG);
        mRecycledVHs.add(vh);
    }

    /**
     * ViewHolder用来快速find view，同时也作为PagerAdapter可复用的单位
     */
    public static class ViewHolder<Data> {
        public final View itemView;
        public Data data;
        public int position;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        protected <V extends View> V $(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }

    /**
     * 创建View，同时创建ViewHolder
     */
    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup container);

    /**
     * 提供ViewHolder，和position对应的数据，需要自己绑定数据
     */
    protected abstract void onBindViewHolder(VH holder, Data data);

    /**
     * Copies the items into the internal list. Null empties it.
     */
    public void setData(List<Data> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public Data getData(int pos) {
        return mData.get(pos);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Reporting every page as gone makes ViewPager destroy and recreate all pages after
     * notifyDataSetChanged. Each page is therefore bound again with the new list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
