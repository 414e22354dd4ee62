package app.keystore

import app.frame.SettingsStore

/** The signing key's parameters: an EC key on P-256 that signs SHA-256 digests. */
class SigningKeyConfig(val settings: SettingsStore) {
    val algorithm = "EC"
    val curveName = "secp256r1"
    val signatureAlgorithm = "SHA256withECDSA"
}
