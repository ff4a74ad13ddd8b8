/*
 * Fetches a customer's saved cards in two chained requests and reports them through a
 * DirectPayCallback. getToken posts an encrypted token request built from the email and mobile
 * number, and on success passes the first token to getCardDetails. getCardDetails posts an
 * encrypted card-list request and hands the cards and token to the callback. Both steps encrypt
 * with a key derived from secretKey and accept replies either wrapped in an "enc" field or as
 * plain JSON. The progress dialog shown by the constructor stays up across both steps, so callers
 * construct the presenter and then call getToken.
 */
package com.renreren.ae.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import com.renreren.ae.ActionParam;
import com.renreren.ae.R;
import com.renreren.ae.constants.ConfigConstants;
import com.renreren.ae.model.card_details.CardDetailsDto;
import com.renreren.ae.model.card_token.CardTokenDto;
import com.renreren.ae.model.card_token.ResultItem;
import com.renreren.ae.network.RFInterface;
import com.renreren.ae.utils.AESUtil;
import com.renreren.ae.utils.JSONObjectSorter;
import com.renreren.ae.utils.LOG;
import com.renreren.ae.utils.Utility;
import com.renreren.ae.view.DirectPayCallback;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchCardsPresenter {

    private static final String TAG = "FetchCardsPresenter";
    private Context context;
    private DirectPayCallback callback;
    private RFInterface rfInterface;
    private ActionParam param;
    private ProgressDialog progressDialog;

    /**
     * A null environment throws NullPointerException at the equalsIgnoreCase check, before the
     * dialog is created.
     */
    public FetchCardsPresenter(Context context, DirectPayCallback callback, ActionParam actionParam) {
        this.context = context;
        this.callback = callback;
        this.param = actionParam;

        // Production, in any letter case, selects the live host and anything else the sandbox;
        // Retrofit appends the relative api.php path to whichever base is chosen, which is why
        // both end with a slash.
        String baseUrl = "https://sandbox.ninja.example/";
        if (actionParam.environment.equalsIgnoreCase(ConfigConstants.PRODUCTION)) {
            baseUrl = "https://api.payments.example/api.php/";
        }

        rfInterface = Utility.getRetrofitInterfaceS(baseUrl, context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Fetching cards,Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Step one of the chain; the action, type and response type are read from string resources,
     * while the key, email and mobile come from the ActionParam.
     */
    public void getToken() {
        try {
            JSONObject params = new JSONObject();
            params.put("action", context.getResources().getString(R.string.api_token_action));
            params.put("type", context.getResources().getString(R.string.api_token_type));
            params.put("respType", context.getResources().getString(R.string.api_response_type));
            params.put("privatekey", param.privateKey);
            params.put("email", param.emailId);
            params.put("mobile", param.mobileNo);

            // The callback captures this key to decrypt the token reply.
            String key = Utility.md5(param.secretKey, 0);
            JSONObject jsonObject = JSONObjectSorter.sortJSONObject(params);
            String enc = AESUtil.encrypt(jsonObject.toString(), context, key);
            // Line breaks are removed so the ciphertext is sent as a single form value.
            String oneLineEnc = enc.replace("\n", "");

            rfInterface.getConsumerTokenENC(oneLineEnc, param.merchantId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                JSONObject json = new JSONObject(response.body());
                                String decrypt;
                                // An "enc" string is decrypted with the request key; without one,
                                // the body itself is taken as the JSON.
                                if (json.has("enc")) {
                                    decrypt = AESUtil.decrypt(json.getString("enc"), context, key);
                                } else {
                                    decrypt = response.body();
                                }

                                // Malformed decrypted text makes Gson throw into the catch below,
                                // which closes the dialog and reports the error.
                                CardTokenDto tokenDto = new Gson().fromJson(decrypt, CardTokenDto.class);
                                LOG.e(TAG, "tokenDto: ");
                                List<ResultItem> result = tokenDto.getResult();
                                // Only the first result's token is used. With no results, the
                                // reply's message goes to onResponseFailure.
                                if (result != null && result.size() > 0) {
                                    String token = result.get(0).getTOKEN();
                                    // The dialog is left open here; getCardDetails dismisses it
                                    // when the list request finishes.
                                    getCardDetails(token);
                                } else {
                                    progressDialog.dismiss();
                                    callback.onResponseFailure(tokenDto.getMessage());
                                }
                            }
                        } else {
                            // The dialog is dismissed on the failure paths. On success it stays up
                            // for getCardDetails.
                            progressDialog.dismiss();
                            if (response.errorBody() != null) {
                                // string() reads the error body once; its text, decrypted if
                                // wrapped in "enc", becomes the failure message.
                                String errorBody = response.errorBody().string();
                                JSONObject json = new JSONObject(errorBody);
                                String decrypt;
                                if (json.has("enc")) {
                                    decrypt = AESUtil.decrypt(json.getString("enc"), context, key);
                                } else {
                                    decrypt = errorBody;
                                }
                                callback.onResponseFailure(decrypt);
                            } else {
                                String message = "Something went wrong in token - empty error body";
                                // The HTTP status message is appended straight after the fixed
                                // text, so "Not Found" yields "...empty error bodyNot Found".
                                message += response.message();
                                callback.onResponseFailure(message);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        callback.onResponseFailure("Something went wrong while decrypt or parsing " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    progressDialog.dismiss();
                    callback.onResponseFailure(t.toString());
                }
            });

        } catch (Exception e) {
            // A failure while building the token request is only printed; the callback is not
            // called.
            e.printStackTrace();
        }
    }

    /**
     * Step two, reached only from a successful token reply, lists the cards for that token. Its
     * params go to AESUtil.encrypt as built, without the JSONObjectSorter pass and line-break
     * stripping used in getToken.
     */
    private void getCardDetails(String token) {
        try {
            final JSONObject params = new JSONObject();
            params.put("action", context.getResources().getString(R.string.api_card_list_action));
            params.put("type", context.getResources().getString(R.string.api_card_list_type));
            params.put("respType", context.getResources().getString(R.string.api_response_type));
            params.put("privatekey", param.privateKey);
            params.put("token", token);

            // Recomputed from secretKey, so it equals the key used for the token request.
            String key = Utility.md5(param.secretKey, 0);
            String enc = AESUtil.encrypt(params.toString(), context, key);

            rfInterface.getListCardAPI_ENC(enc, param.merchantId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // A successful status with a null body falls to the else branch and is
                        // handled like an error response.
                        if (response.isSuccessful() && response.body() != null) {
                            JSONObject json = new JSONObject(response.body());
                            String decrypt;
                            if (json.has("enc")) {
                                decrypt = AESUtil.decrypt(json.getString("enc"), context, key);
                            } else {
                                decrypt = response.body();
                            }

                            CardDetailsDto cardDetailsDto = new Gson().fromJson(decrypt, CardDetailsDto.class);
                            List result = cardDetailsDto.getResult();
                            // An empty list (no saved cards) is a result too; a missing one
                            // hands the reply's message to onResponseFailure.
                            if (result != null) {
                                // The callback receives the token together with the card list.
                                callback.onResponse(result, token);
                            } else {
                                callback.onResponseFailure(cardDetailsDto.getMessage());
                            }
                        } else {
                            progressDialog.dismiss();
                            if (response.errorBody() != null) {

                                String errorBody = response.errorBody().string();
                                JSONObject json = new JSONObject(errorBody);
                                String decrypt;
                                if (json.has("enc")) {
                                    decrypt = AESUtil.decrypt(json.getString("enc"), context, key);
                                } else {
                                    decrypt = errorBody;
                                }

                                callback.onResponseFailure(decrypt);
                            } else {
                                String message = "Something went wrong in token - empty error body";
                                message += response.message();
                                callback.onResponseFailure(message);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while decrypting or parsing, including an error body that
                        // is not JSON, becomes a failure message.
                        callback.onResponseFailure("Something went wrong while decrypt or parsing " + e.getMessage());
                    }
                    // Runs after every branch of this reply, including the catch, so the dialog
                    // closes whether cards were found or not.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Network errors and cancellations end the chain here with the Throwable's
                    // text.
                    progressDialog.dismiss();
                    callback.onResponseFailure(t.toString());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Errors building the card-list request close the dialog that getToken left open and
            // are reported to the callback.
            progressDialog.dismiss();
            callback.onResponseFailure(e.toString());
        }
    }
}
