/*
 * Sends catalogue requests through HttpTasks and HttpGetEngine and checks what callers get when a
 * request fails. The first test records whichever callback fires into a one-slot array and polls
 * until it is filled. The second runs three failing GETs synchronously through execute() and then
 * an ordinary one, which must still succeed.
 */
package com.qihoo.tv.remotecontrol.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.command.HttpDataRequest;
import com.qihoo.tv.remotecontrol.command.HttpRecvCallback;
import com.qihoo.tv.remotecontrol.command.HttpTagDispatch.HttpTag;
import com.qihoo.tv.remotecontrol.http.HttpEngine.HttpCode;
import com.qihoo.tv.remotecontrol.http.HttpGetEngine;
import com.qihoo.tv.remotecontrol.request.RequestFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A catalogue reply the parser cannot read reaches the caller as a failure (no network: command/NoNetworkTest). */
@RunWith(RobolectricTestRunner.class)
public class HttpTasksTest {
	@Test
	public void unreadableReplyIsAFailure() throws Exception {
		StandIns.start();
		StandIns.wifi(RuntimeEnvironment.getApplication());
		// A one-slot array lets the anonymous callback write a result, since it can only capture
		// effectively final locals.
		String[] got = new String[1];
		HttpTasks.submitRequest(RequestFactory.getInstance().buildAppDetail(999), new HttpRecvCallback() {  // no such app: no "data"
			public void onHttpRecvCancelled(HttpTag tag) {
				got[0] = "cancelled";
			}

			public void onHttpRecvOK(HttpTag tag, Object response) {
				got[0] = "ok";
			}

			public void onHttpRecvError(HttpTag tag, HttpCode code, String message) {
				// Tag, code and message are joined with spaces so that one string comparison
				// checks all three.
				got[0] = tag + " " + code + " " + message;
			}
		});
		assertTrue(StandIns.until(() -> got[0] != null, 10000));
		// An unparseable reply is reported with ERROR_NET_ACCESS and a fixed message, not a code
		// of its own.
		assertEquals("REMOTE_HOME_APP_DETAIL ERROR_NET_ACCESS 获取数据失败", got[0]);
	}

	/** Replies other than 200 give their pooled connections back, so later requests are not starved. */
	@Test
	public void failedRepliesFreeTheirConnections() throws Exception {
		StandIns.start();
		StandIns.wifi(RuntimeEnvironment.getApplication());
		// Three failures in a row: if each failure kept a connection, the final request would be
		// the one to suffer.
		for (int i = 0; i < 3; i++) {
			HttpDataRequest missing = RequestFactory.getInstance().buildHotWords();
			missing.setUrl("http://api.tvremote.example/shouji/none");  // the catalogue answers 404
			assertEquals(HttpCode.ERROR_NET_ACCESS, new HttpGetEngine(missing).execute().getCode());
		}
		// This request keeps the factory's URL, so it must come back STATUS_OK.
		assertEquals(HttpCode.STATUS_OK, new HttpGetEngine(RequestFactory.getInstance().buildHotWords()).execute().getCode());
	}
}
