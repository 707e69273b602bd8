/*
 * Runs one HTTP exchange for a BaseHttpRequest and reports the outcome as an HttpCode inside an
 * HttpResult. execute first asks the command for a go-ahead, then calls doRequest once or twice.
 * doRequest builds the method through the subclass hooks createRequest and then prepareEntity, and
 * sends it with HttpClientProvider's client. It reads the body in 4 KB chunks while watching the
 * command's cancel flag, and gunzips it when the response says so. The command's gzip flag is both
 * read and rewritten here.
 */
package com.qihoo.tv.remotecontrol.http;

import com.qihoo.tv.remotecontrol.command.BaseHttpRequest;
import com.qihoo.tv.remotecontrol.model.HttpResult;
import com.qihoo.tv.remotecontrol.system.Application;
import com.qihoo.tv.remotecontrol.util.GzipUtils;
import com.qihoo.tvframework.qlog.QLogUtil;
import com.qihoo.tvframework.system.ProxyUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

public abstract class HttpEngine {
    protected BaseHttpRequest command = null;
    protected HttpRequestBase request = null;
    /**
     * Default log name; each subclass replaces it in initTag, which the constructor calls after
     * this initializer has run.
     */
    protected String tag = HttpEngine.class.getSimpleName();

    public HttpEngine(BaseHttpRequest cmd) {
        command = cmd;
        initTag();
    }

    protected abstract void initTag();

    protected abstract void prepareEntity() throws UnsupportedEncodingException;

    protected abstract void createRequest();

    /**
     * Network faults never escape as exceptions; each becomes a code on the returned result. The
     * body is set only after a 200 response whose read finished without cancellation.
     */
    protected HttpResult doRequest() {
        InputStream inputStream = null;
        HttpResult result = new HttpResult();
        HttpClient httpClient = null;
        try {
            createRequest();

            if (command.isGzip()) {
                request.setHeader("Accept-Encoding", "gzip,deflate");
            }

            if (command.getHeadParams() != null) {
                for (String key : command.getHeadParams().keySet()) {
                    String value = command.getHeadParams().get(key);
                    request.addHeader(key, value);
                }
            }
            // Runs after createRequest because subclasses cast and fill the request built there; a
            // failure here, such as a wrong command type, falls into the generic catch as
            // ERROR_NET_ACCESS.
            prepareEntity();

            // 请求由共享客户端执行，这里创建的客户端只用于最后清理过期连接
            httpClient = createClient();
            HttpResponse response = HttpClientProvider.getClient().execute(request);
            // Only 200 counts as success; every other status, including other 2xx codes, becomes
            // ERROR_NET_ACCESS.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                result.setCode(HttpCode.STATUS_OK);

                Header[] headers = response.getAllHeaders();
                // The gzip flag is reset and then set again from this response, so later requests
                // with the same command send Accept-Encoding only if this response was gzipped.
                command.setGzip(false);
                for (int i = 0; i < headers.length; ++i) {
                    Header header = headers[i];
                    if (header.getName().equals("Content-Encoding") && header.getValue().equals("gzip")) {
                        command.setGzip(true);
                    }
                }

                final byte[] tmp = new byte[4096];
                ByteArrayBuffer baf = new ByteArrayBuffer(4096);
                inputStream = response.getEntity().getContent();
                // Cancellation is checked before each read, so a cancel stops the loop after at
                // most one more chunk of up to 4096 bytes.
                while (!command.isCancelled()) {
                    int count = inputStream.read(tmp);
                    if (count == -1) {
                        break;
                    }
                    baf.append(tmp, 0, count);
                }
                // A cancelled read drops the partial data: the code changes from STATUS_OK to
                // USER_CANCELLED and no body is stored.
                if (command.isCancelled()) {
                    result.setCode(HttpCode.USER_CANCELLED);
                } else {
                    if (command.isGzip()) {
                        result.setBody(GzipUtils.decompress(baf.toByteArray()));
                    } else {
                        result.setBody(baf.toByteArray());
                    }
                }
            } else {
                // The unread body is consumed so the shared client's pooled connection is released.
                EntityUtils.consume(response.getEntity());
                result.setCode(HttpCode.ERROR_NET_ACCESS);
            }
        } catch (SocketTimeoutException err) {
            result.setCode(HttpCode.ERROR_NET_TIMEOUT);
            QLogUtil.logError(tag, err.toString() + request.getURI());
        } catch (OutOfMemoryError err) {
            result.setCode(HttpCode.ERROR_NET_ACCESS);
            QLogUtil.logError(tag, err.toString() + request.getURI());
        } catch (Exception err) {
            result.setCode(HttpCode.ERROR_NET_ACCESS);
            QLogUtil.logError(tag, err.toString() + request.getURI());
        } finally {
            // A failure to close the stream overwrites the code already set, even STATUS_OK with a
            // body stored.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException err) {
                result.setCode(HttpCode.ERROR_NET_ACCESS);
                QLogUtil.logError(tag, err.toString());
            }
            if (httpClient != null) {
                ClientConnectionManager mgr = httpClient.getConnectionManager();
                if (mgr != null) {
                    mgr.closeExpiredConnections();
                }
            }
        }
        return result;
    }

    /**
     * Registers only plain http on port 80, with 20-second connect, socket read and pool-wait
     * timeouts, and the platform proxy as the default route.
     */
    protected static HttpClient createClient() {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
        HttpConnectionParams.setSoTimeout(params, 20 * 1000);
        ConnManagerParams.setTimeout(params, 20 * 1000);
        ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
        HttpClient httpClient = new DefaultHttpClient(cm, params);
        HttpHost proxy = ProxyUtil.getProxyHost(Application.getInstance().getApplicationContext());
        httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        return httpClient;
    }

    public HttpResult execute() {
        // One attempt, or two when the command allows retry; a second runs only after a first
        // result that is not STATUS_OK.
        int retryCount = 1;
        if (command.isRetry()) {
            retryCount = 2;
        }

        HttpResult result = new HttpResult();
        // The command's own execute acts as a gate: any code other than STATUS_OK is returned
        // unchanged and no request is sent.
        HttpCode sts = command.execute();
        if (sts == HttpCode.STATUS_OK) {
            // Example with retry on: a first attempt giving ERROR_NET_TIMEOUT leads to a second,
            // and if that gives ERROR_NET_ACCESS, the second result is returned.
            while (retryCount > 0) {
                result = doRequest();
                if (result != null && result.getCode() == HttpCode.STATUS_OK) {
                    break;
                }
                retryCount--;
            }
        } else {
            result.setCode(sts);
        }
        return result;
    }

    public enum HttpCode {
        STATUS_OK(1),
        ERROR_NO_CONNECT(2), //无网络
        ERROR_NO_REGISTER(3),
        ERROR_NET_ACCESS(4),
        ERROR_NET_TIMEOUT(5),
        USER_CANCELLED(6),
        SYSTEM_CANCELLED(7),
        ERROR_SERVICE_ACCESS(8);
        /**
         * Each constant carries a fixed integer from 1 to 8, readable only within this package.
         */
        final int nativeInt;
        private HttpCode(int n){
            nativeInt = n;
        }
    }
}
