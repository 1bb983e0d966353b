package com.drametro.miyamibao.app.utils.pays;

import android.app.Activity;
import android.util.Log;

import com.drametro.miyamibao.app.bean.WeChatBean;

/**
 * WeChat Pay for the order pages. Billing stand-in: the payment goes to BillingStandIn, which
 * answers it (unpaid unless a test set otherwise) with a Wechat2PayEvent.
 */
public class WechatPay {

    private static final String TAG = "WechatPay";

    public static void pay(Activity activity, WeChatBean order) {
        Log.d(TAG, "pay " + activity.getClass().getSimpleName());
        BillingStandIn.answer(false);
    }
}
