/*
 * Builds the home-screen card that opens a customer service page. On bind it only attaches a click
 * listener, and the URL is read from the construction-time bean when the row is tapped, not when
 * it is bound. A non-empty URL starts WebActivity with it under "key_url"; an empty one shows a
 * toast instead.
 */
package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.HomeStudyInfoBean;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.adapter.ItemViewFactory;

import org.greenrobot.eventbus.Subscribe;

public class HomeItemCustomerServiceView extends ItemViewFactory<HomeStudyInfoBean, HomeItemCustomerServiceView.Item1VH> {
    /**
     * Bean from the constructor; the click listener reads it lazily, so changes made to it after
     * bind still affect the opened URL.
     */
    private HomeStudyInfoBean mDataBean;
    private Context mCtx;

    public HomeItemCustomerServiceView(Context context, HomeStudyInfoBean data) {
        super(context, data);
        mCtx = context;
        mDataBean = data;
    }

    @Override
    public Item1VH onCreateViewHolder(Context context, ViewGroup parent) {
        Log.d("", "onCreateViewHolder:..... 1");
        return new Item1VH(LayoutInflater.from(context).inflate(R.layout.item_home_customer_service_view, parent, false));
    }

    @Override
    public void onBindViewHolder(Context context, Item1VH holder, HomeStudyInfoBean data) {
        Log.w("", "onBindViewHolder: " + data);
        // With a null bean no listener is set, so a reused holder keeps any listener from an
        // earlier bind.
        if (mDataBean != null) {
            holder.rlShowCustomerService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //客服链接
                    HomeStudyInfoBean.DataBeanXXXX data = mDataBean.getData();
                    // A null data object makes the tap do nothing at all, not even the toast.
                    if (data != null) {
                        String customer_service_url = data.getCustomer_service_url();
                        if (!TextUtils.isEmpty(customer_service_url)) {
                            // Starts the activity from the stored construction context, not from
                            // the clicked view's context.
                            mCtx.startActivity(new Intent(mCtx, WebActivity.class).putExtra("key_url", customer_service_url));
                        } else {
                            MToast.show("无效的客服链接!");
                        }
                    }
                }
            });
        }
    }

    @Subscribe
    public void onItemView1Event(BtnCheckEvent btnCheckEvent) {
    }

    static class Item1VH extends RecyclerView.ViewHolder {
        RelativeLayout rlShowCustomerService;

        public Item1VH(View itemView) {
            super(itemView);
            rlShowCustomerService = (RelativeLayout) itemView.findViewById(R.id.rl_show_customer_service);
        }
    }
}
