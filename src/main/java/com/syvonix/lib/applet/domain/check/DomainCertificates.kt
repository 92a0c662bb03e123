/*
 * Holds a list of domain certificate entries, finds the entry whose configured domain pattern
 * matches a host, and turns that entry's hex certificate text into a byte stream. setCrtList must
 * be called first; while the list is null every lookup returns null.
 */
package com.syvonix.lib.applet.domain.check

import com.syvonix.lib.applet.db.entity.DomainCrt
import com.syvonix.lib.applet.network.HexUtil
import java.io.ByteArrayInputStream
import java.io.InputStream

class DomainCertificates {

    private var crtList: List<DomainCrt>? = null

    fun setCrtList(list: List<DomainCrt>?) {
        crtList = list
    }

    /**
     * 通过域名检索证书
     * @param domain 域名
     * @return 证书实体
     */
    fun findCrtByDomain(domain: String?): DomainCrt? {
        if (domain.isNullOrBlank()) {
            return null
        }

        val domainRegex = domain

        crtList?.forEach {
            var domainTemp = it.domain
            domainTemp = domainTemp.removePrefix("http://").removePrefix("https://")
            domainTemp = domainTemp.substringBefore("/")
                    .substringBefore(":")
                    .substringBefore("：")
                    .replace(".", "\\.")
                    .replace("*", ".*")

            if (domainTemp.toRegex().matches(domainRegex)) {
                return it
            }
        }
        return null
    }

    fun openCrtStream(domainCrt: DomainCrt): InputStream? {
        // Spaces and newlines are removed before HexUtil decodes the text; a decoding exception is
        // printed and null is returned.
        val cert = domainCrt.crt.replace(" ", "").replace("\n", "")
        if (cert.isBlank()) {
            return null
        } else {
            var stream: ByteArrayInputStream? = null
            try {
                stream = ByteArrayInputStream(HexUtil.hexStringToByteArray(cert))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return stream
        }
    }
}
