/*
 * Runs a payment inside a WebView. onCreate turns away rooted devices and devices without TLS 1.1
 * or later, then requests an OAuth2 token through PaymentViewModel. When the token arrives,
 * loadPaymentPage builds a form body for the ActionParam type and posts it to config[0]. Results
 * come back through the ResponseCallback methods and the droid JavaScript bridge. In launcher mode
 * they are returned as an activity result; otherwise they go to the host listener in
 * RenrerenConfig.activity. A pending transaction is rechecked every 5 seconds through the handler
 * until a final answer arrives or the user leaves.
 */
package com.renreren.ae;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.payment.PaymentViewModel;
import app.payment.PaymentViewModelFactory;
import app.payment.TokenResponseCallback;

import com.renreren.ae.constants.ConfigConstants;
import com.renreren.ae.model.data.TransactionDto;
import com.renreren.ae.presenter.CheckResponsePresenter;
import com.renreren.ae.presenter.FetchMerchantVPAPresenter;
import com.renreren.ae.utils.AESUtil;
import com.renreren.ae.utils.JSONObjectSorter;
import com.renreren.ae.utils.LOG;
import com.renreren.ae.utils.MyWebChromeClient;
import com.renreren.ae.utils.Utility;
import com.renreren.ae.view.ActionResultListener;
import com.renreren.ae.view.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class RenrerenPaymentsActivity extends AppCompatActivity implements ResponseCallback {
    /**
     * True when the activity was started with the "isLauncher" extra. It decides whether results
     * go back through setResult or to the host listener.
     */
    public boolean launcher;
    public ProgressDialog progressDialog;
    public PaymentViewModel viewModel;
    public ActionParam actionParam;
    /**
     * These three are filled in onCreate from the success and failed URLs and the merchant domain.
     * They stay empty when that parsing throws.
     */
    public String successDomain = "";
    public String protoDomain = "";
    public String failedDomain = "";
    /**
     * Holds the endpoints from Utility.initiateParams. Index 0 is where the form is posted, 1 goes
     * to the status check, 2 to the merchant VPA fetch, and 3 and 4 to PaymentWebViewClient.
     */
    public String[] config;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean pending = false;
    /**
     * A single shared runnable, so one removeCallbacks call cancels any scheduled recheck.
     */
    public final CheckResponseRunnable pendingCheckTask = new CheckResponseRunnable();
    public static WebView webView;
    /**
     * Static, so LoadingOverlayRunnable can write it through the activity, and each new overlay
     * replaces the previous one.
     */
    public static Dialog overlayDialog;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's state so a recreated activity can restore it. loadPaymentPage skips
        // posting the form again when savedInstanceState is non-null.
        webView.saveState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 clears the UPI click flag whatever the result code is. Any exception
        // here, for example when actionParam is not yet set, ends the method silently.
        try {
            if (requestCode == 1)
                actionParam.setUpi_click_flag(false);

        } catch (Exception e) {
            return;
        }

        // Only a returned Intent is treated as a finished UPI app flow. Both UPI flags are reset
        // before the status check, so a second result does not trigger another check.
        if (data != null) {// for upi transaction
            try {
                if (actionParam.isUpi) {
                    actionParam.setUpi(false);
                    actionParam.setUpi_click_flag(false);
                    (new CheckResponsePresenter(this, config[1], this, actionParam)).checkResponse();
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the payment screen out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (Utility.checkRootedDevice()) {
            ((ActionResultListener) RenrerenConfig.activity).onFailure("This is rooted device.");
            finish();
        } else {
            launcher = getIntent().getBooleanExtra("isLauncher", false);
            // Without TLS 1.1 or later, the flow stops before any network call. Launcher mode
            // returns the message under "error" with RESULT_CANCELED; otherwise the host listener
            // receives it.
            if(!Utility.isSecureTLSAvailable()){
                if(launcher){
                    Intent intent = getIntent();
                    String errorMessage = "Your device does not support the required security protocols for safe payment processing.\n" +
                            "To continue, please update your Android system or use a more modern device that supports TLS 1.1 or higher.";

                    intent.putExtra("error",errorMessage);
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }else{
                    String errorMessage = "Your device does not support the required security protocols for safe payment processing.\n" +
                            "To continue, please update your Android system or use a more modern device that supports TLS 1.1 or higher.";

                    ((ActionResultListener) RenrerenConfig.activity).onFailure(errorMessage);
                    finish();
                }
                return;
            }

            // This dialog stays up until the loading observer below sees false.
            progressDialog = ProgressDialog.show(this, "", "Loading ...", true);

            if (!progressDialog.isShowing())
                progressDialog.show();

            actionParam = getIntent().getExtras().getParcelable("input_pass");

            // environment and type select which endpoints end up in config.
            config = Utility.initiateParams(this, actionParam.environment, actionParam.type);


            PaymentViewModelFactory factory = new PaymentViewModelFactory(actionParam, RenrerenPaymentsActivity.this);
            viewModel = new ViewModelProvider(RenrerenPaymentsActivity.this, factory).get(PaymentViewModel.class);

            // Request the OAuth2 access token
            try {
                // The credentials are sent as AES-encrypted JSON, keyed by the MD5 of aesDesKey.
                // The checksum is SHA-256 over client_id, client_secret, grant_type, merchant id
                // and the current date as yyyy-MM-dd, so the same credentials give a different
                // checksum on each calendar day.
                HashMap<String, String> payload = new HashMap<>();
                String merchantId = viewModel.param.merchantId;
                String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

                JSONObject json = new JSONObject();
                json.put("client_id", viewModel.param.client_id);
                json.put("client_secret", viewModel.param.client_secret);
                json.put("grant_type", viewModel.param.grant_type);
                json.put("merchant_id", merchantId);

                String allData = viewModel.param.client_id + viewModel.param.client_secret
                        + viewModel.param.grant_type + merchantId + currentDate;
                LOG.d("RenrerenPaymentViewModel", "allData: " + allData);
                String checksumOutput = Utility.sha256(allData);
                LOG.e("RenrerenPaymentViewModel", "checksumOutput: " + checksumOutput);

                String aesKey = Utility.md5(viewModel.param.aesDesKey);
                LOG.e("RenrerenPaymentViewModel", "jsonQuery: " + json.toString());

                String encdata = AESUtil.encryptTxn(json.toString(), aesKey).replace("\n", "");
                LOG.e("RenrerenPaymentViewModel", "encryptDataForToken: " + encdata);

                payload.put("merchant_id", merchantId);
                payload.put("checksum", checksumOutput);
                payload.put("encdata", encdata);
                LOG.e("RenrerenPaymentViewModel", "finalPayload: " + payload.toString());

                try {
                    Call tokenCall = viewModel.rfInterface.getOauth2(merchantId, encdata, checksumOutput);
                    viewModel.loading.postValue(Boolean.TRUE);
                    // TokenResponseCallback handles the reply and is given the same AES key. Its
                    // posts still reach the observers registered further down, because LiveData
                    // hands its latest value to an observer once it becomes active.
                    tokenCall.enqueue(new TokenResponseCallback(viewModel, aesKey));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every failure path posts loading false and an error message. The
                    // errorMessage observer turns that into a toast, RESULT_CANCELED and finish.
                    viewModel.loading.postValue(Boolean.FALSE);
                    viewModel.errorMessage.postValue("Invalid Server Response");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.errorMessage.postValue("Invalid Server Response");
            } catch (Exception e) {
                e.printStackTrace();
                viewModel.loading.postValue(Boolean.FALSE);
                viewModel.errorMessage.postValue("Invalid Server Response");
            }

            try {
                successDomain = Utility.getDomainName(actionParam.successUrl);
                // RENREREN_KIT takes its scheme and domain from the success URL, while
                // MERCHANT_APP and DIRECT_PAY take it from merDom. Any other type throws and is
                // caught below, leaving protoDomain and failedDomain empty.
                if (actionParam.type == ConfigConstants.RENREREN_KIT) {
                    protoDomain = Utility.getProtoDomain(actionParam.successUrl);
                } else if (actionParam.type == ConfigConstants.MERCHANT_APP || actionParam.type == ConfigConstants.DIRECT_PAY) {
                    protoDomain = Utility.getProtoDomain(actionParam.merDom);
                } else {
                    throw new RuntimeException("Missing configuration parameter");
                }

                failedDomain = Utility.getDomainName(actionParam.failedUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Base64.DEFAULT wraps long output and ends it with a newline. The result is kept on
            // actionParam as sBase64.
            String sBase64 = Base64.encodeToString(protoDomain.getBytes(), Base64.DEFAULT);
            actionParam.setsBase64(sBase64);

            // This runs only when both userName and password are set. privateKey becomes the
            // SHA-256 of secretKey@userName:|:password, and checksum becomes the MD5 of the buyer
            // and order fields, the date and that privateKey, in that order. Otherwise both keep
            // whatever actionParam already holds.
            if (!TextUtils.isEmpty(actionParam.userName) && !TextUtils.isEmpty(actionParam.password)) {
                String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                String allData = actionParam.emailId + actionParam.buyerFirstName
                        + actionParam.buyerLastName + actionParam.buyerAddress
                        + actionParam.buyerCity + actionParam.buyerState
                        + actionParam.buyerCountry + actionParam.amount
                        + actionParam.orderId + currentDate;

                String privateKey = actionParam.secretKey +
                        "@" + actionParam.userName + ":|:" + actionParam.password;

                actionParam.privateKey = Utility.sha256(privateKey);
                allData = allData + actionParam.privateKey;
                try {
                    actionParam.checksum = Utility.md5(allData);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // The WebView is created now but is only configured and shown once a token arrives.
            webView = new WebView(RenrerenPaymentsActivity.this);

            final String USER_AGENT = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36";

            // Each non-null token loads the page. savedInstanceState is captured here so a
            // recreated activity skips the POST. Exceptions from building the form are rethrown
            // unchecked on the main thread.
            viewModel.tokenData.observe(this, dataResponse -> {
                if (dataResponse != null) {
                    String sToken = dataResponse.getAccessToken();
                    try {
                        loadPaymentPage(USER_AGENT, successDomain, failedDomain, sToken, savedInstanceState);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        throw new RuntimeException(e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new RuntimeException(e);
                    }
                }
            });

            viewModel.loading.observe(RenrerenPaymentsActivity.this, loadingState -> {

                // Only false is acted on; true leaves the dialog from onCreate as it is.
                if (!loadingState) {
                    if (progressDialog.isShowing())progressDialog.dismiss();
                }
            });

            viewModel.errorMessage.observe(RenrerenPaymentsActivity.this, errorMessage -> {

                // Every error ends the activity with RESULT_CANCELED and the message under
                // "error", whether or not it is in launcher mode. A null message is shown as
                // "null".
                Toast.makeText(RenrerenPaymentsActivity.this, "" + errorMessage, Toast.LENGTH_SHORT).show();
                Intent intent = getIntent();
                intent.putExtra("error", errorMessage);
                setResult(RESULT_CANCELED, intent);
                finish();
            });
        }
    }

    /**
     * Asks the status endpoint config[1] for the transaction result, passing this activity to the
     * presenter as its callback.
     */
    @Override
    public final void responseCheck() {
        (new CheckResponsePresenter(this, config[1], this, actionParam)).checkResponse();
    }

    @Override
    public final void onResponse(Object response) {
        // In launcher mode, only a TransactionDto is returned, under "transaction" with RESULT_OK.
        // Any other response type leaves the activity open.
        if (launcher) {
            if (response instanceof TransactionDto) {
                Intent intent = getIntent();
                intent.putExtra("transaction", (TransactionDto) response);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            ((ActionResultListener) RenrerenConfig.activity).onResult(response);
            finish();
        }
    }

    @Override
    public final void onResponseFailure(String error) {
        // Mirrors onResponse: launcher mode cancels with the error under "error", and otherwise
        // the host listener gets it.
        if (launcher) {
            Intent intent = getIntent();
            intent.putExtra("error", error);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else {
            ((ActionResultListener) RenrerenConfig.activity).onFailure(error);
            finish();
        }
    }

    @Override
    public final void onTransactionPending() {
        // Schedules a recheck after 5000 ms. If the answer is pending again, this runs again, so
        // polling repeats every 5 seconds until a final answer arrives or the activity is left.
        handler.postDelayed(pendingCheckTask, 5000L);
    }

    /**
     * Each run builds a new presenter from the same config[1] and actionParam.
     */
    final class CheckResponseRunnable implements Runnable {
        @Override
        public final void run() {
            (new CheckResponsePresenter(RenrerenPaymentsActivity.this, config[1], RenrerenPaymentsActivity.this, actionParam)).checkResponse();
        }
    }

    // window.droid on the gateway's error page: PaymentWebViewClient hands it the page's alert text
    final class PrintInterface {
        /**
         * Page script calls this as droid.print(text), and that text becomes the failure message.
         */
        @JavascriptInterface
        public final void print(String error) {
            onResponseFailure(error);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Log.d("RenrerenPaymentsActivity", "onBackPressed: ");
        // Cancels any queued status check so none runs after the user leaves. onDestroy does the
        // same for other exits.
        handler.removeCallbacks(pendingCheckTask);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(pendingCheckTask);
    }

    // A form field's value, URL-encoded; a null value is sent as "null", as plain concatenation did
    static String formValue(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Builds the POST body for actionParam.type and sets up the WebView. On a first launch it
     * posts the form with the access token as a query parameter; for example, a token of abc posts
     * to config[0] + "?token=abc".
     */
    public final void loadPaymentPage(String userAgent, String successDomain, String failedDomain, String sToken, Bundle savedInstanceState) throws Exception {

        String sPostData;

        // MERCHANT_APP sends every field as a plain form value, each URL-encoded through
        // formValue. For example, an amount of 10.50 goes as amount=10.50, and a first name "A B"
        // goes as A+B.
        if (actionParam.type == ConfigConstants.MERCHANT_APP) {
            sPostData = "mer_dom=" + formValue(actionParam.base64) + "&currency="
                    + formValue(actionParam.currency) + "&isocurrency="
                    + formValue(actionParam.isoCurrency) + "&orderid=" + formValue(actionParam.orderId)
                    + "&privatekey=" + formValue(actionParam.privateKey) + "&checksum=" + formValue(actionParam.checksum)
                    + "&mercid=" + formValue(actionParam.merchantId) + "&buyerEmail=" + formValue(actionParam.emailId)
                    + "&buyerPhone=" + formValue(actionParam.mobileNo) + "&buyerFirstName=" + formValue(actionParam.buyerFirstName)
                    + "&buyerLastName=" + formValue(actionParam.buyerLastName) + "&buyerAddress=" + formValue(actionParam.buyerAddress)
                    + "&buyerCity=" + formValue(actionParam.buyerCity) + "&buyerState=" + formValue(actionParam.buyerState)
                    + "&buyerCountry=" + formValue(actionParam.buyerCountry) + "&amount=" + formValue(actionParam.amount)
                    + "&chmod=" + formValue(actionParam.chmod) + "&customvar=" + formValue(actionParam.customVar)
                    + "&txnsubtype=" + formValue(actionParam.transSubType)
                    + "&wallet=" + formValue(actionParam.wallet) + "&surchargeAmount=" + formValue(actionParam.surchargeAmount)
                    + "&app_intent=Y" + "&language=" + formValue(actionParam.language);
        } else if (actionParam.type == ConfigConstants.RENREREN_KIT) {
            // For RENREREN_KIT, the checksum string joins the values in the sorted order of their
            // JSON keys, from amount to orderid, and ends with the date. Keep both lists in step
            // when adding a field.
            String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            String allData = actionParam.amount + actionParam.buyerAddress
                    + actionParam.buyerCity + actionParam.emailId
                    + actionParam.buyerFirstName + actionParam.buyerLastName
                    + actionParam.mobileNo + actionParam.buyerState
                    + actionParam.currency + actionParam.isoCurrency +
                    actionParam.orderId + currentDate;

            JSONObject json = new JSONObject();
            json.put("amount", actionParam.amount);
            json.put("buyer_address", actionParam.buyerAddress);
            json.put("buyer_city", actionParam.buyerCity);
            json.put("buyer_email", actionParam.emailId);
            json.put("buyer_firstname", actionParam.buyerFirstName);
            json.put("buyer_lastname", actionParam.buyerLastName);
            json.put("buyer_phone", actionParam.mobileNo);
            json.put("buyer_state", actionParam.buyerState);
            json.put("currency_code", actionParam.currency);
            json.put("iso_currency", actionParam.isoCurrency);
            // Only the JSON copy of the order id is trimmed; allData above uses it as given.
            json.put("orderid", actionParam.orderId.trim());

            String sChecksumValue = Utility.sha256(allData);

            String aesKey = Utility.md5(actionParam.aesDesKey);

            LOG.e("RenrerenPaymentsActivity", "aesKey: " + aesKey);

            JSONObject sortedJson = JSONObjectSorter.sortJSONObject(json);
            LOG.d("RenrerenPaymentsActivity", "sortedJson: " + sortedJson);

            // The sorter's JSON text is encrypted with the MD5 of aesDesKey. Line breaks are then
            // removed so the result forms a single value.
            String encdata = AESUtil.encryptTxn(sortedJson.toString().trim(), aesKey);
            encdata = encdata.replace("\n", "");

            LOG.e("RenrerenPaymentsActivity", "encryptData: " + encdata);

            // URL-encoding keeps any +, / or = in the encrypted text from being read as form
            // syntax. The checksum, merchant id and privateKey are appended unencoded, and mer_dom
            // is the Base64 of merDom as UTF-8.
            String encodedData = URLEncoder.encode(encdata, "UTF-8");
            LOG.d("RenrerenPaymentsActivity", "URLEncoder:" + encodedData);

            sPostData = "encdata=" + encodedData.trim() + "&checksum="
                    + sChecksumValue + "&merchant_id=" + actionParam.merchantId
                    + "&privatekey=" + actionParam.privateKey + "&mer_dom="
                    + Base64.encodeToString(actionParam.merDom.getBytes("UTF-8"), Base64.DEFAULT);
            LOG.d("RenrerenPaymentsActivity", "sPostData: " + sPostData);
        } else if (actionParam.type == ConfigConstants.DIRECT_PAY) {

            // DIRECT_PAY follows the same scheme with card and bank fields added. Here the JSON is
            // not passed through the sorter, and allData lists the values in the alphabetical
            // order of the JSON keys, from amount to token, followed by the date.
            String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

            String allData = actionParam.amount +
                    actionParam.bankCode +
                    actionParam.buyerAddress +
                    actionParam.buyerCity +
                    actionParam.buyerCountry +
                    actionParam.emailId +
                    actionParam.buyerFirstName +
                    actionParam.buyerLastName +
                    actionParam.mobileNo +
                    actionParam.buyerState +
                    actionParam.cardCvv +
                    actionParam.carduniquecode +
                    actionParam.channel +
                    actionParam.chmod +
                    actionParam.currency +
                    actionParam.expiryMonth +
                    actionParam.expiryYear +
                    actionParam.isoCurrency +
                    actionParam.orderId +
                    actionParam.token + currentDate;

            JSONObject json = new JSONObject();
            json.put("amount", actionParam.amount);
            json.put("bank_code", actionParam.bankCode);
            json.put("buyer_address", actionParam.buyerAddress);
            json.put("buyer_city", actionParam.buyerCity);
            json.put("buyer_country", actionParam.buyerCountry);
            json.put("buyer_email", actionParam.emailId);
            json.put("buyer_firstname", actionParam.buyerFirstName);
            json.put("buyer_lastname", actionParam.buyerLastName);
            json.put("buyer_phone", actionParam.mobileNo);
            json.put("buyer_state", actionParam.buyerState);
            json.put("card_cvv", actionParam.cardCvv);
            json.put("carduniquecode", actionParam.carduniquecode);
            json.put("channel", actionParam.channel);
            json.put("chmod", actionParam.chmod);
            json.put("currency_code", actionParam.currency);
            json.put("expiry_mm", actionParam.expiryMonth);
            json.put("expiry_yy", actionParam.expiryYear);
            json.put("iso_currency", actionParam.isoCurrency);
            json.put("orderid", actionParam.orderId);
            json.put("token", actionParam.token);

            LOG.d("RenrerenPaymentsActivity", "allData: " + allData);
            String checksumOutput = Utility.sha256(allData);
            LOG.e("RenrerenPaymentsActivity", "checksumOutput: " + checksumOutput);

            String aesKey = Utility.md5(actionParam.aesDesKey);
            LOG.e("RenrerenPaymentsActivity", "aesKey: " + aesKey);

            String encdata = AESUtil.encryptTxn(json.toString().trim(), aesKey);
            encdata = encdata.replace("\n", "");
            LOG.e("RenrerenPaymentsActivity", "encryptData: " + encdata);

            String encodedData = URLEncoder.encode(encdata, "UTF-8");
            LOG.d("RenrerenPaymentsActivity", "URLEncoder:" + encodedData);

            sPostData = "encdata=" + encodedData.trim() + "&checksum="
                    + checksumOutput + "&merchant_id=" + actionParam.merchantId
                    + "&privatekey=" + actionParam.privateKey + "&mer_dom="
                    + Base64.encodeToString(actionParam.merDom.getBytes("UTF-8"), Base64.DEFAULT);
            LOG.d("RenrerenPaymentsActivity", "sPostData: " + sPostData);
        }else {
            // Any other type throws, and the tokenData observer rethrows it.
            throw new RuntimeException("Provided configuration is invalid");
        }

        // new Handler() binds to the calling thread's looper, which is the main one when called
        // from the observer. The overlay is therefore built only after this method returns.
        new Handler().post(new LoadingOverlayRunnable(RenrerenPaymentsActivity.this));

        // JavaScript must be enabled for the droid bridge below to be callable. The page also gets
        // multiple windows, DOM storage, cookies and a fixed desktop Chrome user agent.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);

        // The client is given the success and failed domains, config[3] and config[4], the
        // progress dialog, actionParam and this activity.
        webView.setWebViewClient(new PaymentWebViewClient(successDomain, failedDomain, this, progressDialog, config[3], config[4], actionParam, RenrerenPaymentsActivity.this));

        webView.setOnTouchListener(new HitTestTouchListener(RenrerenPaymentsActivity.this));
        // The name droid must match the name the page's script calls.
        webView.addJavascriptInterface(new PrintInterface(), "droid");

        // After recreation, the form is not posted again and the merchant VPA fetch from config[2]
        // is skipped. The WebView then relies on the state restored in onRestoreInstanceState.
        if (savedInstanceState == null) {
            webView.setWebChromeClient(new MyWebChromeClient());
            webView.postUrl(config[0] + "?token=" + sToken, sPostData.getBytes());
            LOG.d("url", config[0]);
            new FetchMerchantVPAPresenter(this, config[2], this, actionParam).fetchMerchantVPA();
        }
        // The content view is set only here, so until a token arrives, the progress dialog is all
        // that shows.
        setContentView(webView);
    }
}
