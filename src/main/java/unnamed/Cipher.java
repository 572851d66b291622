/*
 * Pairs a name with reversible byte-array encrypt and decrypt operations, either of which may
 * throw any Exception.
 */
package unnamed;

public interface Cipher {
    public String getName();

    public byte[] encrypt(byte[] data) throws Exception;

    public byte[] decrypt(byte[] data) throws Exception;
}
