// Stand-in for ballerina/io 0.5.0's ReadableByteChannel object: it holds a java.nio ReadableByteChannel,
// which Java code reads through getChannel(); it has no Ballerina methods here.
package ballerina.io._0_5_0;

import java.nio.channels.ReadableByteChannel;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.AbstractObjectValue;

public class $value$ReadableByteChannel extends AbstractObjectValue {
    private final ReadableByteChannel channel;

    public $value$ReadableByteChannel(ReadableByteChannel channel) {
        super((BObjectType) ___init.$type$ReadableByteChannel);
        this.channel = channel;
    }

    public ReadableByteChannel getChannel() {
        return channel;
    }

    public Object call(Strand strand, String name, Object... args) {
        throw BallerinaErrors.createError("no such method: " + name);
    }
}
