package com.renreren.ae.view;

/**
 * Callback interface for an Action.
 */
public interface ActionResultListener {

  /**
   * Update when Result is available.
   *
   * @param result - Object containing the result of the action.
   */
  void onResult(Object result);

  /**
   * Update when there is a failure.
   *
   * @param errorMessage - Error message.
   */
  void onFailure(String errorMessage);
}
