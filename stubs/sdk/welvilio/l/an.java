// Stand-in for the monitoring agent's (repackaged protobuf) enum type descriptor: its value descriptors.
package welvilio.l;

import java.util.ArrayList;
import java.util.List;

public class an {

    private final List<ao> values = new ArrayList<ao>();

    an(int valueCount) {
        for (int i = 0; i < valueCount; i++) {
            values.add(new ao(this, i));
        }
    }

    public List<ao> d() {
        return values;
    }
}
