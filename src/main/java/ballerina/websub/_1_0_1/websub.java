/*
 * Initialises the websub module's global state as a chain of seven static steps, where each init
 * step assigns some fields of the ___init holder and then calls the next one. The first steps
 * build records for hub service and resource auth, lease and signature settings, publish
 * configuration, the pending-request map and a cache configuration. The last step creates the
 * subscriber callback client cache and fills ___init.$annotation_data with annotation values keyed
 * by function or service name. Every step can be suspended when its strand yields: it saves its
 * locals and a resume state into a frame on __strand.frames and picks up at that state when called
 * again. A nil result travels back up the chain as success, and an error value is handed back to
 * the caller.
 */
package ballerina.websub._1_0_1;

import ballerina.cache._2_0_0.$typedesc$CacheConfig;
import ballerina.cache._2_0_0.$value$Cache;
import ballerina.http._1_0_0.$typedesc$ResourceAuth;
import ballerina.http._1_0_0.$typedesc$ServiceAuth;

import org.ballerinalang.jvm.AnnotationUtils;
import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.MapUtils;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BFunctionType;
import org.ballerinalang.jvm.types.BMapType;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.BmpStringValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.FPValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.TypedescValueImpl;
import org.ballerinalang.jvm.values.api.BString;

/**
 * Holds only static methods; all state they build lives in fields of ___init, so the order of the
 * calls decides which fields are set when.
 */
public class websub {

	/**
	 * Entry of the chain: sets hubServiceAuth, runs the rest of the chain through init_1 and
	 * returns nil or the error that came back from it.
	 */
	public static Object ballerina_websub_1_0_1__init_0(Strand __strand) {
		// A cancelled strand stops the step with an exception before any field is touched or any
		// frame is popped.
		if (__strand.cancel) { throw BallerinaErrors.createCancelledFutureError(); }
		TypedescValue typedesc = null;
		BString fieldName = null;
		boolean enabled = false;
		Object unusedLocal = null;
		Object result = null;
		Object unusedLocal2 = null;
		boolean matched = false;
		Object unusedLocal3 = null;
		ErrorValue unusedError = null;
		Object returnValue = null;
		int state = 0;
		// resume from the frame saved when the strand yielded
		if (__strand.resumeIndex > 0) {
			// Frames are popped in the reverse of their push order. A yield deep in the chain
			// pushes the innermost step's frame first, and each caller then pushes its own frame
			// above it. Example, starting from resumeIndex 0 with a yield in init_6: init_6 saves
			// at index 0, init_5 at 1, and so on up to init_0 at 6, leaving resumeIndex at 7. On
			// resume init_0 pops index 6, calls init_1, which pops index 5, and so on until init_6
			// pops index 0.
			ballerina_websub_1_0_1__init_0Frame frame = (ballerina_websub_1_0_1__init_0Frame) __strand.frames[--__strand.resumeIndex];
			returnValue = frame._0;
			typedesc = frame._1;
			fieldName = frame._3;
			enabled = frame._4;
			unusedLocal = frame._5;
			result = frame._6;
			unusedLocal2 = frame._9;
			matched = frame._10;
			unusedLocal3 = frame._11;
			unusedError = frame._16;
			// The restored state picks the case the switch enters at, so a resumed call skips
			// straight to the step that yielded.
			state = frame.state;
		}
		// Cases have no break between them on purpose, so a fresh call at state 0 falls through
		// into case 1 and then into the result checks. A break leaves the switch only on a yield,
		// and that leads to the frame-saving code below.
		switch (state) {
			case 0: {
				// The empty MapValue array means the type descriptor carries no extra maps; the
				// record comes only from the type and the entries given below.
				typedesc = new $typedesc$ServiceAuth(ballerina.http._1_0_0.___init.$type$ServiceAuth, new MapValue[0]);
				fieldName = new BmpStringValue("enabled");
				enabled = false;
				MappingInitialValueEntry[] entries = new MappingInitialValueEntry[1];
				entries[0] = new MappingInitialValueEntry.KeyValueEntry(fieldName, enabled);
				// The record is built with one explicit entry, enabled set to false; any other
				// fields come from instantiate on the ServiceAuth type.
				___init.hubServiceAuth = (MapValue) typedesc.instantiate(__strand, entries);
			}
			case 1: {
				// State is set to 1 before the call. A resumed run therefore re-enters at the call
				// and never builds or assigns hubServiceAuth a second time.
				state = 1;
				result = ballerina_websub_1_0_1__init_1(__strand);
				// If the next step yielded, its frame is already on the strand; breaking here
				// saves this frame above it so the two are resumed in the right order.
				if (__strand.isYielded()) { break; }
				// A nil result from the rest of the chain means it finished without error.
				matched = TypeChecker.isEqual(result, null);
			}
			case 2: {
				if (matched) {
					returnValue = null;
					return returnValue;
				}
				// Only reached when the result was not nil; it tests whether the chain handed back
				// an error value.
				matched = TypeChecker.checkIsType(result, BTypes.typeError);
			}
			case 4: {
				if (matched) {
					// The error is passed up unchanged, so the caller of init_0 gets the first
					// error raised anywhere further down the chain.
					returnValue = (ErrorValue) result;
					return returnValue;
				}
				// A result that is neither nil nor an error is reduced to nil.
				returnValue = null;
				return returnValue;
			}
			case 3: {
				returnValue = null;
				return returnValue;
			}
			case 5: {
				return returnValue;
			}
			case 6: {
				returnValue = null;
				return returnValue;
			}
			case 7: {
				returnValue = null;
				return returnValue;
			}
			case 8: {
				return returnValue;
			}
			case 9: {
				return returnValue;
			}
			case 10: {
				return returnValue;
			}
			default:
				break;
		}
		// the strand yielded: save the frame so the call can be resumed
		ballerina_websub_1_0_1__init_0Frame frame = new ballerina_websub_1_0_1__init_0Frame();
		// The save must use the same frame slots the restore at the top reads. For example, _6
		// holds result and _10 holds matched here; writing to any other slot would lose the value
		// on resume.
		frame._0 = returnValue;
		frame._1 = typedesc;
		frame._3 = fieldName;
		frame._4 = enabled;
		frame._5 = unusedLocal;
		frame._6 = result;
		frame._9 = unusedLocal2;
		frame._10 = matched;
		frame._11 = unusedLocal3;
		frame._16 = unusedError;
		frame.state = state;
		// Pushes the frame at the current index and moves the index up, the mirror of the
		// pre-decrement used when restoring.
		__strand.frames[__strand.resumeIndex++] = frame;
		// During a yield returnValue is still nil, so the caller gets nil and relies on isYielded
		// rather than on the value to tell that the step did not finish.
		return returnValue;
	}

	/**
	 * Second step: sets hubSubscriptionResourceAuth and then runs init_2, using the same
	 * nil-or-error return rule and the same frame handling as init_0.
	 */
	public static Object ballerina_websub_1_0_1__init_1(Strand __strand) {
		if (__strand.cancel) { throw BallerinaErrors.createCancelledFutureError(); }
		TypedescValue typedesc = null;
		BString fieldName = null;
		boolean enabled = false;
		Object unusedLocal = null;
		Object result = null;
		Object unusedLocal2 = null;
		boolean matched = false;
		Object unusedLocal3 = null;
		ErrorValue unusedError = null;
		Object returnValue = null;
		int state = 0;
		// resume from the frame saved when the strand yielded
		if (__strand.resumeIndex > 0) {
			ballerina_websub_1_0_1__init_1Frame frame = (ballerina_websub_1_0_1__init_1Frame) __strand.frames[--__strand.resumeIndex];
			returnValue = frame._0;
			typedesc = frame._1;
			fieldName = frame._3;
			enabled = frame._4;
			unusedLocal = frame._5;
			result = frame._6;
			unusedLocal2 = frame._9;
			matched = frame._10;
			unusedLocal3 = frame._11;
			unusedError = frame._16;
			state = frame.state;
		}
		switch (state) {
			case 0: {
				typedesc = new $typedesc$ResourceAuth(ballerina.http._1_0_0.___init.$type$ResourceAuth, new MapValue[0]);
				fieldName = new BmpStringValue("enabled");
				enabled = false;
				MappingInitialValueEntry[] entries = new MappingInitialValueEntry[1];
				entries[0] = new MappingInitialValueEntry.KeyValueEntry(fieldName, enabled);
				// The record has only enabled set to false, built from the ResourceAuth type of
				// the http module.
				___init.hubSubscriptionResourceAuth = (MapValue) typedesc.instantiate(__strand, entries);
			}
			case 1: {
				state = 1;
				// State 1 is stored before this call, so a resumed run re-enters at the call and
				// keeps the record already assigned above.
				result = ballerina_websub_1_0_1__init_2(__strand);
				if (__strand.isYielded()) { break; }
				matched = TypeChecker.isEqual(result, null);
			}
			case 2: {
				if (matched) {
					returnValue = null;
					return returnValue;
				}
				matched = TypeChecker.checkIsType(result, BTypes.typeError);
			}
			case 4: {
				if (matched) {
					returnValue = (ErrorValue) result;
					return returnValue;
				}
				returnValue = null;
				return returnValue;
			}
			case 3: {
				returnValue = null;
				return returnValue;
			}
			case 5: {
				return returnValue;
			}
			case 6: {
				returnValue = null;
				return returnValue;
			}
			case 7: {
				returnValue = null;
				return returnValue;
			}
			case 8: {
				return returnValue;
			}
			case 9: {
				return returnValue;
			}
			case 10: {
				return returnValue;
			}
			default:
				break;
		}
		// the strand yielded: save the frame so the call can be resumed
		ballerina_websub_1_0_1__init_1Frame frame = new ballerina_websub_1_0_1__init_1Frame();
		frame._0 = returnValue;
		frame._1 = typedesc;
		frame._3 = fieldName;
		frame._4 = enabled;
		frame._5 = unusedLocal;
		frame._6 = result;
		frame._9 = unusedLocal2;
		frame._10 = matched;
		frame._11 = unusedLocal3;
		frame._16 = unusedError;
		frame.state = state;
		__strand.frames[__strand.resumeIndex++] = frame;
		return returnValue;
	}

	/**
	 * Third step: sets the publisher resource auth record, the lease period and the signature
	 * method name, then continues with init_3.
	 */
	public static Object ballerina_websub_1_0_1__init_2(Strand __strand) {
		if (__strand.cancel) { throw BallerinaErrors.createCancelledFutureError(); }
		TypedescValue typedesc = null;
		BString fieldName = null;
		boolean enabled = false;
		Object unusedLocal = null;
		Object result = null;
		Object unusedLocal2 = null;
		boolean matched = false;
		Object unusedLocal3 = null;
		ErrorValue unusedError = null;
		Object returnValue = null;
		int state = 0;
		// resume from the frame saved when the strand yielded
		if (__strand.resumeIndex > 0) {
			// This frame class places its slots at other indices than init_1's (result sits in _8,
			// not _6). The save below uses the same indices, and the two sides must stay in step
			// if a slot changes.
			ballerina_websub_1_0_1__init_2Frame frame = (ballerina_websub_1_0_1__init_2Frame) __strand.frames[--__strand.resumeIndex];
			returnValue = frame._0;
			typedesc = frame._1;
			fieldName = frame._3;
			enabled = frame._4;
			unusedLocal = frame._7;
			result = frame._8;
			unusedLocal2 = frame._11;
			matched = frame._12;
			unusedLocal3 = frame._13;
			unusedError = frame._18;
			state = frame.state;
		}
		switch (state) {
			case 0: {
				typedesc = new $typedesc$ResourceAuth(ballerina.http._1_0_0.___init.$type$ResourceAuth, new MapValue[0]);
				fieldName = new BmpStringValue("enabled");
				enabled = false;
				MappingInitialValueEntry[] entries = new MappingInitialValueEntry[1];
				entries[0] = new MappingInitialValueEntry.KeyValueEntry(fieldName, enabled);
				// Same shape as the subscription record in init_1, but stored under
				// hubPublisherResourceAuth.
				___init.hubPublisherResourceAuth = (MapValue) typedesc.instantiate(__strand, entries);
				// 86400 seconds, that is 24 hours, assigned as a long.
				___init.hubLeaseSeconds = (86400L);
				// Stored as a BMP string value holding the algorithm name.
				___init.hubSignatureMethod = (new BmpStringValue("SHA256"));
			}
			case 1: {
				state = 1;
				// Every field assigned in case 0 is in place before the rest of the chain runs, so
				// later steps may read them.
				result = ballerina_websub_1_0_1__init_3(__strand);
				if (__strand.isYielded()) { break; }
				matched = TypeChecker.isEqual(result, null);
			}
			case 2: {
				if (matched) {
					returnValue = null;
					return returnValue;
				}
				matched = TypeChecker.checkIsType(result, BTypes.typeError);
			}
			case 4: {
				if (matched) {
					returnValue = (ErrorValue) result;
					return returnValue;
				}
				returnValue = null;
				return returnValue;
			}
			case 3: {
				returnValue = null;
				return returnValue;
			}
			case 5: {
				return returnValue;
			}
			case 6: {
				returnValue = null;
				return returnValue;
			}
			case 7: {
				returnValue = null;
				return returnValue;
			}
			case 8: {
				return returnValue;
			}
			case 9: {
				return returnValue;
			}
			case 10: {
				return returnValue;
			}
			default:
				break;
		}
		// the strand yielded: save the frame so the call can be resumed
		ballerina_websub_1_0_1__init_2Frame frame = new ballerina_websub_1_0_1__init_2Frame();
		frame._0 = returnValue;
		frame._1 = typedesc;
		frame._3 = fieldName;
		frame._4 = enabled;
		frame._7 = unusedLocal;
		frame._8 = result;
		frame._11 = unusedLocal2;
		frame._12 = matched;
		frame._13 = unusedLocal3;
		frame._18 = unusedError;
		frame.state = state;
		__strand.frames[__strand.resumeIndex++] = frame;
		return returnValue;
	}

	/**
	 * Fourth step: sets the remote publish configuration and the hub options for topic
	 * registration, public URL, client config and persistence, then continues with init_4.
	 */
	public static Object ballerina_websub_1_0_1__init_3(Strand __strand) {
		if (__strand.cancel) { throw BallerinaErrors.createCancelledFutureError(); }
		TypedescValue typedesc = null;
		Object persistenceStore = null;
		Object unusedLocal = null;
		Object result = null;
		boolean matched = false;
		Object unusedLocal2 = null;
		ErrorValue unusedError = null;
		Object returnValue = null;
		int state = 0;
		// resume from the frame saved when the strand yielded
		if (__strand.resumeIndex > 0) {
			ballerina_websub_1_0_1__init_3Frame frame = (ballerina_websub_1_0_1__init_3Frame) __strand.frames[--__strand.resumeIndex];
			returnValue = frame._0;
			typedesc = frame._1;
			persistenceStore = frame._6;
			unusedLocal = frame._10;
			result = frame._11;
			matched = frame._15;
			unusedLocal2 = frame._16;
			unusedError = frame._21;
			state = frame.state;
		}
		switch (state) {
			case 0: {
				typedesc = new $typedesc$RemotePublishConfig(___init.$type$RemotePublishConfig, new MapValue[0]);
				// Built with no explicit entries, so every field comes from instantiate on the
				// RemotePublishConfig type.
				___init.remotePublishConfig = (MapValue) typedesc.instantiate(__strand, new MappingInitialValueEntry[0]);
				___init.hubTopicRegistrationRequired = (false);
				// The public URL starts as an empty BMP string, not nil.
				___init.hubPublicUrl = (new BmpStringValue(""));
				___init.hubClientConfig = null;
				// The nil store is passed through a local so that it is also in the frame that is
				// saved if the strand yields.
				persistenceStore = null;
				___init.hubPersistenceStoreImpl = persistenceStore;
				// Persistence is switched off next to the nil store, so the two values agree.
				___init.hubPersistenceEnabled = (false);
			}
			case 1: {
				state = 1;
				// As in the other steps, the earlier assignments happen once, since a resume
				// re-enters at this call.
				result = ballerina_websub_1_0_1__init_4(__strand);
				if (__strand.isYielded()) { break; }
				matched = TypeChecker.isEqual(result, null);
			}
			case 2: {
				if (matched) {
					returnValue = null;
					return returnValue;
				}
				matched = TypeChecker.checkIsType(result, BTypes.typeError);
			}
			case 4: {
				if (matched) {
					returnValue = (ErrorValue) result;
					return returnValue;
				}
				returnValue = null;
				return returnValue;
			}
			case 3: {
				returnValue = null;
				return returnValue;
			}
			case 5: {
				return returnValue;
			}
			case 6: {
				returnValue = null;
				return returnValue;
			}
			case 7: {
				returnValue = null;
				return returnValue;
			}
			case 8: {
				return returnValue;
			}
			case 9: {
				return returnValue;
			}
			case 10: {
				return returnValue;
			}
			default:
				break;
		}
		// the strand yielded: save the frame so the call can be resumed
		ballerina_websub_1_0_1__init_3Frame frame = new ballerina_websub_1_0_1__init_3Frame();
		frame._0 = returnValue;
		frame._1 = typedesc;
		frame._6 = persistenceStore;
		frame._10 = unusedLocal;
		frame._11 = result;
		frame._15 = matched;
		frame._16 = unusedLocal2;
		frame._21 = unusedError;
		frame.state = state;
		__strand.frames[__strand.resumeIndex++] = frame;
		return returnValue;
	}

	/**
	 * Fifth step: creates the empty map of pending subscription change requests, then continues
	 * with init_5.
	 */
	public static Object ballerina_websub_1_0_1__init_4(Strand __strand) {
		if (__strand.cancel) { throw BallerinaErrors.createCancelledFutureError(); }
		TypedescValue typedesc = null;
		Object unusedLocal = null;
		Object result = null;
		Object unusedLocal2 = null;
		boolean matched = false;
		Object unusedLocal3 = null;
		ErrorValue unusedError = null;
		Object returnValue = null;
		int state = 0;
		// resume from the frame saved when the strand yielded
		if (__strand.resumeIndex > 0) {
			ballerina_websub_1_0_1__init_4Frame frame = (ballerina_websub_1_0_1__init_4Frame) __strand.frames[--__strand.resumeIndex];
			returnValue = frame._0;
			typedesc = frame._1;
			unusedLocal = frame._3;
			result = frame._4;
			unusedLocal2 = frame._7;
			matched = frame._8;
			unusedLocal3 = frame._9;
			unusedError = frame._14;
			state = frame.state;
		}
		switch (state) {
			case 0: {
				// The map type is built on PendingSubscriptionChangeRequest as its value type, so
				// the map can only hold values of that record type.
				typedesc = new TypedescValueImpl(new BMapType(___init.$type$PendingSubscriptionChangeRequest, false), new MapValue[0]);
				// Starts empty: no initial entries are passed to instantiate.
				___init.pendingRequests = (MapValue) typedesc.instantiate(__strand, new MappingInitialValueEntry[0]);
			}
			case 1: {
				state = 1;
				result = ballerina_websub_1_0_1__init_5(__strand);
				if (__strand.isYielded()) { break; }
				matched = TypeChecker.isEqual(result, null);
			}
			case 2: {
				if (matched) {
					returnValue = null;
					return returnValue;
				}
				matched = TypeChecker.checkIsType(result, BTypes.typeError);
			}
			case 4: {
				if (matched) {
					returnValue = (ErrorValue) result;
					return returnValue;
				}
				returnValue = null;
				return returnValue;
			}
			case 3: {
				returnValue = null;
				return returnValue;
			}
			case 5: {
				return returnValue;
			}
			case 6: {
				returnValue = null;
				return returnValue;
			}
			case 7: {
				returnValue = null;
				return returnValue;
			}
			case 8: {
				return returnValue;
			}
			case 9: {
				return returnValue;
			}
			case 10: {
				return returnValue;
			}
			default:
				break;
		}
		// the strand yielded: save the frame so the call can be resumed
		ballerina_websub_1_0_1__init_4Frame frame = new ballerina_websub_1_0_1__init_4Frame();
		frame._0 = returnValue;
		frame._1 = typedesc;
		frame._3 = unusedLocal;
		frame._4 = result;
		frame._7 = unusedLocal2;
		frame._8 = matched;
		frame._9 = unusedLocal3;
		frame._14 = unusedError;
		frame.state = state;
		__strand.frames[__strand.resumeIndex++] = frame;
		return returnValue;
	}

	/**
	 * Sixth step: builds the cache configuration that init_6 hands to the cache constructor, then
	 * runs init_6.
	 */
	public static Object ballerina_websub_1_0_1__init_5(Strand __strand) {
		if (__strand.cancel) { throw BallerinaErrors.createCancelledFutureError(); }
		TypedescValue typedesc = null;
		BString fieldName = null;
		long maxAge = 0L;
		Object unusedLocal = null;
		Object result = null;
		Object unusedLocal2 = null;
		boolean matched = false;
		Object unusedLocal3 = null;
		ErrorValue unusedError = null;
		Object returnValue = null;
		int state = 0;
		// resume from the frame saved when the strand yielded
		if (__strand.resumeIndex > 0) {
			ballerina_websub_1_0_1__init_5Frame frame = (ballerina_websub_1_0_1__init_5Frame) __strand.frames[--__strand.resumeIndex];
			returnValue = frame._0;
			typedesc = frame._1;
			fieldName = frame._3;
			maxAge = frame._4;
			unusedLocal = frame._5;
			result = frame._6;
			unusedLocal2 = frame._9;
			matched = frame._10;
			unusedLocal3 = frame._11;
			unusedError = frame._16;
			state = frame.state;
		}
		switch (state) {
			case 0: {
				typedesc = new $typedesc$CacheConfig(ballerina.cache._2_0_0.___init.$type$CacheConfig, new MapValue[0]);
				fieldName = new BmpStringValue("defaultMaxAgeInSeconds");
				// 172800 seconds, that is 48 hours, stored as the default maximum age entry.
				maxAge = 172800L;
				MappingInitialValueEntry[] entries = new MappingInitialValueEntry[1];
				entries[0] = new MappingInitialValueEntry.KeyValueEntry(fieldName, maxAge);
				// This record must be assigned before init_6 runs, since init_6 passes
				// ___init.config to the cache's init method.
				___init.config = (MapValue) typedesc.instantiate(__strand, entries);
			}
			case 1: {
				state = 1;
				// Last link of the chain; whatever init_6 returns goes through the same nil or
				// error checks below.
				result = ballerina_websub_1_0_1__init_6(__strand);
				if (__strand.isYielded()) { break; }
				matched = TypeChecker.isEqual(result, null);
			}
			case 2: {
				if (matched) {
					returnValue = null;
					return returnValue;
				}
				matched = TypeChecker.checkIsType(result, BTypes.typeError);
			}
			case 4: {
				if (matched) {
					returnValue = (ErrorValue) result;
					return returnValue;
				}
				returnValue = null;
				return returnValue;
			}
			case 3: {
				returnValue = null;
				return returnValue;
			}
			case 5: {
				return returnValue;
			}
			case 6: {
				returnValue = null;
				return returnValue;
			}
			case 7: {
				returnValue = null;
				return returnValue;
			}
			case 8: {
				return returnValue;
			}
			case 9: {
				return returnValue;
			}
			case 10: {
				return returnValue;
			}
			default:
				break;
		}
		// the strand yielded: save the frame so the call can be resumed
		ballerina_websub_1_0_1__init_5Frame frame = new ballerina_websub_1_0_1__init_5Frame();
		frame._0 = returnValue;
		frame._1 = typedesc;
		frame._3 = fieldName;
		frame._4 = maxAge;
		frame._5 = unusedLocal;
		frame._6 = result;
		frame._9 = unusedLocal2;
		frame._10 = matched;
		frame._11 = unusedLocal3;
		frame._16 = unusedError;
		frame.state = state;
		__strand.frames[__strand.resumeIndex++] = frame;
		return returnValue;
	}

	/**
	 * Final step: creates and initialises the subscriber callback client cache, then fills
	 * ___init.$annotation_data one entry at a time. Each step that calls a function able to yield
	 * has its own case, so a resume repeats only the pending call. It ends by returning nil.
	 */
	public static Object ballerina_websub_1_0_1__init_6(Strand __strand) {
		if (__strand.cancel) { throw BallerinaErrors.createCancelledFutureError(); }
		Object cache = null;
		Object initResult = null;
		Object annotationValue = null;
		FPValue serviceAnnotation = null;
		BString annotationKey = null;
		MapValue annotationData = null;
		FPValue publishAnnotation = null;
		FPValue subscribeAnnotation = null;
		Object returnValue = null;
		int state = 0;
		// resume from the frame saved when the strand yielded
		if (__strand.resumeIndex > 0) {
			// Frame slots here are sparse (_88 and _92 among them); they must match the
			// assignments in the save block at the end of the method.
			ballerina_websub_1_0_1__init_6Frame frame = (ballerina_websub_1_0_1__init_6Frame) __strand.frames[--__strand.resumeIndex];
			returnValue = frame._0;
			cache = frame._1;
			initResult = frame._5;
			annotationValue = frame._7;
			serviceAnnotation = frame._8;
			annotationKey = frame._10;
			annotationData = frame._12;
			publishAnnotation = frame._88;
			subscribeAnnotation = frame._92;
			state = frame.state;
		}
		switch (state) {
			case 0: {
				// Created in case 0 and kept in the frame, so a resume at case 1 calls init on the
				// same cache object, not a new one.
				cache = new $value$Cache((BObjectType) ballerina.cache._2_0_0.___init.$type$Cache);
			}
			case 1: {
				// Setting state 1 first makes a resume re-run only the init call, not the
				// construction above.
				state = 1;
				ObjectValue cacheObject = (ObjectValue) cache;
				Object[] initArgs = new Object[2];
				initArgs[0] = ___init.config;
				initArgs[1] = true;
				// The cache's $init$ runs through the object's call method with two arguments: the
				// configuration from init_5 and the boolean true.
				initResult = cacheObject.call(__strand, "$init$", initArgs);
				// If init yielded, nothing below has run yet, and the cache is not yet stored in
				// ___init.
				if (__strand.isYielded()) { break; }
				// The cache is published only after its init call returned without yielding.
				___init.subscriberCallbackClientCache = (ObjectValue) cache;
				// Wraps a function that takes no parameters and returns a map of any, which is the
				// shape of the service annotation getter.
				FPValue serviceAnnotationFunction = new FPValue(websub::$annot_func$0$lambda0$, new BFunctionType(new BType[0], null, new BMapType(BTypes.typeAny, false)), null, false);
				// The function value's own annotations are processed against the annotation map
				// before it is stored under the service key.
				AnnotationUtils.processFPValueAnnotations(serviceAnnotationFunction, ___init.$annotation_data, "$annot_func$0");
				serviceAnnotation = serviceAnnotationFunction;
				annotationValue = serviceAnnotation;
				annotationKey = new BmpStringValue("$anonService$0$$service$1");
				// Each store writes one key into the shared annotation map; storing again under an
				// existing key would replace the earlier value.
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 2: {
				// Every following case sets its state number before its call, so a yield inside
				// that call resumes at the same call. Entries stored in earlier cases are not
				// written again.
				state = 2;
				// Each annotation function receives the strand and may yield, which is why the
				// step returns to the switch when isYielded is true.
				annotationData = commons.$annot_func$1(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("processWebSubNotification");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 3: {
				state = 3;
				annotationData = commons.$annot_func$3(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("extractTopicAndHubUrls");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 4: {
				state = 4;
				annotationData = publisher_client.$annot_func$6(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("buildTopicRegistrationChangeRequest");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 5: {
				state = 5;
				annotationData = subscriber_client.$annot_func$9(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("buildSubscriptionChangeRequest");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 6: {
				state = 6;
				annotationData = subscriber_client.$annot_func$11(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("processHubResponse");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 7: {
				state = 7;
				annotationData = subscriber_client.$annot_func$15(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("invokeClientConnectorOnRedirection");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 8: {
				state = 8;
				annotationData = subscriber_client.$annot_func$18(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("subscribeWithRetries");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 9: {
				state = 9;
				annotationData = subscriber_client.$annot_func$20(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("unsubscribeWithRetries");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 10: {
				state = 10;
				annotationData = subscriber_service_endpoint.$annot_func$22(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("retrieveHubAndTopicUrl");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 11: {
				state = 11;
				annotationData = commons.$annot_func$24(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("Notification.getHeader");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 12: {
				state = 12;
				annotationData = commons.$annot_func$26(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("Notification.getHeaders");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 13: {
				state = 13;
				annotationData = commons.$annot_func$28(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("Notification.getHeaderNames");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 14: {
				state = 14;
				annotationData = commons.$annot_func$30(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("Notification.getContentType");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 15: {
				state = 15;
				annotationData = commons.$annot_func$32(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("Notification.getJsonPayload");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 16: {
				state = 16;
				annotationData = commons.$annot_func$34(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("Notification.getXmlPayload");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 17: {
				state = 17;
				annotationData = commons.$annot_func$36(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("Notification.getTextPayload");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 18: {
				state = 18;
				annotationData = commons.$annot_func$38(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("Notification.getByteChannel");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 19: {
				state = 19;
				annotationData = commons.$annot_func$40(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("Notification.getBinaryPayload");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 20: {
				state = 20;
				annotationData = commons.$annot_func$42(__strand);
				if (__strand.isYielded()) { break; }
				// Case 20 stores the form-params entry and then two service-method entries whose
				// function values need no strand call. Because of this, all three run within one
				// case with no resume point between them.
				MapValue formParamsAnnotation = annotationData;
				BmpStringValue formParamsKey = new BmpStringValue("Notification.getFormParams");
				MapUtils.handleMapStore(___init.$annotation_data, formParamsKey, formParamsAnnotation);
				// Same no-argument function type as the service annotation, here for the publish
				// method of the anonymous service.
				FPValue publishAnnotationFunction = new FPValue(websub::$annot_func$45$lambda1$, new BFunctionType(new BType[0], null, new BMapType(BTypes.typeAny, false)), null, false);
				AnnotationUtils.processFPValueAnnotations(publishAnnotationFunction, ___init.$annotation_data, "$annot_func$45");
				publishAnnotation = publishAnnotationFunction;
				FPValue publishValue = publishAnnotation;
				BmpStringValue publishKey = new BmpStringValue("$anonService$0$$service$1.publish");
				MapUtils.handleMapStore(___init.$annotation_data, publishKey, publishValue);
				FPValue subscribeAnnotationFunction = new FPValue(websub::$annot_func$46$lambda2$, new BFunctionType(new BType[0], null, new BMapType(BTypes.typeAny, false)), null, false);
				// Processed against the same annotation map before being stored, as with the
				// service-level value.
				AnnotationUtils.processFPValueAnnotations(subscribeAnnotationFunction, ___init.$annotation_data, "$annot_func$46");
				subscribeAnnotation = subscribeAnnotationFunction;
				annotationValue = subscribeAnnotation;
				annotationKey = new BmpStringValue("$anonService$0$$service$1.subscribe");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 21: {
				state = 21;
				// From here the entries come from publisher and subscriber client annotation
				// functions, one case each.
				annotationData = publisher_client.$annot_func$47(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("PublisherClient.registerTopic");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 22: {
				state = 22;
				annotationData = publisher_client.$annot_func$49(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("PublisherClient.unregisterTopic");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 23: {
				state = 23;
				annotationData = publisher_client.$annot_func$51(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("PublisherClient.publishUpdate");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 24: {
				state = 24;
				annotationData = publisher_client.$annot_func$53(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("PublisherClient.notifyUpdate");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 25: {
				state = 25;
				annotationData = subscriber_client.$annot_func$55(__strand);
				if (__strand.isYielded()) { break; }
				annotationValue = annotationData;
				annotationKey = new BmpStringValue("SubscriptionClient.subscribe");
				MapUtils.handleMapStore(___init.$annotation_data, annotationKey, annotationValue);
			}
			case 26: {
				state = 26;
				annotationData = subscriber_client.$annot_func$57(__strand);
				if (__strand.isYielded()) { break; }
				MapValue unsubscribeAnnotation = annotationData;
				BmpStringValue unsubscribeKey = new BmpStringValue("SubscriptionClient.unsubscribe");
				// This is the last annotation entry; once it is stored the method has no further
				// calls that can yield.
				MapUtils.handleMapStore(___init.$annotation_data, unsubscribeKey, unsubscribeAnnotation);
				// Nil is the success value that init_5 and the steps above it test for.
				returnValue = null;
			}
			case 27: {
				// Falling into this case ends a full run by returning the nil set just above.
				return returnValue;
			}
			case 28: {
				return returnValue;
			}
			case 29: {
				return returnValue;
			}
			default:
				break;
		}
		// the strand yielded: save the frame so the call can be resumed
		ballerina_websub_1_0_1__init_6Frame frame = new ballerina_websub_1_0_1__init_6Frame();
		frame._0 = returnValue;
		// The cast assumes cache holds the ObjectValue made in case 0, which is true for any yield
		// at case 1 or later.
		frame._1 = (ObjectValue) cache;
		frame._5 = initResult;
		frame._7 = annotationValue;
		frame._8 = serviceAnnotation;
		frame._10 = annotationKey;
		frame._12 = annotationData;
		frame._88 = publishAnnotation;
		frame._92 = subscribeAnnotation;
		frame.state = state;
		// Pushed before the callers push theirs, so this frame sits lowest and is the last one
		// popped on resume.
		__strand.frames[__strand.resumeIndex++] = frame;
		return returnValue;
	}

	/**
	 * Adapter for the function value stored under the publish key: it treats args[0] as the strand
	 * and forwards to the hub service annotation function.
	 */
	public static Object $annot_func$45$lambda1$(Object[] args) {
		return hub_service.$annot_func$45((Strand) args[0]);
	}

	/**
	 * Adapter for the service-level function value; args[0] must be the Strand, otherwise the cast
	 * throws.
	 */
	public static Object $annot_func$0$lambda0$(Object[] args) {
		return hub_service.$annot_func$0((Strand) args[0]);
	}

	/**
	 * Adapter for the subscribe key's function value, built the same way as the other two
	 * adapters.
	 */
	public static Object $annot_func$46$lambda2$(Object[] args) {
		return hub_service.$annot_func$46((Strand) args[0]);
	}

}
