/*
 * Holds two X.509 certificates as PEM text constants. Each one is a BEGIN CERTIFICATE marker line,
 * a base64 body and an END CERTIFICATE marker. The lines are joined with newline characters so the
 * PEM line layout is kept.
 */
package com.norbelor.stream

/**
 * Built only from concatenated string literals, which is what allows a const val. A PEM reader
 * such as CertificateFactory looks for the text between the marker lines, so the markers and
 * newlines must stay intact when editing.
 */
const val CERT1 = "-----BEGIN CERTIFICATE-----\n" +
        "MIICWTCCAgCgAwIBAgIQEq/QQafR8oIPzAoUzDxgrzAKBggqhkjOPQQDAjAnMSUw\n" +
        "IwYDVQQDExxhYnJpY2Ftc3RhZ2luZyBLdWJlcm5ldGVzIENBMB4XDTIyMTExNzA1\n" +
        "MzYwNVoXDTIzMDIxNTA1MzYwNVowADCCASIwDQYJKoZIhvcNAQEBBQADggEPADCC\n" +
        "AQoCggEBANKW97CWnnfxdxzaJujz3ep1Mkbwqu98QUffk47vhSonIKKht24tHT1Z\n" +
        "2asoVSw6JRXY0iGvL+yZZnGPNpjPeFNrNjFvDWI5QFkPoEon4fdf+tK5SURdEtrG\n" +
        "qTt3PvqKhC8Pou3kb93BJEj9dV+Z+J9Xe2npgpK++H6YnZ2AHeQX9vUdogq7F54h\n" +
        "8RAqScU0Hb/EZaqqhWweKFuKsg6VUqGv62EdfGiezGHalwDcBd/nF+fD8/VvcZcw\n" +
        "z+jpb+pzD3MeHhv3LejEL9nCTQUwrquMRiT/oBU+xb0EWd/eyuwvBtwzFDp38H+3\n" +
        "0bWW6q41nQVn9OXzQxqQABMOTCUthTsCAwEAAaNqMGgwDgYDVR0PAQH/BAQDAgWg\n" +
        "MAwGA1UdEwEB/wQCMAAwHwYDVR0jBBgwFoAUsoVfIOozD6ZBrqa/tYtUq/jZ/qww\n" +
        "JwYDVR0RAQH/BB0wG4IZc3RyZWFtLmFicmljYW1zdGFnaW5nLmNvbTAKBggqhkjO\n" +
        "PQQDAgNHADBEAiBr4+tFOhfbFyWFED3T7CUapY4seJasNt+QFC6elfy7FAIgCS3W\n" +
        "Hk6xMZlxZ5QnD8fgily7VUUDGGhlD/HnSp9nAus=\n" +
        "-----END CERTIFICATE-----"
/**
 * Same layout as CERT1, and like it there is no trailing newline after the END marker.
 */
const val CERT2 = "-----BEGIN CERTIFICATE-----\n" +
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
        "-----END CERTIFICATE-----"
