/*
 * Holds only the Handler passed to its constructor and defines no other members.
 */
package com.platform.cjzx.utils;

import android.os.Handler;

/**
 * 旧的异步图片加载器：几个列表适配器只创建它（带上界面的 handler），并不调用它；图片由 ImageDownload 加载。
 */
public class AsyncImageLoader {

    private final Handler handler;

    public AsyncImageLoader(Handler handler) {
        this.handler = handler;
    }
}
