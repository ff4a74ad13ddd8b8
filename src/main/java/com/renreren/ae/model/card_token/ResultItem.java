/*
 * Gson model of one result entry, holding only its TOKEN string.
 */
package com.renreren.ae.model.card_token;

import com.google.gson.annotations.SerializedName;

public class ResultItem {

        @SerializedName("TOKEN")
        private String tOKEN;

        public String getTOKEN() {
                return tOKEN;
        }

}
