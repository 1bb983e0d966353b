/*
 * Turns each connectivity-change broadcast into a NetStatusEvent on the default EventBus, true
 * when NetWorkUtils reports a connection and false otherwise.
 */
package com.drametro.miyamibao.app.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.drametro.miyamibao.app.event.NetStatusEvent;
import com.drametro.miyamibao.app.utils.net.NetWorkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听网络状态的广播。
 */
public class NetStatusReceiver extends BroadcastReceiver {

    private Context mCtx;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        mCtx = context;
        // Comparing from the constant keeps a null action from throwing; intents with any other
        // action post nothing.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // The state is queried afresh from the context on each broadcast rather than read from
            // the intent.
            boolean netWorkState = NetWorkUtils.isNetworkConnected(context);
            if (netWorkState) {
                // 发送EventBus连接成功的消息；
                EventBus.getDefault().post(new NetStatusEvent(true));
            } else {
                // 发送EventBus断开连接的消息；
                EventBus.getDefault().post(new NetStatusEvent(false));
            }
        }
    }
}
