/*
 * Binds a JSON object to plain String fields with Jackson, where each @JsonProperty names the key
 * a field is read from and written to; the getters and setters only return or assign their field.
 */
package com.renreren.ae.model.vpa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * With ignoreUnknown set, JSON keys that match no field here are skipped instead of failing
 * deserialization, so extra keys in the input do not break reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MerchantVPA
{
    /**
     * No constructor is declared, so Jackson uses the implicit no-argument one before filling
     * fields, and keys absent from the JSON leave their fields null.
     */
    @JsonProperty("renreren_id")
    private String renrerenId;

    /**
     * amount and surcharge are Strings, so their numeric text is kept exactly as received and is
     * never parsed here.
     */
    @JsonProperty("amount")
    private String amount;

    @JsonProperty("mc")
    private String mc;

    @JsonProperty("merc_id")
    private String mercId;

    @JsonProperty("merchant_name")
    private String merchantName;

    @JsonProperty("merchant_vpa")
    private String merchantVpa;

    @JsonProperty("mode")
    private String mode;

    /**
     * onlyqrintent is taken as a String, not a boolean, so whatever text the JSON sends is kept
     * unchanged.
     */
    @JsonProperty("onlyqrintent")
    private String onlyqrintent;

    @JsonProperty("qr_string")
    private String qrString;

    @JsonProperty("status")
    private String status;

    @JsonProperty("surcharge")
    private String surcharge;

    @JsonProperty("td")
    private String td;

    public String getRenrerenId() {
        return renrerenId;
    }

    public void setRenrerenId(String renrerenId) {
        this.renrerenId = renrerenId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getMercId() {
        return mercId;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantVpa() {
        return merchantVpa;
    }

    public void setMerchantVpa(String merchantVpa) {
        this.merchantVpa = merchantVpa;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getOnlyqrintent() {
        return onlyqrintent;
    }

    public void setOnlyqrintent(String onlyqrintent) {
        this.onlyqrintent = onlyqrintent;
    }

    public String getQrString() {
        return qrString;
    }

    public void setQrString(String qrString) {
        this.qrString = qrString;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }

    /**
     * getTd and setTd are the last accessor pair, and like the others they add no checks.
     */
    public String getTd() {
        return td;
    }

    public void setTd(String td) {
        this.td = td;
    }

}
