package com.renreren.ae.constants;

/**
 * This class is for the configurations modes as constants.
 */
public class ConfigConstants {

    /**
     * When actionParam.type is DIRECT_PAY, tapping the UPI tab never fetches a merchant VPA.
     */
    public static final int MERCHANT_APP = 101, RENREREN_KIT = 102, DIRECT_PAY = 103;
    public static final String STAGING = "mode_staging", PRODUCTION = "mode_production";

}
