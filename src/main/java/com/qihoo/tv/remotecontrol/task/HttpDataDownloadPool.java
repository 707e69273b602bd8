/*
 * Runs queued HTTP requests on at most two worker threads and reports each outcome to its callback
 * on the main thread. enqueue puts an entry at the front of a shared list, drops the oldest when
 * the list is full, purges stale entries and starts a worker in an idle slot. Each worker takes
 * entries from the front, runs them through an engine chosen by HTTP method, and parses a
 * successful body with HttpTagDispatch. It then posts a result, an error or a cancellation. The
 * list's monitor guards both the queue and the busy flags.
 */
package com.qihoo.tv.remotecontrol.task;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.command.HttpDataRequest;
import com.qihoo.tv.remotecontrol.command.HttpRecvCallback;
import com.qihoo.tv.remotecontrol.command.HttpTagDispatch;
import com.qihoo.tv.remotecontrol.http.HttpDeleteEngine;
import com.qihoo.tv.remotecontrol.http.HttpEngine;
import com.qihoo.tv.remotecontrol.http.HttpEngine.HttpCode;
import com.qihoo.tv.remotecontrol.http.HttpGetEngine;
import com.qihoo.tv.remotecontrol.http.HttpPostEngine;
import com.qihoo.tv.remotecontrol.http.HttpPutEngine;
import com.qihoo.tv.remotecontrol.model.CommandEntry;
import com.qihoo.tv.remotecontrol.model.HttpResult;
import com.qihoo.tv.remotecontrol.system.Application;
import com.qihoo.tvframework.qlog.QLogUtil;

import java.util.ArrayList;

public class HttpDataDownloadPool {
	
	private static HttpDataDownloadPool instance = null;
	public synchronized static HttpDataDownloadPool getInstance() {
		if(instance == null)
			instance = new HttpDataDownloadPool();
		return instance;
	}

	private final int	threadCount = 2;
	private ArrayList	pendingQueue = new ArrayList();
	
	/**
	 * Per-slot state indexed by worker id: the entry being run, the thread, and whether the slot
	 * is taken.
	 */
	CommandEntry[] 		currentRequests = new CommandEntry[threadCount];
	private HttpThread 	threads[] = new HttpThread[threadCount];
	boolean 			threadBusy[] = new boolean[threadCount];
	
	private final int maxQueueSize = 20; 
	private final int maxRequestId = 10000;
    private static int requestCounter = 1000;
	
	private HttpDataDownloadPool() {
	}

    public void enqueue(HttpDataRequest request, HttpRecvCallback handler) {
		synchronized(pendingQueue) {
			CommandEntry entry = new CommandEntry(request, handler);
			long tick = System.currentTimeMillis();
			entry.setTimestamp(tick);
			// Workers also take from index 0, so the newest request runs first.
			pendingQueue.add(0, entry);
			int size = pendingQueue.size(); 
			// With 19 queued, adding one makes size 20, so the entry at the end, which is the
			// oldest, is removed and reported as SYSTEM_CANCELLED. The queue holds at most 19
			// after this step.
			if(size >= maxQueueSize) {
				CommandEntry dropped = (CommandEntry)pendingQueue.remove(size - 1);
    			postError(dropped.getCommand(), dropped.getCommandHandler(), HttpCode.SYSTEM_CANCELLED, 
						getString(R.string.string_http_data_busy));
			}
			
			//清除超时的etnry
			for(int i = pendingQueue.size() - 1; i >= 0; i--) 
			{
				CommandEntry queued = (CommandEntry)pendingQueue.get(i);
				// Entries queued more than 300000 ms (five minutes) before this call are removed
				// and reported as ERROR_NET_ACCESS; walking backwards keeps removals from skipping
				// entries.
				if(Math.abs(tick - queued.getTimestamp()) > 5 * 60 * 1000) {
					queued = (CommandEntry)pendingQueue.remove(i);
		    		postError(queued.getCommand(), queued.getCommandHandler(), HttpCode.ERROR_NET_ACCESS, 
	    					getString(R.string.string_http_data_connent_timeout));
				}
			}
    	// Starts at most one idle worker per call. The slot is marked busy before start() so the
    	// next enqueue skips it; slots are read and freed under the queue's lock, so a worker that
    	// finds the queue empty cannot leave this entry unprocessed.
    	for(int k = 0; k < threadCount; k++) {
    		if(threadBusy[k])
    			continue;
    		threadBusy[k] = true;
	        threads[k] = new HttpThread(k);
    		threads[k].setPriority(3);
    		threads[k].start();
    		break;
    	}
    	}
	}

	/**
	 * Removes and returns the front entry, or null when the queue is empty.
	 */
	final CommandEntry takeNext() {
    	synchronized(pendingQueue) {
    		if(pendingQueue.size() == 0)
    			return null;
    		else
    			return (CommandEntry)pendingQueue.remove(0);
    	}
	}

	private String getString(int res) {
		return Application.getInstance().getString(res);
	}
	
	/**
	 * Cancellation is checked only when the runnable runs on the main thread, so a request
	 * cancelled after its response arrived gets onHttpRecvCancelled instead of its result.
	 */
	private void postResult(final HttpDataRequest request, final HttpRecvCallback handler, final HttpCode code, final Object result) {
		Application.getInstance().postToMainThread(new Runnable() {
			@Override
			public void run() {
				if(request.isCancelled())
					handler.onHttpRecvCancelled(request.getHttpTag());
				else
					handler.onHttpRecvOK(request.getHttpTag(), result);
			}
		});
	}
	
	private void postError(final HttpDataRequest request, final HttpRecvCallback handler, final HttpCode code, final String message) {
		Application.getInstance().postToMainThread(new Runnable() {
			@Override
			public void run() {
				if(request.isCancelled())
					handler.onHttpRecvCancelled(request.getHttpTag());
				else
					handler.onHttpRecvError(request.getHttpTag(), code, message);
			}
		});
	}

	final void postCancelled(final HttpDataRequest request, final HttpRecvCallback handler) {
		Application.getInstance().postToMainThread(new Runnable() {
			@Override
			public void run() {
				handler.onHttpRecvCancelled(request.getHttpTag());
			}
		});
	}
	
    /**
     * Tags each logged body with a static counter that starts at 1000 and wraps: 9999 becomes
     * 10000 and is reset to 0, so tags stay below 10000.
     */
    private void logJson(String json) {
    	requestCounter++;
    	if(requestCounter >= maxRequestId)
    		requestCounter = 0;
    	String count = " [" + requestCounter + "] ";
    	QLogUtil.logWarning("JSON", count + "JSON数据  = " + json);
	}
	
	/**
	 * Worker bound to one slot index; it drains the queue and then exits, so each burst of work
	 * gets a new thread.
	 */
	private class HttpThread extends Thread {

		private boolean 	cancel 	= false;
		private int 		runId 	= 0;
		
		public HttpThread(int id) {
			super();
			runId = id;
		}
		
		public void cancel() {
			cancel = true;
		}

		@Override
		public void run() {
			threadBusy[runId] = true;
			while(!cancel) {
				// The busy flag drops to false in the same locked step that finds the queue empty,
				// before the loop breaks.
				synchronized(pendingQueue) {
		    	currentRequests[runId] = takeNext();
		    	threadBusy[runId] = currentRequests[runId] != null;
		    	if(currentRequests[runId] == null)
		    		break;
				}

		    	HttpDataRequest request = currentRequests[runId].getCommand();
			    HttpRecvCallback handler = currentRequests[runId].getCommandHandler();
			    String sort = request.getSort();
		    	HttpEngine engine = null;
				if(sort.equalsIgnoreCase("GET")){
					engine = new HttpGetEngine(request);
				}else if(sort.equalsIgnoreCase("POST")){
					engine = new HttpPostEngine(request);
				}else if(sort.equalsIgnoreCase("PUT")){
					engine = new HttpPutEngine(request);
				}else if(sort.equalsIgnoreCase("DELETE")){
					engine = new HttpDeleteEngine(request);
				}
				
		    	HttpResult result = engine.execute();
		    	
		    	// A null result is reported as ERROR_NET_ACCESS; otherwise cancellation takes
		    	// precedence over both success and error.
		    	if(result == null) {
		    		postError(request, handler, HttpCode.ERROR_NET_ACCESS, getString(R.string.string_http_data_busy));
				} else if(request.isCancelled()) {
					postCancelled(request, handler);
				} else if(result.getCode() == HttpCode.STATUS_OK && result.getBody() != null) {
					Object recv = null;
					try {
						QLogUtil.logDefault("****网络访问成功");
						String json = new String(result.getBody()).trim();
						logJson(json);
						// Both a null from HttpTagDispatch and any exception give the generic
						// failure message.
						recv = HttpTagDispatch.dispatch(request, json);
						if(recv != null) {
							postResult(request, handler, HttpCode.STATUS_OK, recv);
						} else {
							postError(request, handler, HttpCode.ERROR_NET_ACCESS, getString(R.string.string_http_data_fail));
						}
					} catch (Exception err) {
						QLogUtil.logMessage(err.toString());
						postError(request, handler, HttpCode.ERROR_NET_ACCESS, getString(R.string.string_http_data_fail));
					}
				} else {
					int error;
					switch(result.getCode()) {
					// STATUS_OK reaches here only when the body was null; the code is rewritten to
					// ERROR_NET_ACCESS and falls through to the no-network message.
					case STATUS_OK:
						result.setCode(HttpCode.ERROR_NET_ACCESS);
					case ERROR_NO_CONNECT:
						error = R.string.string_http_data_nonet;
						break;
					case ERROR_NO_REGISTER:
						error = R.string.string_http_data_user_nocheck;
						break;
					case ERROR_NET_ACCESS:
						error = R.string.string_http_data_busy;
						break;
					case ERROR_NET_TIMEOUT:
						error = R.string.string_http_data_connent_timeout;
						break;
					case ERROR_SERVICE_ACCESS:
						error = R.string.string_http_service_error;
						break;
					default:
						error = R.string.string_http_data_busy;
						break;
					}
	    			// The engine's code is passed on, except in the rewritten STATUS_OK case;
	    			// codes not listed use the busy message.
	    			postError(request, handler, result.getCode(), getString(error));
				}
			}
			synchronized(pendingQueue) {
				// The slot may already belong to a newer worker.
				if(threads[runId] == this)
					threadBusy[runId] = false;
			}
		}
	}
}
