// Stand-in for the monitoring agent's DataItem: one encrypted upload waiting in the socket queue.
package welvilio.transfer;

public class DataItem {

    final String key;
    final String dataKey;
    final byte[] data;

    public DataItem(String key, String dataKey, byte[] data) {
        this.key = key;
        this.dataKey = dataKey;
        this.data = data;
    }
}
