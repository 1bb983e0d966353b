package com.drametro.miyamibao.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of ItemViewFactory items of any classes: each class is one view
 * type, whose holders the first item seen of that class creates; every row is bound by its own
 * item.
 * <p>Items stay registered with EventBus while the RecyclerView showing them is on screen: those
 * dropped by setData, and all of them once the RecyclerView leaves the window or takes another
 * adapter, are unregistered (re-registered if it comes back).
 */
public class MultiTypeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TypeMapPolicy {

    public static String TAG = "MultiTypeRecyclerAdapter";

    private List<ItemViewFactory> mItems = new ArrayList<>();
    /** The view type of an item is the index of its class's first item here. */
    private final List<ItemViewFactory> mTypeItems = new ArrayList<>();

    private final View.OnAttachStateChangeListener mAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            setRegistered(mItems, true);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            setRegistered(mItems, false);
        }
    };

    /**
     * Replaces the listed items (the list is kept, not copied) and redraws every row.
     */
    public void setData(List<ItemViewFactory> data) {
        for (ItemViewFactory item : mItems) {
            if (!data.contains(item)) {
                item.mAdapter = null;
                item.setRegistered(false);
            }
        }
        mItems = data;
        for (ItemViewFactory item : mItems) {
            item.mAdapter = this;
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws the row of this item, if it is listed.
     */
    void notifyItemChanged(ItemViewFactory item) {
        int position = mItems.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int toType(ItemViewFactory itemView) {
        for (int i = 0; i < mTypeItems.size(); i++) {
            if (mTypeItems.get(i).getClass() == itemView.getClass()) {
                return i;
            }
        }
        mTypeItems.add(itemView);
        return mTypeItems.size() - 1;
    }

    @Override
    public ItemViewFactory toItemView(int type) {
        return mTypeItems.get(type);
    }

    @Override
    public int getItemViewType(int position) {
        return toType(mItems.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewFactory itemView = toItemView(viewType);
        return itemView.onCreateViewHolder(itemView.mContext, parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewFactory itemView = mItems.get(position);
        itemView.onBindViewHolder(itemView.mContext, holder, itemView.mData);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnAttachStateChangeListener(mAttachListener);
        if (recyclerView.getWindowToken() != null) {
            setRegistered(mItems, true);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnAttachStateChangeListener(mAttachListener);
        setRegistered(mItems, false);
    }

    private static void setRegistered(List<ItemViewFactory> items, boolean registered) {
        for (ItemViewFactory item : items) {
            item.setRegistered(registered);
        }
    }
}
