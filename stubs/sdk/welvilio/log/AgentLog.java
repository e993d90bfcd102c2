// Stand-in for the monitoring agent's AgentLog.
package welvilio.log;

public interface AgentLog {

    void debug(String message);

    void info(String message);

    void error(String message);

    void error(String message, Throwable cause);
}
