/*
 * Trust manager handed to SystemTrustSocketFactory's TLS context. Every certificate decision is
 * delegated to the platform's default trust store, which is looked up once at construction.
 */
package com.qihoo.tv.remotecontrol.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Forwards every check to the platform default X509TrustManager.
 */
class SystemTrustManager implements X509TrustManager {
    final SystemTrustSocketFactory factory;
    // 系统默认的信任管理器，实际的证书校验交给它
    private final X509TrustManager systemTrustManager;

    /**
     * Throws NoSuchAlgorithmException or KeyStoreException when no default trust manager can be
     * set up, which makes the factory's constructor fail too.
     */
    SystemTrustManager(SystemTrustSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
        this.factory = factory;
        systemTrustManager = findSystemTrustManager();
    }

    /**
     * A null KeyStore loads the platform's default trusted CAs. The first X509TrustManager found
     * is used; if there is none, construction throws.
     */
    private static X509TrustManager findSystemTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        // The default factory may return several managers; any that are not X509 are skipped.
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate chain[], String authType) throws CertificateException {
        // Client chains are checked by the same platform manager; a failure throws
        // CertificateException.
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate chain[], String authType) throws CertificateException {
        // A rejected chain throws CertificateException, which aborts the handshake.
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // The accepted issuers are the platform's trusted CA certificates, as loaded from the null
        // KeyStore.
        return systemTrustManager.getAcceptedIssuers();
    }
}
