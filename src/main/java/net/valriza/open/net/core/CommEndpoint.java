/*
 * Gives the comm service address and encrypts and decrypts payloads for it with
 * SecretKeys.getCommSecret, which rebuilds the key on every call; ServiceClient.fetchUid uses it
 * for register requests.
 */
package net.valriza.open.net.core;

import unnamed.Cipher;
import unnamed.CryptoUtils;

final class CommEndpoint implements Cipher {

    @Override
    public String getName() {
        return "http://biz.vendor.example/comm_biz/aes.htm";
    }

    @Override
    public byte[] encrypt(byte[] data) throws Exception {
        return CryptoUtils.encrypt(data, SecretKeys.getCommSecret());
    }

    @Override
    public byte[] decrypt(byte[] data) throws Exception {
        return CryptoUtils.decrypt(data, SecretKeys.getCommSecret());
    }
}
