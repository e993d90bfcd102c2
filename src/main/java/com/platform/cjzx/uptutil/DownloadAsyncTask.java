/*
 * Streams a file from a URL to a local path on a background thread and reports to a
 * DownloadCallback. The order is onDownloadPreare, then onChangeProgress per new percent, then
 * onCompleted. The callback's onCancel is polled from the worker thread during the copy. A partial
 * file is deleted on failure or cancellation.
 */
package com.platform.cjzx.uptutil;

import android.os.AsyncTask;

import com.platform.cjzx.utils.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载安装包：execute(下载地址, 保存路径)。进度、取消与结果交给 DownloadCallback。
 */
public class DownloadAsyncTask extends AsyncTask<String, Integer, Boolean> {

    private final DownloadCallback callback;
    private String message = "";

    public DownloadAsyncTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onDownloadPreare();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // params[0] is the URL and params[1] is the target path. Both must be present, or the call
        // throws before the try block is reached.
        File file = new File(params[1]);
        // A fresh client is built for each download, with a 15 s connect timeout and a 30 s read
        // timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
        try (Response response = client.newCall(new Request.Builder().url(params[0]).build()).execute()) {
            ResponseBody body = response.body();
            // An HTTP error status or a missing body ends the task with false, before any file is
            // created.
            if (!response.isSuccessful() || body == null) {
                message = "下载失败";
                return false;
            }
            // Creates the missing parent directories so that the FileOutputStream can open the
            // target path.
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked before each write, so cancelling stops the copy within one 8 KB
                    // buffer.
                    if (isCancelled() || callback.onCancel()) {
                        message = "已取消下载";
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Example: with total = 200000 and done = 8192, 8192*100/200000 = 4. An
                    // unknown length (-1) keeps the percent at 0.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Reports only changes. lastPercent starts at -1, so the first 0% is still
                    // sent.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        publishProgress(percent);
                    }
                }
            }
            // message is still empty after a full copy. Here it is set only by the cancel branch,
            // so it marks a cancelled download.
            if (message.length() > 0) {
                file.delete();
                return false;
            }
            return true;
        } catch (Exception e) {
            MyLog.e("DownloadAsyncTask", "下载失败" + e);
            // Removes any partly written file whenever an exception occurs, including an I/O error
            // in the middle of the copy.
            file.delete();
            message = "下载失败";
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.onChangeProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        callback.onCompleted(success, success ? "下载完成" : message);
    }
}
