package com.drametro.miyamibao.app.utils.gameCache;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.drametro.miyamibao.app.utils.net.ApiConfig;

/**
 * Starts and stops CoreService (the local server of the cached games) for a screen, and relays
 * what the service reports (started with its address, stopped, failed) back to that screen:
 * ApiConfig.IS_SERVER_FAIL follows it, and ServerTestActivity also gets serverStart, serverStop
 * and serverError. The reports travel as in-process broadcasts.
 */
public class ServerManager extends BroadcastReceiver {

    private static final String ACTION = "com.drametro.miyamibao.app.CORE_SERVICE_STATUS";
    private static final String CMD_KEY = "CMD_KEY";
    private static final String MESSAGE_KEY = "MESSAGE_KEY";

    private static final int CMD_VALUE_START = 1;
    private static final int CMD_VALUE_ERROR = 2;
    private static final int CMD_VALUE_STOP = 4;

    /**
     * The server listens on hostAddress.
     */
    public static void serverStart(Context context, String hostAddress) {
        sendBroadcast(context, CMD_VALUE_START, hostAddress);
    }

    /**
     * The server could not start or failed.
     */
    public static void serverError(Context context, String error) {
        sendBroadcast(context, CMD_VALUE_ERROR, error);
    }

    /**
     * The server stopped.
     */
    public static void serverStop(Context context) {
        sendBroadcast(context, CMD_VALUE_STOP, null);
    }

    private static void sendBroadcast(Context context, int cmd, String message) {
        Intent broadcast = new Intent(ACTION);
        broadcast.putExtra(CMD_KEY, cmd);
        broadcast.putExtra(MESSAGE_KEY, message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    private final Activity mActivity;
    private final Intent mService;

    public ServerManager(Activity activity) {
        mActivity = activity;
        mService = new Intent(activity, CoreService.class);
    }

    /**
     * Starts listening to the service's reports.
     */
    public void register() {
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(this, new IntentFilter(ACTION));
    }

    public void unRegister() {
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(this);
    }

    public void startService() {
        mActivity.startService(mService);
    }

    public void stopService() {
        mActivity.stopService(mService);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int cmd = intent.getIntExtra(CMD_KEY, 0);
        String message = intent.getStringExtra(MESSAGE_KEY);
        switch (cmd) {
            case CMD_VALUE_START:
                ApiConfig.IS_SERVER_FAIL = false;
                if (mActivity instanceof ServerTestActivity) {
                    ((ServerTestActivity) mActivity).serverStart(message);
                }
                break;
            case CMD_VALUE_ERROR:
                ApiConfig.IS_SERVER_FAIL = true;
                if (mActivity instanceof ServerTestActivity) {
                    ((ServerTestActivity) mActivity).serverError(message);
                }
                break;
            case CMD_VALUE_STOP:
                ApiConfig.IS_SERVER_FAIL = true;
                if (mActivity instanceof ServerTestActivity) {
                    ((ServerTestActivity) mActivity).serverStop();
                }
                break;
        }
    }
}
