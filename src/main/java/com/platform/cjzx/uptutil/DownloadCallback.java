package com.platform.cjzx.uptutil;

/**
 * 文件下载的回调接口，需要实现
 */
public interface DownloadCallback {
  /**
   * 下载完成的回调
   */
  void onCompleted(boolean success, String msg);
  /**
   * 取消下载的回调
   */
  boolean onCancel();
  /**
   * 下载之前的准备
   */
  void onDownloadPreare();
  /**
   * 当前的下载进度
   */
  void onChangeProgress(int mProgress);
}
