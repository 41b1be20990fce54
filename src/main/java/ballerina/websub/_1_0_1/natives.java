/*
 * Connects Ballerina-side hub and publisher functions to the Java handlers
 * HubNativeOperationHandler and PublisherNativeOperationHandler, with one static method per
 * function. Each method receives the current Strand and every argument followed by a boolean
 * presence flag. It calls its handler and turns the Java result into a Ballerina value checked
 * against the function's declared return type. All methods share one suspend-and-resume pattern:
 * if the strand yields, the locals and a state number go into a per-method frame pushed onto
 * strand.frames. A later call with resumeIndex above zero pops that frame and continues at the
 * saved state. On resume after a blocked external call, the result or panic is taken from the
 * strand instead of calling the handler again.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BArrayType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.types.BUnionType;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.HandleValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.RefValue;
import org.ballerinalang.jvm.values.SimpleValue;
import org.ballerinalang.jvm.values.api.BError;
import org.ballerinalang.jvm.values.api.BString;
import org.ballerinalang.net.websub.nativeimpl.HubNativeOperationHandler;
import org.ballerinalang.net.websub.nativeimpl.PublisherNativeOperationHandler;

/**
 * Holds only static entry points and no instance state. Everything that must survive a yield lives
 * in method locals and in the frames stored on the Strand passed to each call.
 */
public class natives {
    /**
     * Starts a hub through HubNativeOperationHandler.startUpHubService and returns a value checked
     * to be a Hub, a HubStartedUpError or a HubStartupError. The presence flags never reach the
     * handler; they are only saved into and restored from the frame. topicRegistrationRequired
     * goes to the handler as a plain boolean, so unlike the object arguments it has no separate
     * copy.
     */
    public static Object startUpHubService(Strand strand, BString basePath,
                                           boolean basePathPresent, BString subscriptionResourcePath,
                                           boolean subscriptionResourcePathPresent, BString publishResourcePath,
                                           boolean publishResourcePathPresent, boolean topicRegistrationRequired,
                                           boolean topicRegistrationRequiredPresent, BString publicUrl,
                                           boolean publicUrlPresent, ObjectValue hubListenerObj,
                                           boolean hubListenerObjPresent) {
        // Checked before any frame is popped, so a cancelled strand fails with a cancelled-future
        // error and never reaches the handler, even on resume.
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        // Copies of the object arguments that are passed to the handler. They are declared here,
        // outside the switch, so they can be written into the frame if the call yields.
        BString basePath_jobject_var = null;
        BString subscriptionResourcePath_jobject_var = null;
        BString publishResourcePath_jobject_var = null;
        BString publicUrl_jobject_var = null;
        ObjectValue hubListenerObj_jobject_var = null;
        // Raw handler result before conversion; it is also stored in the frame when the call
        // yields.
        Object ret_jobject_var = null;
        // The converted value handed back to the caller. It stays null when the strand yields
        // before conversion, and that null is what a yielding call returns.
        Object returnValue = null;
        int state = 0;
        // A positive resumeIndex means an earlier yield left a frame. The pre-decrement pops the
        // top one, so with resumeIndex 1 this reads frames[0] and leaves resumeIndex at 0. The
        // cast relies on that top frame having been pushed by this same method.
        if (strand.resumeIndex > 0) {
            startUpHubServiceFrame f = (startUpHubServiceFrame) strand.frames[--strand.resumeIndex];
            returnValue = f._0;
            // Saved arguments replace the ones passed to this call, so on resume the suspended
            // call's arguments are used and the current ones are ignored.
            basePath = f._1;
            basePathPresent = f._syn0;
            subscriptionResourcePath = f._2;
            subscriptionResourcePathPresent = f._syn1;
            publishResourcePath = f._3;
            publishResourcePathPresent = f._syn2;
            topicRegistrationRequired = f._4;
            topicRegistrationRequiredPresent = f._syn3;
            publicUrl = f._5;
            publicUrlPresent = f._syn4;
            hubListenerObj = f._6;
            hubListenerObjPresent = f._syn5;
            basePath_jobject_var = f.$_param_jobject_var0_$;
            subscriptionResourcePath_jobject_var = f.$_param_jobject_var1_$;
            publishResourcePath_jobject_var = f.$_param_jobject_var2_$;
            publicUrl_jobject_var = f.$_param_jobject_var4_$;
            hubListenerObj_jobject_var = f.$_param_jobject_var5_$;
            ret_jobject_var = f.$_ret_jobject_var_$;
            state = f.state;
        }
        // The two labels give two exits from the switch: break dispatch skips the handler step and
        // returns returnValue, while break body skips everything down to saving a frame.
        body: {
            dispatch: {
                // State 0 is a fresh call: copy the arguments, then call the handler. State 1 goes
                // straight to the handler step with the restored copies. State 2 returns the saved
                // returnValue without calling, state 3 returns it at once, and any other number
                // saves a frame again with the state unchanged.
                switch (state) {
                    case 0:
                        basePath_jobject_var = basePath;
                        subscriptionResourcePath_jobject_var = subscriptionResourcePath;
                        publishResourcePath_jobject_var = publishResourcePath;
                        publicUrl_jobject_var = publicUrl;
                        hubListenerObj_jobject_var = hubListenerObj;
                        break;
                    case 1:
                        break;
                    case 2:
                        break dispatch;
                    case 3:
                        return returnValue;
                    default:
                        break body;
                }
                try {
                    // Set before the call so that, if the handler yields, the saved frame resumes
                    // at the handler step with the restored argument copies instead of copying
                    // again.
                    state = 1;
                    // A strand blocked on an external call means the handler already ran and
                    // suspended, so on resume the flag is cleared and the outcome is taken from
                    // the strand. The stored panic is cleared before it is thrown, so a later
                    // resume does not throw it a second time.
                    if (strand.isBlockedOnExtern()) {
                        strand.blockedOnExtern = false;
                        if (strand.panic != null) {
                            BError t = strand.panic;
                            strand.panic = null;
                            throw t;
                        }
                        ret_jobject_var = strand.returnValue;
                    } else {
                        // Only the copied arguments and the plain boolean are passed; the presence
                        // flags stay local.
                        ret_jobject_var = HubNativeOperationHandler.startUpHubService(basePath_jobject_var, subscriptionResourcePath_jobject_var, publishResourcePath_jobject_var, topicRegistrationRequired, publicUrl_jobject_var, hubListenerObj_jobject_var);
                    }
                    // After a yield from inside the handler there is no usable result yet, so
                    // conversion is skipped and a frame with state 1 is saved. The outcome later
                    // arrives through the blocked-on-extern branch above.
                    if (strand.isYielded()) {
                        break body;
                    }
                    Object jvmResult = ret_jobject_var;
                    // Values the runtime already models (errors, numbers, booleans, simple and
                    // reference values) pass unchanged. Any other Java object is wrapped in a
                    // HandleValue so it can take part in the type check.
                    if (!(jvmResult instanceof ErrorValue) && !(jvmResult instanceof Number) && !(jvmResult instanceof Boolean) && !(jvmResult instanceof SimpleValue) && !(jvmResult instanceof RefValue)) {
                        jvmResult = new HandleValue(jvmResult);
                    }
                    // The union of the three declared result types is built on each call from the
                    // type fields of ___init.
                    BType[] memberTypes3 = new BType[3];
                    memberTypes3[0] = ___init.$type$Hub;
                    memberTypes3[1] = ___init.$type$HubStartedUpError;
                    memberTypes3[2] = ___init.$type$HubStartupError;
                    returnValue = TypeChecker.checkCast(jvmResult, new BUnionType(memberTypes3, 0, false));
                } catch (ErrorValue e) {
                    throw e;
                } catch (Throwable t) {
                    throw BallerinaErrors.createInteropError(t);
                }
            }
            return returnValue;
        }
        // Reached only through break body, that is after a yield or with an unknown state. Every
        // local and the state are stored so the next call can continue from the same point.
        startUpHubServiceFrame f = new startUpHubServiceFrame();
        f._0 = returnValue;
        f._1 = basePath;
        f._syn0 = basePathPresent;
        f._2 = subscriptionResourcePath;
        f._syn1 = subscriptionResourcePathPresent;
        f._3 = publishResourcePath;
        f._syn2 = publishResourcePathPresent;
        f._4 = topicRegistrationRequired;
        f._syn3 = topicRegistrationRequiredPresent;
        f._5 = publicUrl;
        f._syn4 = publicUrlPresent;
        f._6 = hubListenerObj;
        f._syn5 = hubListenerObjPresent;
        f.$_param_jobject_var0_$ = basePath_jobject_var;
        f.$_param_jobject_var1_$ = subscriptionResourcePath_jobject_var;
        f.$_param_jobject_var2_$ = publishResourcePath_jobject_var;
        f.$_param_jobject_var4_$ = publicUrl_jobject_var;
        f.$_param_jobject_var5_$ = hubListenerObj_jobject_var;
        f.$_ret_jobject_var_$ = ret_jobject_var;
        f.state = state;
        // Pushes at the current index and then increments, matching the pre-decrement pop above.
        // With resumeIndex 0 the frame goes to frames[0] and resumeIndex becomes 1.
        strand.frames[strand.resumeIndex++] = f;
        return returnValue;
    }

    /**
     * Stops a hub by passing the hub object to HubNativeOperationHandler.stopHubService, and
     * returns an error or nil.
     */
    public static Object stopHubService(Strand strand, ObjectValue hub, boolean hubPresent) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue hub_jobject_var = null;
        Object ret_jobject_var = null;
        Object returnValue = null;
        int state = 0;
        // Only the hub, its flag, its copy, the raw result and the state are kept in this method's
        // frame.
        if (strand.resumeIndex > 0) {
            stopHubServiceFrame f = (stopHubServiceFrame) strand.frames[--strand.resumeIndex];
            returnValue = f._0;
            hub = f._1;
            hubPresent = f._syn0;
            hub_jobject_var = f.$_param_jobject_var0_$;
            ret_jobject_var = f.$_ret_jobject_var_$;
            state = f.state;
        }
        body: {
            dispatch: {
                switch (state) {
                    case 0:
                        hub_jobject_var = hub;
                        break;
                    case 1:
                        break;
                    case 2:
                        break dispatch;
                    case 3:
                        return returnValue;
                    default:
                        break body;
                }
                try {
                    state = 1;
                    if (strand.isBlockedOnExtern()) {
                        strand.blockedOnExtern = false;
                        if (strand.panic != null) {
                            BError t = strand.panic;
                            strand.panic = null;
                            throw t;
                        }
                        ret_jobject_var = strand.returnValue;
                    } else {
                        ret_jobject_var = HubNativeOperationHandler.stopHubService(hub_jobject_var);
                    }
                    if (strand.isYielded()) {
                        break body;
                    }
                    Object jvmResult = ret_jobject_var;
                    // A null result is excluded from wrapping, so it stays null and can match the
                    // nil member of the union below.
                    if (!(jvmResult instanceof ErrorValue) && !(jvmResult instanceof Number) && !(jvmResult instanceof Boolean) && !(jvmResult instanceof SimpleValue) && jvmResult != null && !(jvmResult instanceof RefValue)) {
                        jvmResult = new HandleValue(jvmResult);
                    }
                    // The accepted result is either an error or nil. A null result and an error
                    // value both pass the cast, and any other value fails it.
                    BType[] memberTypes2 = new BType[2];
                    memberTypes2[0] = BTypes.typeError;
                    memberTypes2[1] = BTypes.typeNull;
                    returnValue = TypeChecker.checkCast(jvmResult, new BUnionType(memberTypes2, 5, true));
                } catch (ErrorValue e) {
                    throw e;
                } catch (Throwable t) {
                    throw BallerinaErrors.createInteropError(t);
                }
            }
            // Normal completion or state 2 returns without pushing a frame, so resumeIndex stays
            // where the pop left it.
            return returnValue;
        }
        stopHubServiceFrame f = new stopHubServiceFrame();
        f._0 = returnValue;
        f._1 = hub;
        f._syn0 = hubPresent;
        f.$_param_jobject_var0_$ = hub_jobject_var;
        f.$_ret_jobject_var_$ = ret_jobject_var;
        f.state = state;
        strand.frames[strand.resumeIndex++] = f;
        return returnValue;
    }

    /**
     * Registers a subscription by handing the subscription map to
     * HubNativeOperationHandler.addSubscription. The handler's result is not kept, so the method
     * returns the returnValue local, which is null unless a restored frame supplied something
     * else. With no try block here, exceptions from the handler propagate as thrown instead of
     * being wrapped as interop errors.
     */
    public static Object addSubscription(Strand strand, MapValue subscriptionObj, boolean subscriptionObjPresent) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        MapValue subscriptionObj_jobject_var = null;
        // There is no local for a handler result, since nothing from the call is used.
        Object returnValue = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            addSubscriptionFrame f = (addSubscriptionFrame) strand.frames[--strand.resumeIndex];
            returnValue = f._0;
            subscriptionObj = f._1;
            subscriptionObjPresent = f._syn0;
            subscriptionObj_jobject_var = f.$_param_jobject_var0_$;
            state = f.state;
        }
        // Relies on fall-through instead of labels. State 0 copies the argument and drops into
        // case 1, and case 1 calls the handler and drops into the return unless the strand
        // yielded. States 2 and 3 return at once, and a yield or any other state breaks out to
        // save a frame.
        switch (state) {
            case 0: {
                subscriptionObj_jobject_var = subscriptionObj;
            }
            case 1: {
                state = 1;
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    if (strand.panic != null) {
                        BError t = strand.panic;
                        strand.panic = null;
                        // Rethrown as is; with no catch in this method the panic is not converted
                        // into an interop error.
                        throw t;
                    }
                } else {
                    HubNativeOperationHandler.addSubscription(subscriptionObj_jobject_var);
                }
                if (strand.isYielded()) {
                    // The state is already 1 at this point, so the saved frame resumes at the
                    // handler step.
                    break;
                }
            }
            case 2:
            case 3:
                return returnValue;
            default:
                break;
        }
        // Same frame save and push as the other methods, without a slot for a raw result.
        addSubscriptionFrame f = new addSubscriptionFrame();
        f._0 = returnValue;
        f._1 = subscriptionObj;
        f._syn0 = subscriptionObjPresent;
        f.$_param_jobject_var0_$ = subscriptionObj_jobject_var;
        f.state = state;
        strand.frames[strand.resumeIndex++] = f;
        return returnValue;
    }

    /**
     * Publishes a content map under a topic through
     * HubNativeOperationHandler.publishToInternalHub, and returns an error or nil.
     */
    public static Object publishToInternalHub(Strand strand, BString topic, boolean topicPresent, MapValue content, boolean contentPresent) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        BString topic_jobject_var = null;
        MapValue content_jobject_var = null;
        Object ret_jobject_var = null;
        Object returnValue = null;
        int state = 0;
        // Both the topic and the content map come back from the frame, along with their copies,
        // the raw result and the state.
        if (strand.resumeIndex > 0) {
            publishToInternalHubFrame f = (publishToInternalHubFrame) strand.frames[--strand.resumeIndex];
            returnValue = f._0;
            topic = f._1;
            topicPresent = f._syn0;
            content = f._2;
            contentPresent = f._syn1;
            topic_jobject_var = f.$_param_jobject_var0_$;
            content_jobject_var = f.$_param_jobject_var1_$;
            ret_jobject_var = f.$_ret_jobject_var_$;
            state = f.state;
        }
        body: {
            dispatch: {
                switch (state) {
                    case 0:
                        topic_jobject_var = topic;
                        content_jobject_var = content;
                        break;
                    case 1:
                        break;
                    case 2:
                        break dispatch;
                    case 3:
                        return returnValue;
                    default:
                        break body;
                }
                try {
                    state = 1;
                    if (strand.isBlockedOnExtern()) {
                        strand.blockedOnExtern = false;
                        if (strand.panic != null) {
                            BError t = strand.panic;
                            strand.panic = null;
                            throw t;
                        }
                        ret_jobject_var = strand.returnValue;
                    } else {
                        ret_jobject_var = HubNativeOperationHandler.publishToInternalHub(topic_jobject_var, content_jobject_var);
                    }
                    // A yield here leaves returnValue as it was, so the caller receives it (null
                    // on a first call) while the frame records state 1.
                    if (strand.isYielded()) {
                        break body;
                    }
                    Object jvmResult = ret_jobject_var;
                    if (!(jvmResult instanceof ErrorValue) && !(jvmResult instanceof Number) && !(jvmResult instanceof Boolean) && !(jvmResult instanceof SimpleValue) && jvmResult != null && !(jvmResult instanceof RefValue)) {
                        jvmResult = new HandleValue(jvmResult);
                    }
                    BType[] memberTypes2 = new BType[2];
                    memberTypes2[0] = BTypes.typeError;
                    memberTypes2[1] = BTypes.typeNull;
                    returnValue = TypeChecker.checkCast(jvmResult, new BUnionType(memberTypes2, 5, true));
                } catch (ErrorValue e) {
                    throw e;
                } catch (Throwable t) {
                    throw BallerinaErrors.createInteropError(t);
                }
            }
            return returnValue;
        }
        publishToInternalHubFrame f = new publishToInternalHubFrame();
        f._0 = returnValue;
        f._1 = topic;
        f._syn0 = topicPresent;
        f._2 = content;
        f._syn1 = contentPresent;
        f.$_param_jobject_var0_$ = topic_jobject_var;
        f.$_param_jobject_var1_$ = content_jobject_var;
        f.$_ret_jobject_var_$ = ret_jobject_var;
        f.state = state;
        strand.frames[strand.resumeIndex++] = f;
        return returnValue;
    }

    /**
     * Removes a subscription identified by a topic name and a callback URL through
     * HubNativeOperationHandler.removeNativeSubscription. It uses the same fall-through layout as
     * addSubscription: no result is read from the handler and nothing is wrapped. The method
     * returns the returnValue local, which is null unless restored from a frame.
     */
    public static Object removeNativeSubscription(Strand strand, BString topicName, boolean topicNamePresent, BString callbackUrl, boolean callbackUrlPresent) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        BString topicName_jobject_var = null;
        BString callbackUrl_jobject_var = null;
        Object returnValue = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            removeNativeSubscriptionFrame f = (removeNativeSubscriptionFrame) strand.frames[--strand.resumeIndex];
            returnValue = f._0;
            topicName = f._1;
            topicNamePresent = f._syn0;
            callbackUrl = f._2;
            callbackUrlPresent = f._syn1;
            topicName_jobject_var = f.$_param_jobject_var0_$;
            callbackUrl_jobject_var = f.$_param_jobject_var1_$;
            state = f.state;
        }
        switch (state) {
            case 0: {
                topicName_jobject_var = topicName;
                callbackUrl_jobject_var = callbackUrl;
            }
            case 1: {
                state = 1;
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    if (strand.panic != null) {
                        BError t = strand.panic;
                        strand.panic = null;
                        throw t;
                    }
                } else {
                    // Both strings are passed in the order received. A yield from this call leads
                    // to a frame with state 1 being saved below.
                    HubNativeOperationHandler.removeNativeSubscription(topicName_jobject_var, callbackUrl_jobject_var);
                }
                if (strand.isYielded()) {
                    break;
                }
            }
            case 2:
            case 3:
                return returnValue;
            default:
                break;
        }
        // Stores both arguments, their copies and the state; with no handler result there is
        // nothing else to keep.
        removeNativeSubscriptionFrame f = new removeNativeSubscriptionFrame();
        f._0 = returnValue;
        f._1 = topicName;
        f._syn0 = topicNamePresent;
        f._2 = callbackUrl;
        f._syn1 = callbackUrlPresent;
        f.$_param_jobject_var0_$ = topicName_jobject_var;
        f.$_param_jobject_var1_$ = callbackUrl_jobject_var;
        f.state = state;
        strand.frames[strand.resumeIndex++] = f;
        return returnValue;
    }

    /**
     * Registers a topic through HubNativeOperationHandler.registerTopicAtNativeHub and checks the
     * Java result against error or nil.
     */
    public static Object registerTopicAtNativeHub(Strand strand, BString topic, boolean topicPresent) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        BString topic_jobject_var = null;
        Object ret_jobject_var = null;
        Object returnValue = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            registerTopicAtNativeHubFrame f = (registerTopicAtNativeHubFrame) strand.frames[--strand.resumeIndex];
            returnValue = f._0;
            topic = f._1;
            topicPresent = f._syn0;
            topic_jobject_var = f.$_param_jobject_var0_$;
            ret_jobject_var = f.$_ret_jobject_var_$;
            state = f.state;
        }
        body: {
            dispatch: {
                switch (state) {
                    case 0:
                        topic_jobject_var = topic;
                        break;
                    case 1:
                        break;
                    case 2:
                        break dispatch;
                    case 3:
                        return returnValue;
                    default:
                        break body;
                }
                try {
                    state = 1;
                    if (strand.isBlockedOnExtern()) {
                        strand.blockedOnExtern = false;
                        if (strand.panic != null) {
                            BError t = strand.panic;
                            strand.panic = null;
                            throw t;
                        }
                        // The value stored on the strand by the resumed external call stands in
                        // for a direct handler return and goes through the same wrapping and
                        // check.
                        ret_jobject_var = strand.returnValue;
                    } else {
                        ret_jobject_var = HubNativeOperationHandler.registerTopicAtNativeHub(topic_jobject_var);
                    }
                    if (strand.isYielded()) {
                        break body;
                    }
                    Object jvmResult = ret_jobject_var;
                    if (!(jvmResult instanceof ErrorValue) && !(jvmResult instanceof Number) && !(jvmResult instanceof Boolean) && !(jvmResult instanceof SimpleValue) && jvmResult != null && !(jvmResult instanceof RefValue)) {
                        jvmResult = new HandleValue(jvmResult);
                    }
                    BType[] memberTypes2 = new BType[2];
                    memberTypes2[0] = BTypes.typeError;
                    memberTypes2[1] = BTypes.typeNull;
                    returnValue = TypeChecker.checkCast(jvmResult, new BUnionType(memberTypes2, 5, true));
                } catch (ErrorValue e) {
                    throw e;
                } catch (Throwable t) {
                    throw BallerinaErrors.createInteropError(t);
                }
            }
            return returnValue;
        }
        registerTopicAtNativeHubFrame f = new registerTopicAtNativeHubFrame();
        f._0 = returnValue;
        f._1 = topic;
        f._syn0 = topicPresent;
        f.$_param_jobject_var0_$ = topic_jobject_var;
        f.$_ret_jobject_var_$ = ret_jobject_var;
        f.state = state;
        strand.frames[strand.resumeIndex++] = f;
        return returnValue;
    }

    /**
     * Unregisters a topic through HubNativeOperationHandler.unregisterTopicAtNativeHub, with the
     * same error-or-nil check on the result.
     */
    public static Object unregisterTopicAtNativeHub(Strand strand, BString topic, boolean topicPresent) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        BString topic_jobject_var = null;
        Object ret_jobject_var = null;
        Object returnValue = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            unregisterTopicAtNativeHubFrame f = (unregisterTopicAtNativeHubFrame) strand.frames[--strand.resumeIndex];
            returnValue = f._0;
            topic = f._1;
            topicPresent = f._syn0;
            topic_jobject_var = f.$_param_jobject_var0_$;
            ret_jobject_var = f.$_ret_jobject_var_$;
            state = f.state;
        }
        body: {
            dispatch: {
                switch (state) {
                    case 0:
                        topic_jobject_var = topic;
                        break;
                    case 1:
                        break;
                    case 2:
                        break dispatch;
                    case 3:
                        return returnValue;
                    default:
                        break body;
                }
                try {
                    state = 1;
                    if (strand.isBlockedOnExtern()) {
                        strand.blockedOnExtern = false;
                        if (strand.panic != null) {
                            BError t = strand.panic;
                            strand.panic = null;
                            throw t;
                        }
                        ret_jobject_var = strand.returnValue;
                    } else {
                        ret_jobject_var = HubNativeOperationHandler.unregisterTopicAtNativeHub(topic_jobject_var);
                    }
                    // Skipping conversion here matters, because the raw result is not final until
                    // the strand resumes with blockedOnExtern set.
                    if (strand.isYielded()) {
                        break body;
                    }
                    Object jvmResult = ret_jobject_var;
                    if (!(jvmResult instanceof ErrorValue) && !(jvmResult instanceof Number) && !(jvmResult instanceof Boolean) && !(jvmResult instanceof SimpleValue) && jvmResult != null && !(jvmResult instanceof RefValue)) {
                        jvmResult = new HandleValue(jvmResult);
                    }
                    BType[] memberTypes2 = new BType[2];
                    memberTypes2[0] = BTypes.typeError;
                    memberTypes2[1] = BTypes.typeNull;
                    returnValue = TypeChecker.checkCast(jvmResult, new BUnionType(memberTypes2, 5, true));
                } catch (ErrorValue e) {
                    throw e;
                } catch (Throwable t) {
                    throw BallerinaErrors.createInteropError(t);
                }
            }
            return returnValue;
        }
        unregisterTopicAtNativeHubFrame f = new unregisterTopicAtNativeHubFrame();
        f._0 = returnValue;
        f._1 = topic;
        f._syn0 = topicPresent;
        f.$_param_jobject_var0_$ = topic_jobject_var;
        f.$_ret_jobject_var_$ = ret_jobject_var;
        f.state = state;
        strand.frames[strand.resumeIndex++] = f;
        return returnValue;
    }

    /**
     * Asks HubNativeOperationHandler.isTopicRegistered whether a topic is registered and returns a
     * primitive boolean. A Java boolean needs no conversion, so there is no wrapping or union
     * check. returnValue starts as false, and that false is what the caller gets when the handler
     * yields.
     */
    public static boolean isTopicRegistered(Strand strand, BString topic, boolean topicPresent) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        BString topic_jobject_var = null;
        boolean ret_jobject_var = false;
        boolean returnValue = false;
        int state = 0;
        if (strand.resumeIndex > 0) {
            isTopicRegisteredFrame f = (isTopicRegisteredFrame) strand.frames[--strand.resumeIndex];
            returnValue = f._0;
            topic = f._1;
            topicPresent = f._syn0;
            topic_jobject_var = f.$_param_jobject_var0_$;
            ret_jobject_var = f.$_ret_jobject_var_$;
            state = f.state;
        }
        body: {
            dispatch: {
                switch (state) {
                    case 0:
                        topic_jobject_var = topic;
                        break;
                    case 1:
                        break;
                    case 2:
                        break dispatch;
                    case 3:
                        return returnValue;
                    default:
                        break body;
                }
                try {
                    state = 1;
                    if (strand.isBlockedOnExtern()) {
                        strand.blockedOnExtern = false;
                        if (strand.panic != null) {
                            BError t = strand.panic;
                            strand.panic = null;
                            throw t;
                        }
                        // On resume the stored result is an Object, so anyToJBoolean converts it
                        // back to a primitive boolean.
                        ret_jobject_var = TypeChecker.anyToJBoolean(strand.returnValue);
                    } else {
                        ret_jobject_var = HubNativeOperationHandler.isTopicRegistered(topic_jobject_var);
                    }
                    if (strand.isYielded()) {
                        break body;
                    }
                    // The handler's boolean is returned as is, with no type check.
                    returnValue = ret_jobject_var;
                } catch (ErrorValue e) {
                    throw e;
                } catch (Throwable t) {
                    throw BallerinaErrors.createInteropError(t);
                }
            }
            return returnValue;
        }
        isTopicRegisteredFrame f = new isTopicRegisteredFrame();
        f._0 = returnValue;
        f._1 = topic;
        f._syn0 = topicPresent;
        f.$_param_jobject_var0_$ = topic_jobject_var;
        f.$_ret_jobject_var_$ = ret_jobject_var;
        f.state = state;
        strand.frames[strand.resumeIndex++] = f;
        return returnValue;
    }

    /**
     * Validates and publishes content for a topic and hub URL through
     * PublisherNativeOperationHandler.validateAndPublishToInternalHub, and checks the result
     * against error or nil. It is one of the two methods here that call the publisher handler
     * rather than the hub handler.
     */
    public static Object validateAndPublishToInternalHub(Strand strand, BString topic, boolean topicPresent, BString hubUrl, boolean hubUrlPresent, MapValue content, boolean contentPresent) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        BString topic_jobject_var = null;
        BString hubUrl_jobject_var = null;
        MapValue content_jobject_var = null;
        Object ret_jobject_var = null;
        Object returnValue = null;
        int state = 0;
        // The three arguments, their three copies, the raw result and the state are restored.
        if (strand.resumeIndex > 0) {
            validateAndPublishToInternalHubFrame f = (validateAndPublishToInternalHubFrame) strand.frames[--strand.resumeIndex];
            returnValue = f._0;
            topic = f._1;
            topicPresent = f._syn0;
            hubUrl = f._2;
            hubUrlPresent = f._syn1;
            content = f._3;
            contentPresent = f._syn2;
            topic_jobject_var = f.$_param_jobject_var0_$;
            hubUrl_jobject_var = f.$_param_jobject_var1_$;
            content_jobject_var = f.$_param_jobject_var2_$;
            ret_jobject_var = f.$_ret_jobject_var_$;
            state = f.state;
        }
        body: {
            dispatch: {
                switch (state) {
                    case 0:
                        topic_jobject_var = topic;
                        hubUrl_jobject_var = hubUrl;
                        content_jobject_var = content;
                        break;
                    case 1:
                        break;
                    case 2:
                        break dispatch;
                    case 3:
                        return returnValue;
                    default:
                        break body;
                }
                try {
                    state = 1;
                    if (strand.isBlockedOnExtern()) {
                        strand.blockedOnExtern = false;
                        if (strand.panic != null) {
                            BError t = strand.panic;
                            strand.panic = null;
                            throw t;
                        }
                        ret_jobject_var = strand.returnValue;
                    } else {
                        // The three copies are passed in the same order as the arguments were
                        // received.
                        ret_jobject_var = PublisherNativeOperationHandler.validateAndPublishToInternalHub(topic_jobject_var, hubUrl_jobject_var, content_jobject_var);
                    }
                    if (strand.isYielded()) {
                        break body;
                    }
                    Object jvmResult = ret_jobject_var;
                    if (!(jvmResult instanceof ErrorValue) && !(jvmResult instanceof Number) && !(jvmResult instanceof Boolean) && !(jvmResult instanceof SimpleValue) && jvmResult != null && !(jvmResult instanceof RefValue)) {
                        jvmResult = new HandleValue(jvmResult);
                    }
                    BType[] memberTypes2 = new BType[2];
                    memberTypes2[0] = BTypes.typeError;
                    memberTypes2[1] = BTypes.typeNull;
                    returnValue = TypeChecker.checkCast(jvmResult, new BUnionType(memberTypes2, 5, true));
                } catch (ErrorValue e) {
                    throw e;
                } catch (Throwable t) {
                    throw BallerinaErrors.createInteropError(t);
                }
            }
            return returnValue;
        }
        validateAndPublishToInternalHubFrame f = new validateAndPublishToInternalHubFrame();
        f._0 = returnValue;
        f._1 = topic;
        f._syn0 = topicPresent;
        f._2 = hubUrl;
        f._syn1 = hubUrlPresent;
        f._3 = content;
        f._syn2 = contentPresent;
        f.$_param_jobject_var0_$ = topic_jobject_var;
        f.$_param_jobject_var1_$ = hubUrl_jobject_var;
        f.$_param_jobject_var2_$ = content_jobject_var;
        f.$_ret_jobject_var_$ = ret_jobject_var;
        f.state = state;
        strand.frames[strand.resumeIndex++] = f;
        return returnValue;
    }

    /**
     * Passes the byte channel object to PublisherNativeOperationHandler.constructByteArray and
     * returns the resulting ArrayValue after checking it against an array-of-byte type.
     */
    public static ArrayValue constructByteArray(Strand strand, ObjectValue byteChannel, boolean byteChannelPresent) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue byteChannel_jobject_var = null;
        ArrayValue ret_jobject_var = null;
        ArrayValue returnValue = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            constructByteArrayFrame f = (constructByteArrayFrame) strand.frames[--strand.resumeIndex];
            returnValue = f._0;
            byteChannel = f._1;
            byteChannelPresent = f._syn0;
            byteChannel_jobject_var = f.$_param_jobject_var0_$;
            ret_jobject_var = f.$_ret_jobject_var_$;
            state = f.state;
        }
        body: {
            dispatch: {
                switch (state) {
                    case 0:
                        byteChannel_jobject_var = byteChannel;
                        break;
                    case 1:
                        break;
                    case 2:
                        break dispatch;
                    case 3:
                        return returnValue;
                    default:
                        break body;
                }
                try {
                    state = 1;
                    if (strand.isBlockedOnExtern()) {
                        strand.blockedOnExtern = false;
                        if (strand.panic != null) {
                            BError t = strand.panic;
                            strand.panic = null;
                            throw t;
                        }
                        // On resume the stored result is cast straight to ArrayValue. Any other
                        // type raises a ClassCastException, which the catch below turns into an
                        // interop error.
                        ret_jobject_var = (ArrayValue) strand.returnValue;
                    } else {
                        ret_jobject_var = PublisherNativeOperationHandler.constructByteArray(byteChannel_jobject_var);
                    }
                    if (strand.isYielded()) {
                        break body;
                    }
                    // checkCast returns Object, so its result is cast back to ArrayValue. No
                    // HandleValue wrapping is needed because the handler's result is already typed
                    // as ArrayValue.
                    returnValue = (ArrayValue) TypeChecker.checkCast(ret_jobject_var, new BArrayType(BTypes.typeByte, -1, false));
                } catch (ErrorValue e) {
                    throw e;
                } catch (Throwable t) {
                    throw BallerinaErrors.createInteropError(t);
                }
            }
            return returnValue;
        }
        // The raw ArrayValue is saved with the state, and a yielding call returns returnValue,
        // which is still null on a first-time yield.
        constructByteArrayFrame f = new constructByteArrayFrame();
        f._0 = returnValue;
        f._1 = byteChannel;
        f._syn0 = byteChannelPresent;
        f.$_param_jobject_var0_$ = byteChannel_jobject_var;
        f.$_ret_jobject_var_$ = ret_jobject_var;
        f.state = state;
        strand.frames[strand.resumeIndex++] = f;
        return returnValue;
    }
}
