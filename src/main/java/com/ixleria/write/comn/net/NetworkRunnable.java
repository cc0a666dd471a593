/*
 * Callbacks for a request: parsed result on success, message string on failure.
 */
package com.ixleria.write.comn.net;

public interface NetworkRunnable<R> {
  public void onSuccess(R bean);
  public void onError(String errMessage);
}
