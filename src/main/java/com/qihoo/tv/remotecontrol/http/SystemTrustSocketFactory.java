/*
 * Socket factory for https whose TLS sockets come from a private SSLContext that trusts the system
 * CAs.
 */
package com.qihoo.tv.remotecontrol.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 为https提供的SSLSocketFactory，使用系统信任的证书校验服务器证书
 */
class SystemTrustSocketFactory extends SSLSocketFactory {
    /**
     * Both createSocket overrides use this context, so every socket made here gets its trust
     * decisions from it.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public SystemTrustSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        // The inherited factory is set up from truststore. The sslContext field is initialized
        // right after this call, so it is ready before init below.
        super(truststore);

        // Certificate checks go to the platform's default trust manager.
        X509TrustManager x509TrustManager = new SystemTrustManager(this);

        // Null key managers means no client certificate is offered. Null randomness uses the
        // default source.
        sslContext.init(null, new TrustManager[] { x509TrustManager }, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected TLS socket; the caller connects it later.
        return sslContext.getSocketFactory().createSocket();
    }
}
