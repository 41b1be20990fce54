package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.api.BString;

/**
 * Every field starts at its Java default: null references, and 0 for state.
 */
public class TopicRegistration__init_Frame {

    // fields to hold variables and parameters
    public Object _1;
    public MapValue $__self;
    public BString _2;
    public BString _4;

    // fields for managing the current execution state
    public int state;
}
