// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.network

import java.io.InputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/** The X.509 certificate the stream holds, or null when there is none. */
fun InputStream?.parseCertificate(): X509Certificate? = this?.use {
    try {
        CertificateFactory.getInstance("X.509").generateCertificate(it) as? X509Certificate
    } catch (e: Exception) {
        null
    }
}

/** Whether the certificate of a peer's chain is this one (same encoded bytes). */
fun X509Certificate.certificatesEqual(other: javax.security.cert.X509Certificate): Boolean =
    encoded.contentEquals(other.encoded)
