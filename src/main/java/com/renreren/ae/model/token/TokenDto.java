package com.renreren.ae.model.token;

import com.google.gson.annotations.SerializedName;

/**
 * Decrypted answer of the OAuth2 token request. Its "data" holds the token or the error.
 */
public class TokenDto {

        @SerializedName("data")
        private Data data;

        public Data getData() {
                return data;
        }
}
