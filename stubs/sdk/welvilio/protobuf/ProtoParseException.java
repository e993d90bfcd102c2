// Stand-in for the monitoring agent's (repackaged protobuf) parse failure.
package welvilio.protobuf;

import java.io.IOException;

public class ProtoParseException extends IOException {

    public ProtoParseException(String message) {
        super(message);
    }
}
