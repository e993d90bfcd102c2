// Stand-in for the monitoring agent's HttpRequestItem: one upload (head and body) waiting in the HTTP queue.
package welvilio.transfer;

public class HttpRequestItem {

    final String url;
    final String key;
    final String dataKey;
    final long contentLength;
    final byte[] header;
    final byte[] body;

    public HttpRequestItem(String url, String key, String dataKey, long contentLength, byte[] header, byte[] body) {
        this.url = url;
        this.key = key;
        this.dataKey = dataKey;
        this.contentLength = contentLength;
        this.header = header;
        this.body = body;
    }
}
