/*
 * Checks the server for a newer app build and drives the upgrade prompt. checkDownload either
 * posts a network-failure message or calls the version-check API. The subscriber builds an ApkInfo
 * from the response, compares it with the installed version code, and posts a result code to the
 * handler. The handler shows the update dialog on success and otherwise broadcasts the
 * update-cancel action. Accepting the dialog starts an async download to the fixed save path, and
 * declining a mandatory update ends the process.
 */
package com.platform.cjzx.uptutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_bean.CheckModel;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.utils.DownloadInfoDialog;
import com.platform.cjzx.utils.SystemUtil;

import java.text.SimpleDateFormat;

/**
 * 升级管理类（提供基本的升级功能）.
 */
public class DownloadManager {

  /**
   * Message codes posted to handler; each one selects a single branch in handleMessage.
   */
  static final int CHECK_FAIL = 0;
  static final int CHECK_SUCCESS = 1;
  static final int CHECK_NOUPGRADE = 2;
  static final int CHECK_NETFAIL = 3;

  private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
  private Context mContext;
  private AlertDialog noticeDialog;
  private ApkInfo apkinfo;
  private boolean isAccord;
  private String verName;
  private int verCode;
  private RetrofitConnections connections;

  /**
   * The installed version name and code are read once here. mContext must be an Activity, because
   * checkDownload casts it to one.
   */
  public DownloadManager(Context mContext, boolean isAccord) {
    this.mContext = mContext;
    // Only controls whether the network-failure toast is shown.
    this.isAccord = isAccord;
    verName = SystemUtil.getCurrentVersionName(mContext);
    verCode = SystemUtil.getCurrentVersionCode(mContext);
    connections = RetrofitConnections.create();
  }

  /**
   * 检查升级
   */
  public void checkDownload() {
    if (!IntentUtil.isConnect(mContext)) {
      handler.sendEmptyMessage(CHECK_NETFAIL);
    } else {
      new AllApi.ApiBuilder(new NewSubscriber<CheckModel>((Activity) mContext) {
        @Override
        public void onNext(CheckModel checkModel) {
          // The revision is parsed as a double, so "12" gives 12.0; a revision that is not numeric
          // throws NumberFormatException.
          double apkCode = Double.valueOf(checkModel.getRevision());
          String downLoadUrl = checkModel.getUpdatePackageUrl();
          String apkLog = checkModel.getChangeLog();
          boolean isInsist = checkModel.isMandatory();
          String apkVer = checkModel.getVersion();
          apkinfo = new ApkInfo(downLoadUrl, apkCode, null, 0, null, apkLog, apkCode, apkVer, isInsist);

          //如果版本比你新
          if (apkinfo != null && checkApkVercode()) {
            handler.sendEmptyMessage(CHECK_SUCCESS);
          } else {
            handler.sendEmptyMessage(CHECK_NOUPGRADE);
          }
        }

        @Override
        public void onError(Throwable e) {
          super.onError(e);
          // After the base error handling, CHECK_FAIL triggers the update-cancel broadcast.
          handler.sendEmptyMessage(CHECK_FAIL);
        }
      }).build().CheckCode(3);
    }
  }

  /**
   * Bound to the looper of the thread that constructs the manager, so results from the network
   * callback are handled on that thread.
   */
  Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case CHECK_SUCCESS:
          showNoticeDialog();
          break;
        case CHECK_NOUPGRADE://没有更新 发送取消 隐藏控件
          Intent intentsss = new Intent("com.platform.cjzx.UPDATECANCEL");
          mContext.sendBroadcast(intentsss);
          break;
        case CHECK_FAIL:
          Intent intent = new Intent("com.platform.cjzx.UPDATECANCEL");
          mContext.sendBroadcast(intent);
          break;
        case CHECK_NETFAIL://网络连接失败 发送取消 隐藏控件
          if (isAccord) {
            Toast.makeText(mContext, "网络连接不正常", Toast.LENGTH_SHORT).show();
          }
          Intent intents = new Intent("com.platform.cjzx.UPDATECANCEL");
          mContext.sendBroadcast(intents);
          break;
      }
    }
  };

  /**
   * 显示下载的自定义dialog
   */
  private void showNoticeDialog() {
    StringBuffer sb = new StringBuffer()
            .append("最新版本号： " + apkinfo.getVersionName() + "\n")
            .append(apkinfo.getApkLog());

    DownloadInfoDialog infoDialog =
            new DownloadInfoDialog(mContext, R.style.InfoDialog, "检测到新版本",
                    sb.toString(), "立即更新", "暂不更新",
                    new DownloadInfoDialog.DownloadInfoDialogResult() {

                      @Override
                      public void uploadResult() {
                        // DownloadInstall and the download task both use Const.saveFileName, so
                        // every upgrade targets the same file path.
                        String appPathUrl = Const.saveFileName;
                        DownloadInstall downloadInstall = new DownloadInstall(mContext, appPathUrl,
                                apkinfo.getApkVersion(), apkinfo.getApkCode(), apkinfo.isFourceUpdate());
                        // The task parameters are the download URL first, then the local path.
                        new DownloadAsyncTask(downloadInstall).execute(new String[]{apkinfo.getDownloadUrl(), appPathUrl});

                      }

                      @Override
                      public void cancelResult() {
                        // Declining a mandatory update ends the app: the process is killed, and
                        // System.exit follows as a second stop.
                        if (apkinfo.isFourceUpdate()) {//强制更新 退出系统
                          android.os.Process.killProcess(android.os.Process.myPid());
                          System.exit(0);
                        } else {
                          Intent intentssss = new Intent("com.platform.cjzx.UPDATECANCEL");
                          mContext.sendBroadcast(intentssss);
                        }

                      }
                    });

    infoDialog.show();
  }

  /**
   * 获取是否需要升级（根据服务端下载的版本比较）
   */
  private boolean checkApkVercode() {

    // Compared as doubles: with installed code 5 and server value 6 it returns true; equal values
    // return false, so no dialog is shown.
    double lastApkVerCode = Double.valueOf(verCode);
    return (apkinfo.getApkVersion() > lastApkVerCode) ? true : false;

  }

  /**
   * 判断否需要强制更新
   */
  private boolean checkForceApkVercode() {
    double VerCode = Double.valueOf(verName);
    return (apkinfo.getMinVersion() > VerCode) ? true : false;
  }

}
