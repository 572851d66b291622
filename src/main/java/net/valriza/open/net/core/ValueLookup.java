/*
 * The lookup contract that request builders receive and LocalConfigCache implements, so builders
 * can read configuration without depending on where it is stored.
 */
package net.valriza.open.net.core;

public interface ValueLookup {
    /** @return The value associated with the given configuration key, or null if no value is found. */
    String get(String key);

    /** @return The value associated with the given configuration key, or default if no value is found. */
    String getOrDefault(String key, String defValue);
}
