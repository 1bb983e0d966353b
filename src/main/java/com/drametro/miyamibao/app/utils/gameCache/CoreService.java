package com.drametro.miyamibao.app.utils.gameCache;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;
import com.yanzhenjie.andserver.filter.HttpCacheFilter;
import com.yanzhenjie.andserver.website.StorageWebsite;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CoreService extends Service {

    private Server mServer;

    /**
     * The three callbacks fire as the server changes state and forward the event, with this
     * service as context, to ServerManager. onStarted reports the bound host address, here
     * 127.0.0.1.
     */
    private Server.ServerListener mListener = new Server.ServerListener() {
        @Override
        public void onStarted() {
            String hostAddress = mServer.getInetAddress().getHostAddress();
            Log.d("mRootUrl", "mRootUrl-" + hostAddress);
            ServerManager.serverStart(CoreService.this, hostAddress);
        }

        @Override
        public void onStopped() {
            ServerManager.serverStop(CoreService.this);
        }

        @Override
        public void onError(Exception e) {
            ServerManager.serverError(CoreService.this, e.getMessage());
        }
    };

    @Override
    public void onCreate() {
        // The check avoids registering twice if onCreate runs again on the same bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The same directory is used by ServerTestActivity for downloads and extraction, so
        // unpacked files become reachable over this server.
        String websiteDirectory = "/mnt/sdcard/Android/data/" + getApplication().getPackageName() + "/";
        mServer = AndServer.serverBuilder()
                .inetAddress(loopbackAddress())
                .port(ApiConfig.mRootPort)
                .timeout(10, TimeUnit.SECONDS)
                .website(new StorageWebsite(websiteDirectory))
                .filter(new HttpCacheFilter())
                .listener(mListener)
                .build();
    }

    private static InetAddress loopbackAddress() {
        try {
            // A literal four-byte address involves no name lookup. The checked exception is
            // wrapped so the builder call above can use this inline.
            return InetAddress.getByAddress("localhost", new byte[]{127, 0, 0, 1});
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Every String posted to the default bus arrives here, and only the exact value
     * "server_error_stoped_it" acts. It reports a stop to ServerManager and does not touch
     * mServer.
     */
    @Subscribe
    public void onCoreServiceEvent(String sEvent) {
        if (!TextUtils.isEmpty(sEvent)) {

            if (TextUtils.equals(sEvent, "server_error_stoped_it")) {
                ServerManager.serverStop(this);
                Log.d("mRootUrl", "-server_error_stoped_it-");
            }
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startServer();

        // START_STICKY lets the system recreate the service after it is killed. onStartCommand
        // then runs again and calls startServer.
        return Service.START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start and stop.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopServer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The flag is cleared optimistically. It is set back to true only when the server object or
     * its address is missing. If the server is already running, the current address is announced
     * again. Otherwise startup() is called, and the outcome arrives through mListener.
     */
    private void startServer() {
        if (mServer != null) {
            ApiConfig.IS_SERVER_FAIL = false;
            if (mServer.isRunning()) {
                InetAddress inetAddress = mServer.getInetAddress();
                if (inetAddress != null) {
                    ApiConfig.IS_SERVER_FAIL = false;
                    String hostAddress = inetAddress.getHostAddress();
                    ServerManager.serverStart(this, hostAddress);
                } else {
                    ApiConfig.IS_SERVER_FAIL = true;
                    Log.d("Server_mRootUrl", "CoreService-startServer-inetAddress-null");
                }
            } else {
                mServer.startup();
            }
        } else {
            ApiConfig.IS_SERVER_FAIL = true;
            Log.d("Server_mRootUrl", "CoreService-startServer-null");
        }

    }

    /**
     * The flag is set to true before the running check, so it marks failure even when no server
     * was running.
     */
    private void stopServer() {
        ApiConfig.IS_SERVER_FAIL = true;
        Log.d("Server_mRootUrl", "CoreService-stopServer");
        if (mServer != null && mServer.isRunning())
            mServer.shutdown();
    }
}
