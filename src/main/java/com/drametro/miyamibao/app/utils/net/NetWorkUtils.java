package com.drametro.miyamibao.app.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.drametro.miyamibao.app.bean.NormalBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Network state and the popup report of the main screen.
 */
public class NetWorkUtils {

    /**
     * True when a network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * True when the connected network is Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * Reports to the server what happened to the update (type 1) or ad (type 2) popup with this mark.
     */
    public static void setHomeUpdateAdsEvent(int type, String mark) {
        RetrofitClient.createApi().setHomeUpdateAdsEvent(SaveUserInfo.getInstance().getUserInfo().getVerify_token(), type, mark).enqueue(new Callback<NormalBean>() {
            @Override
            public void onResponse(Call<NormalBean> call, Response<NormalBean> response) {
                if (response.body() != null) {
                    Log.d("setHomeUpdateAdsEvent", "status-" + response.body().getStatus() + "-code-" + response.body().getCode());
                }
            }

            @Override
            public void onFailure(Call<NormalBean> call, Throwable t) {
                Log.d("setHomeUpdateAdsEvent", "failed-" + t.getMessage());
            }
        });
    }
}
