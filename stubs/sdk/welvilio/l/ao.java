// Stand-in for the monitoring agent's (repackaged protobuf) enum value descriptor: its enum type and
// its position in that type.
package welvilio.l;

public class ao {

    private final an type;
    private final int index;

    ao(an type, int index) {
        this.type = type;
        this.index = index;
    }

    public an e() {
        return type;
    }

    public int d() {
        return index;
    }
}
