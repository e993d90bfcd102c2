// Stand-in for the monitoring agent's logger.
package welvilio.d;

public interface a {

    void f(String message);
}
