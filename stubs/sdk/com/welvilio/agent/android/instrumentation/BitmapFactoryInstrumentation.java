// Stand-in for the monitoring agent's BitmapFactoryInstrumentation: the agent rewrote the app's
// BitmapFactory calls into these, so they make the plain BitmapFactory calls.
package com.welvilio.agent.android.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapFactoryInstrumentation {

    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    public static Bitmap decodeFile(String pathName) {
        return BitmapFactory.decodeFile(pathName);
    }
}
