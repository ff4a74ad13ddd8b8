/*
 * Runs page loads in the payment WebView. It loads every requested URL in the same view and shows
 * an overlay dialog while pages on a fixed secure host load. It dismisses both dialogs when a load
 * finishes and stops loading as soon as a page on the primary or secondary domain starts, then
 * calls responseCallback.responseCheck. pageFinished and redirectPending record whether a load is
 * in flight, so a redirect that starts mid-load keeps the dialogs up until the following page
 * finishes. It also resets the UPI tab flag at returnUrl and runs a print script on pages under
 * printUrlPrefix.
 */
package com.renreren.ae;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renreren.ae.utils.Utility;
import com.renreren.ae.view.ResponseCallback;

/**
 * This class is webview client to handle webpage URL's.
 */
public final class PaymentWebViewClient extends WebViewClient {


    public final Activity activity;
    public final ResponseCallback responseCallback;
    public final ProgressDialog progressDialog;
    public final ActionParam actionParam;
    public final String returnUrl;
    public final String printUrlPrefix;
    /**
     * Compared case-insensitively with Utility.getDomainName of each started URL, as is
     * secondaryDomain.
     */
    public String primaryDomain = "";
    public String secondaryDomain = "";
    /**
     * Starts true so that the first override is not counted as a redirect.
     */
    public boolean pageFinished = true;
    public boolean redirectPending = false;


    public PaymentWebViewClient(String primaryDomain, String secondaryDomain, Activity activity, ProgressDialog progressDialog, String returnUrl, String printUrlPrefix, ActionParam actionParam, ResponseCallback responseCallback){
        this.primaryDomain = primaryDomain;
        this.secondaryDomain = secondaryDomain;
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.returnUrl = returnUrl;
        this.printUrlPrefix = printUrlPrefix;
        this.actionParam = actionParam;
        this.responseCallback = responseCallback;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A new URL arriving before the previous page finished counts as a redirect, so the next
        // onPageFinished skips dialog dismissal once.
        if(!pageFinished)
            redirectPending = true;
        pageFinished = false;
        view.loadUrl(url);
        // Returning true after loadUrl means the client itself loads the URL in this same view,
        // and the WebView does not load it a second time.
        return true;
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only host-lookup failures are handled: the failure is reported, then the cache is
        // cleared and the page reloaded; other error codes are ignored.
        if(error.getErrorCode() == ERROR_HOST_LOOKUP) {
            responseCallback.onResponseFailure("No Internet Connection, Please check your internet connection and try again.");
            RenrerenPaymentsActivity.webView.clearCache(true);
            RenrerenPaymentsActivity.webView.reload();
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        errorResponse.getStatusCode();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pageFinished = false;

        // The overlay is shown when the URL contains the secure host and at least one of the two
        // dialogs is not showing; the progress dialog is dismissed first.
        if(url.contains("https://secure.renreren.ae") && !activity.isFinishing() && (!progressDialog .isShowing() || !RenrerenPaymentsActivity.overlayDialog.isShowing())) {
            progressDialog .dismiss();
            RenrerenPaymentsActivity.overlayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            RenrerenPaymentsActivity.overlayDialog.getWindow().getAttributes().alpha = 2.0F;
            RenrerenPaymentsActivity.overlayDialog.show();
        }

        // Reaching either merchant domain stops the load before the page renders and hands control
        // to responseCheck.
        if (primaryDomain.equalsIgnoreCase(Utility.getDomainName(url)) || secondaryDomain.equalsIgnoreCase(Utility.getDomainName(url))) {
            RenrerenPaymentsActivity.webView.stopLoading();
            responseCallback.responseCheck();
        }
    }


    @Override
    public void onPageFinished(WebView  view, String  url) {
        super.onPageFinished(view, url);

        // a redirect started before the previous page finished skips the dialog handling once
        if(!redirectPending){
            pageFinished = true;
            if (!activity.isFinishing() && RenrerenPaymentsActivity.overlayDialog.isShowing()) {
                RenrerenPaymentsActivity.overlayDialog.dismiss();
            }
            if (!activity.isFinishing() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }else{
            // Trace: page A is loading and a redirect to B sets the flag; A finishing only clears
            // it, and B finishing then dismisses the dialogs.
            redirectPending = false;
        }

        // Checked here and in doUpdateVisitedHistory, so both finished loads and history updates
        // at returnUrl clear the flag.
        if(url.equalsIgnoreCase(returnUrl)) {
            actionParam.setTab_upi_flag(false);
        }


        if(url.startsWith(printUrlPrefix)) {
            // Passes the innerHTML of the first element with class "alert" to print on the page's
            // window.droid object.
            RenrerenPaymentsActivity.webView.loadUrl("javascript:window.droid.print(document.getElementsByClassName('alert')[0].innerHTML);");
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        //Resets the UPI tab flag when the history reaches the return URL
        super.doUpdateVisitedHistory(view, url, isReload);
        if(url.equalsIgnoreCase(returnUrl)) {
            actionParam.setTab_upi_flag(false);
        }
    }

}
