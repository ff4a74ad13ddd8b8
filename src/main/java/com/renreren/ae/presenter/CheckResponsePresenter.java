/*
 * Asks the server for one order's transaction status and hands the outcome to a ResponseCallback.
 * The constructor builds the Retrofit interface and shows a non-cancelable progress dialog at
 * once, so checkResponse must follow to close it. Every path through checkResponse and its
 * callbacks dismisses the dialog. The request JSON is encrypted with a key derived from aesDesKey
 * and sent with a date-based checksum. The reply's "response" field is decrypted with the same key
 * into a TransactionDto.
 */
package com.renreren.ae.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.renreren.ae.ActionParam;
import com.renreren.ae.model.data.TransactionDto;
import com.renreren.ae.network.RFInterface;
import com.renreren.ae.utils.AESUtil;
import com.renreren.ae.utils.JSONObjectSorter;
import com.renreren.ae.utils.LOG;
import com.renreren.ae.utils.Utility;
import com.renreren.ae.view.ResponseCallback;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckResponsePresenter {

    private static final String TAG = "CheckResponsePresenter";
    private Context context;
    private ResponseCallback responseCallback;
    private RFInterface rfInterface;
    private ProgressDialog progressDialog;
    private ActionParam actionParam;

    /**
     * The url becomes the base URL, and since getTransactionStatus has an absolute path, the
     * request goes to /sdk/a.php on that host.
     */
    public CheckResponsePresenter(Context context, String url, ResponseCallback responseCallback, ActionParam actionParam) {
        this.context = context;
        this.responseCallback = responseCallback;
        this.actionParam = actionParam;
        rfInterface = Utility.getRetrofitInterfaceS(url, context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Checking response,Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void checkResponse() {
        try {
            // Locale.US keeps the digits ASCII whatever the device locale, so the server can
            // rebuild the same string; only the day is used, not the time.
            String yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

            // SHA-256 over date, order id, the literal response type and the date again; for order
            // "A1" on day D it hashes D + "A1JSON" + D.
            String checksum = Utility.sha256(yyyyMMdd + actionParam.orderId + "JSON" + yyyyMMdd).trim();

            JSONObject params = new JSONObject();
            params.put("datetime", yyyyMMdd);
            params.put("orderid", actionParam.orderId);
            params.put("response_type", "JSON");

            // The derived key is captured by the callback below to decrypt the reply, so request
            // and reply use one key.
            String key = Utility.md5(actionParam.aesDesKey, 0);

            JSONObject jsonObject = JSONObjectSorter.sortJSONObject(params);
            String enc = AESUtil.encryptTxn(jsonObject.toString().trim(), key);
            // Line breaks are stripped so the ciphertext travels as one unbroken form value.
            String oneLineEnc = enc.replace("\n", "");

            // privatekey, checksum and merchant_id go in clear beside encdata; the order id and
            // date reach the server only inside encdata and through the checksum.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("privatekey", actionParam.privateKey);
            hashMap.put("checksum", checksum);
            hashMap.put("merchant_id", actionParam.merchantId);
            hashMap.put("encdata", oneLineEnc);

            rfInterface.getTransactionStatus(hashMap).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Dismissed before any parsing, so a later exception still leaves the dialog
                    // closed.
                    progressDialog.dismiss();
                    try {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.i("onSuccess", response.body());
                                JSONObject json = new JSONObject(response.body());
                                // A reply without a "response" string throws here and ends in the
                                // catch below as a failure message.
                                String jsonResponse = json.getString("response");
                                String decrypt = AESUtil.decryptTxn(jsonResponse, key);
                                LOG.d("decryptedResponse_a.php",decrypt);
                                // A reply whose data is missing makes getData() null, and the
                                // status check below then throws into the same catch.
                                TransactionDto transactionDto = new Gson().fromJson(decrypt, TransactionDto.class);
                                // Status 211 means the transaction is still pending
                                if (transactionDto.getData().getTransactionStatus() == 211) {
                                    responseCallback.onTransactionPending();
                                } else {
                                    responseCallback.onResponse(transactionDto);
                                }
                            } else {
                                String message = "Something went wrong - empty error body";
                                // The error body is read once with string(); its "response" field
                                // is decrypted with the request key and passed on as the failure
                                // text.
                                if (response.errorBody() != null) {
                                    JSONObject json = new JSONObject(response.errorBody().string());
                                    String jsonResponse = json.getString("response");
                                    String decrypt = AESUtil.decryptTxn(jsonResponse, key);
                                    responseCallback.onResponseFailure(decrypt);
                                } else {
                                    message += response.message();
                                    responseCallback.onResponseFailure(message);
                                }
                            }
                        } else {
                            if (response.errorBody() != null) {
                                JSONObject json = new JSONObject(response.errorBody().string());
                                String jsonResponse = json.getString("response");
                                String decrypt = AESUtil.decryptTxn(jsonResponse, key);
                                responseCallback.onResponseFailure(decrypt);
                            }
                        }
                    } catch (Exception e) {
                        // Any JSON, decryption or parsing error in the reply reaches the caller as
                        // one message with the exception text appended.
                        responseCallback.onResponseFailure("Something went wrong - response error " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    progressDialog.dismiss();
                    // Network errors and cancellations arrive here; the caller gets the
                    // Throwable's class and message through toString.
                    responseCallback.onResponseFailure(t.toString());
                }
            });

        } catch (Exception e) {
            // Errors while building the request, such as hashing or encryption, are reported at
            // once and no call is sent.
            e.printStackTrace();
            progressDialog.dismiss();
            responseCallback.onResponseFailure(e.toString());
        }
    }
}
