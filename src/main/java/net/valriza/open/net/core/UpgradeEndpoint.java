/*
 * Gives the upgrade service address for ServiceClient.checkClientVersion and encrypts and decrypts
 * payloads with SecretKeys.getUpgradeSecret, which builds the key again on each call.
 */
package net.valriza.open.net.core;

import unnamed.Cipher;
import unnamed.CryptoUtils;

final class UpgradeEndpoint implements Cipher {

    @Override
    public String getName() {
        return "http://biz.vendor.example/osscontrol/enupgrade.htm";
    }

    @Override
    public byte[] encrypt(byte[] data) throws Exception {
        return CryptoUtils.encrypt(data, SecretKeys.getUpgradeSecret());
    }

    @Override
    public byte[] decrypt(byte[] data) throws Exception {
        return CryptoUtils.decrypt(data, SecretKeys.getUpgradeSecret());
    }
}
