// Stand-in for the monitoring agent's (repackaged protobuf) enum value map.
package welvilio.l;

public interface aW {
}
