/*
 * Saves two string arguments with their _syn flags, their $_param copies and the resume state,
 * like subscriber_client's strand frames.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.api.BString;

public class removeNativeSubscriptionFrame {
    public Object _0;
    public BString _1;
    public boolean _syn0;
    public BString _2;
    public boolean _syn1;
    public BString $_param_jobject_var0_$;
    public BString $_param_jobject_var1_$;
    public int state;
}
