/*
 * Runnable for runOnUiThread that shows a long generic retry toast on the presenter's activity
 * when a non-200 merchant reply arrives in QR-only UPI mode.
 */
package com.renreren.ae.presenter;

import android.widget.Toast;

public final class ShowFailureErrorToast implements Runnable {
    public final ResponseHandler handler;

    public ShowFailureErrorToast(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        Toast.makeText(this.handler.presenter.context, "Something went wrong, please try again after sometime", Toast.LENGTH_LONG).show();
    }
}
