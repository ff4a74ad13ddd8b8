package com.renreren.ae.view;

/**
 * Callback interface for receiving the Result of an Action.
 */
public interface DirectPayResultListener {

  /**
   * Update when Result is available.
   *
   * @param result - Object containing the result of the action.
   * @param message - Message accompanying the result.
   */
  void onResult(Object result, String message);

  /**
   * Update when there is a failure.
   *
   * @param errorMessage - Error message.
   */
  void onFailure(String errorMessage);
}
