/*
 * Builds a payment configuration and starts the payment or saved-card screens from a caller's
 * activity. Builder collects values through chained setters, and build packs them into one
 * ActionParam and hands the launcher, activity and that param to a new config. Each start method
 * first copies its own activity into the shared static field, then sends the param in the
 * "input_pass" extra. The payment screen starts through the ActivityResultLauncher when one was
 * given and through plain startActivity otherwise.
 */
package com.renreren.ae;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

public class RenrerenConfig {
    /**
     * This field is static, so it is shared by every instance. Each config that starts a screen
     * sets it to its builder's activity, which then receives that screen's result.
     */
    public static Activity activity;
    /**
     * caller, param and launcher are fixed at construction from the builder; launcher may be null.
     */
    private Activity caller;
    private ActionParam param;
    private ActivityResultLauncher<Intent> launcher;

    private RenrerenConfig(Builder builder) {
        caller = builder.activity;
        param = builder.param;
        launcher = builder.launcher;
    }
    /**
     * Starts the saved-card screen only when action type, merchant id, private key, email and
     * mobile number are all non-null; if any is null it returns without starting anything or
     * reporting why. The static activity is set first in either case.
     */
    public void getCardList() {
        activity = caller;
        if (param.actionType!=null && param.merchantId!=null && param.privateKey!=null && param.emailId!=null && param.mobileNo!=null) {
            Intent intent = new Intent(activity, FetchCardsActivity.class);
            intent.putExtra("input_pass", param);
            activity.startActivity(intent);
        }
    }

    /**
     * With a launcher, the "isLauncher" extra is set to true and the result goes to the launcher's
     * callback. Without one, that extra is not added and the caller starts the screen with
     * startActivity, so no result comes back through a launcher. Exceptions from either start are
     * rethrown unchecked, wrapped in RuntimeException.
     */
    public void initiateDirectPayment() {
        activity = caller;
        if (launcher != null){
            try {

                Intent intent = new Intent(activity, RenrerenPaymentsActivity.class);
                intent.putExtra("input_pass", param);
                intent.putExtra("isLauncher", true);
                launcher.launch(intent);

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {

            try {
                Intent intent = new Intent(activity, RenrerenPaymentsActivity.class);
                intent.putExtra("input_pass", param);
                activity.startActivity(intent);
               } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Runs the same steps as initiateDirectPayment: a launcher-based start with "isLauncher" true
     * when a launcher was supplied, plain startActivity otherwise, and any exception rethrown as
     * RuntimeException.
     */
    public void initiatePayment() {
        activity = caller;
        if (launcher != null){
            try {

                Intent intent = new Intent(activity, RenrerenPaymentsActivity.class);
               intent.putExtra("input_pass", param);
                intent.putExtra("isLauncher", true);
                launcher.launch(intent);

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {

            try {
                Intent intent = new Intent(activity, RenrerenPaymentsActivity.class);
                intent.putExtra("input_pass", param);
                activity.startActivity(intent);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Holds raw values until build. Each setter stores one value and returns this builder so calls
     * can be chained, and a value left unset stays null, or 0 for type.
     */
    public static class Builder {
        String actionType, merchantId, privateKey, emailId, mobileNo, successUrl, failedUrl, environment;

        int type;
        public String orderId, currency, isoCurrency, merDom, buyerFirstName, buyerLastName, buyerAddress, buyerCity, buyerState, buyerCountry;
        public String amount, channel, cardUniqueCode, cardCvv, expiryMonth, expiryYear, uId, wallet, chmod, checksum;
        public String userName, password, secretKey, language, txnsubtype, customVar, client_id, client_secret, grant_type,aesDesKey,bankCode,token;

        private ActivityResultLauncher<Intent> launcher;
        private Activity activity;
        private ActionParam param;

        /**
         * A null launcher makes both payment methods fall back to startActivity. The activity
         * serves as the intent's context and as the starter for startActivity, and is copied into
         * the static field when a screen starts.
         */
        public Builder(ActivityResultLauncher<Intent> theLauncher, Activity theActivity) {
            this.launcher = theLauncher;
            this.activity = theActivity;
        }


        public Builder setActionType(String actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder setMerchantId(String merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        public Builder setPrivateKey(String privateKey) {
            this.privateKey = privateKey;
            return this;
        }

        public Builder setEmailId(String emailId) {
            this.emailId = emailId;
            return this;
        }

        public Builder setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
            return this;
        }
        public Builder setSuccessUrl(String successUrl) {
            this.successUrl = successUrl;
            return this;
        }

        public Builder setFailedUrl(String failedUrl) {
            this.failedUrl = failedUrl;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder setIsoCurrency(String isoCurrency) {
            this.isoCurrency = isoCurrency;
            return this;
        }

        public Builder setMerDom(String merDom) {
            this.merDom = merDom;
            return this;
        }

        public Builder setBuyerFirstName(String buyerFirstName) {
            this.buyerFirstName = buyerFirstName;
            return this;
        }

        public Builder setBuyerLastName(String buyerLastName) {
            this.buyerLastName = buyerLastName;
            return this;
        }

       public Builder setBuyerAddress(String buyerAddress) {
            this.buyerAddress = buyerAddress;
            return this;
        }

        public Builder setBuyerCity(String buyerCity) {
            this.buyerCity = buyerCity;
            return this;
        }

        public Builder setBuyerState(String buyerState) {
            this.buyerState = buyerState;
            return this;
        }

        public Builder setBuyerCountry(String buyerCountry) {
            this.buyerCountry = buyerCountry;
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * The builder spells this cardUniqueCode; build passes it into ActionParam's
         * carduniquecode.
         */
        public Builder setCardUniqueCode(String cardUniqueCode) {
            this.cardUniqueCode = cardUniqueCode;
            return this;
        }

        public Builder setCardCvv(String cardCvv) {
            this.cardCvv = cardCvv;
            return this;
        }

        public Builder setExpiryMonth(String expiryMonth) {
            this.expiryMonth = expiryMonth;
            return this;
        }

        public Builder setExpiryYear(String expiryYear) {
            this.expiryYear = expiryYear;
            return this;
        }

        public Builder setuId(String uId) {
            this.uId = uId;
            return this;
        }

        public Builder setWallet(String wallet) {
            this.wallet = wallet;
            return this;
        }

        public Builder setChmod(String chmod) {
            this.chmod = chmod;
            return this;
        }

        public Builder setChecksum(String checksum) {
            this.checksum = checksum;
            return this;
        }
        public Builder setEnvironment(String environment) {
            this.environment = environment;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        /**
         * Stored as txnsubtype here and passed to ActionParam's transSubType by build.
         */
        public Builder setTxnsubtype(String txnsubtype) {
            this.txnsubtype = txnsubtype;
            return this;
        }

        public Builder setCustomVar(String customVar) {
            this.customVar = customVar;
            return this;
        }

        public Builder setClient_id(String client_id) {
            this.client_id = client_id;
            return this;
        }

        public Builder setClient_secret(String client_secret) {
            this.client_secret = client_secret;
            return this;
        }

        public Builder setGrant_type(String grant_type) {
            this.grant_type = grant_type;
            return this;
        }

        public Builder setAesDesKey(String aesDesKey) {
            this.aesDesKey=aesDesKey;
            return this;
        }

        public Builder setBankCode(String bankCode) {
            this.bankCode=bankCode;
            return this;
        }

        public Builder setToken(String token) {
            this.token=token;
            return this;
        }

        /**
         * Each call builds a new ActionParam from the builder's current values, so later setter
         * calls on the builder do not change a config already returned, and calling build again
         * gives a second, separate param. The arguments follow ActionParam's positional order
         * exactly.
         */
        public RenrerenConfig build() {
            param = new ActionParam(environment, type, actionType, merchantId, privateKey, emailId, mobileNo,
                    successUrl, failedUrl, orderId, currency, isoCurrency, merDom, buyerFirstName, buyerLastName, buyerAddress, buyerCity,
                    buyerState, buyerCountry, amount, channel, cardUniqueCode, cardCvv, expiryMonth, expiryYear,
                    uId,wallet,chmod,checksum,userName, password, secretKey,language,txnsubtype,customVar,client_id, client_secret,
                    grant_type, aesDesKey,bankCode,token);
            return new RenrerenConfig(this);
        }
    }

}
