/*
 * Hostname verifier that checks a stored per-domain certificate on top of the standard
 * OkHostnameVerifier check. When the peer chain is missing, verify uses only the default check.
 * Otherwise it looks up a stored DomainCrt for the host: strong mode fails without one, and weak
 * mode falls back to the default check. When a stored certificate exists, checkCertificate handles
 * expiry and hostname mismatch; otherwise the stored certificate must equal one in the peer chain.
 * Failures and expiry are reported through the optional VerifyCallback.
 */
package com.syvonix.lib.applet.network

import com.syvonix.lib.applet.db.entity.DomainCrt
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.externallib.okhttp3.internal.tls.OkHostnameVerifier
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession

class DomainCertVerifier(
    private val appContext: FinAppContext,
    private val callback: VerifyCallback? = null
) : HostnameVerifier {

    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        // The chain uses the legacy javax.security.cert types; an unverified peer throws here, and
        // that is handled like an empty chain.
        val chain: Array<javax.security.cert.X509Certificate>? = try {
            session?.peerCertificateChain
        } catch (e: SSLPeerUnverifiedException) {
            e.printStackTrace()
            null
        }
        if (chain.isNullOrEmpty()) return verifyByDefault(hostname, session)

        val checker = appContext.domainCrtChecker
        val crt = checker?.findCrtByDomain(hostname)
        val isStrongVerify = appContext.isStrongVerify(hostname)

        when {
            isStrongVerify && (checker == null || crt == null) -> {
                /* 强校验 缺少证书则校验失败 */
                callback?.onFailure()
                return false
            }
            !isStrongVerify && (checker == null || crt == null) -> {
                /* 弱校验 缺少证书则按默认规则校验 */
                return verifyByDefault(hostname, session)
            }
        }

        // A stored entry whose certificate cannot be opened or parsed fails in both strong and
        // weak mode.
        val crtInFile = crt?.toX509Certificate() ?: kotlin.run {
            callback?.onFailure()
            return false
        }

        // The when above returns whenever crt is null, so crt is non-null from here on.
        val ct = crt!!
        val crtInChain = checkCertificate(
            domain = hostname,
            crt = ct,
            cert = crtInFile,
            isStrongVerify = isStrongVerify
        )

        if (crtInChain != null) {
            // checkCertificate gives true only for an expired certificate under weak mode, and
            // even then the default hostname check must still pass; false fails without running
            // that check.
            return crtInChain && verifyByDefault(hostname, session)
        }

        var res = false
        // Any certificate in the peer chain, leaf or intermediate, that equals the stored one is
        // enough to pass.
        for (certInChain in chain) {
            if (crtInFile.certificatesEqual(certInChain)) {
                res = true
                break
            }
        }
        if (!res) {
            callback?.onFailure()
        }
        return res
    }

    private fun verifyByDefault(hostname: String?, session: SSLSession?): Boolean {
        // A null hostname or a null session always fails.
        return hostname != null && session != null && OkHostnameVerifier.INSTANCE.verify(hostname, session)
    }

    private fun DomainCrt.toX509Certificate(): X509Certificate? {
        return appContext.domainCrtChecker?.openCrtStream(this).parseCertificate()
    }

    /**
     * 校验证书 return false 表示证书校验出错 需要校验失败, return true 表示证书已过期但为弱校验 按默认规则校验
     * return null 表示需要继续判断是否和证书链中的证书一致
     */
    private fun checkCertificate(
        domain: String?,
        crt: DomainCrt,
        cert: X509Certificate,
        isStrongVerify: Boolean
    ): Boolean? {
        when {
            // Expiry comes from the entity's expired flag, not from the certificate's validity
            // dates, and null counts as not expired; both modes report onExpired, but only strong
            // mode fails.
            crt.expired == true -> {
                return if (isStrongVerify) {
                    callback?.onExpired()
                    false
                } else {
                    callback?.onExpired()
                    true
                }
            }
            /* 检查hostname */
            !OkHostnameVerifier.INSTANCE.verify(domain, cert) -> {
                callback?.onFailure()
                return false
            }
        }

        return null
    }

    interface VerifyCallback {
        fun onExpired()
        fun onFailure()
    }
}
