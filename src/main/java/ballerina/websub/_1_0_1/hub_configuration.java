/*
 * Hub-side configuration helpers that run on a Ballerina strand: they start the hub service on a
 * listener, read two module-level flags, normalise a signature method name and resolve a remote
 * publish config. Every method first fails if the strand is cancelled. When resumeIndex is
 * positive it restores its locals and a state number from the top of strand.frames, then
 * dispatches on state in a switch. On paths that suspend, it packs its locals into a new frame,
 * stores it at resumeIndex, increments the index and returns.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.BmpStringValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.api.BString;

/**
 * Static helpers only, with no fields; all per-call state lives in locals or in the frames pushed
 * onto the strand.
 */
public class hub_configuration {

    /**
     * Attaches the hub service to the listener, then starts the listener. Returns nil on success
     * and throws the ErrorValue if either call returns one. If a callee yields, it saves a frame
     * and returns early so the strand can resume it later.
     */
    public static Object startHubService(Strand strand, ObjectValue hubServiceListener, boolean hubServiceListenerFlag) {
        if (strand.cancel) throw BallerinaErrors.createCancelledFutureError();
        Object returnValue = null;
        int state = 0;
        Object attachValue = null;
        Object attachResult = null;
        ObjectValue hubService = null;
        Object nilValue = null;
        boolean isMatch = false;
        Object attachNil = null;
        ErrorValue attachError = null;
        Object tempValue = null;
        Object startResult = null;
        Object tempValue2 = null;
        ErrorValue startError = null;
        // A positive resumeIndex marks this call as a resumption. Pre-decrementing pops the frame
        // this method pushed last, and restoring every local, state included, sends the switch
        // back to the step that yielded.
        if (strand.resumeIndex > 0) {
            startHubServiceFrame frame = (startHubServiceFrame) strand.frames[--strand.resumeIndex];
            returnValue = frame._0;
            hubServiceListener = frame._1;
            hubServiceListenerFlag = frame._syn0;
            attachValue = frame._2;
            attachResult = frame._3;
            hubService = frame._5;
            nilValue = frame._8;
            isMatch = frame._9;
            attachNil = frame._10;
            attachError = frame._15;
            tempValue = frame._20;
            startResult = frame._21;
            tempValue2 = frame._27;
            startError = frame._32;
            state = frame.state;
        }
        // The labelled blocks let a restored state skip ahead: break l5 lands on the start-result
        // nil check, l4 on the error check, l3 on return null, l2 on the nil return, and l1 on
        // saving a frame.
        l1:
        {
            l2:
            {
                l3:
                {
                    l4:
                    {
                        l5:
                        {
                            switch (state) {
                                case 0:
                                case 1:
                                    // State is set before each call that can yield, so a yield
                                    // records which call to re-enter; states 0 and 1 both lead
                                    // here.
                                    state = 1;
                                    hubService = hub_service.getHubService(strand);
                                    // The strand suspended inside the callee, so jump to l1 and
                                    // save this frame with state 1.
                                    if (strand.isYielded()) {
                                        break l1;
                                    }
                                case 2:
                                    state = 2;
                                    attachResult = hubServiceListener.call(strand, "__attach", new Object[]{
                                            hubService, true, null, false});
                                    if (strand.isYielded()) {
                                        break l1;
                                    }
                                    nilValue = null;
                                    // Nil means attach succeeded. An error value is rethrown
                                    // below. Any other value leaves the switch and still goes on
                                    // to __start.
                                    isMatch = TypeChecker.isEqual(attachResult, nilValue);
                                case 3:
                                    if (isMatch) {
                                        attachNil = attachResult;
                                        attachValue = attachNil;
                                        break;
                                    }
                                    isMatch = TypeChecker.checkIsType(attachResult, BTypes.typeError);
                                case 5:
                                    if (isMatch) {
                                        attachError = (ErrorValue) attachResult;
                                        // Throwing here means __start is never called.
                                        throw attachError;
                                    }
                                    break;
                                // States 4, 7, 8 and 9 leave the switch and reach the __start
                                // call; 9 is the state saved when __start yields.
                                case 4:
                                    break;
                                // Resuming with state 6 rethrows the restored attach error; state
                                // 13 does the same for the start error.
                                case 6:
                                    throw attachError;
                                case 7:
                                    break;
                                case 8:
                                    break;
                                case 9:
                                    break;
                                // The remaining cases send a restored state straight to a later
                                // stage through the labels, or return the saved result.
                                case 10:
                                    break l5;
                                case 11:
                                    break l2;
                                case 12:
                                    break l4;
                                case 13:
                                    throw startError;
                                case 14:
                                    break l3;
                                case 15:
                                    break l3;
                                case 16:
                                    return returnValue;
                                case 17:
                                    return returnValue;
                                case 18:
                                    return returnValue;
                                default:
                                    // An unknown state saves the frame again unchanged and
                                    // returns.
                                    break l1;
                            }
                            // Reached only when attach returned nil or a non-error value.
                            state = 9;
                            startResult = hubServiceListener.call(strand, "__start", new Object[]{});
                            if (strand.isYielded()) {
                                break l1;
                            }
                            isMatch = TypeChecker.isEqual(startResult, null);
                        }
                        // A nil start result means success, so skip the error check and return
                        // nil.
                        if (isMatch) {
                            break l2;
                        }
                        isMatch = TypeChecker.checkIsType(startResult, BTypes.typeError);
                    }
                    if (isMatch) {
                        startError = (ErrorValue) startResult;
                        throw startError;
                    }
                }
                // Reached when __start returned neither nil nor an error; the method returns nil
                // in this case too.
                return null;
            }
            returnValue = null;
            return returnValue;
        }
        // Suspension path: copy each local into a fresh frame and store it at resumeIndex, then
        // post-increment so the next resume pops it first; state records which call to re-enter.
        startHubServiceFrame frame = new startHubServiceFrame();
        frame._0 = returnValue;
        frame._1 = hubServiceListener;
        frame._syn0 = hubServiceListenerFlag;
        frame._2 = attachValue;
        frame._3 = attachResult;
        frame._5 = hubService;
        frame._8 = nilValue;
        frame._9 = isMatch;
        frame._10 = attachNil;
        frame._15 = attachError;
        frame._20 = tempValue;
        frame._21 = startResult;
        frame._27 = tempValue2;
        frame._32 = startError;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
        return returnValue;
    }

    /**
     * Returns ___init.hubPersistenceEnabled as read at call time. Nothing here yields, so a first
     * call always ends at the return in the switch.
     */
    public static boolean isHubPersistenceEnabled(Strand strand) {
        if (strand.cancel) throw BallerinaErrors.createCancelledFutureError();
        boolean returnValue = false;
        int state = 0;
        if (strand.resumeIndex > 0) {
            isHubPersistenceEnabledFrame frame = (isHubPersistenceEnabledFrame) strand.frames[--strand.resumeIndex];
            returnValue = frame._0;
            state = frame.state;
        }
        // State 0 reads the module value and falls through to return. States 1 to 3 return the
        // restored value. Any other state saves a frame again and returns the restored value.
        switch (state) {
            case 0:
                returnValue = ___init.hubPersistenceEnabled;
            case 1:
            case 2:
            case 3:
                return returnValue;
        }
        isHubPersistenceEnabledFrame frame = new isHubPersistenceEnabledFrame();
        frame._0 = returnValue;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
        return returnValue;
    }

    /**
     * Same shape as isHubPersistenceEnabled, but it reads ___init.hubTopicRegistrationRequired.
     */
    public static boolean isHubTopicRegistrationRequired(Strand strand) {
        if (strand.cancel) throw BallerinaErrors.createCancelledFutureError();
        boolean returnValue = false;
        int state = 0;
        if (strand.resumeIndex > 0) {
            isHubTopicRegistrationRequiredFrame frame = (isHubTopicRegistrationRequiredFrame) strand.frames[--strand.resumeIndex];
            returnValue = frame._0;
            state = frame.state;
        }
        switch (state) {
            case 0:
                returnValue = ___init.hubTopicRegistrationRequired;
            case 1:
            case 2:
            case 3:
                return returnValue;
        }
        isHubTopicRegistrationRequiredFrame frame = new isHubTopicRegistrationRequiredFrame();
        frame._0 = returnValue;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
        return returnValue;
    }

    /**
     * Normalises a signature method name: an argument equal to "SHA256" or "SHA1" returns a new
     * string of that value, and anything else gives "SHA256". For example, "SHA1" fails the first
     * isEqual, matches the second and returns "SHA1", while "MD5" matches neither and reaches the
     * fallback.
     */
    public static BString getSignatureMethod(Strand strand, Object signatureMethod, boolean signatureMethodFlag) {
        if (strand.cancel) throw BallerinaErrors.createCancelledFutureError();
        BString returnValue = null;
        int state = 0;
        Object methodValue = null;
        Object tempValue = null;
        Object tempValue2 = null;
        BString tempString = null;
        boolean isMatch = false;
        if (strand.resumeIndex > 0) {
            getSignatureMethodFrame frame = (getSignatureMethodFrame) strand.frames[--strand.resumeIndex];
            returnValue = frame._0;
            signatureMethod = frame._1;
            signatureMethodFlag = frame._syn0;
            methodValue = frame._2;
            tempValue = frame._4;
            tempValue2 = frame._6;
            tempString = frame._7;
            isMatch = frame._8;
            state = frame.state;
        }
        l1:
        {
            switch (state) {
                case 0:
                    methodValue = signatureMethod;
                    isMatch = TypeChecker.isEqual(methodValue, new BmpStringValue("SHA256"));
                case 1:
                    // break l1 skips the SHA256 fallback; a plain break leaves the switch and
                    // reaches it.
                    if (isMatch) {
                        returnValue = new BmpStringValue("SHA256");
                        break l1;
                    }
                    isMatch = TypeChecker.isEqual(methodValue, new BmpStringValue("SHA1"));
                case 4:
                    if (isMatch) {
                        returnValue = new BmpStringValue("SHA1");
                        break l1;
                    }
                    break;
                // These cases serve only restored states: 3, 6 and 7 reach the fallback, and 2, 5,
                // 8, 9 and 10 return returnValue as restored.
                case 2:
                    break l1;
                case 3:
                    break;
                case 5:
                    break l1;
                case 6:
                    break;
                case 7:
                    break;
                case 8:
                    break l1;
                case 9:
                    break l1;
                case 10:
                    break l1;
                // State stays 0 throughout the body, so this runs only after a restore with a
                // state outside 0 to 10; it saves the frame again.
                default:
                    getSignatureMethodFrame frame = new getSignatureMethodFrame();
                    frame._0 = returnValue;
                    frame._1 = signatureMethod;
                    frame._syn0 = signatureMethodFlag;
                    frame._2 = methodValue;
                    frame._4 = tempValue;
                    frame._6 = tempValue2;
                    frame._7 = tempString;
                    frame._8 = isMatch;
                    frame.state = state;
                    strand.frames[strand.resumeIndex++] = frame;
                    return returnValue;
            }
            // Any other method falls back to SHA256.
            returnValue = new BmpStringValue("SHA256");
        }
        return returnValue;
    }

    /**
     * Returns remotePublish unchanged when it passes the RemotePublishConfig type check. Otherwise
     * it instantiates a new RemotePublishConfig from its typedesc with no initial entries. Every
     * exit casts the result to MapValue.
     */
    public static MapValue getRemotePublishConfig(Strand strand, Object remotePublish, boolean remotePublishFlag) {
        if (strand.cancel) throw BallerinaErrors.createCancelledFutureError();
        Object returnValue = null;
        int state = 0;
        Object config = null;
        boolean isConfig = false;
        TypedescValue configTypedesc = null;
        if (strand.resumeIndex > 0) {
            getRemotePublishConfigFrame frame = (getRemotePublishConfigFrame) strand.frames[--strand.resumeIndex];
            returnValue = frame._0;
            remotePublish = frame._1;
            remotePublishFlag = frame._syn0;
            config = frame._2;
            isConfig = frame._3;
            configTypedesc = frame._7;
            state = frame.state;
        }
        switch (state) {
            case 0:
                isConfig = TypeChecker.checkIsType(remotePublish, ___init.$type$RemotePublishConfig);
            case 1:
                if (isConfig) {
                    config = (MapValue) remotePublish;
                    returnValue = config;
                    break;
                }
                // Not a config record: fall back to an empty default config.
                configTypedesc = new $typedesc$RemotePublishConfig(___init.$type$RemotePublishConfig, new MapValue[0]);
                // Instantiation runs on the strand; the new config then falls through into case 3
                // and becomes the return value.
                config = configTypedesc.instantiate(strand,
                        new MappingInitialValueEntry[0]);
            case 3:
                returnValue = config;
                break;
            // Restored states 2 and 3 return the saved config; states 4 to 6 return the saved
            // returnValue.
            case 2:
                returnValue = config;
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            // Nothing in this body changes state, so this branch runs only for a restored state
            // above 6; it pushes the frame back.
            default:
                getRemotePublishConfigFrame frame = new getRemotePublishConfigFrame();
                frame._0 = (MapValue) returnValue;
                frame._1 = remotePublish;
                frame._syn0 = remotePublishFlag;
                frame._2 = (MapValue) config;
                frame._3 = isConfig;
                frame._7 = configTypedesc;
                frame.state = state;
                strand.frames[strand.resumeIndex++] = frame;
                return (MapValue) returnValue;
        }
        return (MapValue) returnValue;
    }

}
