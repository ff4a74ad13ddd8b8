package com.renreren.ae.model.card_details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class is card data model.
 * [This model is used in direct pattern card payment]
 * (Data model class  which has storing card details)
 * Data recieve from card detail API pass to this model class.
 * - Array "result" : CardItem objects
 */
public class CardDetailsDto {

        /**
         * Gson leaves result null when the response has no "result" key. The int fields status and
         * CARDCOUNT then read 0, which cannot be told apart from a missing value.
         */
        @SerializedName("result")
        private List<CardItem> result;

        @SerializedName("statusdescription")
        private String statusdescription;

        @SerializedName("message")
        private String message;

        @SerializedName("CARDCOUNT")
        private int cARDCOUNT;

        @SerializedName("status")
        private int status;

        public List<CardItem> getResult() {
                return result;
        }

        public String getStatusdescription() {
                return statusdescription;
        }

        public String getMessage() {
                return message;
        }

        public int getCARDCOUNT() {
                return cARDCOUNT;
        }

        public int getStatus() {
                return status;
        }
}
