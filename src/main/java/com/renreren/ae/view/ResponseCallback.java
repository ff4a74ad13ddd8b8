package com.renreren.ae.view;

/**
 * Interface to get response from server.
 */
public interface ResponseCallback {

  /**
   * Called to check the response.
   */
  void responseCheck();

  /**
   * updates response upon receiving response from server.
   *
   * @param response response received from Server.
   */
  void onResponse(Object response);

  /**
   * updates failed response from server.
   *
   * @param errorMessage Error Message from response.
   */
  void onResponseFailure(String errorMessage);

  /**
   * updates response when transaction is in Pending state.
   */
  void onTransactionPending();
}
