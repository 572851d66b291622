/*
 * Holds one client version record. MessageResponse_UpdateService fills the package-private fields
 * directly while parsing, and callers read the version number, message page and download path
 * through the getters.
 */
package net.valriza.open.net.core;

import java.io.Serializable;

/** This data bean represents client version information. */
public class ClientVersionInfo implements Serializable {
    String versionNumber;
    String versionSize;
    String releaseDate;
    String effectiveDate;
    String message;
    String messagePage;
    String downloadPath;
    String fileSize;

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getMessagePage() {
        return messagePage;
    }

    public String getDownloadPath() {
        return downloadPath;
    }
}
