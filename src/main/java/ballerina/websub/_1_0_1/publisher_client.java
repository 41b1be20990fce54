/*
 * Supplies the annotation maps for the publisher client's functions. $annot_func$5, $annot_func$6
 * and $annot_func$7 can resume: on entry they pop a saved frame when strand.resumeIndex is above
 * zero and restore their locals and state, then run the switch from that state. When the switch is
 * left without returning, they push a frame with their locals and the state reached. $annot_func$6
 * combines the maps from the other two, and the last four functions call commons.annotationMap
 * directly.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BMapType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.BmpStringValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.TypedescValueImpl;
import org.ballerinalang.jvm.values.api.BString;

public class publisher_client {

    public static MapValue $annot_func$5(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        TypedescValue $local$typedesc$$annon$1$ = null;
        BString $annon$1 = null;
        Object $anon$entry$value = null;
        boolean $anon$true$value = false;
        Object result$ = null;
        int state = 0;
        // The pending frame is taken from the top of strand.frames by decrementing resumeIndex; it
        // must be an $annot_func$5Frame or the cast throws.
        if (__strand.resumeIndex > 0) {
            $annot_func$5Frame frame = ($annot_func$5Frame) __strand.frames[--__strand.resumeIndex];
            result$ = frame._0;
            $local$typedesc$$annon$1$ = frame._1;
            $annon$1 = frame._3;
            $anon$entry$value = frame._4;
            $anon$true$value = frame._5;
            state = frame.state;
        }
        // State 0 builds {"ballerina/lang.annotations:1.0.0:untainted": true} and falls through to
        // the return; restored states 1 to 3 return the restored result directly.
        switch (state) {
            case 0: {
                $local$typedesc$$annon$1$ = new TypedescValueImpl(new BMapType(BTypes.typeAny, false), new MapValue[0]);
                $annon$1 = new BmpStringValue("ballerina/lang.annotations:1.0.0:untainted");
                $anon$true$value = true;
                MappingInitialValueEntry[] entries = new MappingInitialValueEntry[1];
                entries[0] = new MappingInitialValueEntry.KeyValueEntry($annon$1, $anon$true$value);
                result$ = $local$typedesc$$annon$1$.instantiate(__strand, entries);
            }
            case 1:
            case 2:
            case 3:
                return (MapValue) result$;
            // Only a state outside 0 to 3 breaks out of the switch, which leads to the frame save
            // below.
            default:
                break;
        }
        // The frame is stored at resumeIndex, which is then incremented, so a later entry with a
        // pending frame restores these locals; result$ is returned as it stands.
        $annot_func$5Frame frame = new $annot_func$5Frame();
        frame._0 = (MapValue) result$;
        frame._1 = $local$typedesc$$annon$1$;
        frame._3 = $annon$1;
        frame._4 = $anon$entry$value;
        frame._5 = $anon$true$value;
        frame.state = state;
        __strand.frames[__strand.resumeIndex++] = frame;
        return (MapValue) result$;
    }

    public static MapValue $annot_func$6(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        TypedescValue $local$typedesc$$annon$0$ = null;
        BString $annon$0 = null;
        MapValue $anon$method$value$0 = null;
        BString $annon$2 = null;
        MapValue $anon$method$value$2 = null;
        Object result$ = null;
        int state = 0;
        if (__strand.resumeIndex > 0) {
            $annot_func$6Frame frame = ($annot_func$6Frame) __strand.frames[--__strand.resumeIndex];
            result$ = frame._0;
            $local$typedesc$$annon$0$ = frame._1;
            $annon$0 = frame._3;
            $anon$method$value$0 = frame._4;
            $annon$2 = frame._5;
            $anon$method$value$2 = frame._6;
            state = frame.state;
        }
        switch (state) {
            // State 0 creates the outer map typedesc and the first key, then falls through into
            // state 1.
            case 0: {
                $local$typedesc$$annon$0$ = new TypedescValueImpl(new BMapType(BTypes.typeAny, false), new MapValue[0]);
                $annon$0 = new BmpStringValue("$param$mode");
            }
            case 1: {
                // state is recorded before each nested call, so a frame saved after a yield
                // resumes by repeating that call instead of starting over.
                state = 1;
                $anon$method$value$0 = $annot_func$5(__strand);
                // On a yield the switch is left while result$ is still null, so this call returns
                // null after its frame is pushed below.
                if (__strand.isYielded()) {
                    break;
                }
                $annon$2 = new BmpStringValue("$param$topic");
            }
            case 2: {
                state = 2;
                $anon$method$value$2 = $annot_func$7(__strand);
                if (__strand.isYielded()) {
                    break;
                }
                MappingInitialValueEntry[] entries = new MappingInitialValueEntry[2];
                entries[0] = new MappingInitialValueEntry.KeyValueEntry($annon$0, $anon$method$value$0);
                entries[1] = new MappingInitialValueEntry.KeyValueEntry($annon$2, $anon$method$value$2);
                // The result is {"$param$mode": A, "$param$topic": B}, where A comes from
                // $annot_func$5, B from $annot_func$7, and each is {untainted key: true}.
                result$ = $local$typedesc$$annon$0$.instantiate(__strand, entries);
            }
            case 3:
            case 4:
            case 5:
                return (MapValue) result$;
            default:
                break;
        }
        $annot_func$6Frame frame = new $annot_func$6Frame();
        frame._0 = (MapValue) result$;
        frame._1 = $local$typedesc$$annon$0$;
        frame._3 = $annon$0;
        frame._4 = $anon$method$value$0;
        frame._5 = $annon$2;
        frame._6 = $anon$method$value$2;
        frame.state = state;
        __strand.frames[__strand.resumeIndex++] = frame;
        return (MapValue) result$;
    }

    /**
     * Works the same way as $annot_func$5 but with its own frame class; $annot_func$6 uses its
     * result for the "$param$topic" entry.
     */
    public static MapValue $annot_func$7(Strand __strand) {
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
            $annot_func$7Frame frame = ($annot_func$7Frame) __strand.frames[--__strand.resumeIndex];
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
                $annon$1 = new BmpStringValue("ballerina/lang.annotations:1.0.0:untainted");
                $anon$true$value = true;
                MappingInitialValueEntry[] entries = new MappingInitialValueEntry[1];
                entries[0] = new MappingInitialValueEntry.KeyValueEntry($annon$1, $anon$true$value);
                result$ = $local$typedesc$$annon$1$.instantiate(__strand, entries);
            }
            case 1:
            case 2:
            case 3:
                return (MapValue) result$;
            default:
                break;
        }
        $annot_func$7Frame frame = new $annot_func$7Frame();
        frame._0 = (MapValue) result$;
        frame._1 = $local$typedesc$$annon$1$;
        frame._3 = $annon$1;
        frame._4 = $anon$entry$value;
        frame._5 = $anon$true$value;
        frame.state = state;
        __strand.frames[__strand.resumeIndex++] = frame;
        return (MapValue) result$;
    }

    /**
     * This function and the three after it return the same map, {"$param$topic": {UNTAINTED:
     * true}}, built through commons.annotationMap without any frame handling.
     */
    public static MapValue $annot_func$47(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        return commons.annotationMap(__strand, "$param$topic", commons.UNTAINTED);
    }

    public static MapValue $annot_func$49(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        return commons.annotationMap(__strand, "$param$topic", commons.UNTAINTED);
    }

    public static MapValue $annot_func$51(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        return commons.annotationMap(__strand, "$param$topic", commons.UNTAINTED);
    }

    public static MapValue $annot_func$53(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        return commons.annotationMap(__strand, "$param$topic", commons.UNTAINTED);
    }

}
