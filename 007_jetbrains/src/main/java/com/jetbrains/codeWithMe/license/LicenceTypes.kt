package com.jetbrains.codeWithMe.license

import java.io.ByteArrayInputStream
import java.security.PublicKey
import java.security.Signature
import java.security.cert.CertPathValidator
import java.security.cert.CertificateFactory
import java.security.cert.PKIXParameters
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate

/** A licence key that can't be read or doesn't verify. */
class DecodeException(message: String) : Exception(message)

/**
 * The outcome of validating a licence certificate: the certificate whose key checks the key's signature.
 * [state] is the process-wide alternate-path flag LicenseKey consults; this build sets none.
 */
class JsonDecoder(val certificate: X509Certificate) {
  companion object {
    @JvmStatic fun state(): String? = null
  }
}

/**
 * Validates a licence certificate against trusted root certificates (PKIX). No root is shipped in this build, so
 * every certificate is refused.
 */
class CertificateChainValidator(private val trustedRoots: List<X509Certificate>) {
  fun validate(certificate: ByteArray, intermediates: Set<ByteArray>, allowExpired: Boolean): JsonDecoder {
    val factory = CertificateFactory.getInstance("X.509")
    val cert = factory.generateCertificate(ByteArrayInputStream(certificate)) as X509Certificate
    if (trustedRoots.isEmpty()) throw DecodeException("No trusted licence certificate root")
    val chain = listOf(cert) + intermediates.map { factory.generateCertificate(ByteArrayInputStream(it)) as X509Certificate }
    val params = PKIXParameters(trustedRoots.map { TrustAnchor(it, null) }.toSet()).apply { isRevocationEnabled = false }
    if (allowExpired) params.date = cert.notBefore
    CertPathValidator.getInstance("PKIX").validate(factory.generateCertPath(chain), params)
    return JsonDecoder(cert)
  }
}

/** Checks a licence payload's SHA256withRSA signature. */
class SignatureVerifier {
  private val signature = Signature.getInstance("SHA256withRSA")
  fun init(key: PublicKey) = signature.initVerify(key)
  fun update(bytes: ByteArray, offset: Int, length: Int) = signature.update(bytes, offset, length)
  fun verify(signed: ByteArray): Boolean = signature.verify(signed)
}
