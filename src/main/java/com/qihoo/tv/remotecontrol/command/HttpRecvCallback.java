/*
 * Reports a request's outcome by its tag: cancellation, a response object, or an error code with a
 * message.
 */
package com.qihoo.tv.remotecontrol.command;

import com.qihoo.tv.remotecontrol.http.HttpEngine;

public abstract interface HttpRecvCallback
{
  public abstract void onHttpRecvCancelled(HttpTagDispatch.HttpTag httpTag);
  
  public abstract void onHttpRecvOK(HttpTagDispatch.HttpTag httpTag, Object response);
  
  public abstract void onHttpRecvError(HttpTagDispatch.HttpTag httpTag, HttpEngine.HttpCode code, String message);
}
