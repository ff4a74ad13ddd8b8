/*
 * Handles the encrypted reply to the merchant-VPA request made by FetchMerchantVPAPresenter. The
 * body is JSON whose "enc" field is decrypted with the same MD5-derived key used for the request,
 * then mapped to MerchantVPA. On status "200" with a payee address it copies the payment details
 * into the presenter's ActionParam, decides whether UPI can be used, and may open the UPI app;
 * other statuses turn UPI off. Exceptions and transport failures go to the presenter's
 * responseCallback, while QR-only problems appear as toasts posted to the UI thread.
 */
package com.renreren.ae.presenter;

import android.text.TextUtils;

import com.renreren.ae.model.vpa.MerchantVPA;
import com.renreren.ae.utils.AESUtil;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseHandler implements Callback<String> {
    public final FetchMerchantVPAPresenter presenter;
    public final String aesKey;

    public ResponseHandler(FetchMerchantVPAPresenter presenter, String aesKey) {
        this.presenter = presenter;
        this.aesKey = aesKey;
    }

    public final void onResponse(Call<String> call, Response<String> response) {
        String decrypted = "";
        String notePrefix = "Pay to ";

        try {
            // A null body, as Retrofit gives for a non-2xx reply, ends the method silently:
            // nothing is updated and no callback fires.
            if (response.body() != null) {
                JSONObject jsonObject = new JSONObject(response.body());
                if (jsonObject.has("enc")) {
                    decrypted = AESUtil.decrypt(jsonObject.getString("enc"), presenter.context, this.aesKey);
                }

                // Without an "enc" field decrypted stays empty, and Jackson throws on empty input,
                // so that case reaches onResponseFailure through the catch.
                ObjectMapper objectMapper = new ObjectMapper();
                MerchantVPA merchantVPA = objectMapper.readValue(decrypted, MerchantVPA.class);
                if (merchantVPA.getStatus().equalsIgnoreCase("200")) {
                    // A 200 reply with an empty payee address leaves the ActionParam untouched and
                    // shows nothing.
                    if (!TextUtils.isEmpty(merchantVPA.getMerchantVpa())) {
                        this.presenter.param.status = merchantVPA.getStatus();
                        this.presenter.param.vpa = merchantVPA.getMerchantVpa();
                        this.presenter.param.vpaName = merchantVPA.getMerchantName();
                        this.presenter.param.vpaNote = notePrefix +  merchantVPA.getMerchantName();
                        this.presenter.param.apTxnId = merchantVPA.getRenrerenId();
                        // The server's transaction id serves both as the stored transaction id and
                        // as the tr value of the UPI URI.
                        this.presenter.param.trValue = merchantVPA.getRenrerenId();
                        if (!TextUtils.isEmpty(merchantVPA.getAmount())) {
                            this.presenter.param.sSurchargeAmount_intent = merchantVPA.getAmount();
                        } else {
                            this.presenter.param.sSurchargeAmount_intent = this.presenter.param.amount;
                        }

                        // These optional values overwrite only when non-empty, so whatever the
                        // ActionParam already held stays in place otherwise.
                        if (!TextUtils.isEmpty(merchantVPA.getTd())) {
                            this.presenter.param.tidValue = merchantVPA.getTd();
                        }

                        if (!TextUtils.isEmpty(merchantVPA.getMc())) {
                            this.presenter.param.mcValue = merchantVPA.getMc();
                        }

                        if (!TextUtils.isEmpty(merchantVPA.getOnlyqrintent())) {
                            this.presenter.param.onlyQrIntent = merchantVPA.getOnlyqrintent();
                        }

                        if (!TextUtils.isEmpty(merchantVPA.getQrString())) {
                            this.presenter.param.qrString = merchantVPA.getQrString();
                            this.presenter.param.setUpi(true);
                        }

                        boolean isUpiMode = "upi".equalsIgnoreCase(this.presenter.param.chmod);

                        // The non-short-circuit & evaluates every operand; the toast needs UPI
                        // mode, an only-QR flag of "Y", no QR string, and a missing transaction id
                        // or payee address.
                        if (isUpiMode & (this.presenter.param.onlyQrIntent != null && this.presenter.param.onlyQrIntent.equalsIgnoreCase("Y") && TextUtils.isEmpty(this.presenter.param.qrString)) & (TextUtils.isEmpty(this.presenter.param.apTxnId) || TextUtils.isEmpty(this.presenter.param.vpa))) {
                            this.presenter.context.runOnUiThread(new ShowOnlyQrErrorToast(this));
                        } else if (this.presenter.param.vpa.isEmpty()) {
                            this.presenter.param.setUpi(false);
                        } else if (this.presenter.param.apTxnId.isEmpty()) {
                            this.presenter.param.setUpi(false);
                        } else {
                            // The UPI app is opened only in UPI mode; in any other mode setting
                            // the flag is the whole effect.
                            this.presenter.param.setUpi(true);
                            if ("upi".equalsIgnoreCase(this.presenter.param.chmod)) {
                                this.presenter.openUpiApp();
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(merchantVPA.getOnlyqrintent())) {
                        this.presenter.param.setsOnlyqrintent(merchantVPA.getOnlyqrintent());
                    }

                    // The generic failure toast appears only when the channel is UPI and
                    // param.onlyQrIntent is "Y"; in every case UPI is then turned off.
                    if ("upi".equalsIgnoreCase(this.presenter.param.chmod) && this.presenter.param.onlyQrIntent != null && this.presenter.param.onlyQrIntent.equalsIgnoreCase("Y")) {
                        this.presenter.context.runOnUiThread(new ShowFailureErrorToast(this));
                    }

                    this.presenter.param.setUpi(false);
                }
            }
        } catch (Exception e) {
            this.presenter.responseCallback.onResponseFailure(e.toString());
        }

    }

    public final void onFailure(Call<String> call, Throwable t) {
        // Network errors and body conversion failures are reported as the Throwable's toString
        // text.
        this.presenter.responseCallback.onResponseFailure(t.toString());
    }
}
