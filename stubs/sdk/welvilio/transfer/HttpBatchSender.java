// Stand-in for the monitoring agent's HttpBatchSender: the agent's servers cannot be reached here, so
// nothing is sent, the queue is left as it is and no answer comes back (null).
package welvilio.transfer;

import java.util.Queue;

public class HttpBatchSender {

    public byte[] send(Queue queue) {
        return null;
    }
}
