// Stand-in for the monitoring agent's CryptoUtil: nothing is sent anywhere here, so nothing is
// encrypted: both directions give the bytes back as they are.
package welvilio.com.welvilio.agent.android.util;

public class CryptoUtil {

    public static byte[] encrypt(byte[] data, String key) {
        return data;
    }

    public static byte[] decrypt(byte[] data, String key) {
        return data;
    }
}
