// Stand-in for the Ballerina runtime's strand (org.ballerinalang.jvm.scheduling.Strand): the module's code
// runs on the calling thread and a strand never yields, so the resume and save-frame paths never run.
package org.ballerinalang.jvm.scheduling;

import org.ballerinalang.jvm.values.api.BError;

public class Strand {
    public boolean cancel;
    public int resumeIndex;
    public Object[] frames = new Object[100];
    public boolean blockedOnExtern;
    public BError panic;
    public Object returnValue;

    public boolean isYielded() {
        return false;
    }

    public boolean isBlockedOnExtern() {
        return blockedOnExtern;
    }
}
