package com.renreren.ae.view;

/**
 * Interface to get response from a Direct Pay request.
 */
public interface DirectPayCallback {

  /**
   * updates response upon receiving response from server.
   *
   * @param response response received from Server.
   * @param token consumer token that the cards were listed with.
   */
  void onResponse(Object response, String token);

  /**
   * updates failed response from server.
   *
   * @param errorMessage Error Message from response.
   */
  void onResponseFailure(String errorMessage);
}
