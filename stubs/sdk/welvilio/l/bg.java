// Stand-in for the monitoring agent's (repackaged protobuf) enum interface.
package welvilio.l;

public interface bg {

    int getNumber();
}
