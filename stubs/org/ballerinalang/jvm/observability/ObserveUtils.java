// Stand-in for the Ballerina runtime's observability hooks: observability is off in this program,
// as it is by default, so these record nothing.
package org.ballerinalang.jvm.observability;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.ObjectValue;

public class ObserveUtils {

    public static void startCallableObservation(String module, String fileName, String position,
                                                ObjectValue connector, String action, String version,
                                                String function) {
    }

    public static void reportError(ErrorValue error) {
    }

    public static void stopObservation() {
    }
}
