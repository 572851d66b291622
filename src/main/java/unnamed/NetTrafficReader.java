/*
 * Reports byte counts for the mobile and Wi-Fi interfaces, and for one app uid, by reading kernel
 * counter files under /sys/class/net and /proc/uid_stat. The first call for each interface kind
 * probes a fixed list of candidate directories. It caches the chosen directory and its rx and tx
 * counter files in static fields, and later calls just read those files. Each figure is received
 * plus sent bytes. A missing or unreadable file counts as zero, so zero can mean no traffic or no
 * interface found.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class NetTrafficReader {
    /**
     * Set only when detection picks an interface; while it is null, every getMobileBytes call
     * probes again.
     */
    private static File mobileDir;
    private static File mobileRxFile;
    private static File mobileTxFile;
    private static final File[] mobileDirs;
    private static File wifiDir;
    private static File wifiRxFile;
    private static File wifiTxFile;
    private static final File[] wifiDirs;

    static {
        // Candidate interface directories, tried in array order; the first that qualifies is kept.
        File[] fileArr = new File[10];
        fileArr[0] = new File("/sys/class/net/rmnet0/");
        fileArr[1] = new File("/sys/class/net/pdp0/");
        fileArr[2] = new File("/sys/class/net/ppp0/");
        fileArr[3] = new File("/sys/class/net/ccinet0/");
        fileArr[4] = new File("/sys/class/net/ccmni0/");
        fileArr[5] = new File("/sys/class/net/spdp_ip0/");
        fileArr[6] = new File("/sys/class/net/vsnet0/");
        fileArr[7] = new File("/sys/class/net/pdp_ip0/");
        fileArr[8] = new File("/sys/class/net/rmnet_sdio0/");
        fileArr[9] = new File("/sys/class/net/qmi0/");
        mobileDirs = fileArr;
        fileArr = new File[5];
        fileArr[0] = new File("/sys/class/net/eth0/");
        fileArr[1] = new File("/sys/class/net/tiwlan0/");
        fileArr[2] = new File("/sys/class/net/wlan0/");
        fileArr[3] = new File("/sys/class/net/athwlan0/");
        fileArr[4] = new File("/sys/class/net/mlan0/");
        wifiDirs = fileArr;
    }

    public static long getMobileBytes() {
        long rx = 0;
        long tx = 0;
        if (mobileDir == null) {
            detectMobileInterface();
        }
        // All three must be set, otherwise the result is 0.
        if (!(mobileDir == null || mobileRxFile == null || mobileTxFile == null)) {
            rx = readCounter(mobileRxFile);
            tx = readCounter(mobileTxFile);
        }
        return rx + tx;
    }

    /**
     * Sums the uid's TCP receive and send counters; a uid with no counter directory gives 0.
     */
    public static long getUidBytes(long uid) {
        File rx = new File("/proc/uid_stat/" + uid + "/tcp_rcv");
        File tx = new File("/proc/uid_stat/" + uid + "/tcp_snd");
        long rxBytes = readCounter(rx);
        return readCounter(tx) + rxBytes;
    }

    /**
     * Reads at most 16 bytes and stops at the first non-digit, such as a trailing newline: 12345
     * then a newline gives 12345, text starting with a non-digit gives 0, and a longer number
     * keeps only its first 16 digits. Static synchronized, so concurrent callers read one file at
     * a time.
     */
    private static synchronized long readCounter(File counter) {
        long r = 0;
        RandomAccessFile raf = openCounterFile(counter);
        byte[] buffer = new byte[16];
        int pos;
        try {
            if (raf != null) {
                raf.read(buffer);
                raf.close();
                pos = 0;
                // parse the leading decimal digits
                while(pos < buffer.length && buffer[pos] >= '0' && buffer[pos] <= '9') {
                    r = r * 10 + (buffer[pos++] - '0');
                }
            }
        } catch (IOException e) {
            r = 0;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                }
            }
        }
        return r;
    }

    public static long getWifiBytes() {
        long rx = 0;
        long tx = 0;
        if (wifiDir == null) {
            detectWifiInterface();
        }
        if (wifiDir != null && wifiRxFile != null && wifiTxFile != null) {
            rx = readCounter(wifiRxFile);
            tx = readCounter(wifiTxFile);
        }
        return rx + tx;
    }

    /**
     * Returns null for a missing or unreadable file, which readCounter turns into 0.
     */
    private static RandomAccessFile openCounterFile(File counter) {
        if (!counter.canRead()) {
            return null;
        }
        try {
            return new RandomAccessFile(counter, "r");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Each existing candidate is taken if its carrier file reads 1, or else if its rx plus tx is
     * above zero; a candidate failing both has its files cleared, and if none qualifies mobileDir
     * stays unset.
     */
    private static void detectMobileInterface() {
        resetMobileCounters();
        for (File in : mobileDirs) {
            if (in.exists()) {
                if (readCounter(new File(in.getAbsolutePath() + "/carrier")) == 1) {
                    mobileDir = in;
                    mobileRxFile = new File(in.getAbsolutePath() + "/statistics/rx_bytes");
                    mobileTxFile = new File(in.getAbsolutePath() + "/statistics/tx_bytes");
                    return;
                }
                mobileRxFile = new File(in.getAbsolutePath() + "/statistics/rx_bytes");
                mobileTxFile = new File(in.getAbsolutePath() + "/statistics/tx_bytes");
                if (readCounter(mobileRxFile) + readCounter(mobileTxFile) > 0) {
                    mobileDir = in;
                    return;
                } else {
                    mobileRxFile = null;
                    mobileTxFile = null;
                }
            }
        }
    }

    /**
     * Accepts only an interface whose carrier file reads 1, with no traffic fallback; if none is
     * up, the files stay null and the next getWifiBytes call probes again.
     */
    private static void detectWifiInterface() {
        resetWifiCounters();
        for (File in : wifiDirs) {
            if (in.exists() && readCounter(new File(in.getAbsolutePath() + "/carrier")) == 1) {
                wifiDir = in;
                wifiRxFile = new File(in.getAbsolutePath() + "/statistics/rx_bytes");
                wifiTxFile = new File(in.getAbsolutePath() + "/statistics/tx_bytes");
                return;
            }
        }
    }

    /**
     * Clears only the counter files, not the chosen directory.
     */
    private static void resetMobileCounters() {
        mobileRxFile = null;
        mobileTxFile = null;
    }

    private static void resetWifiCounters() {
        wifiRxFile = null;
        wifiTxFile = null;
    }
}
