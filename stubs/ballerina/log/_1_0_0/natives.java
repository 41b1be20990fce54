// Stand-in for ballerina/log 1.0.0's printInfo and printError: one timestamped line with the level and the
// module on stderr, as "<time> INFO  [ballerina/websub] - <msg>"; printError appends ": <error message>".
package ballerina.log._1_0_0;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.FPValue;

public class natives {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss,SSS");

    public static Object printInfo(Strand strand, Object msg, boolean msgPresent) {
        print(strand, "INFO ", msg, null);
        return null;
    }

    public static Object printError(Strand strand, Object msg, boolean msgPresent, ErrorValue err,
                                    boolean errPresent) {
        print(strand, "ERROR", msg, err);
        return null;
    }

    // msg is a string, or a function that gives it
    private static void print(Strand strand, String level, Object msg, ErrorValue err) {
        Object text = msg instanceof FPValue ? ((FPValue) msg).call(strand) : msg;
        System.err.println(LocalDateTime.now().format(TIME) + " " + level + " [ballerina/websub] - " + text
                + (err == null ? "" : ": " + err.getErrorMessage().getValue()));
    }
}
