package com.drametro.miyamibao.app.utils.pays;

import android.os.Handler;
import android.os.Looper;

import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.event.Wechat2PayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Billing stand-in. The payment services (WeChat Pay, Alipay) are billing and are not reached:
 * WechatPay and Alipay hand every payment to this class, which answers it as NOT PAID, the way a
 * payment app reports a failed or abandoned payment: a Wechat2PayEvent with code -1, posted on
 * the main thread, which the web pages wait for.
 * <p>
 * Only a test's own call to {@link #setAnswerPaid(boolean)} makes it answer paid (code 0; an
 * Alipay payment then also posts BtnCheckEvent("alipay_pay_success_now", 20000), on which the game
 * screens reload). The default is unpaid.
 */
public class BillingStandIn {

    /**
     * Result code of a paid payment, and of one that did not go through.
     */
    public static final int CODE_PAID = 0;
    public static final int CODE_UNPAID = -1;

    private static volatile boolean answerPaid = false;

    /**
     * For tests only: true makes the following payments answer paid, false (the default) unpaid.
     */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Answers one payment; alipay tells which of the two services the page chose.
     */
    static void answer(final boolean alipay) {
        final boolean paid = answerPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new Wechat2PayEvent(paid ? CODE_PAID : CODE_UNPAID));
                if (paid && alipay) {
                    EventBus.getDefault().post(new BtnCheckEvent("alipay_pay_success_now", 20000));
                }
            }
        });
    }
}
