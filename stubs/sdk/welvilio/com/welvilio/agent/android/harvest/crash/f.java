// Stand-in for the monitoring agent's activity-stream reader: no activity is traced here, so the
// stream before any time is empty.
package welvilio.com.welvilio.agent.android.harvest.crash;

import java.util.ArrayList;
import java.util.List;

public class f {

    public List<String> a(long beforeUs) {
        return new ArrayList<String>();
    }
}
