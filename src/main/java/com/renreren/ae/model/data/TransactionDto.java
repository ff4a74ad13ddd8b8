/*
 * Carries a JSON response whose keys Gson maps to fields through @SerializedName, and lets it
 * cross Android component boundaries as a Parcelable. The parcel constructor reads the fields back
 * in exactly the order writeToParcel writes them.
 */
package com.renreren.ae.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TransactionDto implements Parcelable {
    /**
     * Parcelable requires this for the framework to rebuild instances; newArray returns an array
     * of nulls of the given size.
     */
    public static final Creator<TransactionDto> CREATOR = new Creator<TransactionDto>() {
        @Override
        public TransactionDto createFromParcel(Parcel in) {
            return new TransactionDto(in);
        }

        @Override
        public TransactionDto[] newArray(int size) {
            return new TransactionDto[size];
        }
    };
    @SerializedName("response_code")
    private String responseCode;
    @SerializedName("status_code")
    private String statusCode;
    /**
     * Left package-private; DataDto must itself be Parcelable, since it is written with
     * writeParcelable.
     */
    @SerializedName("data")
    DataDto data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    /**
     * Reads must mirror writeToParcel: responseCode, statusCode, data, message, status. Swapping
     * two string reads would put each value in the wrong field without any error.
     */
    public TransactionDto(Parcel in) {
        responseCode = in.readString();
        statusCode = in.readString();
        // DataDto's class loader is passed so the nested object can be recreated.
        data = in.readParcelable(DataDto.class.getClassLoader());
        message = in.readString();
        status = in.readString();
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public DataDto getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseCode);
        dest.writeString(statusCode);
        dest.writeParcelable(data, flags);
        dest.writeString(message);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public String toString() {
        return "TransactionDto{" +
                "responseCode='" + responseCode + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", data=" + data +
                ", message='" + message + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
