/*
 * Holds saved values for a suspended call: six argument slots, each followed by a _syn flag, the
 * $_param copies of five of them, a return slot and the resume state, matching subscriber_client's
 * frame pattern.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.api.BString;

public class startUpHubServiceFrame {
    public Object _0;
    public BString _1;
    public boolean _syn0;
    public BString _2;
    public boolean _syn1;
    public BString _3;
    public boolean _syn2;
    public boolean _4;
    public boolean _syn3;
    public BString _5;
    public boolean _syn4;
    public ObjectValue _6;
    public boolean _syn5;
    public BString $_param_jobject_var0_$;
    public BString $_param_jobject_var1_$;
    public BString $_param_jobject_var2_$;
    public BString $_param_jobject_var4_$;
    public ObjectValue $_param_jobject_var5_$;
    public Object $_ret_jobject_var_$;
    public int state;
}
