/*
 * Lets a program publish to the hub it runs itself. validateAndPublishToInternalHub checks that
 * the given URL equals the running hub's publishUrl and then hands off to
 * HubNativeOperationHandler.publishToInternalHub, while constructByteArray turns a byte-channel
 * payload into the bytes that delivery sends.
 */
package org.ballerinalang.net.websub.nativeimpl;

import ballerina.websub._1_0_1.commons;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

import org.ballerinalang.jvm.StringUtils;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ArrayValueImpl;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.api.BString;

/**
 * Publishing to the Ballerina WebSub hub running in this program.
 */
public class PublisherNativeOperationHandler {

    // Publishes to the running hub when hubUrl is its publish URL.
    public static Object validateAndPublishToInternalHub(BString topic, BString hubUrl, MapValue content) {
        ObjectValue hub = HubNativeOperationHandler.getStartedHub();
        // The hub is fetched and published to under two separate lock acquisitions; if it stops in
        // between, publishToInternalHub returns its own not-started error.
        if (hub == null || !hub.get(StringUtils.fromString("publishUrl")).equals(hubUrl)) {
            return commons.webSubError("Ballerina Hub not started up/not available at the URL ["
                    + (hubUrl == null ? "" : hubUrl.getValue()) + "]");
        }
        return HubNativeOperationHandler.publishToInternalHub(topic, content);
    }

    // Reads an io:ReadableByteChannel to its end and closes it; an unreadable channel gives what was read.
    public static ArrayValue constructByteArray(ObjectValue byteChannel) {
        ReadableByteChannel channel = ((ballerina.io._0_5_0.$value$ReadableByteChannel) byteChannel).getChannel();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ByteBuffer buffer = ByteBuffer.allocate(8192);
        // try-with-resources closes the channel both on success and on a read error.
        try (ReadableByteChannel in = channel) {
            // read returns -1 only at end of stream; each chunk of up to 8192 bytes is copied out,
            // then the buffer is cleared for reuse.
            while (in.read(buffer) >= 0) {
                buffer.flip();
                bytes.write(buffer.array(), 0, buffer.limit());
                buffer.clear();
            }
        } catch (IOException e) {
            HubNativeOperationHandler.log(true, "Error reading the byte channel: " + e.getMessage());
        }
        return new ArrayValueImpl(bytes.toByteArray());
    }
}
