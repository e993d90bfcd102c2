/*
 * Implements DownloadCallback as the user-facing side of a DownloadAsyncTask. It shows a
 * horizontal progress dialog on prepare and moves it with each percent. The dialog's cancel
 * listener sets a flag that the task polls from its worker thread. On success it launches the
 * package installer for the saved file; on failure it shows the task's message in a toast.
 */
package com.platform.cjzx.uptutil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.platform.cjzx.utils.MyLog;

import java.io.File;

/**
 * 下载新版本时的界面：进度框（非强制更新时可取消），下载完成后打开系统安装界面。
 */
public class DownloadInstall implements DownloadCallback {

    private final Context context;
    private final String savePath;
    private final double apkVersion;
    private final int apkCode;
    private final boolean forceUpdate;
    private ProgressDialog progressDialog;
    /**
     * volatile because the UI thread writes it from the cancel listener while the download thread
     * reads it through onCancel.
     */
    private volatile boolean cancelled;

    public DownloadInstall(Context context, String savePath, double apkVersion, int apkCode, boolean forceUpdate) {
        this.context = context;
        this.savePath = savePath;
        this.apkVersion = apkVersion;
        this.apkCode = apkCode;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onDownloadPreare() {
        MyLog.e("DownloadInstall", "下载版本" + apkVersion + "(" + apkCode + ") 到 " + savePath);
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载新版本");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCanceledOnTouchOutside(false);
        // In forced-update mode, back press and cancel are disabled, so cancelled can never become
        // true.
        progressDialog.setCancelable(!forceUpdate);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelled = true;
            }
        });
        progressDialog.show();
    }

    @Override
    public void onChangeProgress(int mProgress) {
        if (progressDialog != null) {
            progressDialog.setProgress(mProgress);
        }
    }

    @Override
    public boolean onCancel() {
        return cancelled;
    }

    @Override
    public void onCompleted(boolean success, String msg) {
        // The dialog may already be gone, for example after the user cancelled it, so dismiss is
        // called only while it is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The failure path covers both errors and user cancellation, because the task reports both
        // as success = false with its own message.
        if (!success) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(savePath)), "application/vnd.android.package-archive");
            // Needed because startActivity is called on a Context that may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            MyLog.e("DownloadInstall", "安装失败" + e);
            Toast.makeText(context, "安装失败，请到 " + savePath + " 手动安装", Toast.LENGTH_LONG).show();
        }
    }
}
