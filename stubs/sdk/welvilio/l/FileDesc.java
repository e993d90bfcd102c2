// Stand-in for the monitoring agent's (repackaged protobuf) file descriptor: its enum types, each given
// by its number of values.
package welvilio.l;

import java.util.ArrayList;
import java.util.List;

public class FileDesc {

    private final List<an> enumTypes = new ArrayList<an>();

    public FileDesc(int... valueCounts) {
        for (int count : valueCounts) {
            enumTypes.add(new an(count));
        }
    }

    public List<an> e() {
        return enumTypes;
    }
}
