/*
 * Generates a P-256 EC key pair on construction and builds a self-signed X.509 certificate for it,
 * signed with the same key through sign. getCertificate and getPublicKey hand out that certificate
 * and public key, and sign returns SHA256withECDSA signatures made with the private key.
 */
package app.flow2

import android.content.Context
import app.frame.SignedKeyProvider
import com.jallelor.sdk.api.PublicKey
import keys2.SigningCertificate
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.spec.ECGenParameterSpec
import java.util.Date

/**
 * Signs with a key pair held in memory, where the app (an instant app) has no key store: the key and
 * its self-signed certificate last as long as this provider.
 */
class InMemoryKeySigner(context: Context) : SignedKeyProvider {
    private val keyPair = KeyPairGenerator.getInstance("EC")
        .apply { initialize(ECGenParameterSpec("secp256r1")) }
        .generateKeyPair()

    /**
     * Declared after keyPair because this initializer calls sign, which reads keyPair; swapping
     * the two would run sign before keyPair is set.
     */
    private val certificate = run {
        val algorithm = AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256)
        val name = X500Name("CN=com.jallelor.sdk")
        val now = System.currentTimeMillis()
        val tbs = V3TBSCertificateGenerator().apply {
            // The serial is the creation time in milliseconds.
            setSerialNumber(ASN1Integer(now))
            setSignature(algorithm)
            setIssuer(name)
            setSubject(name)
            setStartDate(Time(Date(now)))
            // Valid for one day: 24 * 3600 * 1000 = 86,400,000 ms after now, kept in Long by 24L.
            setEndDate(Time(Date(now + 24L * 3600 * 1000)))
            setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keyPair.public.encoded))
        }.generateTBSCertificate()
        // Standard X.509 layout: the TBS structure, the algorithm identifier, then the signature
        // over the TBS encoding as a bit string.
        val der = DERSequence(arrayOf(tbs, algorithm, DERBitString(sign(tbs.encoded)))).encoded
        CertificateFactory.getInstance("X.509").generateCertificate(der.inputStream())
    }

    override fun getCertificate() = SigningCertificate(certificate)

    override fun getPublicKey() = PublicKey(keyPair.public)

    override fun sign(data: ByteArray): ByteArray = Signature.getInstance("SHA256withECDSA").run {
        initSign(keyPair.private)
        update(data)
        sign()
    }
}
