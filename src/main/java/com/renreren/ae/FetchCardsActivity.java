/*
 * Opens a card-fetching screen that refuses rooted devices and otherwise passes the intent's
 * "input_pass" ActionParam to FetchCardsPresenter, then asks it for a token. The presenter answers
 * through the DirectPayCallback methods, which pass the outcome to the host held in
 * RenrerenConfig.activity and close the screen.
 */
package com.renreren.ae;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renreren.ae.presenter.FetchCardsPresenter;
import com.renreren.ae.utils.Utility;
import com.renreren.ae.view.ActionResultListener;
import com.renreren.ae.view.DirectPayCallback;
import com.renreren.ae.view.DirectPayResultListener;

public class FetchCardsActivity extends AppCompatActivity implements DirectPayCallback {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_cards);

        // A rooted device ends the flow before any request is made. The host in
        // RenrerenConfig.activity must be set and must implement ActionResultListener, or the cast
        // fails.
        if (Utility.checkRootedDevice()) {
            ((ActionResultListener) RenrerenConfig.activity).onFailure("This is rooted device.");
            finish();
        } else {
            ActionParam actionParam = getIntent().getExtras().getParcelable("input_pass");
            FetchCardsPresenter presenter = new FetchCardsPresenter( this, this, actionParam);
            presenter.getToken();

        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the static host reference once this screen is gone, so the host is no longer held
        // after it.
        RenrerenConfig.activity = null;
    }

    /**
     * Success and failure both report first and then close the screen. On this path the host must
     * implement DirectPayResultListener.
     */
    @Override
    public final void onResponse(Object result, String message) {
        ((DirectPayResultListener) RenrerenConfig.activity).onResult(result, message);
        finish();
    }

    @Override
    public final void onResponseFailure(String error) {
        ((DirectPayResultListener) RenrerenConfig.activity).onFailure(error);
        finish();
    }
}
