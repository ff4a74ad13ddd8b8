/*
 * Replaces the WebView's JavaScript alert with a cancelable AlertDialog showing the message,
 * confirming the JsResult at once so page script continues without waiting for the dialog.
 */
package com.renreren.ae.utils;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MyWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setCancelable(true)
                .show();
        result.confirm();
        return true;
    }
}
