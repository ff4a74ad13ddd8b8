package com.renreren.ae.view;

/**
 * Interface to get response from a Direct Pay request.
 */
public interface DirectPayCallback {

  /**
   * updates response upon receiving response from server.
   *
   * @param response response received from Server.
   * @param txnId transaction ID of the response.
   */
  void onResponse(Object response, String txnId);

  /**
   * updates failed response from server.
   *
   * @param errorMessage Error Message from response.
   */
  void onResponseFailure(String errorMessage);
}
