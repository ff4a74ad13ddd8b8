/*
 * Transaction data filled by Gson from JSON keys and passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel handle the same 23 fields in the same
 * order, 21 strings and 2 ints. That shared order is the only contract between the two sides.
 * There are no setters, so values come only from Gson or from a parcel, and toString prints every
 * field.
 */
package com.renreren.ae.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class is to hold the payment data which is being communication between app and payment gateway.
 * (Data model class for data to be communicated with either wallet or app [SDK])
 * To recieve transaction and pass as POST data response to merchant site [immediate]
 */
public class DataDto implements Parcelable{


	@SerializedName("ap_transactionid")
	private String apTransactionid;

	@SerializedName("merchant_key")
	private String merchant_key;

	@SerializedName("amount")
	private String amount;

	/**
	 * Read as an int, so a missing key leaves 0; the same holds for transaction_type.
	 */
	@SerializedName("transaction_status")
	private int transactionStatus;

	@SerializedName("orderid")
	private String orderid;

	@SerializedName("custom_var")
	private String customVar;

	@SerializedName("customer_phone")
	private String customerPhone;

	@SerializedName("merchant_id")
	private String merchantId;

	@SerializedName("transaction_type")
	private int transactionType;

	@SerializedName("card_type")
	private String cardType;

	@SerializedName("currency_code")
	private String currencyCode;

	@SerializedName("txn_mode")
	private String txnMode;

	@SerializedName("token")
	private String token;

	@SerializedName("uid")
	private String uid;

	@SerializedName("bank_response_msg")
	private String bankResponseMsg;

	@SerializedName("transaction_payment_status")
	private String transactionPaymentStatus;

	@SerializedName("customer_email")
	private String customerEmail;

	@SerializedName("chmod")
	private String chmod;

	@SerializedName("transaction_time")
	private String transactionTime;

	@SerializedName("risk")
	private String risk;

	@SerializedName("ap_securehash")
	private String apSecurehash;

	@SerializedName("customer_name")
	private String customerName;

	@SerializedName("surcharge_amount")
	private String surchargeAmount;


	/**
	 * Reads must follow writeToParcel exactly. Adding a read before amount, for example, would put
	 * amount's value into the new field and misalign every later read, including the readInt
	 * calls.
	 */
	public DataDto(Parcel in) {
		apTransactionid = in.readString();
		merchant_key = in.readString();
		amount = in.readString();
		transactionStatus = in.readInt();
		orderid = in.readString();
		customVar = in.readString();
		customerPhone = in.readString();
		merchantId = in.readString();
		transactionType = in.readInt();
		cardType = in.readString();
		currencyCode = in.readString();
		txnMode = in.readString();
		token = in.readString();
		uid = in.readString();
		bankResponseMsg = in.readString();
		transactionPaymentStatus = in.readString();
		customerEmail = in.readString();
		chmod = in.readString();
		transactionTime = in.readString();
		risk = in.readString();
		apSecurehash = in.readString();
		customerName = in.readString();
		surchargeAmount = in.readString();
	}

    /**
     * Lists every field in declaration order; null strings print as null inside the quotes.
     */
    @Override
    public String toString() {
        return "DataDto{" +
        		"apTransactionid='" + apTransactionid + '\'' +
        		", merchant_key='" + merchant_key + '\'' +
        		", amount='" + amount + '\'' +
        		", transactionStatus=" + transactionStatus +
        		", orderid='" + orderid + '\'' +
        		", customVar='" + customVar + '\'' +
        		", customerPhone='" + customerPhone + '\'' +
        		", merchantId='" + merchantId + '\'' +
        		", transactionType=" + transactionType +
        		", cardType='" + cardType + '\'' +
        		", currencyCode='" + currencyCode + '\'' +
        		", txnMode='" + txnMode + '\'' +
        		", token='" + token + '\'' +
        		", uid='" + uid + '\'' +
        		", bankResponseMsg='" + bankResponseMsg + '\'' +
        		", transactionPaymentStatus='" + transactionPaymentStatus + '\'' +
        		", customerEmail='" + customerEmail + '\'' +
        		", chmod='" + chmod + '\'' +
        		", transactionTime='" + transactionTime + '\'' +
        		", risk='" + risk + '\'' +
        		", apSecurehash='" + apSecurehash + '\'' +
        		", customerName='" + customerName + '\'' +
        		", surchargeAmount='" + surchargeAmount + '\'' +
        		'}';
    }

    public String getApTransactionid() {
		return apTransactionid;
	}

	public String getAmount() {
		return amount;
	}

	public int getTransactionStatus() {
		return transactionStatus;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getCustomVar() {
		return customVar;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public String getMerchantId() {
		return merchantId;
	}
	
	/**
	 * Named after the underscore field, unlike the other camel-case getters.
	 */
	public String getMerchant_key() {
		return merchant_key;
	}

	public int getTransactionType() {
		return transactionType;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getTxnMode() {
		return txnMode;
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	public String getBankResponseMsg() {
		return bankResponseMsg;
	}

	public String getTransactionPaymentStatus() {
		return transactionPaymentStatus;
	}

	public String getCustomerEmail() {
		return customerEmail;
	}

	public String getChmod() {
		return chmod;
	}

	public String getTransactionTime() {
		return transactionTime;
	}

	public String getRisk() {
		return risk;
	}

	public String getApSecurehash() {
		return apSecurehash;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getSurchargeAmount() {
		return surchargeAmount;
	}

	/**
	 * Parcelable requires this CREATOR: createFromParcel delegates to the Parcel constructor, and
	 * newArray returns an array of nulls of the given size.
	 */
	public static final Creator<DataDto> CREATOR = new Creator<DataDto>() {
		@Override
		public DataDto createFromParcel(Parcel in) {
			return new DataDto(in);
		}

		@Override
		public DataDto[] newArray(int size) {
			return new DataDto[size];
		}
	};

	@Override
	public int describeContents(){
		// Returns 0 because the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags){
		// Null strings can be written and are read back as null; the two ints are always written,
		// so their positions never shift.
		dest.writeString(apTransactionid);
		dest.writeString(merchant_key);
		dest.writeString(amount);
		dest.writeInt(transactionStatus);
		dest.writeString(orderid);
		dest.writeString(customVar);
		dest.writeString(customerPhone);
		dest.writeString(merchantId);
		dest.writeInt(transactionType);
		dest.writeString(cardType);
		dest.writeString(currencyCode);
		dest.writeString(txnMode);
		dest.writeString(token);
		dest.writeString(uid);
		dest.writeString(bankResponseMsg);
		dest.writeString(transactionPaymentStatus);
		dest.writeString(customerEmail);
		dest.writeString(chmod);
		dest.writeString(transactionTime);
		dest.writeString(risk);
		dest.writeString(apSecurehash);
		dest.writeString(customerName);
		dest.writeString(surchargeAmount);
	}
}
