/*
 * Builds an X509TrustManager whose trust anchors are exactly the given certificates. The
 * certificates are put into an empty in-memory key store, and that store initialises a trust
 * manager factory using the default algorithm.
 */
package com.norbelor.stream

import java.io.IOException
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SelfSignedCertTrustManager {

    @Throws(IOException::class)
    fun build(
        keyStoreType: String?,
        trustedCertificates: List<X509Certificate>,
        insecureHosts: List<String>
    ): X509TrustManager {
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        val password = "password".toCharArray() // any password will work
        keyStore.load(null, password)

        // Aliases are numbered by position, so two certificates become cert_0 and cert_1; no alias
        // repeats, so no entry overwrites another.
        trustedCertificates.forEachIndexed { index, certificate ->
            keyStore.setCertificateEntry("cert_$index", certificate)
        }

        val trustManagerFactory = TrustManagerFactory.getInstance(
            TrustManagerFactory.getDefaultAlgorithm()
        )
        trustManagerFactory.init(keyStore)
        val trustManagers = trustManagerFactory.trustManagers
        // Throws IllegalStateException unless the factory yields exactly one manager and that
        // manager is an X509TrustManager, which guarantees the cast below.
        check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
            "Unexpected trust managers: ${trustManagers.contentToString()}"
        }

        return trustManagers[0] as X509TrustManager
    }
}
