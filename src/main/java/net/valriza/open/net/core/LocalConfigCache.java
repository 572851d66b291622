/*
 * Loads a key/value configuration bundle from the app's files directory into memory and answers
 * lookups from it. The single instance is made by getInstance(Context), whose constructor calls
 * load; getInstance() without arguments returns null until that has happened. load XOR-decodes the
 * file, checks three magic bytes, then reads length-prefixed key and value strings into entries.
 * Lookups check overrides first, then entries.
 */
package net.valriza.open.net.core;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class LocalConfigCache implements ValueLookup {

    /**
     * Every decoded bundle must start with these three bytes; load ignores the file otherwise.
     */
    private static byte[] magic = new byte[] { 0x78, 0x7F, 0x45 };
    private static int version = 0x02;
    /**
     * load clears this map first, so a missing, unreadable or malformed file leaves it empty.
     */
    private ConcurrentHashMap<String, String> entries = new ConcurrentHashMap<String, String>(256);
    private ConcurrentHashMap<String, String> overrides;
    private Context context;
    private static LocalConfigCache instance;

    private LocalConfigCache(Context context) {
        this.context = context;
        load();
    }

    /**
     * Reads a signed 2-byte big-endian length and then that many bytes, decoded with the platform
     * default charset; for example, bytes 00 02 61 62 give "ab".
     */
    private synchronized String readString(DataInputStream in) throws IOException {
        short size = in.readShort();
        byte[] buffer = new byte[size];
        in.read(buffer);
        return new String(buffer);
    }

    public static LocalConfigCache getInstance() {
        return instance;
    }

    /**
     * Creates the instance on the first call only; later calls ignore their context and return the
     * same object.
     */
    public static LocalConfigCache getInstance(Context context) {
        if (instance == null) {
            instance = new LocalConfigCache(context);
        }
        return instance;
    }

    /** Symmetric XOR with a repeating key. */
    private static byte[] xor(byte[] data, byte[] key) {
        byte[] result = new byte[data.length];
        // The outer loop steps one whole key length at a time and the inner loop stops at the end
        // of the data, so byte i meets key[i % key.length]; with a 3-byte key, byte 4 uses key[1].
        // Applying the same key twice gives back the input.
        for (int i = 0; i < data.length; i += key.length) {
            for (int j = 0; j < key.length && i + j < data.length; j++) {
                result[i + j] = (byte) (data[i + j] ^ key[j]);
            }
        }
        return result;
    }

    private String getOverride(String key) {
        return overrides == null ? null : overrides.get(key);
    }

    @Override
    public synchronized String get(String key) {
        // An override wins even when the bundle has the same key; only a null override falls
        // through to the bundle.
        String value = getOverride(key);
        if (value == null) {
            value = entries.get(key);
        }
        return value;
    }

    @Override
    public synchronized String getOrDefault(String key, String defValue) {
        // defValue is returned only when neither map has the key; a stored empty string is
        // returned as it is.
        String value = getOverride(key);
        if (value == null) {
            value = entries.get(key);
            if (value == null) {
                value = defValue;
            }
        }
        return value;
    }

    /**
     * Load the local configuration bundle. After XOR decoding it looks like this: byte[0] = magic byte 0x78, byte[1] = magic byte 0x7F, byte[2] = magic byte
     * 0x45, byte[3] = version byte, byte[4..5] = count of record items, N record items, each: key string(2-byte length + bytes) value string(2-byte length + bytes).
     */
    public void load() {
        entries.clear();
        String localFileName = "9RC5R21";
        // The bundle always lives under one fixed name directly inside the app's private files
        // directory.
        File bundleFile = new File(context.getFilesDir().getAbsoluteFile() + "/" + localFileName);
        if (bundleFile.exists()) {
            // The buffer is sized from the file length. A read failure returns with entries
            // already cleared.
            byte[] bundleData = new byte[(int) bundleFile.length()];
            try {
                FileInputStream fis = new FileInputStream(bundleFile);
                fis.read(bundleData);
                fis.close();
            } catch (Exception e) {
                return;
            }

            byte[] key = "_&^%&*20090723#$%)%^@".getBytes();

            bundleData = xor(bundleData, key);
            // A file shorter than the magic, or whose first three decoded bytes differ, is ignored
            // and entries stays empty.
            if ((bundleData.length < magic.length) || (bundleData[0] != magic[0]) || (bundleData[1] != magic[1]) || (bundleData[2] != magic[2])) {
                return;
            }
            
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bundleData));
            try {
                // Skips the magic bytes that were already checked; the version byte and then the
                // 2-byte record count follow.
                in.skip(3);
                byte bundleVersion = in.readByte();
                if (bundleVersion != version) {
                    // the version is read but not enforced
                }
                // The count is a signed short, so at most 32767 records are read, and a negative
                // count reads none.
                short recordCount = in.readShort();
                // An exception partway through keeps the records already put, so a truncated
                // bundle yields a partial map.
                for (int i = 0; i < recordCount; i++) {
                    String entryKey = readString(in);
                    String entryValue = readString(in);
                    if (entryKey != null && entryValue != null) {
                        // A later record with the same key replaces the earlier one.
                        entries.put(entryKey, entryValue);
                    }

                }
            } catch (Exception e) {
            } finally {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
