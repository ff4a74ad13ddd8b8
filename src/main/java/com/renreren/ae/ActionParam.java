/*
 * Carries every input for one payment or card action as public mutable fields, from merchant
 * credentials and buyer details to card, wallet and UPI values, and moves them between activities
 * as a Parcelable. Values arrive in two stages: the long constructor sets the fields known when
 * the request is built, and the setters fill later values such as surcharge, QR and UPI data. The
 * parcel constructor and writeToParcel must handle the same fields in the same order, because a
 * Parcel stores values by position without names.
 */
package com.renreren.ae;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ActionParam implements Parcelable {
    /**
     * PaymentViewModel compares environment, ignoring case, against the production constant to
     * choose a server; any other value selects the sandbox.
     */
    public String actionType, merchantId, privateKey, emailId, mobileNo, successUrl, failedUrl, environment, userName, password, secretKey;
    public int type;

    public String orderId, currency, isoCurrency, merDom, buyerFirstName, buyerLastName, buyerAddress, buyerCity, buyerState, buyerCountry;
    public String amount, channel, carduniquecode, cardCvv, expiryMonth, expiryYear, uId, wallet, chmod, checksum, sSurchargeAmount_intent, surchargeAmount,language, transSubType, customVar, client_id, client_secret, grant_type;
    public String aesDesKey,bankCode,token,vpa,vpaName, vpaNote, apTxnId, tidValue, trValue,mcValue, qrString, onlyQrIntent, status,base64;

    /**
     * tab_upi_flag starts true for objects made by the long constructor, while an object rebuilt
     * from a parcel takes whatever byte was written for it.
     */
    public boolean isUpi, isUpi_click_flag,tab_upi_flag=true;


    /**
     * Arguments are matched only by position and most are String, so a caller that swaps two of
     * them still compiles but stores values in the wrong fields; RenrerenConfig.Builder.build
     * passes them in this order. The surcharge, base64, VPA, QR and status fields and the booleans
     * are not listed here and keep their defaults until a setter runs.
     */
    public ActionParam(String environment, int type, String actionType, String merchantId, String privateKey, String emailId, String mobileNo, String successUrl, String failedUrl,
                String orderId, String currency, String isoCurrency, String merDom, String buyerFirstName, String buyerLastName, String buyerAddress, String buyerCity, String buyerState, String buyerCountry,String amount, String channel, String carduniquecode, String cardCvv, String expiryMonth, String expiryYear, String uId, String wallet, String chmod, String checksum, String userName, String password, String secretKey, String language, String txnsubtype, String customVar, String client_id, String client_secret, String grant_type,String aesDesKey,String bankCode,String token) {

        this.environment = environment;
        this.type = type;
        this.actionType = actionType;
        this.merchantId = merchantId;
        this.privateKey = privateKey;
        this.emailId = emailId;
        this.mobileNo = mobileNo;
        this.successUrl = successUrl;
        this.failedUrl = failedUrl;

        this.orderId = orderId;
        this.currency = currency;
        this.isoCurrency = isoCurrency;
        this.merDom = merDom;
        this.buyerFirstName = buyerFirstName;
        this.buyerLastName = buyerLastName;
        this.buyerAddress = buyerAddress;
        this.buyerCity = buyerCity;
        this.buyerState = buyerState;
        this.buyerCountry = buyerCountry;

        this.amount = amount;
        this.channel = channel;

        this.carduniquecode = carduniquecode;
        this.cardCvv = cardCvv;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.uId = uId;
        this.wallet = wallet;
        this.chmod = chmod;
        this.checksum = checksum;
        this.userName = userName;
        this.password = password;
        this.secretKey = secretKey;

        this.language = language;
        // The parameter is spelled txnsubtype but is stored in transSubType, the field that the
        // parcel methods and setTransSubType use.
        this.transSubType = txnsubtype;
        this.customVar = customVar;
        this.client_id = client_id;
        this.client_secret = client_secret;
        this.grant_type = grant_type;

        this.aesDesKey=aesDesKey;
        this.bankCode=bankCode;
        this.token=token;
    }

    /**
     * Reads each field in the order writeToParcel writes it. token comes right after
     * carduniquecode, and the three booleans come last as single bytes. Inserting, removing or
     * reordering a read here without the same change in writeToParcel shifts every later value
     * into the wrong field.
     */
    public ActionParam(Parcel in) {
        actionType = in.readString();
        merchantId = in.readString();
        privateKey = in.readString();
        emailId = in.readString();
        mobileNo = in.readString();
        successUrl = in.readString();
        failedUrl = in.readString();
        environment = in.readString();
        userName = in.readString();
        password = in.readString();
        secretKey = in.readString();
        type = in.readInt();
        orderId = in.readString();
        currency = in.readString();
        isoCurrency = in.readString();
        merDom = in.readString();
        buyerFirstName = in.readString();
        buyerLastName = in.readString();
        buyerAddress = in.readString();
        buyerCity = in.readString();
        buyerState = in.readString();
        buyerCountry = in.readString();
        amount = in.readString();
        channel = in.readString();
        carduniquecode = in.readString();
        token = in.readString();
        cardCvv = in.readString();
        expiryMonth = in.readString();
        expiryYear = in.readString();
        uId = in.readString();
        wallet = in.readString();
        chmod = in.readString();
        checksum = in.readString();
        sSurchargeAmount_intent = in.readString();
        surchargeAmount = in.readString();
        language = in.readString();
        transSubType = in.readString();
        customVar = in.readString();
        client_id = in.readString();
        client_secret = in.readString();
        grant_type = in.readString();
        aesDesKey = in.readString();
        bankCode = in.readString();
        base64 = in.readString();
        vpa = in.readString();
        vpaName = in.readString();
        vpaNote = in.readString();
        apTxnId = in.readString();
        tidValue = in.readString();
        trValue = in.readString();
        mcValue = in.readString();
        qrString = in.readString();
        onlyQrIntent = in.readString();
        status = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for each flag.
        isUpi = in.readByte() != 0;
        isUpi_click_flag = in.readByte() != 0;
        tab_upi_flag = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field to recreate objects from a parcel; newArray lets
     * it build typed arrays, whose entries start as null.
     */
    public static final Creator<ActionParam> CREATOR = new Creator<ActionParam>() {
        @Override
        public ActionParam createFromParcel(Parcel in) {
            return new ActionParam(in);
        }

        @Override
        public ActionParam[] newArray(int size) {
            return new ActionParam[size];
        }
    };

    /**
     * This setter and those below write fields directly, with no checks; a value set after
     * writeToParcel has run is not in that parcel.
     */
    public void setsSurchargeAmount_intent(String sSurchargeAmount_intent) {
        this.sSurchargeAmount_intent = sSurchargeAmount_intent;
    }

    public void setSurchargeAmount(String surchargeAmount) {
        this.surchargeAmount = surchargeAmount;
    }

    /**
     * setCustomVar and setTransSubType overwrite values the long constructor already stored, while
     * the other setters fill fields it leaves null or false.
     */
    public void setCustomVar(String customVar) {
        this.customVar = customVar;
    }

    public void setTransSubType(String transSubType) {
        this.transSubType = transSubType;
    }

    public void setsBase64(String sBase64) {
        this.base64 =sBase64;
    }

    public void setsVPA(String sVPA) {
        this.vpa =sVPA;
    }

    public void setsVPAName(String sVPAName) {this.vpaName =sVPAName;}

    public void setsVPANote(String sVPANote) {this.vpaNote =sVPANote;}

    public void setsAPtxnId(String sAPtxnId) {this.apTxnId =sAPtxnId;}

    public void setsTid_Value(String sTid_Value) {
        this.tidValue =sTid_Value;
    }

    public void setsTr_Value(String sTr_Value) {
        this.trValue =sTr_Value;
    }

    public void setsMc_Value(String sMc_Value) {
        this.mcValue =sMc_Value;
    }

    public void setsQr_string(String sQr_string) {
        this.qrString =sQr_string;
    }

    public void setsOnlyqrintent(String sOnlyqrintent) { this.onlyQrIntent = sOnlyqrintent;}

    public void setsStatus(String sStatus) { this.status = sStatus;}

    public void setUpi(boolean upi) {
        isUpi = upi;
    }

    public void setUpi_click_flag(boolean upi_click_flag) {
        isUpi_click_flag = upi_click_flag;
    }

    public void setTab_upi_flag(boolean tab_upi_flag) {
        this.tab_upi_flag = tab_upi_flag;
    }

    /**
     * Returns 0 because no field is a file descriptor, the only special content this method
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. writeString also carries null, so unset fields come back as
     * null after the round trip; type is written as an int and each boolean as byte 1 or 0.
     */
    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(actionType);
        parcel.writeString(merchantId);
        parcel.writeString(privateKey);
        parcel.writeString(emailId);
        parcel.writeString(mobileNo);
        parcel.writeString(successUrl);
        parcel.writeString(failedUrl);
        parcel.writeString(environment);
        parcel.writeString(userName);
        parcel.writeString(password);
        parcel.writeString(secretKey);
        parcel.writeInt(type);
        parcel.writeString(orderId);
        parcel.writeString(currency);
        parcel.writeString(isoCurrency);
        parcel.writeString(merDom);
        parcel.writeString(buyerFirstName);
        parcel.writeString(buyerLastName);
        parcel.writeString(buyerAddress);
        parcel.writeString(buyerCity);
        parcel.writeString(buyerState);
        parcel.writeString(buyerCountry);
        parcel.writeString(amount);
        parcel.writeString(channel);
        parcel.writeString(carduniquecode);
        parcel.writeString(token);
        parcel.writeString(cardCvv);
        parcel.writeString(expiryMonth);
        parcel.writeString(expiryYear);
        parcel.writeString(uId);
        parcel.writeString(wallet);
        parcel.writeString(chmod);
        parcel.writeString(checksum);
        parcel.writeString(sSurchargeAmount_intent);
        parcel.writeString(surchargeAmount);
        parcel.writeString(language);
        parcel.writeString(transSubType);
        parcel.writeString(customVar);
        parcel.writeString(client_id);
        parcel.writeString(client_secret);
        parcel.writeString(grant_type);
        parcel.writeString(aesDesKey);
        parcel.writeString(bankCode);
        parcel.writeString(base64);
        parcel.writeString(vpa);
        parcel.writeString(vpaName);
        parcel.writeString(vpaNote);
        parcel.writeString(apTxnId);
        parcel.writeString(tidValue);
        parcel.writeString(trValue);
        parcel.writeString(mcValue);
        parcel.writeString(qrString);
        parcel.writeString(onlyQrIntent);
        parcel.writeString(status);
        parcel.writeByte((byte) (isUpi ? 1 : 0));
        parcel.writeByte((byte) (isUpi_click_flag ? 1 : 0));
        parcel.writeByte((byte) (tab_upi_flag ? 1 : 0));
    }

}
