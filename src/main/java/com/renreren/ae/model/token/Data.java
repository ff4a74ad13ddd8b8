package com.renreren.ae.model.token;

import com.google.gson.annotations.SerializedName;

/**
 * The token request's result: an access token, or an error code with its message. Absent keys are
 * left null.
 */
public class Data {

        @SerializedName("access_token")
        private String accessToken;

        @SerializedName("error_code")
        private String errorCode;

        @SerializedName("message")
        private String message;

        public String getAccessToken() {
                return accessToken;
        }

        public String getErrorCode() {
                return errorCode;
        }

        public String getMessage() {
                return message;
        }
}
