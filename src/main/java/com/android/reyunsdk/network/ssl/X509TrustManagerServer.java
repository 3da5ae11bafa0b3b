/*
 * Validates server certificate chains by passing them to the platform's default X509 trust
 * manager, which is looked up afresh on each check. HttpExecute installs it on HTTPS connections.
 */
package com.android.reyunsdk.network.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class X509TrustManagerServer  implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        X509Certificate certificate = x509Certificates[0];

    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        // Indexing element 0 throws ArrayIndexOutOfBoundsException on an empty chain, before the
        // default check runs.
        X509Certificate certificate = x509Certificates[0];

        certificate.getSerialNumber();
        certificate.getSigAlgName();
        certificate.getSignature();
        certificate.getPublicKey();
        certificate.getTBSCertificate();

        // 交由系统默认的信任管理器校验证书链
        defaultTrustManager().checkServerTrusted(x509Certificates, s);
    }

    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Reached only when the factory yields no X509TrustManager. Both failure paths surface as
        // CertificateException, which rejects the handshake.
        throw new CertificateException("No default X509TrustManager");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array names no preferred issuers.
        return new X509Certificate[0];
    }
}
