/*
 * Holds one transaction record bound from XML by Jackson's XML module. Each field carries a
 * @JacksonXmlProperty whose localName is the element it is read from and written to, and every
 * getter and setter only reads or assigns its field. Apart from the nested CardDetails and
 * EMIDetails objects, every value is kept as the raw String text of its element, including
 * amounts, dates and flags. No constructor is declared, so the implicit no-argument one lets the
 * mapper create an instance before filling it. Elements missing from the input leave their fields
 * null.
 */
package com.renreren.ae.model.data;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

/**
 * Unlike MerchantVPA, this class has no ignoreUnknown annotation, so the mapper's configuration
 * decides whether an element with no matching field is skipped or rejected.
 */
public class Transaction {
    /**
     * The localName, not the Java name, decides which XML element fills a field. A field can be
     * renamed as long as its annotation is kept, but editing localName changes what is read.
     * CARD_DETAILS is bound as a nested CardDetails object, not as text.
     */
    @JacksonXmlProperty(localName = "CARD_DETAILS")
    private CardDetails cardDetails;

    /**
     * Kept as unparsed text, so any date format in the input passes through unchanged and nothing
     * here checks it; TXN_DATE_TIME below is handled the same way.
     */
    @JacksonXmlProperty(localName = "SETTLEMENT_DATE")
    private String settlementDate;

    /**
     * TXN_CURRENCY_CODE and CURRENCYCODE further down are two separate elements bound to two
     * separate fields, and setting one never fills the other.
     */
    @JacksonXmlProperty(localName = "TXN_CURRENCY_CODE")
    private String txnCurrencyCode;

    @JacksonXmlProperty(localName = "TRANSACTIONREASON")
    private String transactionReason;

    /**
     * The Java name and the element differ here, as emailId is filled from EMAIL; the same holds
     * for chMode from CHMOD and refNo from RRN.
     */
    @JacksonXmlProperty(localName = "EMAIL")
    private String emailId;

    @JacksonXmlProperty(localName = "TXN_DATE_TIME")
    private String txnDateTime;

    @JacksonXmlProperty(localName = "CHMOD")
    private String chMode;

    @JacksonXmlProperty(localName = "RRN")
    private String refNo;

    @JacksonXmlProperty(localName = "CUSTOMVAR")
    private String customVar;

    /**
     * STATUS, TRANSACTIONSTATUS, STATUSMSG and FAIL_TXN_RESPONSE_MSG are four independent fields,
     * and the class never derives one from another, so code reading a result must choose which one
     * it relies on.
     */
    @JacksonXmlProperty(localName = "STATUS")
    private String status;

    @JacksonXmlProperty(localName = "TRANSACTIONVARIANT")
    private String transactionVariant;

    @JacksonXmlProperty(localName = "CONTACTNO")
    private String contactNo;

    @JacksonXmlProperty(localName = "MERCHANTTRANSACTIONID")
    private String merchantTransactionId;

    @JacksonXmlProperty(localName = "STATUSMSG")
    private String statusMsg;

    @JacksonXmlProperty(localName = "FULLNAME")
    private String fullName;

    @JacksonXmlProperty(localName = "TRANSACTIONSTATUS")
    private String transactionStatus;

    @JacksonXmlProperty(localName = "BANKNAME")
    private String bankName;

    @JacksonXmlProperty(localName = "FAIL_TXN_RESPONSE_MSG")
    private String failTxnResponseMsg;

    /**
     * Amounts are Strings, so a value such as "100.50" keeps its exact text and scale, and no
     * arithmetic or validation happens here; BILLEDAMOUNT and SURCHARGE follow the same rule.
     */
    @JacksonXmlProperty(localName = "TRANSACTIONAMT")
    private String transactionAmount;

    @JacksonXmlProperty(localName = "TRANSACTIONID")
    private String transactionId;

    @JacksonXmlProperty(localName = "MERCHANT_NAME")
    private String merchantName;

    @JacksonXmlProperty(localName = "CURRENCYCODE")
    private String currencyCode;

    /**
     * ISRISK is held as text rather than a boolean, so whatever value the input sends is kept, not
     * only true or false.
     */
    @JacksonXmlProperty(localName = "ISRISK")
    private String isRisk;

    /**
     * The hash is stored exactly as read, with no computation done on it in this class.
     */
    @JacksonXmlProperty(localName = "AP_SECUREHASH")
    private String apSecureHash;

    @JacksonXmlProperty(localName = "BILLEDAMOUNT")
    private String billedAmount;

    /**
     * Nested like CARD_DETAILS; when the EMI_DETAILS element is absent, the field and
     * getEmiDetails() stay null, so callers must handle null.
     */
    @JacksonXmlProperty(localName = "EMI_DETAILS")
    private EMIDetails emiDetails;

    @JacksonXmlProperty(localName = "TXN_MODE")
    private String txnMode;

    @JacksonXmlProperty(localName = "SURCHARGE")
    private String surcharge;

    @JacksonXmlProperty(localName = "MERCHANTKEY")
    private String merchantKey;

    @JacksonXmlProperty(localName = "MERCHANTPOSTTYPE")
    private String merchantPostType;

    @JacksonXmlProperty(localName = "CUSTOMERVPA")
    private String customerVpa;

    /**
     * The accessors below only return or assign a field, so values pass between the mapper and
     * callers unchanged; getCardDetails() returns the same nested object the class holds, not a
     * copy.
     */
    public CardDetails getCardDetails() {
        return cardDetails;
    }

    public void setCardDetails(CardDetails cardDetails) {
        this.cardDetails = cardDetails;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public void setSettlementDate(String settlementDate) {
        this.settlementDate = settlementDate;
    }

    public String getTxnCurrencyCode() {
        return txnCurrencyCode;
    }

    public void setTxnCurrencyCode(String txnCurrencyCode) {
        this.txnCurrencyCode = txnCurrencyCode;
    }

    public String getTransactionReason() {
        return transactionReason;
    }

    public void setTransactionReason(String transactionReason) {
        this.transactionReason = transactionReason;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getTxnDateTime() {
        return txnDateTime;
    }

    public void setTxnDateTime(String txnDateTime) {
        this.txnDateTime = txnDateTime;
    }

    public String getChMode() {
        return chMode;
    }

    public void setChMode(String chMode) {
        this.chMode = chMode;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getCustomVar() {
        return customVar;
    }

    public void setCustomVar(String customVar) {
        this.customVar = customVar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransactionVariant() {
        return transactionVariant;
    }

    public void setTransactionVariant(String transactionVariant) {
        this.transactionVariant = transactionVariant;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public void setMerchantTransactionId(String merchantTransactionId) {
        this.merchantTransactionId = merchantTransactionId;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getFailTxnResponseMsg() {
        return failTxnResponseMsg;
    }

    public void setFailTxnResponseMsg(String failTxnResponseMsg) {
        this.failTxnResponseMsg = failTxnResponseMsg;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getIsRisk() {
        return isRisk;
    }

    public void setIsRisk(String isRisk) {
        this.isRisk = isRisk;
    }

    public String getApSecureHash() {
        return apSecureHash;
    }

    public void setApSecureHash(String apSecureHash) {
        this.apSecureHash = apSecureHash;
    }

    public String getBilledAmount() {
        return billedAmount;
    }

    public void setBilledAmount(String billedAmount) {
        this.billedAmount = billedAmount;
    }

    public EMIDetails getEmiDetails() {
        return emiDetails;
    }

    public void setEmiDetails(EMIDetails emiDetails) {
        this.emiDetails = emiDetails;
    }

    public String getTxnMode() {
        return txnMode;
    }

    public void setTxnMode(String txnMode) {
        this.txnMode = txnMode;
    }

    public String getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    public String getMerchantPostType() {
        return merchantPostType;
    }

    public void setMerchantPostType(String merchantPostType) {
        this.merchantPostType = merchantPostType;
    }

    public String getCustomerVpa() {
        return customerVpa;
    }

    /**
     * This last setter, like the rest, accepts null and any text.
     */
    public void setCustomerVpa(String customerVpa) {
        this.customerVpa = customerVpa;
    }
}
