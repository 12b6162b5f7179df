package com.selmelia.android.powersdk.component.net.retrofit;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings for clients built outside PWRHttpRetrofit (the PC-login client, the XMPP
 * connection). They use the platform's trusted certificate authorities and its default host-name
 * check, so certificates are verified as usual; getTrustManager()[0] is an X509TrustManager.
 */
public final class PWRSSLSocketClient {

    private static volatile TrustManager[] sTrustManagers;
    private static volatile SSLSocketFactory sSocketFactory;

    private PWRSSLSocketClient() {
    }

    /**
     * The platform trust managers; the first one is an X509TrustManager.
     */
    public static TrustManager[] getTrustManager() {
        TrustManager[] managers = sTrustManagers;
        if (managers == null) {
            synchronized (PWRSSLSocketClient.class) {
                if (sTrustManagers == null) {
                    sTrustManagers = loadTrustManagers();
                }
                managers = sTrustManagers;
            }
        }
        return managers.clone();
    }

    /**
     * A TLS socket factory backed by getTrustManager().
     */
    public static SSLSocketFactory getSSLSocketFactory() {
        SSLSocketFactory factory = sSocketFactory;
        if (factory == null) {
            synchronized (PWRSSLSocketClient.class) {
                if (sSocketFactory == null) {
                    try {
                        SSLContext context = SSLContext.getInstance("TLS");
                        context.init(null, getTrustManager(), null);
                        sSocketFactory = context.getSocketFactory();
                    } catch (GeneralSecurityException e) {
                        throw new IllegalStateException("TLS is not available", e);
                    }
                }
                factory = sSocketFactory;
            }
        }
        return factory;
    }

    /**
     * The platform's default host-name verifier.
     */
    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    private static TrustManager[] loadTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] managers = factory.getTrustManagers();
            // Put an X509TrustManager first, since callers cast element 0.
            for (int i = 0; i < managers.length; i++) {
                if (managers[i] instanceof X509TrustManager) {
                    if (i != 0) {
                        TrustManager first = managers[0];
                        managers[0] = managers[i];
                        managers[i] = first;
                    }
                    return managers;
                }
            }
            throw new IllegalStateException("no X509TrustManager among the platform trust managers");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("cannot load the platform trust managers", e);
        }
    }
}
