/*
 * Connects a WebSub subscriber listener to native Java handlers, and runs hub discovery and
 * subscription requests on a Ballerina strand that can suspend partway through a call. Every
 * method follows one resumable pattern. On entry it pops a saved frame if the strand is resuming,
 * then jumps by its state number to the step where it stopped. Whenever a callee yields, it copies
 * its locals into a new frame pushed onto the strand and returns. The extern methods forward a
 * listener, plus a service, topic or hub, to SubscriberNativeOperationHandler.
 * retrieveHubAndTopicUrl sends a discovery GET and returns a [hub, topic] pair or an error, while
 * invokeClientConnectorForSubscription sends a subscription request built from a details map and
 * logs the outcome; both wrap their remote call in an observation that is stopped afterwards.
 */
package ballerina.websub._1_0_1;

import ballerina.http._1_0_0.$value$Client;
import ballerina.http._1_0_0.$value$Request;
import ballerina.lang_error._1_0_0.error;
import ballerina.lang_map._1_1_0.map;
import ballerina.lang_value._1_0_0.value;

import java.util.ArrayList;
import java.util.List;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.MapUtils;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.observability.ObserveUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BArrayType;
import org.ballerinalang.jvm.types.BFunctionType;
import org.ballerinalang.jvm.types.BMapType;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BTupleType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.types.BUnionType;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.BmpStringValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.HandleValue;
import org.ballerinalang.jvm.values.ListInitialValueEntry;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.RefValue;
import org.ballerinalang.jvm.values.SimpleValue;
import org.ballerinalang.jvm.values.TupleValueImpl;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.TypedescValueImpl;
import org.ballerinalang.jvm.values.api.BError;
import org.ballerinalang.jvm.values.api.BString;
import org.ballerinalang.net.websub.nativeimpl.SubscriberNativeOperationHandler;

/**
 * Holds only static methods and declares no fields. Everything a method must keep across a
 * suspension is copied into that method's own frame object and pushed onto the strand's frames
 * stack, not stored here.
 */
public class subscriber_service_endpoint {
    /**
     * Hands the listener to SubscriberNativeOperationHandler.initWebSubSubscriberServiceEndpoint
     * and returns result$. Nothing here assigns result$ except a restored frame, which itself
     * stored null, so a normal return yields nil. The $syn$0 flag travels with the listener
     * through any saved frame but is not otherwise read.
     */
    public static Object externInitWebSubSubscriberServiceEndpoint(Strand __strand, ObjectValue $param$subscriberListener, boolean $syn$0) {
        // A cancelled strand stops before any state is read or any native work runs, and this also
        // holds on a resume. The cancelled-future error reaches the caller in place of a return
        // value.
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        // Locals start at their defaults and state 0 so a fresh call runs from the top; a resume
        // overwrites all of them just below.
        ObjectValue $param_jobject_var0_$ = null;
        Object result$ = null;
        int state = 0;
        // Resume from the frame saved when the strand last yielded.
        if (__strand.resumeIndex > 0) {
            // Frames come off in reverse push order. A callee pushes its frame before its caller
            // does, so on resume each method finds its own frame on top before it re-invokes the
            // callee whose frame lies beneath it.
            externInitWebSubSubscriberServiceEndpointFrame frame = (externInitWebSubSubscriberServiceEndpointFrame) __strand.frames[--__strand.resumeIndex];
            $param_jobject_var0_$ = frame.$_param_jobject_var0_$;
            result$ = frame._0;
            $param$subscriberListener = frame._1;
            $syn$0 = frame._syn0;
            state = frame.state;
        }
        // State 0 is a fresh start, 1 is the native call, and 2 and 3 only return. The case blocks
        // fall through on purpose, so a fresh call runs 0, then 1, then returns in one pass.
        switch (state) {
            case 0: {
                // The native call reads this copy. The frame stores both the copy and the original
                // parameter, so a resumed run passes the same listener object.
                $param_jobject_var0_$ = $param$subscriberListener;
            }
            case 1:
                // Recording state 1 before the call means a yield inside the native handler
                // resumes here, not at case 0.
                state = 1;
                // When the strand returns after the native call blocked it, the call is not made a
                // second time. The blocked flag is cleared, and any panic stored on the strand
                // while blocked is cleared and rethrown here so it surfaces in the Ballerina
                // caller.
                if (__strand.isBlockedOnExtern()) {
                    __strand.blockedOnExtern = false;
                    if (__strand.panic != null) {
                        BError panic = __strand.panic;
                        __strand.panic = null;
                        throw panic;
                    }
                } else {
                    // Runs only on the first pass through state 1; this method has no result to
                    // take from it.
                    SubscriberNativeOperationHandler.initWebSubSubscriberServiceEndpoint($param_jobject_var0_$);
                }
                // If the native handler yielded, control leaves the switch to save a frame with
                // state 1, so the next run takes the blocked branch above.
                if (__strand.isYielded()) {
                    break;
                }
            // After the native step, or on a resume that lands on these states, the method returns
            // result$ without further work.
            case 2:
            case 3:
                return result$;
            // Any other state value skips straight to saving a frame with that same state.
            default:
                break;
        }
        // Reached only after a yield. The frame captures the parameter, its flag, the copied local
        // and the state, so the strand can re-enter at the same step.
        externInitWebSubSubscriberServiceEndpointFrame frame = new externInitWebSubSubscriberServiceEndpointFrame();
        frame._0 = result$;
        frame._1 = $param$subscriberListener;
        frame._syn0 = $syn$0;
        frame.$_param_jobject_var0_$ = $param_jobject_var0_$;
        frame.state = state;
        // resumeIndex works as the stack pointer: the frame goes into the current slot and the
        // index moves up by one, which the pre-decrement on resume reverses.
        __strand.frames[__strand.resumeIndex++] = frame;
        return result$;
    }

    /**
     * Registers a service object with the listener through the native handler, in the same
     * resumable shape as the initializer. It copies both parameters, calls once in state 1, and on
     * a blocked resume rethrows any recorded panic instead of calling again. It returns result$,
     * which stays null on a normal return.
     */
    public static Object externRegisterWebSubSubscriberService(Strand __strand, ObjectValue $param$subscriberListener, boolean $syn$0, ObjectValue $param$serviceType, boolean $syn$1) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue $param_jobject_var0_$ = null;
        ObjectValue $param_jobject_var1_$ = null;
        Object result$ = null;
        int state = 0;
        // On resume both copied locals, both parameters and both flags are restored, so the native
        // call sees the same listener and service pair.
        if (__strand.resumeIndex > 0) {
            externRegisterWebSubSubscriberServiceFrame frame = (externRegisterWebSubSubscriberServiceFrame) __strand.frames[--__strand.resumeIndex];
            $param_jobject_var0_$ = frame.$_param_jobject_var0_$;
            $param_jobject_var1_$ = frame.$_param_jobject_var1_$;
            result$ = frame._0;
            $param$subscriberListener = frame._1;
            $syn$0 = frame._syn0;
            $param$serviceType = frame._2;
            $syn$1 = frame._syn1;
            state = frame.state;
        }
        switch (state) {
            case 0: {
                // The listener goes first and the service second, matching the argument order of
                // the native registration call.
                $param_jobject_var0_$ = $param$subscriberListener;
                $param_jobject_var1_$ = $param$serviceType;
            }
            case 1:
                state = 1;
                // The blocked check comes before the call, so a strand that was parked inside the
                // native handler does not repeat the registration when it wakes.
                if (__strand.isBlockedOnExtern()) {
                    __strand.blockedOnExtern = false;
                    if (__strand.panic != null) {
                        BError panic = __strand.panic;
                        __strand.panic = null;
                        throw panic;
                    }
                } else {
                    SubscriberNativeOperationHandler.registerWebSubSubscriberService($param_jobject_var0_$, $param_jobject_var1_$);
                }
                if (__strand.isYielded()) {
                    break;
                }
            case 2:
            case 3:
                return result$;
            default:
                break;
        }
        // Both the original parameters and their copies are saved, along with both flags, so any
        // later resume has every value the native step reads.
        externRegisterWebSubSubscriberServiceFrame frame = new externRegisterWebSubSubscriberServiceFrame();
        frame._0 = result$;
        frame._1 = $param$subscriberListener;
        frame._syn0 = $syn$0;
        frame._2 = $param$serviceType;
        frame._syn1 = $syn$1;
        frame.$_param_jobject_var0_$ = $param_jobject_var0_$;
        frame.$_param_jobject_var1_$ = $param_jobject_var1_$;
        frame.state = state;
        __strand.frames[__strand.resumeIndex++] = frame;
        return result$;
    }

    /**
     * Starts the listener through the native handler and returns either an error or nil. Unlike
     * the void externs, it reads the handler's result, either directly on a fresh pass or from the
     * strand's returnValue after a blocked resume. The result is wrapped if it is a plain Java
     * object and then checked against the error-or-nil union.
     */
    public static Object externStartWebSubSubscriberServiceEndpoint(Strand __strand, ObjectValue $param$subscriberListener, boolean $syn$0) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue $param_jobject_var0_$ = null;
        Object $ret_jobject_var_$ = null;
        Object result$ = null;
        int state = 0;
        if (__strand.resumeIndex > 0) {
            externStartWebSubSubscriberServiceEndpointFrame frame = (externStartWebSubSubscriberServiceEndpointFrame) __strand.frames[--__strand.resumeIndex];
            $param_jobject_var0_$ = frame.$_param_jobject_var0_$;
            $ret_jobject_var_$ = frame.$_ret_jobject_var_$;
            result$ = frame._0;
            $param$subscriberListener = frame._1;
            $syn$0 = frame._syn0;
            state = frame.state;
        }
        // The try covers the whole switch. Anything thrown by the native handler or the cast that
        // is not a Ballerina error becomes an interop error instead of escaping as a raw Java
        // exception.
        try {
            switch (state) {
                case 0: {
                    $param_jobject_var0_$ = $param$subscriberListener;
                }
                case 1:
                    state = 1;
                    if (__strand.isBlockedOnExtern()) {
                        __strand.blockedOnExtern = false;
                        if (__strand.panic != null) {
                            BError panic = __strand.panic;
                            __strand.panic = null;
                            throw panic;
                        }
                        // After a blocked resume the handler is not run again. The value the
                        // strand holds from when the handler finished takes the place of a direct
                        // return value.
                        $ret_jobject_var_$ = __strand.returnValue;
                    } else {
                        // Direct call on the first pass through state 1. The value may be a
                        // Ballerina value, null or any other Java object, which is why the
                        // wrapping below exists.
                        $ret_jobject_var_$ = SubscriberNativeOperationHandler.startWebSubSubscriberServiceEndpoint($param_jobject_var0_$);
                    }
                    // A yield inside the native start leaves before the wrapping and the cast, so
                    // both run once, on the pass that has the final value.
                    if (__strand.isYielded()) {
                        break;
                    }
                    // Plain Java objects are wrapped as handles before the type check.
                    Object $taskYieldCheck = $ret_jobject_var_$;
                    // Errors, boxed numbers and booleans, simple values, reference values and null
                    // pass through untouched; any other object becomes a HandleValue. For example,
                    // a java.lang.String result matches none of those kinds and would be wrapped.
                    if (!($taskYieldCheck instanceof ErrorValue || $taskYieldCheck instanceof Number || $taskYieldCheck instanceof Boolean || $taskYieldCheck instanceof SimpleValue || $taskYieldCheck == null || $taskYieldCheck instanceof RefValue)) {
                        $taskYieldCheck = new HandleValue($taskYieldCheck);
                    }
                    // The cast accepts only an error or nil. A mismatch makes the cast throw, and
                    // the catch blocks below handle that throw.
                    result$ = TypeChecker.checkCast($taskYieldCheck, new BUnionType(new BType[]{BTypes.typeError, BTypes.typeNull}, 5, true));
                case 2:
                case 3:
                    return result$;
                default:
                    break;
            }
        } catch (ErrorValue ex) {
            // A Ballerina error, including a strand panic that is an ErrorValue, leaves unchanged
            // so its type and details reach the caller.
            throw ex;
        } catch (Throwable t) {
            // Any other Java failure from the native handler, such as a runtime exception, is
            // converted by BallerinaErrors.createInteropError so the caller sees a Ballerina
            // error.
            throw BallerinaErrors.createInteropError(t);
        }
        // Reached only when the handler yielded. The saved frame includes the handler's result
        // variable along with the parameter, its flag and its copy.
        externStartWebSubSubscriberServiceEndpointFrame frame = new externStartWebSubSubscriberServiceEndpointFrame();
        frame._0 = result$;
        frame._1 = $param$subscriberListener;
        frame._syn0 = $syn$0;
        frame.$_param_jobject_var0_$ = $param_jobject_var0_$;
        frame.$_ret_jobject_var_$ = $ret_jobject_var_$;
        frame.state = state;
        __strand.frames[__strand.resumeIndex++] = frame;
        return result$;
    }

    /**
     * Passes a listener, a topic string and a hub URL string to the native setTopic handler. It
     * keeps the single-step resumable form: one native call in state 1, skipped on a blocked
     * resume where a recorded panic is rethrown instead, and a frame pushed only when the call
     * yields. It returns result$, which stays null on a normal return.
     */
    public static Object externSetTopic(Strand __strand, ObjectValue $param$subscriberListener, boolean $syn$0, BString $param$topic, boolean $syn$1, BString $param$hubUrl, boolean $syn$2) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue $param_jobject_var0_$ = null;
        BString $param_jobject_var1_$ = null;
        BString $param_jobject_var2_$ = null;
        Object result$ = null;
        int state = 0;
        if (__strand.resumeIndex > 0) {
            externSetTopicFrame frame = (externSetTopicFrame) __strand.frames[--__strand.resumeIndex];
            $param_jobject_var0_$ = frame.$_param_jobject_var0_$;
            $param_jobject_var1_$ = frame.$_param_jobject_var1_$;
            $param_jobject_var2_$ = frame.$_param_jobject_var2_$;
            result$ = frame._0;
            $param$subscriberListener = frame._1;
            $syn$0 = frame._syn0;
            $param$topic = frame._2;
            $syn$1 = frame._syn1;
            $param$hubUrl = frame._3;
            $syn$2 = frame._syn2;
            state = frame.state;
        }
        switch (state) {
            case 0: {
                // Each parameter is copied to its own local. The native call reads only the
                // copies, and the frame stores both, so a resume keeps them in step.
                $param_jobject_var0_$ = $param$subscriberListener;
                $param_jobject_var1_$ = $param$topic;
                $param_jobject_var2_$ = $param$hubUrl;
            }
            case 1:
                state = 1;
                if (__strand.isBlockedOnExtern()) {
                    __strand.blockedOnExtern = false;
                    if (__strand.panic != null) {
                        BError panic = __strand.panic;
                        __strand.panic = null;
                        throw panic;
                    }
                } else {
                    // The argument order listener, topic, hubUrl follows this method's own
                    // parameter order, so the two strings must not be swapped here.
                    SubscriberNativeOperationHandler.setTopic($param_jobject_var0_$, $param_jobject_var1_$, $param_jobject_var2_$);
                }
                if (__strand.isYielded()) {
                    break;
                }
            case 2:
            case 3:
                return result$;
            default:
                break;
        }
        // Three parameters, three flags and three copies are saved, so a resumed run restores
        // every value the native call reads.
        externSetTopicFrame frame = new externSetTopicFrame();
        frame._0 = result$;
        frame._1 = $param$subscriberListener;
        frame._syn0 = $syn$0;
        frame._2 = $param$topic;
        frame._syn1 = $syn$1;
        frame._3 = $param$hubUrl;
        frame._syn2 = $syn$2;
        frame.$_param_jobject_var0_$ = $param_jobject_var0_$;
        frame.$_param_jobject_var1_$ = $param_jobject_var1_$;
        frame.$_param_jobject_var2_$ = $param_jobject_var2_$;
        frame.state = state;
        __strand.frames[__strand.resumeIndex++] = frame;
        return result$;
    }

    /**
     * Asks the native handler for the listener's subscription parameters and returns them as an
     * array of map<any>. The result comes from the direct call or, after a blocked resume, from
     * the strand's returnValue, and is then cast. Java failures that are not Ballerina errors
     * become interop errors, as in the start method.
     */
    public static ArrayValue externRetrieveSubscriptionParameters(Strand __strand, ObjectValue $param$subscriberListener, boolean $syn$0) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue $param_jobject_var0_$ = null;
        ArrayValue $ret_jobject_var_$ = null;
        ArrayValue result$ = null;
        int state = 0;
        if (__strand.resumeIndex > 0) {
            externRetrieveSubscriptionParametersFrame frame = (externRetrieveSubscriptionParametersFrame) __strand.frames[--__strand.resumeIndex];
            $param_jobject_var0_$ = frame.$_param_jobject_var0_$;
            $ret_jobject_var_$ = frame.$_ret_jobject_var_$;
            result$ = frame._0;
            $param$subscriberListener = frame._1;
            $syn$0 = frame._syn0;
            state = frame.state;
        }
        try {
            switch (state) {
                case 0: {
                    $param_jobject_var0_$ = $param$subscriberListener;
                }
                case 1:
                    state = 1;
                    if (__strand.isBlockedOnExtern()) {
                        __strand.blockedOnExtern = false;
                        if (__strand.panic != null) {
                            BError panic = __strand.panic;
                            __strand.panic = null;
                            throw panic;
                        }
                        // On a blocked resume the strand's returnValue is cast straight to
                        // ArrayValue. A value of any other Java class would raise
                        // ClassCastException here, which the Throwable handler turns into an
                        // interop error.
                        $ret_jobject_var_$ = (ArrayValue) __strand.returnValue;
                    } else {
                        // The native call already returns an ArrayValue, so no handle wrapping is
                        // needed before the type check.
                        $ret_jobject_var_$ = SubscriberNativeOperationHandler.retrieveSubscriptionParameters($param_jobject_var0_$);
                    }
                    // The cast waits until the handler has finished: a yield saves state 1, and
                    // the cast happens on the resumed pass.
                    if (__strand.isYielded()) {
                        break;
                    }
                    // The array is checked against an array of map<any> type, so an array whose
                    // type does not fit fails here rather than at the caller's first use of it.
                    result$ = (ArrayValue) TypeChecker.checkCast($ret_jobject_var_$, new BArrayType(new BMapType(BTypes.typeAny, false), -1, false));
                case 2:
                case 3:
                    return result$;
                default:
                    break;
            }
        } catch (ErrorValue ex) {
            // Ballerina errors pass through unchanged, keeping their type and details.
            throw ex;
        } catch (Throwable t) {
            // Other Java throwables, including a ClassCastException from the returnValue cast,
            // become interop errors.
            throw BallerinaErrors.createInteropError(t);
        }
        externRetrieveSubscriptionParametersFrame frame = new externRetrieveSubscriptionParametersFrame();
        frame._0 = result$;
        frame._1 = $param$subscriberListener;
        frame._syn0 = $syn$0;
        frame.$_param_jobject_var0_$ = $param_jobject_var0_$;
        frame.$_ret_jobject_var_$ = $ret_jobject_var_$;
        frame.state = state;
        __strand.frames[__strand.resumeIndex++] = frame;
        return result$;
    }

    /**
     * Discovers the hub and topic for a resource URL. It builds an http Client for the URL and
     * client config, then sends a GET with a fresh Request inside a callable observation. If the
     * reply is a Response, it passes it to commons.extractTopicAndHubUrls; a [string, string[]]
     * result yields a [hub, topic] tuple using the first hub, and any other result is returned as
     * an error. A reply that is not a Response becomes a WebSubError naming the URL, and a panic
     * during the GET is reported, the observation stopped, and the panic rethrown.
     */
    public static Object retrieveHubAndTopicUrl(Strand __strand, BString $param$resourceUrl, boolean $syn$0, Object $param$publisherClientConfig, boolean $syn$1) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        // Every local is declared up front with a neutral value, because the frame saves and
        // restores all of them no matter which state was reached.
        Object $observability$conn = null;
        Object newClient = null;
        Object clientInitResult = null;
        Object discoveryRequest = null;
        Object newRequest = null;
        Object requestInitResult = null;
        Object discoveryResponse = null;
        BString tmpString = null;
        boolean isMatch = false;
        Object topicAndHubs = null;
        ObjectValue response = null;
        BString unusedString = null;
        ArrayValue unusedArray = null;
        long unusedIndex = 0L;
        ArrayValue unusedArray2 = null;
        Object unusedValue = null;
        long unusedIndex2 = 0L;
        Object unusedValue2 = null;
        BString errMsg = null;
        BString errMsgPrefix = null;
        ErrorValue discoveryErr = null;
        Object errorResult = null;
        ErrorValue errCause = null;
        Object nullCause = null;
        TypedescValue detailTypedesc = null;
        Object errorDetails = null;
        Object readOnlyDetails = null;
        boolean $invocation$observabilityDesugaredBB47$isError = false;
        ErrorValue $invocation$observabilityDesugaredBB48$castedError = null;
        ErrorValue $observabilityDesugaredBB46$trappedError = null;
        boolean $invocation$observabilityDesugaredBB50$isError = false;
        ErrorValue $invocation$observabilityDesugaredBB51$castedError = null;
        Object result$ = null;
        int state = 0;
        // A resuming strand restores every local and the state number from the popped frame. The
        // labelled blocks below then route execution to the step that matches that state.
        if (__strand.resumeIndex > 0) {
            retrieveHubAndTopicUrlFrame frame = (retrieveHubAndTopicUrlFrame) __strand.frames[--__strand.resumeIndex];
            result$ = frame._0;
            $param$resourceUrl = frame._1;
            $syn$0 = frame._syn0;
            $param$publisherClientConfig = frame._2;
            $syn$1 = frame._syn1;
            $observability$conn = frame._3;
            newClient = frame._4;
            clientInitResult = frame._9;
            discoveryRequest = frame._11;
            newRequest = frame._12;
            requestInitResult = frame._15;
            discoveryResponse = frame._17;
            tmpString = frame._19;
            isMatch = frame._22;
            topicAndHubs = frame._24;
            response = frame._25;
            unusedString = frame._30;
            unusedArray = frame._32;
            unusedIndex = frame._34;
            unusedArray2 = frame._35;
            unusedValue = frame._41;
            unusedIndex2 = frame._50;
            unusedValue2 = frame._52;
            errMsg = frame._59;
            errMsgPrefix = frame._61;
            discoveryErr = frame._63;
            errorResult = frame._64;
            errCause = frame._68;
            nullCause = frame._69;
            detailTypedesc = frame._71;
            errorDetails = frame._72;
            readOnlyDetails = frame._73;
            $invocation$observabilityDesugaredBB47$isError = frame.$invocation$observabilityDesugaredBB47$isError;
            $invocation$observabilityDesugaredBB48$castedError = frame.$invocation$observabilityDesugaredBB48$castedError;
            $observabilityDesugaredBB46$trappedError = frame.$observabilityDesugaredBB46$trappedError;
            $invocation$observabilityDesugaredBB50$isError = frame.$invocation$observabilityDesugaredBB50$isError;
            $invocation$observabilityDesugaredBB51$castedError = frame.$invocation$observabilityDesugaredBB51$castedError;
            state = frame.state;
        }
        // Each label marks the point where a saved state continues.
        l1: {
            l2: {
                l3: {
                    l4: {
                        l5: {
                            l6: {
                                l7: {
                                    l8: {
                                        l9: {
                                            l10: {
                                                l11: {
                                                    l12: {
                                                        l13: {
                                                            l14: {
                                                                l15: {
                                                                    l16: {
                                                                        l17: {
                                                                            // Resume points by state: 0 and 1 at client
                                                                            // initialisation, 2 at request initialisation, 3 and
                                                                            // 4 at the observation start, 5 at the GET, and 6 at
                                                                            // the panic check. States 10 to 13 resume at the
                                                                            // reply error check, error report, observation stop
                                                                            // and Response test; 14 and 15 at extraction; 21 and
                                                                            // 22 at building the discovery error; 7 and 8 on the
                                                                            // panic path. States 16 to 20 and 23 to 26 just
                                                                            // return result$.
                                                                            switch (state) {
                                                                                case 0:
                                                                                    // A fresh call creates the Client object first. Its
                                                                                    // initializer runs after the switch in state 1, so
                                                                                    // the object is not built again when a yield inside
                                                                                    // the initializer brings the strand back.
                                                                                    newClient = new $value$Client((BObjectType) ballerina.http._1_0_0.___init.$type$Client);
                                                                                    break l17;
                                                                                // On a resume into state 1 the client already exists
                                                                                // in newClient, restored from the frame.
                                                                                case 1:
                                                                                    break l17;
                                                                                case 2:
                                                                                    break l16;
                                                                                // States 3 and 4 both resume just before the
                                                                                // observation start, after the request and the GET
                                                                                // path have been prepared.
                                                                                case 3:
                                                                                    break l15;
                                                                                case 4:
                                                                                    break l14;
                                                                                case 5:
                                                                                    break l13;
                                                                                case 6:
                                                                                    break l12;
                                                                                case 7:
                                                                                    break l3;
                                                                                case 8:
                                                                                    break l2;
                                                                                // A resume in state 9 rethrows the panic trapped
                                                                                // during the GET without running the observation
                                                                                // steps again.
                                                                                case 9:
                                                                                    throw $observabilityDesugaredBB46$trappedError;
                                                                                case 10:
                                                                                    break l11;
                                                                                case 11:
                                                                                    break l10;
                                                                                case 12:
                                                                                    break l9;
                                                                                case 13:
                                                                                    break l8;
                                                                                case 14:
                                                                                    break l5;
                                                                                case 15:
                                                                                    break l4;
                                                                                // These states have no remaining work; result$ is
                                                                                // whatever the frame held.
                                                                                case 16:
                                                                                case 17:
                                                                                case 18:
                                                                                case 19:
                                                                                case 20:
                                                                                    return result$;
                                                                                case 21:
                                                                                    break l7;
                                                                                case 22:
                                                                                    break l6;
                                                                                case 23:
                                                                                case 24:
                                                                                case 25:
                                                                                case 26:
                                                                                    return result$;
                                                                                // Unknown states go straight to saving a frame,
                                                                                // leaving every local as restored.
                                                                                default:
                                                                                    break l1;
                                                                            }
                                                                        }
                                                                        // The client's $init$ receives the resource URL and
                                                                        // the publisher client config. Each is followed by a
                                                                        // true flag, the value-then-flag pairing this code
                                                                        // uses for every call's arguments.
                                                                        state = 1;
                                                                        Object[] clientInitArgs = new Object[4];
                                                                        clientInitArgs[0] = $param$resourceUrl;
                                                                        clientInitArgs[1] = true;
                                                                        clientInitArgs[2] = $param$publisherClientConfig;
                                                                        clientInitArgs[3] = true;
                                                                        clientInitResult = ((ObjectValue) newClient).call(__strand, "$init$", clientInitArgs);
                                                                        // A yield inside the initializer leaves state 1 in
                                                                        // the frame, so the resume re-enters at case 1 and
                                                                        // calls $init$ on the same restored client object.
                                                                        if (__strand.isYielded()) {
                                                                            break l1;
                                                                        }
                                                                        // The initialised client becomes the connection that
                                                                        // both the observation and the GET use.
                                                                        $observability$conn = newClient;
                                                                        newRequest = new $value$Request((BObjectType) ballerina.http._1_0_0.___init.$type$Request);
                                                                    }
                                                                    // The new Request is initialised with no arguments.
                                                                    // A yield here resumes at case 2, past the client
                                                                    // setup.
                                                                    state = 2;
                                                                    requestInitResult = ((ObjectValue) newRequest).call(__strand, "$init$", new Object[0]);
                                                                    if (__strand.isYielded()) {
                                                                        break l1;
                                                                    }
                                                                    // The request sent with the GET is this initialised
                                                                    // object, and tmpString set next is the GET's first
                                                                    // argument.
                                                                    discoveryRequest = newRequest;
                                                                    tmpString = new BmpStringValue("");
                                                                }
                                                            }
                                                            // Starting the observation is handled like the
                                                            // native handlers: state 4 is set first, and on a
                                                            // blocked resume the start is skipped and any
                                                            // recorded panic is rethrown.
                                                            state = 4;
                                                            if (__strand.isBlockedOnExtern()) {
                                                                __strand.blockedOnExtern = false;
                                                                if (__strand.panic != null) {
                                                                    BError panic = __strand.panic;
                                                                    __strand.panic = null;
                                                                    throw panic;
                                                                }
                                                            } else {
                                                                // The observation is tied to the connection object;
                                                                // the constant arguments come from ___init and are
                                                                // passed unchanged.
                                                                ObserveUtils.startCallableObservation(___init.$observabilityConst0,
                                                                        ___init.$observabilityConst1,
                                                                        ___init.$observabilityConst1, (ObjectValue) $observability$conn,
                                                                        ___init.$observabilityConst4,
                                                                        ___init.$observabilityConst2,
                                                                        ___init.$observabilityConst10);
                                                            }
                                                            if (__strand.isYielded()) {
                                                                break l1;
                                                            }
                                                        }
                                                        // Discovery request; panics are trapped so the observation can be closed.
                                                        try {
                                                            // State 5 is recorded before the call, so a yield
                                                            // inside get brings the strand back into this same
                                                            // call with the connection and request restored.
                                                            state = 5;
                                                            Object[] getArgs = new Object[4];
                                                            getArgs[0] = tmpString;
                                                            getArgs[1] = true;
                                                            getArgs[2] = discoveryRequest;
                                                            getArgs[3] = true;
                                                            // The GET takes tmpString and the initialised
                                                            // request, each with a true flag. Its result is
                                                            // later tested as an error and as a Response, after
                                                            // the observation bookkeeping.
                                                            discoveryResponse = ((ObjectValue) $observability$conn).call(__strand, "get", getArgs);
                                                        } catch (ErrorValue e) {
                                                            // A Ballerina panic is stored rather than rethrown
                                                            // so the report and stop steps can run first; it is
                                                            // rethrown at the end of that path.
                                                            $observabilityDesugaredBB46$trappedError = e;
                                                        } catch (StackOverflowError e) {
                                                            // A stack overflow is converted into a Ballerina
                                                            // error by BallerinaErrors.trapError and then
                                                            // follows the same report-and-stop path.
                                                            $observabilityDesugaredBB46$trappedError = BallerinaErrors.trapError(e);
                                                        }
                                                        if (__strand.isYielded()) {
                                                            break l1;
                                                        }
                                                        // trappedError stays null unless a panic was caught,
                                                        // and null is not of the error type, so this flag is
                                                        // true only for a caught panic. A normal reply
                                                        // leaves it false, and control moves on to test the
                                                        // reply itself.
                                                        $invocation$observabilityDesugaredBB50$isError = TypeChecker.checkIsType($observabilityDesugaredBB46$trappedError, BTypes.typeError);
                                                    }
                                                    // The panic path jumps past the normal flow to state
                                                    // 7, where the error is reported; state 8 then stops
                                                    // the observation and rethrows.
                                                    if ($invocation$observabilityDesugaredBB50$isError) {
                                                        $invocation$observabilityDesugaredBB51$castedError = $observabilityDesugaredBB46$trappedError;
                                                        break l3;
                                                    }
                                                    // An error returned by get, as opposed to thrown, is
                                                    // reported below but not rethrown. The flow
                                                    // continues to the Response check, which then builds
                                                    // a WebSubError from it.
                                                    $invocation$observabilityDesugaredBB47$isError = TypeChecker.checkIsType(discoveryResponse, BTypes.typeError);
                                                }
                                                // A reply that is not an error skips the report and
                                                // goes straight to stopping the observation in state
                                                // 12.
                                                if (!$invocation$observabilityDesugaredBB47$isError) {
                                                    break l9;
                                                }
                                                // The type check above confirmed the reply is an
                                                // error, so it is held in its error form for
                                                // reporting.
                                                $invocation$observabilityDesugaredBB48$castedError = (ErrorValue) discoveryResponse;
                                            }
                                            // State 11 reports the returned error to the
                                            // observation before it is stopped, with the same
                                            // blocked-resume rule as the other external calls.
                                            state = 11;
                                            if (__strand.isBlockedOnExtern()) {
                                                __strand.blockedOnExtern = false;
                                                if (__strand.panic != null) {
                                                    BError panic = __strand.panic;
                                                    __strand.panic = null;
                                                    throw panic;
                                                }
                                            } else {
                                                ObserveUtils.reportError($invocation$observabilityDesugaredBB48$castedError);
                                            }
                                            if (__strand.isYielded()) {
                                                break l1;
                                            }
                                        }
                                        // State 12 is reached for both error and non-error
                                        // replies, so the observation is stopped once on either
                                        // path.
                                        state = 12;
                                        if (__strand.isBlockedOnExtern()) {
                                            __strand.blockedOnExtern = false;
                                            if (__strand.panic != null) {
                                                BError panic = __strand.panic;
                                                __strand.panic = null;
                                                throw panic;
                                            }
                                        } else {
                                            ObserveUtils.stopObservation();
                                        }
                                        if (__strand.isYielded()) {
                                            break l1;
                                        }
                                        // The test against the http Response type chooses between
                                        // extraction and building a WebSubError; after an error
                                        // reply it is false.
                                        isMatch = TypeChecker.checkIsType(discoveryResponse, ballerina.http._1_0_0.___init.$type$Response);
                                    }
                                    if (isMatch) {
                                        // The reply is kept as an object for extraction in state
                                        // 14, and control jumps there.
                                        response = (ObjectValue) discoveryResponse;
                                        break l5;
                                    }
                                    // For a URL u and an error message m, the final text is "Error
                                    // occurred with WebSub discovery for Resource URL [u]: m".
                                    // This line and the next two build the part up to and
                                    // including "]: ".
                                    BString msgStart = new BmpStringValue("Error occurred with WebSub discovery for Resource URL [")
                                            .concat($param$resourceUrl);
                                    tmpString = new BmpStringValue("]: ");
                                    errMsgPrefix = msgStart.concat(tmpString);
                                    errorResult = discoveryResponse;
                                    // Here the reply is known not to be a Response, and the error
                                    // form is what the message step below reads.
                                    discoveryErr = (ErrorValue) TypeChecker.checkCast(errorResult, BTypes.typeError);
                                }
                                // State 21 lets a yield inside error.message resume here with
                                // discoveryErr and errMsgPrefix restored from the frame.
                                state = 21;
                                errMsg = error.message(__strand, discoveryErr, true);
                                if (__strand.isYielded()) {
                                    break l1;
                                }
                                tmpString = errMsg;
                                // The prefix and the message are joined to form the WebSubError's
                                // message text.
                                errMsg = errMsgPrefix.concat(tmpString);
                                // The new error gets no cause: the null is cast to ErrorValue and
                                // passed as the cause argument.
                                nullCause = null;
                                errCause = (ErrorValue) nullCause;
                                // The detail map's member type is the union of anydata and
                                // readonly.
                                BType[] detailMemberTypes = new BType[2];
                                detailMemberTypes[0] = BTypes.typeAnydata;
                                detailMemberTypes[1] = BTypes.typeReadonly;
                                detailTypedesc = new TypedescValueImpl(new BMapType(new BUnionType(detailMemberTypes, 1, false), false),
                                        new MapValue[0]);
                                // With no entries, the detail map starts empty.
                                errorDetails = detailTypedesc.instantiate(__strand,
                                        new MappingInitialValueEntry[0]);
                            }
                            // State 22 makes the read-only copy step resumable; the error is built
                            // from the copy, not from the mutable map.
                            state = 22;
                            readOnlyDetails = value.cloneReadOnly(__strand, errorDetails, true);
                            if (__strand.isYielded()) {
                                break l1;
                            }
                            // The error has the module's WebSubError type from ___init and is
                            // returned, not thrown, so the caller receives it as a value.
                            result$ = new ErrorValue(___init.$type$WebSubError, errMsg, errCause, (MapValue) readOnlyDetails);
                            return result$;
                        }
                        // State 14 covers reading hub and topic data from the Response; a yield
                        // inside resumes here with response restored.
                        state = 14;
                        topicAndHubs = commons.extractTopicAndHubUrls(__strand, response, true);
                        if (__strand.isYielded()) {
                            break l1;
                        }
                        // The expected shape is a string followed by an array of strings; below,
                        // the first member is read as the topic and the second as the hub list.
                        List<BType> discoveredMembers = new ArrayList<>();
                        discoveredMembers.add(BTypes.typeString);
                        discoveredMembers.add(new BArrayType(BTypes.typeString, -1, false));
                        isMatch = TypeChecker.checkIsType(topicAndHubs, new BTupleType(discoveredMembers, null, 6, false));
                    }
                    // Any other extraction result, including an error, skips this branch and is
                    // returned as an error value.
                    if (isMatch) {
                        ArrayValue discovered = (ArrayValue) topicAndHubs;
                        BString topic = (BString) TypeChecker.checkCast(discovered.getRefValue(0L), BTypes.typeString);
                        // Only the hub at index 0 is used. For discovered ["t", ["h1", "h2"]] the
                        // result is ["h1", "t"], and "h2" is not returned.
                        ArrayValue hubs = (ArrayValue) discovered.getRefValue(1L);
                        long tupleSize = 2L;
                        BString hub = hubs.getBString(0L);
                        List<BType> resultMembers = new ArrayList<>();
                        resultMembers.add(BTypes.typeString);
                        resultMembers.add(BTypes.typeString);
                        BTupleType resultType = new BTupleType(resultMembers, null, 6, false);
                        ListInitialValueEntry.ExpressionEntry[] entries = new ListInitialValueEntry.ExpressionEntry[2];
                        // The result order is the reverse of the discovered tuple, hub first and
                        // topic second, and callers must follow that order when destructuring.
                        entries[0] = new ListInitialValueEntry.ExpressionEntry(hub);
                        entries[1] = new ListInitialValueEntry.ExpressionEntry(topic);
                        // The tuple size of 2 and the two entries fill a [string, string] tuple.
                        result$ = new TupleValueImpl(resultType, tupleSize, entries);
                        return result$;
                    }
                    // Here the extraction result did not match the tuple shape and is returned as
                    // an error value.
                    result$ = (ErrorValue) topicAndHubs;
                    return result$;
                }
                // State 7 reports the trapped panic to the observation; this happens only on the
                // path where get threw.
                state = 7;
                if (__strand.isBlockedOnExtern()) {
                    __strand.blockedOnExtern = false;
                    if (__strand.panic != null) {
                        BError panic = __strand.panic;
                        __strand.panic = null;
                        throw panic;
                    }
                } else {
                    ObserveUtils.reportError($invocation$observabilityDesugaredBB51$castedError);
                }
                if (__strand.isYielded()) {
                    break l1;
                }
            }
            // State 8 stops the observation on the panic path, so the observation is closed before
            // the panic continues upward.
            state = 8;
            if (__strand.isBlockedOnExtern()) {
                __strand.blockedOnExtern = false;
                if (__strand.panic != null) {
                    BError panic = __strand.panic;
                    __strand.panic = null;
                    throw panic;
                }
            } else {
                ObserveUtils.stopObservation();
            }
            // Without a yield the trapped panic is rethrown. With a yield, state 8 is saved, and
            // the resume runs this step again through the blocked branch before rethrowing.
            if (!__strand.isYielded()) {
                throw $observabilityDesugaredBB46$trappedError;
            }
        }
        // Save the current state so execution can resume after the yield.
        retrieveHubAndTopicUrlFrame frame = new retrieveHubAndTopicUrlFrame();
        // Everything in scope is saved, including the flags and trapped errors of the observation
        // steps, so each resume point can continue with the values it reads.
        frame._0 = result$;
        frame._1 = $param$resourceUrl;
        frame._syn0 = $syn$0;
        frame._2 = $param$publisherClientConfig;
        frame._syn1 = $syn$1;
        frame._3 = (ObjectValue) $observability$conn;
        frame._4 = (ObjectValue) newClient;
        frame._9 = clientInitResult;
        frame._11 = (ObjectValue) discoveryRequest;
        frame._12 = (ObjectValue) newRequest;
        frame._15 = requestInitResult;
        frame._17 = discoveryResponse;
        frame._19 = tmpString;
        frame._22 = isMatch;
        frame._24 = topicAndHubs;
        frame._25 = response;
        frame._30 = unusedString;
        frame._32 = unusedArray;
        frame._34 = unusedIndex;
        frame._35 = unusedArray2;
        frame._41 = unusedValue;
        frame._50 = unusedIndex2;
        frame._52 = unusedValue2;
        frame._59 = errMsg;
        frame._61 = errMsgPrefix;
        frame._63 = discoveryErr;
        frame._64 = errorResult;
        frame._68 = errCause;
        frame._69 = nullCause;
        frame._71 = detailTypedesc;
        frame._72 = (MapValue) errorDetails;
        frame._73 = readOnlyDetails;
        frame.$invocation$observabilityDesugaredBB47$isError = $invocation$observabilityDesugaredBB47$isError;
        frame.$invocation$observabilityDesugaredBB48$castedError = $invocation$observabilityDesugaredBB48$castedError;
        frame.$observabilityDesugaredBB46$trappedError = $observabilityDesugaredBB46$trappedError;
        frame.$invocation$observabilityDesugaredBB50$isError = $invocation$observabilityDesugaredBB50$isError;
        frame.$invocation$observabilityDesugaredBB51$castedError = $invocation$observabilityDesugaredBB51$castedError;
        frame.state = state;
        // The frame is pushed only after every field is written. result$ is returned, and callers
        // check isYielded before using it.
        __strand.frames[__strand.resumeIndex++] = frame;
        return result$;
    }

    /**
     * Sends a subscription change request for one topic to a hub and logs the outcome. It creates
     * and initialises a SubscriptionClient for the hub, reads target, callback and the optional
     * leaseSeconds and secret from the details map into a SubscriptionChangeRequest, then calls
     * subscribe inside an observation. A SubscriptionChangeResponse is logged at info level, with
     * a note when intent verification is expected; a returned error is logged with printError; a
     * panic during subscribe is reported and rethrown. Paths without a panic return nil.
     */
    public static Object invokeClientConnectorForSubscription(Strand __strand, BString $param$hub, boolean $syn$0, Object $param$hubClientConfig, boolean $syn$1, MapValue $param$subscriptionDetails, boolean $syn$2) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        // Locals are declared up front because the frame saves all of them on any yield, so a
        // resumed run gets back exactly the values its step reads.
        ObjectValue subscriptionClient = null;
        ObjectValue newSubscriptionClient = null;
        Object clientInitResult = null;
        ArrayValue target = null;
        BString topicKey = null;
        Object detailValue = null;
        BString topic = null;
        long longValue = 0L;
        BString callback = null;
        Object subscriptionRequest = null;
        TypedescValue requestTypedesc = null;
        BString callbackKey = null;
        boolean hasKey = false;
        BString tmpString = null;
        boolean checkResult = false;
        BString tmpString2 = null;
        Object subscriptionResponse = null;
        BString successMsg = null;
        BString tmpString3 = null;
        MapValue responseMap = null;
        boolean expectIntentVerification = false;
        Object logMessage = null;
        Object printInfoResult = null;
        Object printInfoResult2 = null;
        Object errorLogMessage = null;
        ErrorValue subscriptionError = null;
        Object printErrorResult = null;
        boolean $invocation$observabilityDesugaredBB56$isError = false;
        ErrorValue $invocation$observabilityDesugaredBB57$castedError = null;
        ErrorValue $observabilityDesugaredBB55$trappedError = null;
        boolean $invocation$observabilityDesugaredBB59$isError = false;
        ErrorValue $invocation$observabilityDesugaredBB60$castedError = null;
        Object result$ = null;
        int state = 0;
        // Restoring the locals brings back the partly built request, the key flags and the
        // response, so each resume point continues from a consistent set.
        if (__strand.resumeIndex > 0) {
            invokeClientConnectorForSubscriptionFrame frame = (invokeClientConnectorForSubscriptionFrame) __strand.frames[--__strand.resumeIndex];
            result$ = frame._0;
            $param$hub = frame._1;
            $syn$0 = frame._syn0;
            $param$hubClientConfig = frame._2;
            $syn$1 = frame._syn1;
            $param$subscriptionDetails = frame._3;
            $syn$2 = frame._syn2;
            subscriptionClient = frame._4;
            newSubscriptionClient = frame._5;
            clientInitResult = frame._10;
            target = frame._12;
            topicKey = frame._15;
            detailValue = frame._16;
            topic = frame._17;
            longValue = frame._20;
            callback = frame._22;
            subscriptionRequest = frame._27;
            requestTypedesc = frame._28;
            callbackKey = frame._32;
            hasKey = frame._34;
            tmpString = frame._36;
            checkResult = frame._37;
            tmpString2 = frame._53;
            subscriptionResponse = frame._54;
            successMsg = frame._60;
            tmpString3 = frame._62;
            responseMap = frame._63;
            expectIntentVerification = frame._80;
            logMessage = frame._86;
            printInfoResult = frame._90;
            printInfoResult2 = frame._94;
            errorLogMessage = frame._95;
            subscriptionError = frame._106;
            printErrorResult = frame._110;
            $invocation$observabilityDesugaredBB56$isError = frame.$invocation$observabilityDesugaredBB56$isError;
            $invocation$observabilityDesugaredBB57$castedError = frame.$invocation$observabilityDesugaredBB57$castedError;
            $observabilityDesugaredBB55$trappedError = frame.$observabilityDesugaredBB55$trappedError;
            $invocation$observabilityDesugaredBB59$isError = frame.$invocation$observabilityDesugaredBB59$isError;
            $invocation$observabilityDesugaredBB60$castedError = frame.$invocation$observabilityDesugaredBB60$castedError;
            state = frame.state;
        }
        // Each label marks the point where a saved state continues.
        l1: {
            l2: {
                l3: {
                    l4: {
                        l5: {
                            l6: {
                                l7: {
                                    l8: {
                                        l9: {
                                            l10: {
                                                l11: {
                                                    l12: {
                                                        l13: {
                                                            l14: {
                                                                l15: {
                                                                    l16: {
                                                                        l17: {
                                                                            l18: {
                                                                                l19: {
                                                                                    l20: {
                                                                                        l21: {
                                                                                            l22: {
                                                                                                // Here the first cases are inline and fall through:
                                                                                                // 0 creates the client, 1 initialises it and builds
                                                                                                // the request, 2 checks for leaseSeconds and 3
                                                                                                // copies it. Most states from 5 on jump out to their
                                                                                                // labelled resume points. A resume at state 2, for
                                                                                                // example, reruns only the hasKey check and the
                                                                                                // lease copy before moving to the secret step.
                                                                                                switch (state) {
                                                                                                    case 0:
                                                                                                        // The client object is created only on a fresh call;
                                                                                                        // falling into case 1 runs its initializer right
                                                                                                        // after, in the same pass.
                                                                                                        newSubscriptionClient = new $value$SubscriptionClient((BObjectType) ___init.$type$SubscriptionClient);
                                                                                                    case 1: {
                                                                                                        // Setting state 1 before $init$ means a yield there
                                                                                                        // resumes into this block, which repeats the
                                                                                                        // initializer call and the rest of the request
                                                                                                        // setup.
                                                                                                        state = 1;
                                                                                                        Object[] clientInitArgs = new Object[4];
                                                                                                        clientInitArgs[0] = $param$hub;
                                                                                                        clientInitArgs[1] = true;
                                                                                                        clientInitArgs[2] = $param$hubClientConfig;
                                                                                                        clientInitArgs[3] = true;
                                                                                                        // The hub URL and the hub client config are passed,
                                                                                                        // each followed by a true flag.
                                                                                                        clientInitResult = newSubscriptionClient.call(__strand, "$init$", clientInitArgs);
                                                                                                        if (__strand.isYielded()) {
                                                                                                            break l1;
                                                                                                        }
                                                                                                        subscriptionClient = newSubscriptionClient;
                                                                                                        // The details map must hold a [string, string] tuple
                                                                                                        // under "target", and a value of another shape fails
                                                                                                        // the cast. Only the member at index 1 is read here,
                                                                                                        // as the topic.
                                                                                                        Object targetValue = $param$subscriptionDetails.get(new BmpStringValue("target"));
                                                                                                        List<BType> targetMembers = new ArrayList<>();
                                                                                                        targetMembers.add(BTypes.typeString);
                                                                                                        targetMembers.add(BTypes.typeString);
                                                                                                        target = (ArrayValue) TypeChecker.checkCast(targetValue,
                                                                                                                new BTupleType(targetMembers, null, 6, false));
                                                                                                        // For a target of ["h", "t"], index 1 gives "t",
                                                                                                        // which becomes the topic in both the request and
                                                                                                        // any failure message.
                                                                                                        longValue = 1L;
                                                                                                        topic = (BString) TypeChecker.checkCast(target.getRefValue(longValue), BTypes.typeString);
                                                                                                        // The callback must be a string; it goes into the
                                                                                                        // request and into the success log text.
                                                                                                        detailValue = $param$subscriptionDetails.get(new BmpStringValue("callback"));
                                                                                                        callback = (BString) TypeChecker.checkCast(detailValue, BTypes.typeString);
                                                                                                        // The request is a SubscriptionChangeRequest record
                                                                                                        // built from its type descriptor. It starts with
                                                                                                        // just the topic and callback entries, and the
                                                                                                        // optional fields are stored afterwards.
                                                                                                        requestTypedesc = new $typedesc$SubscriptionChangeRequest(___init.$type$SubscriptionChangeRequest,
                                                                                                                new MapValue[0]);
                                                                                                        topicKey = new BmpStringValue("topic");
                                                                                                        callbackKey = new BmpStringValue("callback");
                                                                                                        MappingInitialValueEntry[] requestEntries = new MappingInitialValueEntry[2];
                                                                                                        requestEntries[0] = new MappingInitialValueEntry.KeyValueEntry(topicKey, topic);
                                                                                                        requestEntries[1] = new MappingInitialValueEntry.KeyValueEntry(callbackKey, callback);
                                                                                                        subscriptionRequest = requestTypedesc.instantiate(__strand,
                                                                                                                requestEntries);
                                                                                                        // The key for the first optional field is kept in
                                                                                                        // tmpString so the hasKey call in state 2 can read
                                                                                                        // it, including after a resume.
                                                                                                        tmpString = new BmpStringValue("leaseSeconds");
                                                                                                    }
                                                                                                    case 2:
                                                                                                        state = 2;
                                                                                                        // hasKey is a lang library call that may yield, so
                                                                                                        // it has its own state; its answer is copied into
                                                                                                        // hasKey only after the yield check.
                                                                                                        checkResult = map.hasKey(__strand, $param$subscriptionDetails, true, tmpString, true);
                                                                                                        if (__strand.isYielded()) {
                                                                                                            break l1;
                                                                                                        }
                                                                                                        hasKey = checkResult;
                                                                                                    case 3:
                                                                                                        // A missing leaseSeconds breaks out of the switch
                                                                                                        // straight to the secret lookup, leaving the request
                                                                                                        // without a lease field.
                                                                                                        if (!hasKey) {
                                                                                                            break;
                                                                                                        }
                                                                                                        // The stored value is converted with anyToInt; for a
                                                                                                        // details entry of 3600, the request gets
                                                                                                        // leaseSeconds 3600 as an int.
                                                                                                        detailValue = $param$subscriptionDetails.get(new BmpStringValue("leaseSeconds"));
                                                                                                        longValue = TypeChecker.anyToInt(detailValue);
                                                                                                        MapUtils.handleMapStore((MapValue) subscriptionRequest,
                                                                                                                new BmpStringValue("leaseSeconds"), longValue);
                                                                                                    // State 4 and the end of the lease step both leave
                                                                                                    // the switch and reach the secret key setup that
                                                                                                    // follows it.
                                                                                                    case 4:
                                                                                                        break;
                                                                                                    case 5:
                                                                                                        break l22;
                                                                                                    case 6:
                                                                                                        break l21;
                                                                                                    case 7:
                                                                                                        break l20;
                                                                                                    case 8:
                                                                                                        break l19;
                                                                                                    case 9:
                                                                                                        break l18;
                                                                                                    case 10:
                                                                                                        break l17;
                                                                                                    case 11:
                                                                                                        break l16;
                                                                                                    case 12:
                                                                                                        break l3;
                                                                                                    case 13:
                                                                                                        break l2;
                                                                                                    // A resume at state 14 rethrows the panic trapped
                                                                                                    // during subscribe without repeating the observation
                                                                                                    // steps.
                                                                                                    case 14:
                                                                                                        throw $observabilityDesugaredBB55$trappedError;
                                                                                                    case 15:
                                                                                                        break l15;
                                                                                                    case 16:
                                                                                                        break l14;
                                                                                                    case 17:
                                                                                                        break l13;
                                                                                                    case 18:
                                                                                                        break l12;
                                                                                                    case 19:
                                                                                                        break l8;
                                                                                                    case 20:
                                                                                                        break l4;
                                                                                                    // State 21 has no work left and returns result$
                                                                                                    // unchanged, as do states 28 to 30 below.
                                                                                                    case 21:
                                                                                                        return result$;
                                                                                                    case 22:
                                                                                                        break l7;
                                                                                                    case 23:
                                                                                                        break l6;
                                                                                                    case 24:
                                                                                                        break l5;
                                                                                                    case 25:
                                                                                                        break l11;
                                                                                                    case 26:
                                                                                                        break l10;
                                                                                                    case 27:
                                                                                                        break l9;
                                                                                                    case 28:
                                                                                                    case 29:
                                                                                                    case 30:
                                                                                                        return result$;
                                                                                                    // Unknown states save the frame again without
                                                                                                    // running anything.
                                                                                                    default:
                                                                                                        break l1;
                                                                                                }
                                                                                                // After the lease step, tmpString is reused for the
                                                                                                // secret key, which the hasKey check in state 5
                                                                                                // reads.
                                                                                                tmpString = new BmpStringValue("secret");
                                                                                            }
                                                                                            state = 5;
                                                                                            // A yield in this hasKey resumes at state 5 with
                                                                                            // tmpString still holding "secret" from the frame.
                                                                                            checkResult = map.hasKey(__strand, $param$subscriptionDetails, true, tmpString, true);
                                                                                            if (__strand.isYielded()) {
                                                                                                break l1;
                                                                                            }
                                                                                            hasKey = checkResult;
                                                                                        }
                                                                                        // Without a secret the request is sent as it stands;
                                                                                        // control jumps to the observation start in state 9.
                                                                                        if (!hasKey) {
                                                                                            break l19;
                                                                                        }
                                                                                        // A secret must be a string; it is copied into the
                                                                                        // request under the key "secret" held in tmpString2.
                                                                                        detailValue = $param$subscriptionDetails.get(new BmpStringValue("secret"));
                                                                                        tmpString = (BString) TypeChecker.checkCast(detailValue, BTypes.typeString);
                                                                                        tmpString2 = new BmpStringValue("secret");
                                                                                        MapUtils.handleMapStore((MapValue) subscriptionRequest, tmpString2, tmpString);
                                                                                    }
                                                                                }
                                                                            }
                                                                            // State 9 starts the observation on the subscription
                                                                            // client; a blocked resume skips the start and
                                                                            // rethrows any recorded panic.
                                                                            state = 9;
                                                                            if (__strand.isBlockedOnExtern()) {
                                                                                __strand.blockedOnExtern = false;
                                                                                if (__strand.panic != null) {
                                                                                    BError panic = __strand.panic;
                                                                                    __strand.panic = null;
                                                                                    throw panic;
                                                                                }
                                                                            } else {
                                                                                ObserveUtils.startCallableObservation(___init.$observabilityConst0,
                                                                                        ___init.$observabilityConst1,
                                                                                        ___init.$observabilityConst1, subscriptionClient,
                                                                                        ___init.$observabilityConst12,
                                                                                        ___init.$observabilityConst2,
                                                                                        ___init.$observabilityConst11);
                                                                            }
                                                                            if (__strand.isYielded()) {
                                                                                break l1;
                                                                            }
                                                                        }
                                                                        // Subscribe call; panics are trapped so the observation can be closed.
                                                                        try {
                                                                            // State 10 is recorded before subscribe, so a yield
                                                                            // inside it resumes straight into the same call with
                                                                            // the request restored.
                                                                            state = 10;
                                                                            Object[] subscribeArgs = new Object[2];
                                                                            subscribeArgs[0] = subscriptionRequest;
                                                                            subscribeArgs[1] = true;
                                                                            // subscribe takes only the request record with its
                                                                            // true flag. Its result is later tested as an error
                                                                            // and as a SubscriptionChangeResponse.
                                                                            subscriptionResponse = subscriptionClient.call(__strand, "subscribe", subscribeArgs);
                                                                        } catch (ErrorValue e) {
                                                                            // The caught Ballerina panic is held until the
                                                                            // observation has been reported and stopped.
                                                                            $observabilityDesugaredBB55$trappedError = e;
                                                                        } catch (StackOverflowError e) {
                                                                            // A stack overflow is turned into a Ballerina error
                                                                            // by trapError and then handled like a panic.
                                                                            $observabilityDesugaredBB55$trappedError = BallerinaErrors.trapError(e);
                                                                        }
                                                                        if (__strand.isYielded()) {
                                                                            break l1;
                                                                        }
                                                                        // trappedError is null unless a panic was caught, so
                                                                        // this flag separates a thrown failure from a
                                                                        // returned one.
                                                                        $invocation$observabilityDesugaredBB59$isError = TypeChecker.checkIsType($observabilityDesugaredBB55$trappedError,
                                                                                BTypes.typeError);
                                                                    }
                                                                    // A thrown failure goes to state 12 to be reported;
                                                                    // state 13 then stops the observation and rethrows
                                                                    // it.
                                                                    if ($invocation$observabilityDesugaredBB59$isError) {
                                                                        $invocation$observabilityDesugaredBB60$castedError = $observabilityDesugaredBB55$trappedError;
                                                                        break l3;
                                                                    }
                                                                    // A returned error is reported and logged below, but
                                                                    // it is not rethrown.
                                                                    $invocation$observabilityDesugaredBB56$isError = TypeChecker.checkIsType(subscriptionResponse, BTypes.typeError);
                                                                }
                                                                // A response that is not an error skips the report
                                                                // and reaches the stop step in state 17.
                                                                if (!$invocation$observabilityDesugaredBB56$isError) {
                                                                    break l13;
                                                                }
                                                                $invocation$observabilityDesugaredBB57$castedError = (ErrorValue) subscriptionResponse;
                                                            }
                                                            // State 16 reports the returned error to the
                                                            // observation before the observation is stopped.
                                                            state = 16;
                                                            if (__strand.isBlockedOnExtern()) {
                                                                __strand.blockedOnExtern = false;
                                                                if (__strand.panic != null) {
                                                                    BError panic = __strand.panic;
                                                                    __strand.panic = null;
                                                                    throw panic;
                                                                }
                                                            } else {
                                                                ObserveUtils.reportError($invocation$observabilityDesugaredBB57$castedError);
                                                            }
                                                            if (__strand.isYielded()) {
                                                                break l1;
                                                            }
                                                        }
                                                        // Both the returned-error path and the normal path
                                                        // pass through here, so the observation is stopped
                                                        // before any log is written.
                                                        state = 17;
                                                        if (__strand.isBlockedOnExtern()) {
                                                            __strand.blockedOnExtern = false;
                                                            if (__strand.panic != null) {
                                                                BError panic = __strand.panic;
                                                                __strand.panic = null;
                                                                throw panic;
                                                            }
                                                        } else {
                                                            ObserveUtils.stopObservation();
                                                        }
                                                        if (__strand.isYielded()) {
                                                            break l1;
                                                        }
                                                        // checkResult is reused as the response type test,
                                                        // which decides between the success message and the
                                                        // failure message.
                                                        checkResult = TypeChecker.checkIsType(subscriptionResponse,
                                                                ___init.$type$SubscriptionChangeResponse);
                                                    }
                                                    if (checkResult) {
                                                        // For hub h, topic t and callback c, the text reads
                                                        // "Subscription Request successfully sent to Hub[h],
                                                        // for Topic[t], with Callback [c]". The hub and
                                                        // topic come from the response record; the callback
                                                        // comes from the details map.
                                                        BString successPrefix = new BmpStringValue("Subscription Request successfully sent to Hub[");
                                                        MapValue responseRecord = (MapValue) subscriptionResponse;
                                                        BString hubPart = successPrefix.concat((BString) responseRecord.get(new BmpStringValue("hub")))
                                                                .concat(new BmpStringValue("], for Topic["));
                                                        responseMap = (MapValue) subscriptionResponse;
                                                        tmpString = hubPart.concat((BString) responseMap.get(new BmpStringValue("topic")))
                                                                .concat(new BmpStringValue("], with Callback ["))
                                                                .concat(callback);
                                                        tmpString3 = new BmpStringValue("]");
                                                        successMsg = tmpString.concat(tmpString3);
                                                        // expectIntentVerification is read from the details
                                                        // map with anyToBoolean, and it picks which success
                                                        // log is written.
                                                        tmpString2 = new BmpStringValue("expectIntentVerification");
                                                        detailValue = $param$subscriptionDetails.get(tmpString2);
                                                        expectIntentVerification = TypeChecker.anyToBoolean(detailValue);
                                                        break l8;
                                                    }
                                                    // The failure text uses the hub parameter and the
                                                    // request's topic, not the response. For hub h,
                                                    // topic t and error message m it becomes
                                                    // "Subscription Request failed at Hub[h], for
                                                    // Topic[t]: m".
                                                    BString failurePrefix = new BmpStringValue("Subscription Request failed at Hub[")
                                                            .concat($param$hub).concat(new BmpStringValue("], for Topic["))
                                                            .concat(topic);
                                                    tmpString3 = new BmpStringValue("]: ");
                                                    tmpString2 = failurePrefix.concat(tmpString3);
                                                    // A result that is not a response is taken in its
                                                    // error form for the message step.
                                                    subscriptionError = (ErrorValue) subscriptionResponse;
                                                }
                                                // State 25 keeps the message lookup resumable, with
                                                // tmpString2 holding the prefix across a yield.
                                                state = 25;
                                                tmpString = error.message(__strand, subscriptionError, true);
                                                if (__strand.isYielded()) {
                                                    break l1;
                                                }
                                                tmpString3 = tmpString;
                                                tmpString = tmpString2.concat(tmpString3);
                                                // The log functions take either anydata or a
                                                // function returning anydata, so the message string
                                                // is cast to that union before logging.
                                                BType[] logMemberTypes = new BType[2];
                                                logMemberTypes[0] = BTypes.typeAnydata;
                                                logMemberTypes[1] = new BFunctionType(new BType[0], null, BTypes.typeAnydata);
                                                errorLogMessage = TypeChecker.checkCast(tmpString, new BUnionType(logMemberTypes, 1, false));
                                            }
                                            state = 26;
                                            // printError receives the message text, followed by
                                            // null with a false flag for its next argument; state
                                            // 26 lets a yield here resume with errorLogMessage
                                            // restored.
                                            printErrorResult = ballerina.log._1_0_0.natives.printError(__strand, errorLogMessage, true, null, false);
                                            if (__strand.isYielded()) {
                                                break l1;
                                            }
                                        }
                                        // After logging a returned error, the method still returns
                                        // nil, so callers get nil after both success and a
                                        // returned failure.
                                        return null;
                                    }
                                    // When intent verification is expected, ". Awaiting intent
                                    // verification." is appended to the success text, which is
                                    // logged in state 20.
                                    if (expectIntentVerification) {
                                        tmpString = new BmpStringValue(". Awaiting intent verification.");
                                        tmpString3 = successMsg.concat(tmpString);
                                        BType[] logMemberTypes = new BType[2];
                                        logMemberTypes[0] = BTypes.typeAnydata;
                                        logMemberTypes[1] = new BFunctionType(new BType[0], null, BTypes.typeAnydata);
                                        logMessage = TypeChecker.checkCast(tmpString3, new BUnionType(logMemberTypes, 1, false));
                                        break l4;
                                    }
                                }
                                // Without intent verification, the success text is logged
                                // unchanged in state 23.
                                BType[] logMemberTypes = new BType[2];
                                logMemberTypes[0] = BTypes.typeAnydata;
                                logMemberTypes[1] = new BFunctionType(new BType[0], null, BTypes.typeAnydata);
                                logMessage = TypeChecker.checkCast(successMsg, new BUnionType(logMemberTypes, 1, false));
                            }
                            state = 23;
                            // State 23 lets a yield in printInfo resume with logMessage restored.
                            printInfoResult2 = ballerina.log._1_0_0.natives.printInfo(__strand, logMessage, true);
                            if (__strand.isYielded()) {
                                break l1;
                            }
                        }
                        // Either info path returns nil once its log call completes.
                        result$ = null;
                        return result$;
                    }
                    state = 20;
                    // State 20 logs the text that carries the intent verification note.
                    printInfoResult = ballerina.log._1_0_0.natives.printInfo(__strand, logMessage, true);
                    if (__strand.isYielded()) {
                        break l1;
                    }
                    result$ = null;
                    return result$;
                }
                // State 12 reports the panic trapped from subscribe; this happens only on the
                // thrown-failure path.
                state = 12;
                if (__strand.isBlockedOnExtern()) {
                    __strand.blockedOnExtern = false;
                    if (__strand.panic != null) {
                        BError panic = __strand.panic;
                        __strand.panic = null;
                        throw panic;
                    }
                } else {
                    ObserveUtils.reportError($invocation$observabilityDesugaredBB60$castedError);
                }
                if (__strand.isYielded()) {
                    break l1;
                }
            }
            // State 13 stops the observation on the panic path before the panic continues upward.
            state = 13;
            if (__strand.isBlockedOnExtern()) {
                __strand.blockedOnExtern = false;
                if (__strand.panic != null) {
                    BError panic = __strand.panic;
                    __strand.panic = null;
                    throw panic;
                }
            } else {
                ObserveUtils.stopObservation();
            }
            // Without a yield the trapped panic is rethrown. With a yield, state 13 is saved, and
            // the resume repeats the stop step through the blocked branch before rethrowing.
            if (!__strand.isYielded()) {
                throw $observabilityDesugaredBB55$trappedError;
            }
        }
        // Save the current state so execution can resume after the yield.
        invokeClientConnectorForSubscriptionFrame frame = new invokeClientConnectorForSubscriptionFrame();
        // Every local, flag and trapped error is saved, so whichever state the strand resumes in
        // finds the values it reads.
        frame._0 = result$;
        frame._1 = $param$hub;
        frame._syn0 = $syn$0;
        frame._2 = $param$hubClientConfig;
        frame._syn1 = $syn$1;
        frame._3 = $param$subscriptionDetails;
        frame._syn2 = $syn$2;
        frame._4 = subscriptionClient;
        frame._5 = newSubscriptionClient;
        frame._10 = clientInitResult;
        frame._12 = target;
        frame._15 = topicKey;
        frame._16 = detailValue;
        frame._17 = topic;
        frame._20 = longValue;
        frame._22 = callback;
        frame._27 = (MapValue) subscriptionRequest;
        frame._28 = requestTypedesc;
        frame._32 = callbackKey;
        frame._34 = hasKey;
        frame._36 = tmpString;
        frame._37 = checkResult;
        frame._53 = tmpString2;
        frame._54 = subscriptionResponse;
        frame._60 = successMsg;
        frame._62 = tmpString3;
        frame._63 = responseMap;
        frame._80 = expectIntentVerification;
        frame._86 = logMessage;
        frame._90 = printInfoResult;
        frame._94 = printInfoResult2;
        frame._95 = errorLogMessage;
        frame._106 = subscriptionError;
        frame._110 = printErrorResult;
        frame.$invocation$observabilityDesugaredBB56$isError = $invocation$observabilityDesugaredBB56$isError;
        frame.$invocation$observabilityDesugaredBB57$castedError = $invocation$observabilityDesugaredBB57$castedError;
        frame.$observabilityDesugaredBB55$trappedError = $observabilityDesugaredBB55$trappedError;
        frame.$invocation$observabilityDesugaredBB59$isError = $invocation$observabilityDesugaredBB59$isError;
        frame.$invocation$observabilityDesugaredBB60$castedError = $invocation$observabilityDesugaredBB60$castedError;
        frame.state = state;
        // The frame is pushed last and result$ is returned; callers check isYielded before relying
        // on it.
        __strand.frames[__strand.resumeIndex++] = frame;
        return result$;
    }

    /**
     * Builds a map<any> with one entry whose key is "$returns$" and whose value is the map from
     * $annot_func$23, giving {"$returns$": {"ballerina/lang.annotations:1.0.0:tainted": true}}.
     * The nested call has its own state, so a yield inside it resumes at state 1 with the outer
     * typedesc and key restored.
     */
    public static MapValue $annot_func$22(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        TypedescValue $local$typedesc$$annon$0$ = null;
        BString $annon$0 = null;
        MapValue $anon$method$value$0 = null;
        Object result$ = null;
        int state = 0;
        if (__strand.resumeIndex > 0) {
            $annot_func$22Frame frame = ($annot_func$22Frame) __strand.frames[--__strand.resumeIndex];
            result$ = frame._0;
            $local$typedesc$$annon$0$ = frame._1;
            $annon$0 = frame._3;
            $anon$method$value$0 = frame._4;
            state = frame.state;
        }
        switch (state) {
            case 0: {
                // The typedesc and key are made only on a fresh call; a resume reuses the restored
                // ones.
                $local$typedesc$$annon$0$ = new TypedescValueImpl(new BMapType(BTypes.typeAny, false), new MapValue[0]);
                $annon$0 = new BmpStringValue("$returns$");
            }
            case 1: {
                state = 1;
                // State 1 is set before the call so a resume lands here. The call is then
                // repeated, and $annot_func$23 pops any frame it saved itself.
                $anon$method$value$0 = $annot_func$23(__strand);
                if (__strand.isYielded()) {
                    break;
                }
                MappingInitialValueEntry[] entries = new MappingInitialValueEntry[1];
                entries[0] = new MappingInitialValueEntry.KeyValueEntry($annon$0, $anon$method$value$0);
                // The single entry is turned into the map that becomes the result.
                result$ = $local$typedesc$$annon$0$.instantiate(__strand, entries);
            }
            // States 2 to 4 return the result without further work.
            case 2:
            case 3:
            case 4:
                return (MapValue) result$;
            default:
                break;
        }
        // Reached only if the nested call yielded; the typedesc, key and nested map built so far
        // are saved with state 1.
        $annot_func$22Frame frame = new $annot_func$22Frame();
        frame._0 = (MapValue) result$;
        frame._1 = $local$typedesc$$annon$0$;
        frame._3 = $annon$0;
        frame._4 = $anon$method$value$0;
        frame.state = state;
        __strand.frames[__strand.resumeIndex++] = frame;
        return (MapValue) result$;
    }

    /**
     * Builds a map<any> holding one entry that maps the lang.annotations tainted key to true. It
     * makes no call followed by a yield check, so a fresh call goes straight from building the map
     * to the return in case 1.
     */
    public static MapValue $annot_func$23(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        TypedescValue $local$typedesc$$annon$1$ = null;
        BString $annon$1 = null;
        Object $anon$entry$value = null;
        boolean $anon$true$value = false;
        Object result$ = null;
        int state = 0;
        if (__strand.resumeIndex > 0) {
            $annot_func$23Frame frame = ($annot_func$23Frame) __strand.frames[--__strand.resumeIndex];
            result$ = frame._0;
            $local$typedesc$$annon$1$ = frame._1;
            $annon$1 = frame._3;
            $anon$entry$value = frame._4;
            $anon$true$value = frame._5;
            state = frame.state;
        }
        switch (state) {
            case 0: {
                $local$typedesc$$annon$1$ = new TypedescValueImpl(new BMapType(BTypes.typeAny, false), new MapValue[0]);
                // The key is the full qualified annotation name as a single string, and its value
                // is the boolean true set next.
                $annon$1 = new BmpStringValue("ballerina/lang.annotations:1.0.0:tainted");
                $anon$true$value = true;
                MappingInitialValueEntry[] entries = new MappingInitialValueEntry[1];
                entries[0] = new MappingInitialValueEntry.KeyValueEntry($annon$1, $anon$true$value);
                // The map is created from the typedesc with that one entry and returned through
                // the fall-through into case 1.
                result$ = $local$typedesc$$annon$1$.instantiate(__strand, entries);
            }
            case 1:
            case 2:
            case 3:
                return (MapValue) result$;
            // Any other state saves a frame without building anything.
            default:
                break;
        }
        $annot_func$23Frame frame = new $annot_func$23Frame();
        frame._0 = (MapValue) result$;
        frame._1 = $local$typedesc$$annon$1$;
        frame._3 = $annon$1;
        frame._4 = $anon$entry$value;
        frame._5 = $anon$true$value;
        frame.state = state;
        __strand.frames[__strand.resumeIndex++] = frame;
        return (MapValue) result$;
    }

}
