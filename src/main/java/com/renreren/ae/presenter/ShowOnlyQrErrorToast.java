/*
 * Runnable for runOnUiThread that shows a long retry toast when QR-only mode is set but the reply
 * has no QR string and lacks an id.
 */
package com.renreren.ae.presenter;

import android.widget.Toast;

public final class ShowOnlyQrErrorToast implements Runnable {
    public final ResponseHandler handler;

    public ShowOnlyQrErrorToast(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        Toast.makeText(this.handler.presenter.context, "Something went wrong, please try again after sometime", Toast.LENGTH_LONG).show();
    }
}
