/*
 * Gives the stats endpoint address and encrypts and decrypts payloads for it with a fixed key
 * string. ServiceClient.reportActivity uses it for activity reports.
 */
package net.valriza.open.net.core;

import unnamed.Cipher;
import unnamed.CryptoUtils;

public class StatEndpoint implements Cipher {

    @Override
    public String getName() {
        return "http://rpt.stats.example/bizcontrol/aesstat.htm";
    }

    @Override
    public byte[] encrypt(byte[] data) throws Exception {
        return CryptoUtils.encrypt(data, "stat_secret_here");
    }

    @Override
    public byte[] decrypt(byte[] data) throws Exception {
        return CryptoUtils.decrypt(data, "stat_secret_here");
    }
}
