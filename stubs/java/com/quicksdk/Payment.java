/*
 * Stand-in for the QuickSDK sign-in and billing SDK: billing. It answers unpaid; only a test's
 * own call to setAnswerPaid makes it answer paid.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    private static final Payment instance = new Payment();
    private boolean answerPaid = false;

    public static Payment getInstance() {
        return instance;
    }

    public void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Unlike QuickSDK, no payment screen opens here: the pay notifier is answered at once, based
     * on answerPaid.
     */
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.i(QuickSDK.TAG, "pay " + orderInfo + " role " + roleInfo);
        if (answerPaid) {
            QuickSDK.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(), orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        } else {
            QuickSDK.getInstance().payNotifier.onCancel(orderInfo.getCpOrderID());
        }
    }
}
