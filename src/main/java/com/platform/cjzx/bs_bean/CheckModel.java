/*
 * Carries the answer to an update check: revision and version strings, the address of the update
 * package, its change log, and whether the update must be installed.
 */
package com.platform.cjzx.bs_bean;

/**
 * 检查版本
 */

public class CheckModel {

    private String Revision;
    private String Version;
    private String UpdatePackageUrl;
    private String ChangeLog;
    /**
     * This flag defaults to false. Its accessor is isMandatory rather than getMandatory, following
     * the boolean bean naming rule.
     */
    private boolean Mandatory;
    public String getRevision() {
        return Revision;
    }

    public void setRevision(String revision) {
        Revision = revision;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getUpdatePackageUrl() {
        return UpdatePackageUrl;
    }

    public void setUpdatePackageUrl(String updatePackageUrl) {
        UpdatePackageUrl = updatePackageUrl;
    }

    public String getChangeLog() {
        return ChangeLog;
    }

    public void setChangeLog(String changeLog) {
        ChangeLog = changeLog;
    }

    public boolean isMandatory() {
        return Mandatory;
    }

    public void setMandatory(boolean mandatory) {
        Mandatory = mandatory;
    }
}
