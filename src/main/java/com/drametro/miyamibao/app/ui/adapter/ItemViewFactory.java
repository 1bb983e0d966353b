package com.drametro.miyamibao.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drametro.miyamibao.app.bean.WeekAssignmentBean;

import org.greenrobot.eventbus.EventBus;

/**
 * One item of a MultiTypeRecyclerAdapter list: it creates the view holder of its own layout and
 * binds its data to it. Items of the same class share one view type.
 * <p>Each item is registered with EventBus from construction, so the @Subscribe methods of the
 * subclasses receive events; the adapter unregisters the items it drops or no longer shows.
 *
 * @param <T>  the data the item shows
 * @param <VH> the item's view holder
 */
public abstract class ItemViewFactory<T, VH extends RecyclerView.ViewHolder> {

    final Context mContext;
    T mData;
    /** The adapter currently listing this item, set by setData. */
    MultiTypeRecyclerAdapter mAdapter;

    public ItemViewFactory(Context context, T data) {
        mContext = context;
        mData = data;
        setRegistered(true);
    }

    public abstract VH onCreateViewHolder(Context context, ViewGroup parent);

    public abstract void onBindViewHolder(Context context, VH holder, T data);

    /**
     * Takes the (changed) data and binds it again to the row showing this item, if it is listed.
     */
    protected void refresh(T data) {
        mData = data;
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(this);
        }
    }

    /**
     * Shows a map game's state on its button: a game that is not open shows the lock over a dimmed
     * icon; a finished game shows the done mark; an open game not yet finished shows the new mark.
     */
    protected void setGameBtnStatus(WeekAssignmentBean.DataBean data, ImageView ivLocked, ImageView ivIcon,
                                    ImageView ivDone, ImageView ivNew) {
        boolean open = data.getIs_open() == 1;
        boolean finished = data.getIs_finish() == 1;
        ivLocked.setVisibility(open ? View.GONE : View.VISIBLE);
        ivIcon.setAlpha(open ? 1.0F : 0.4F);
        ivDone.setVisibility(finished ? View.VISIBLE : View.GONE);
        ivNew.setVisibility(open && !finished ? View.VISIBLE : View.GONE);
    }

    void setRegistered(boolean registered) {
        EventBus eventBus = EventBus.getDefault();
        if (registered != eventBus.isRegistered(this)) {
            if (registered) {
                eventBus.register(this);
            } else {
                eventBus.unregister(this);
            }
        }
    }
}
