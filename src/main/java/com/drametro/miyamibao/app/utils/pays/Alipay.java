package com.drametro.miyamibao.app.utils.pays;

import android.app.Activity;
import android.util.Log;

/**
 * Alipay for the order pages. Billing stand-in: the payment goes to BillingStandIn, which answers
 * it (unpaid unless a test set otherwise) with a Wechat2PayEvent.
 */
public class Alipay {

    private static final String TAG = "Alipay";

    private final Activity activity;

    public Alipay(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the signed order string the page gives.
     */
    public void pay(String orderInfo) {
        Log.d(TAG, "pay " + activity.getClass().getSimpleName());
        BillingStandIn.answer(true);
    }
}
