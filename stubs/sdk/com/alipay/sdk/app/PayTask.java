// Stand-in for the Alipay SDK's PayTask. Alipay is a billing service that cannot be reached here:
// every payment comes back unpaid, as if the user cancelled it (resultStatus 6001). Only a test in
// this package can change the answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static String answer = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return answer;
    }
}
