/*
 * Version record returned by the server and read from its JSON in UpdateServiceImpl. Version
 * numbers, build numbers, the size and the force flag are all kept as strings. UpdateServiceImpl
 * parses the build numbers itself and sets isForce to "1" when the installed build is below
 * versionNoBuildMin.
 */
package com.elsazo.mxos.modules.update;

import android.text.TextUtils;

import java.io.Serializable;

public class VersionUpdateModel implements Serializable {

    /**
     * Declared explicitly, so deserialization does not depend on the default value Java computes
     * from the class shape.
     */
    private static final long serialVersionUID = 5014749134929107476L;

    private String apkUrl;

    private String fileMd5;

    private String fileSize;

    /**
     * Set to "1" by UpdateServiceImpl when the installed build is below versionNoBuildMin;
     * otherwise it keeps the server's value.
     */
    private String isForce;

    private String upgradeContent;

    private String versionNo;

    /**
     * Build number; UpdateServiceImpl parses it and compares it with the installed version code as
     * integers.
     */
    private String versionNoBuild;

    private String versionNoMin;

    /**
     * Minimum build; an installed build below it makes the update forced.
     */
    private String versionNoBuildMin;

    private String versionType;

    public String getApkUrl() {
        return apkUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getUpgradeContent() {
        // Never returns null: null or empty content gives an empty string.
        if (TextUtils.isEmpty(upgradeContent)) {
            return "";
        } else {
            // Turns each literal backslash followed by n into a real line break, so text holding
            // Fix, backslash, n, New shows on two lines.
            return upgradeContent.replace("\\n", "\n");
        }
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getVersionNoBuild() {
        return versionNoBuild;
    }

    public String getVersionNoBuildMin() {
        return versionNoBuildMin;
    }

    public String getVersionNoMin() {
        return versionNoMin;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setVersionNoBuild(String versionNoBuild) {
        this.versionNoBuild = versionNoBuild;
    }

    public void setVersionNoBuildMin(String versionNoBuildMin) {
        this.versionNoBuildMin = versionNoBuildMin;
    }

    public void setVersionNoMin(String versionNoMin) {
        this.versionNoMin = versionNoMin;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }
}
