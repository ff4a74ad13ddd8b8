/*
 * Decides, on each touch of the payment web view, whether to start a merchant VPA fetch, show an
 * error toast, or only update flags. It bases the choice on the WebView hit-test extra and on
 * state held by the activity and its actionParam. It reads the activity's pending flag, its config
 * entries and several actionParam fields, and writes back only pending and tab_upi_flag. It always
 * returns false, so the WebView still receives the touch.
 */
package com.renreren.ae;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.renreren.ae.constants.ConfigConstants;
import com.renreren.ae.presenter.FetchMerchantVPAPresenter;

/**
 * This class is triggered on tap of the UPI tab in the payment web view.
 */
public final class HitTestTouchListener implements View.OnTouchListener {

    /**
     * Shared activity whose pending flag, config array and actionParam are read and updated here;
     * it also serves as the context for toasts and the presenter.
     */
    public final RenrerenPaymentsActivity activity;

    public HitTestTouchListener(RenrerenPaymentsActivity activity){
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Read from the activity's static webView rather than from v; the extra is null when the
        // touched element carries no URL-like data.
        WebView.HitTestResult hitTestResult = RenrerenPaymentsActivity.webView.getHitTestResult();

        if (hitTestResult.getExtra() != null) {

            // The fetch branch needs all of: no pending request, an extra equal to config[3]
            // ignoring case, chmod not "upi", the click flag clear, and the tab flag set.
            if (hitTestResult.getExtra() != null && !activity.pending && hitTestResult.getExtra().equalsIgnoreCase(activity.config[3]) && !"upi".equalsIgnoreCase(activity.actionParam.chmod) && !activity.actionParam.isUpi_click_flag && activity.actionParam.tab_upi_flag) {

                if (activity.actionParam.status != null && activity.actionParam.status.equalsIgnoreCase("200")) {

                    if (activity.actionParam.onlyQrIntent != null && activity.actionParam.onlyQrIntent.equalsIgnoreCase("Y")) {

                        // For example, an empty qrString with apTxnId "X" and an empty vpa shows
                        // the toast, because one of the two ids is missing.
                        if (TextUtils.isEmpty(activity.actionParam.qrString) && ((TextUtils.isEmpty(activity.actionParam.apTxnId) || TextUtils.isEmpty(activity.actionParam.vpa))) && !activity.actionParam.isUpi_click_flag) {
                            Toast.makeText(activity, "Something went wrong, please try again after sometime", Toast.LENGTH_LONG).show();
                        } else if (activity.actionParam.isUpi && activity.actionParam.type != ConfigConstants.DIRECT_PAY){
                            // The activity is passed as both the first and third argument;
                            // config[2] is passed through unchanged.
                            new FetchMerchantVPAPresenter(activity, activity.config[2], activity, activity.actionParam).fetchMerchantVPA();
                        }
                    } else if (activity.actionParam.isUpi && activity.actionParam.type != ConfigConstants.DIRECT_PAY){
                        new FetchMerchantVPAPresenter(activity, activity.config[2], activity, activity.actionParam).fetchMerchantVPA();
                    }
                } else {
                    if (activity.actionParam.onlyQrIntent != null && activity.actionParam.onlyQrIntent.equalsIgnoreCase("Y")) {
                        Toast.makeText(activity, "Something went wrong, please try again after sometime", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (hitTestResult.getExtra() != null && activity.pending && !hitTestResult.getExtra().equalsIgnoreCase(activity.config[3])) {
                // A touch elsewhere while a request is pending clears the flag, so a later tap on
                // the config[3] target can fetch again.
                activity.pending = false;
            }
        } else if(!activity.actionParam.tab_upi_flag) {
            // A touch with no extra sets the tab flag, which the fetch condition above requires on
            // a later touch.
            activity.actionParam.setTab_upi_flag(true);
        }

        // The event is never consumed, so the WebView still performs its own click handling.
        return false;
    }
}
