/*
 * Stand-in: a small working replacement for the afinal library (net.tsz.afinal), which no
 * package registry serves. Only the members this app calls are here.
 */
package net.tsz.afinal.http;

/**
 * Receives the result of a FinalHttp request on the main thread.
 */
public abstract class AjaxCallBack<T> {

	/** The response body (a String) of a 2xx reply. */
	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status, or 0 when no reply came (t then is the I/O error). */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
