package keys;

import java.security.PrivateKey;

import org.jetbrains.annotations.NotNull;

/**
 * The interface dealing with decryption.
 * Classes implementing it should provide
 * the decrypt(PrivateKey, byte[]) method.
 */
public interface KeyDecryptor {
    /**
     * Decrypts the message
     * using the provided private key.
     *
     * @param privateKey the private
     *                   key to be used
     *                   to decrypt the message
     * @param encryptedMessage the message that will
     *                         be decrypted
     * @return the decrypted message
     */
    @NotNull
    byte[] decrypt(@NotNull PrivateKey privateKey, @NotNull byte[] encryptedMessage);
}
