/*
 * Gives the symmetric keys that CommEndpoint and UpgradeEndpoint pass to CryptoUtils, building a
 * new string on every call.
 */
package net.valriza.open.net.core;

import java.io.UnsupportedEncodingException;

import unnamed.Codec;

final class SecretKeys {

    /** @return the secret key for the communication interface. */
    public static String getCommSecret() {
        String secret;
        try {
            secret = new String("comm_secret_here".getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Runs only if UTF-8 is reported as unsupported, which every Java platform is required
            // to support.
            secret = "1111111111111111";
        }
        return secret;
    }

    private static String buildEncodedKey(String seed) {
        // Wraps the seed between a fixed prefix and padding to form the encoded key text that
        // getUpgradeSecret decodes.
        return "Y24ud2FsaS5ZRi" + seed + "==";
    }

    /** @return the secret key for the upgrade interface. */
    public static String getUpgradeSecret() {
        String secret;
        try {
            secret = new String(Codec.decode(buildEncodedKey("5Pc3MuYw")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            secret = "0000000000000000";
        }
        return secret;
    }
}
