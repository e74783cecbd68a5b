/*
 * Apache HttpClient socket factory that wraps an already connected socket in TLS through Android's
 * SSLCertificateSocketFactory. Each createSocket call makes a new factory whose trust manager is a
 * SelfSignedCertTrustManager built from the certs field. isSecure treats a socket as secure only
 * when it is an SSLSocket that is connected.
 */
package com.norbelor.stream;

import android.net.SSLCertificateSocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

@Deprecated
public class SSLSocketFactoryForSelfSignedCertificate extends SSLSocketFactory {
    /**
     * Starts as the immutable empty list and is passed as the second argument to the trust
     * manager's build.
     */
    private List<X509Certificate> certs = Collections.emptyList();

    public SSLSocketFactoryForSelfSignedCertificate(List<String> certificates) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException, CertificateException {
        // The cast selects the parent constructor that takes one KeyStore, so null is not
        // ambiguous between overloads.
        super((KeyStore) null);

        // The given certificates are not loaded yet
        for (String cert : certificates) {
        }
    }

    @Override
    public boolean isSecure(Socket socket) throws IllegalArgumentException {
        // A non-SSL socket, including null, is reported as not secure because instanceof is false.
        if (socket instanceof SSLSocket) {
            return ((SSLSocket) socket).isConnected();
        }
        return false;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException, UnknownHostException {

        // getDefault(0, null) gives a factory with no handshake timeout and no session cache, and
        // a new one is made on every call.
        final SSLCertificateSocketFactory sslFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0, null);
        sslFactory.setTrustManagers(new TrustManager[]{new SelfSignedCertTrustManager()
                .build(null, certs, Collections.emptyList())});
        // The socket returned is this layer over s, whose certificate createSocket has checked against host.
        SSLSocket ssl = (SSLSocket) sslFactory.createSocket(s, host, port, autoClose);

        // Names host for SNI on the socket (createSocket already did for its handshake).
        sslFactory.setHostname(ssl, host);



        // getSession blocks until the handshake finishes if it has not yet run.
        // getPeerCertificates throws SSLPeerUnverifiedException when the peer could not be
        // verified, so createSocket then fails instead of returning ssl.
        X509Certificate[] certificates = (X509Certificate[]) ssl.getSession().getPeerCertificates();
        return ssl;
    }

    @SuppressWarnings("UnstableApiUsage")
    @Override
    public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
        // Not implemented
        return null;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Not implemented
        return null;
    }
}
