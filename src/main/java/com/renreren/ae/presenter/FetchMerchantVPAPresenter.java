package com.renreren.ae.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.renreren.ae.ActionParam;
import com.renreren.ae.network.RFInterface;
import com.renreren.ae.utils.AESUtil;
import com.renreren.ae.utils.Utility;
import com.renreren.ae.view.ResponseCallback;

import org.json.JSONObject;

import retrofit2.Call;

public class FetchMerchantVPAPresenter {

    Activity context;
    private RFInterface rfInterface;
    ActionParam param;
    ResponseCallback responseCallback;
    private Uri upiUri;

    public FetchMerchantVPAPresenter(Activity context, String url,
                                     ResponseCallback responseCallback,
                                     ActionParam actionParam) {
        this.context = context;
        this.responseCallback = responseCallback;
        param = actionParam;
        // The Retrofit interface is built once here from the base URL; a failure inside
        // getRetrofitInterfaceS surfaces as a RuntimeException from this constructor.
        rfInterface = Utility.getRetrofitInterfaceS(url, context);
    }

    public void fetchMerchantVPA() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("privatekey",param.privateKey);
            jsonObject.put("chmod", "upi");
            jsonObject.put("outputFormat","json");
            jsonObject.put("checksum", param.checksum);
            jsonObject.put("orderid", param.orderId);
            jsonObject.put("amount", param.amount);
            jsonObject.put("buyerEmail", param.emailId);
            jsonObject.put("buyerPhone", param.mobileNo);
            jsonObject.put("buyerFirstName", param.buyerFirstName);
            jsonObject.put("buyerLastName", param.buyerLastName);
            jsonObject.put("buyerAddress", param.buyerAddress);
            jsonObject.put("buyerCity", param.buyerCity);
            jsonObject.put("buyerState", param.buyerState);
            jsonObject.put("buyerCountry",param.buyerCountry);
            jsonObject.put("currency",param.currency);
            jsonObject.put("isocurrency",param.isoCurrency);
            jsonObject.put("mer_dom", param.base64);
            // The AES key is the 32-character lowercase hex MD5 of the secret key, so it is 32
            // bytes long; the same string goes to ResponseHandler so the reply is decrypted with
            // the identical key.
            String md5Hash = Utility.md5(param.secretKey, 0);
            String encryptedData = AESUtil.encrypt(jsonObject.toString(), context, md5Hash);
            Call<String> call = rfInterface.getMerchantVPA_ENC(encryptedData, param.merchantId);
            call.enqueue(new ResponseHandler(this, md5Hash));

        } catch (Exception e) {
            // Any JSON, encryption or call-building error is only printed; responseCallback is not
            // told, so the caller receives nothing.
            e.printStackTrace();
        }
    }

    public void openUpiApp() {

        // A QR string from the server takes precedence; otherwise tid and mc are added only when
        // each is non-empty. For example, tidValue "T1" with an empty mcValue takes the second
        // branch and yields ...&tid=T1&tr=... with no mc; only the payee name and note are
        // URI-encoded.
        if (!TextUtils.isEmpty(param.qrString)) {
            upiUri = Uri.parse(param.qrString);
        }  else if (!TextUtils.isEmpty(param.tidValue) && !TextUtils.isEmpty(param.mcValue)) {
                upiUri = Uri.parse("upi://pay?pa="+param.vpa+"&pn="+Uri.encode(param.vpaName)+"&tid="+param.tidValue+"&mc="+param.mcValue+"&tr="+param.trValue+"&tn="+Uri.encode(param.vpaNote)+"&am="+param.sSurchargeAmount_intent+"&cu=INR");
        } else if (!TextUtils.isEmpty(param.tidValue) && TextUtils.isEmpty(param.mcValue)) {
                upiUri = Uri.parse("upi://pay?pa="+param.vpa+"&pn="+Uri.encode(param.vpaName)+"&tid="+param.tidValue+"&tr="+param.trValue+"&tn="+Uri.encode(param.vpaNote)+"&am="+param.sSurchargeAmount_intent+"&cu=INR");
        } else if (!TextUtils.isEmpty(param.mcValue) && TextUtils.isEmpty(param.tidValue)) {
                upiUri = Uri.parse("upi://pay?pa="+param.vpa+"&pn="+Uri.encode(param.vpaName)+"&mc="+param.mcValue+"&tr="+param.trValue+"&tn="+Uri.encode(param.vpaNote)+"&am="+param.sSurchargeAmount_intent+"&cu=INR");
        } else if (TextUtils.isEmpty(param.mcValue) && TextUtils.isEmpty(param.tidValue)) {
                upiUri = Uri.parse("upi://pay?pa="+param.vpa+"&pn="+Uri.encode(param.vpaName)+"&tr="+param.trValue+"&tn="+Uri.encode(param.vpaNote)+"&am="+param.sSurchargeAmount_intent+"&cu=INR");
        } else {
                upiUri = Uri.parse("upi://pay?pa="+param.vpa+"&pn="+Uri.encode(param.vpaName)+"&tr="+param.trValue+"&tn="+Uri.encode(param.vpaNote)+"&am="+param.sSurchargeAmount_intent+"&cu=INR");
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(upiUri);
        // The click flag is set before launch, whether or not an app is then picked from the
        // chooser.
        param.setUpi_click_flag(true);
        Intent chooserIntent = Intent.createChooser(intent, "Pay with...");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Request code 1 comes back in the activity's onActivityResult; below Jelly Bean,
            // where this three-argument overload does not exist, nothing is started.
            context.startActivityForResult(chooserIntent,1,null);
        }
    }
}
