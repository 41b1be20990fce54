// Stand-in for Ballerina's lang.map 1.1.0 library: hasKey(m, k) tells whether the map has the key.
package ballerina.lang_map._1_1_0;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.api.BString;

public class map {
    public static boolean hasKey(Strand strand, MapValue m, boolean mPresent, BString k, boolean kPresent) {
        return m.containsKey(k);
    }
}
