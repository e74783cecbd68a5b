/*
 * Builds the Retrofit instance used for HTTP calls, on top of an OkHttp client that logs each
 * request at basic level. The base URL sits in a static field shared by every instance, so
 * setMyWebsiteUrl must run before getClient, which reads it at build time. When constructed with
 * true, getClient installs a TLS setup that trusts two certificates embedded in the source as well
 * as the platform's own trusted roots; otherwise OkHttp's defaults apply. getUnsafeOkHttpClient
 * separately returns an unbuilt OkHttp builder whose certificate and hostname checks delegate to
 * the platform defaults.
 */
package com.norbelor.stream.utils.retrofit;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.tls.Certificates;
import okhttp3.tls.HandshakeCertificates;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class APIClient
{
    /**
     * A change through setMyWebsiteUrl affects the next getClient call on every instance, but not
     * Retrofit objects already built. Retrofit requires the base URL's path to end with a slash,
     * and relative endpoint paths such as camera are appended after it.
     */
    private  static String MY_WEBSITE_URL ="";
    /**
     * Overwritten on every getClient call, which builds fresh OkHttp and Retrofit objects rather
     * than reusing this one.
     */
    private Retrofit retrofit = null;

    private boolean isResponseString = false;
    private boolean hasSelfSignedCertificate;

    /**
     * Leaves hasSelfSignedCertificate false, so getClient keeps OkHttp's default trust settings.
     */
    public APIClient(){

    }

    public APIClient(boolean hasSelfSignedCertificate){ // if the server runs with a self signed certificate, [hasSelfSignedCertificate] has to be set true
        this.hasSelfSignedCertificate = hasSelfSignedCertificate;

    }

    public void setIsResponseString(boolean isResponseString){
        this.isResponseString = isResponseString;
    }

    public static void setMyWebsiteUrl(String myWebsiteUrl){
        APIClient.MY_WEBSITE_URL = myWebsiteUrl;
    }

    /**
     * Each call creates a new OkHttpClient with its own connection pool and a new Retrofit, so
     * callers that keep the result avoid rebuilding both.
     */
    public Retrofit getClient()
    {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies, so Authorization
        // values are not written to the log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient httpClient;

        if(this.hasSelfSignedCertificate) {
            // The trust set from this helper includes platform roots too, so servers with publicly
            // issued certificates still connect alongside those chaining to the embedded ones.
            HandshakeCertificates certificates = getAbricamStagingCertificates();

            httpClient = new OkHttpClient.Builder()
                    .sslSocketFactory(certificates.sslSocketFactory(), certificates.trustManager())
                    .addInterceptor(interceptor)
                    .build();
        } else {
            httpClient = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .build();
        }

        // Retrofit asks converter factories in the order added, so the scalars factory claims
        // String and primitive types first, which covers every Call<String> response, and Gson
        // handles the rest, such as request body objects.
        retrofit = new Retrofit.Builder()
                .baseUrl(MY_WEBSITE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        return retrofit;
    }


    /**
     * Returns the builder unbuilt so callers can add more settings before build. Each trust check
     * is passed unchanged to the platform's default manager and hostnames go to
     * OkHostnameVerifier, so validation matches the defaults. Any checked exception during setup
     * is rethrown wrapped in a RuntimeException.
     */
    public OkHttpClient.Builder getUnsafeOkHttpClient(){
        try{
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            // Assumes the first manager returned is an X509TrustManager; if not, the cast throws
            // and the catch block wraps the error.
            final X509TrustManager platformTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            final TrustManager[] trustAllCerts =
                    new TrustManager[]{new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                            platformTrustManager.checkClientTrusted(chain, authType);
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                            platformTrustManager.checkServerTrusted(chain, authType);
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return platformTrustManager.getAcceptedIssuers();
                        }
                    }};

            // Null key managers mean no client certificate is presented; only the delegating trust
            // manager is installed.
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            builder.addInterceptor(interceptor);

            // OkHttp needs the trust manager given alongside the socket factory to clean
            // certificate chains; the cast holds because the array's only element is the anonymous
            // X509TrustManager above.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                }
            });

            return builder;


        } catch (Exception e){
            // Callers see one unchecked exception type whatever step failed, with the original as
            // its cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the trust set used when hasSelfSignedCertificate is true: two certificates decoded
     * from the PEM text below, plus the platform's trusted roots. Only trusted certificates are
     * configured, no client identity, and the PEM blocks are decoded again on every call.
     */
    private HandshakeCertificates getAbricamStagingCertificates() {

        X509Certificate certificate = Certificates.decodeCertificatePem("-----BEGIN CERTIFICATE-----\n" +
                "MIIBrTCCAVOgAwIBAgIRANScKMNaDlWw4Cb1uzoy7bgwCgYIKoZIzj0EAwIwITEf\n" +
                "MB0GA1UEAxMWYWJyaWNhbXN0YWdpbmcgcm9vdCBDQTAeFw0yMjA0MzAyMzIxMzRa\n" +
                "Fw0yNzA1MDEwNTIxMzRaMCcxJTAjBgNVBAMTHGFicmljYW1zdGFnaW5nIEt1YmVy\n" +
                "bmV0ZXMgQ0EwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASTOhgbNi2KDBEQqz9m\n" +
                "h4Q2vbPyfViinCXxXn5o6UtetEhdsvAw7nh+EUp5ufWfwt+cQUtvf+UhRKJZdDt9\n" +
                "pGY6o2YwZDAOBgNVHQ8BAf8EBAMCAQYwEgYDVR0TAQH/BAgwBgEB/wIBADAdBgNV\n" +
                "HQ4EFgQUsoVfIOozD6ZBrqa/tYtUq/jZ/qwwHwYDVR0jBBgwFoAUrH7gCGYPnA/2\n" +
                "v02UKsBgjbN4zBgwCgYIKoZIzj0EAwIDSAAwRQIgezieKsojKYEfWSd7lF6Sfqgq\n" +
                "I8mxlZTg50mz2bj4OkgCIQCaqLLzBtnoG7xfbL1jVlDFVYqT0QoWFj2WE9OQJb44\n" +
                "mg==\n" +
                "-----END CERTIFICATE-----");
        X509Certificate certificate2 = Certificates.decodeCertificatePem("-----BEGIN CERTIFICATE-----\n" +
                "MIIBhjCCASygAwIBAgIRAMRP0j/GFc/in5bOuAtNzTgwCgYIKoZIzj0EAwIwITEf\n" +
                "MB0GA1UEAxMWYWJyaWNhbXN0YWdpbmcgcm9vdCBDQTAeFw0yMjA0MzAyMzIwNDFa\n" +
                "Fw0zMjA0MzAxMTIwNDFaMCExHzAdBgNVBAMTFmFicmljYW1zdGFnaW5nIHJvb3Qg\n" +
                "Q0EwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAQi//4vIXK+/BtpFXDHSQl1QGQF\n" +
                "+6/iBmKHIkluES3lTVZoEu0YBHH/l/16m5pnPXF0xbVFiPPnaHgaE/W2z9GZo0Uw\n" +
                "QzAOBgNVHQ8BAf8EBAMCAQYwEgYDVR0TAQH/BAgwBgEB/wIBATAdBgNVHQ4EFgQU\n" +
                "rH7gCGYPnA/2v02UKsBgjbN4zBgwCgYIKoZIzj0EAwIDSAAwRQIhAPO5/QOp3h7I\n" +
                "DMpiBmx2XfUzbACqCs89CV9UwG9W68p2AiBMAxeNWNjSOXJ5EstP9JWQN8QuZiuX\n" +
                "/7PXccMKUtwFkA==\n" +
                "-----END CERTIFICATE-----");

        // Without addPlatformTrustedCertificates only the two embedded certificates would be
        // trusted, and publicly issued server certificates would fail the handshake.
        HandshakeCertificates certificates = new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate)
                .addTrustedCertificate(certificate2)
                .addPlatformTrustedCertificates()
                .build();

        return certificates;
    }
}
