/*
 * Implements X509TrustManager by building the platform's default trust manager on every check and
 * passing the chain to it, so that manager's result or exception is this class's result. Nothing
 * is cached between calls, so each check repeats the factory lookup and the load of the trust
 * store.
 */
package app.net.security;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Delegates both checks to the platform's default X509 trust manager, building a fresh one on each
 * call.
 */
public final class SystemTrustManager implements X509TrustManager {

   @Override
   public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
       // Client and server checks share the same lookup; a CertificateException thrown by the
       // platform manager reaches the TLS layer unchanged.
       systemTrustManager().checkClientTrusted(chain, authType);
   }

   @Override
   public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
       systemTrustManager().checkServerTrusted(chain, authType);
   }

   @Override
   public X509Certificate[] getAcceptedIssuers() {
       // Returns an empty array rather than null, so callers get no issuer hints.
       return new X509Certificate[0];
   }

   // Certificates are checked against the platform's trusted CAs
   private static X509TrustManager systemTrustManager() throws CertificateException {
       try {
           // The default algorithm name comes from the security configuration, so the factory
           // matches what the platform itself uses.
           TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
           // The cast selects init(KeyStore), and null means the platform default store.
           factory.init((KeyStore) null);
           // The first X509 manager in the list is used, and any others are ignored.
           for (TrustManager manager : factory.getTrustManagers()) {
               if (manager instanceof X509TrustManager) {
                   return (X509TrustManager) manager;
               }
           }
       } catch (GeneralSecurityException e) {
           throw new CertificateException(e);
       }
       // If no X509 manager is found, or setup fails above, the check throws and the chain is
       // rejected.
       throw new CertificateException("No system X509TrustManager");
   }
}
