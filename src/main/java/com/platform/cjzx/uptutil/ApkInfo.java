/*
 * Immutable description of one update offered by the server. Every field is final, is set once in
 * the constructor and is read only through the getters. No getter returns apkSize or apkName, and
 * no field holds them.
 */
package com.platform.cjzx.uptutil;

/**
 * 服务端给出的新版本信息。
 */
public class ApkInfo {

    private final String downloadUrl;
    private final double apkVersion;
    /**
     * Integer code kept next to the decimal apkVersion. DownloadInstall takes both values and logs
     * them together in the form version(code).
     */
    private final int apkCode;
    private final String apkLog;
    private final double minVersion;
    private final String versionName;
    private final boolean forceUpdate;

    /**
     * @param apkVersion  新版本号（与已安装的 versionCode 比较）
     * @param apkSize     安装包大小（未用）
     * @param apkName     安装包名称（未用）
     * @param minVersion  最低可用版本，低于它须强制更新
     */
    public ApkInfo(String downloadUrl, double apkVersion, String apkSize, int apkCode, String apkName,
                   String apkLog, double minVersion, String versionName, boolean forceUpdate) {
        this.downloadUrl = downloadUrl;
        this.apkVersion = apkVersion;
        this.apkCode = apkCode;
        this.apkLog = apkLog;
        this.minVersion = minVersion;
        this.versionName = versionName;
        this.forceUpdate = forceUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public double getApkVersion() {
        return apkVersion;
    }

    public int getApkCode() {
        return apkCode;
    }

    public String getApkLog() {
        return apkLog;
    }

    public double getMinVersion() {
        return minVersion;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Returns the forceUpdate flag under this spelling. When the flag is passed to DownloadInstall
     * as true, its progress dialog cannot be cancelled.
     */
    public boolean isFourceUpdate() {
        return forceUpdate;
    }
}
