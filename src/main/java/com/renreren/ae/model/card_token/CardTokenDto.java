/*
 * Gson model of a card token response: a result list of ResultItem entries plus an integer status,
 * a status description and a message. Only getters exist, so values come solely from
 * deserialization.
 */
package com.renreren.ae.model.card_token;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CardTokenDto {

        /**
         * Gson leaves a field absent from the JSON as null, or as 0 for status.
         */
        @SerializedName("result")
        private List<ResultItem> result;

        @SerializedName("statusdescription")
        private String statusdescription;

        @SerializedName("message")
        private String message;

        @SerializedName("status")
        private int status;

        public List<ResultItem> getResult() {
                return result;
        }

        public String getStatusdescription() {
                return statusdescription;
        }

        public String getMessage() {
                return message;
        }

        public int getStatus() {
                return status;
        }
}
