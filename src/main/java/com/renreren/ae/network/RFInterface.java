/*
 * Declares the form-encoded POST endpoints of the payment API for Retrofit. Most methods send an
 * AES-encrypted payload in an "enc" or "encdata" field beside a merchant id and take the raw reply
 * as a String. getMerchantVPA instead posts plain order and buyer fields and expects a body
 * convertible to MerchantVPA.
 */
package com.renreren.ae.network;

import com.renreren.ae.model.vpa.MerchantVPA;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RFInterface {

    @POST("/sdk/a.php")
    @FormUrlEncoded
    Call<String> getTransactionStatus(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("Reponse")
    Call<String> getResponse(@Field("privatekey") String privateKey,
                             @Field("orderid") String orderid, @Field("mercid") String merchant,
                             @Field("checksum") String checksum, @Field("datetime") String datetime);

    @FormUrlEncoded
    @POST("enc")
    Call<String> getResponseENC(@Field("enc") String enc, @Field("mercid") String mercid);

    /**
     * Each parameter becomes one form field under the named key, and Retrofit omits a field whose
     * argument is null.
     */
    @FormUrlEncoded
    @POST("getMerchantVPA")
    Call<MerchantVPA> getMerchantVPA(@Field("mercid") String mercid, @Field("privatekey") String privateKey,
                                     @Field("chmod") String chmod,
                                     @Field("outputFormat") String outputFormat,
                                     @Field("checksum") String checksum,
                                     @Field("orderid") String orderId,
                                     @Field("amount") String amount,
                                     @Field("buyerEmail") String buyerEmail,
                                     @Field("buyerPhone") String buyerPhone,
                                     @Field("buyerFirstName") String buyerFirstName,
                                     @Field("buyerLastName") String buyerLastName,
                                     @Field("buyerAddress") String buyerAddress,
                                     @Field("buyerCity") String buyerCity,
                                     @Field("buyerState") String buyerState,
                                     @Field("buyerCountry") String buyerCountry,
                                     @Field("currency") String currency,
                                     @Field("isocurrency") String isocurrency,
                                     @Field("mer_dom") String mer_dom);


    @FormUrlEncoded
    @POST("enc")
    Call<String> getMerchantVPA_ENC(@Field("enc") String enc,
                                    @Field("mercid") String mercid);

    /**
     * Both api.php calls send the same two fields; the operation is chosen by the "action" and
     * "type" values inside the encrypted payload, as FetchCardsPresenter builds them.
     */
    @POST("api.php")
    @FormUrlEncoded
    Call<String> getListCardAPI_ENC(@Field("enc") String enc, @Field("mercid") String mercid);

    @POST("api.php")
    @FormUrlEncoded
    Call<String> getConsumerTokenENC(@Field("enc") String enc, @Field("mercid") String mercid);

    /**
     * Like a.php, this absolute path ignores any path in the base URL.
     */
    @FormUrlEncoded
    @POST("/pay/v1/api/oauth2/")
    Call<String> getOauth2(@Field("merchant_id") String mercid, @Field("encdata") String enc, @Field("checksum") String checksum);

}
