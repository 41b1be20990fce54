/*
 * Holds a map value whose message, cause and startedUpHub keys live in Java fields, while any
 * other key stays in the inherited MapValueImpl storage. Each map operation switches on the key's
 * string value and handles these three names itself before falling back to the superclass, so
 * listings show the fields first and then any extra entries. Setup goes through the static $init,
 * which runs HubStartedUpError__init_ on the given strand to give message an empty string and
 * cause a nil default. That routine restores its locals from a frame on the strand when resuming
 * and can save them into a new frame.
 */
package ballerina.websub._1_0_1;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.StringUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.BmpStringValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.api.BString;

public class $value$HubStartedUpError<K, V> extends MapValueImpl<K, V>
  implements MapValue<K, V> {

    /**
     * Value of the message key; putValue casts incoming values to BString, so a value of another
     * class fails at the cast.
     */
    BString message;

    /**
     * Holds any value for cause; putValue stores it with no cast.
     */
    Object cause;

    /**
     * The init routine never writes this key, so it holds null until a putValue for startedUpHub
     * sets it.
     */
    ObjectValue startedUpHub;

    /**
     * On a fresh call state is 0: case 0 writes message and cause, falls through cases 1 and 2
     * into case 3 and returns null. A cancelled strand throws before any field is touched.
     */
    public static Object HubStartedUpError__init_(Strand strand, MapValue $__self) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        int state = 0;
        BString message = null;
        Object cause = null;
        BString $tmp0 = null;
        Object $tmp1 = null;
        int $tmp2;
        Object $result = null;
        // Restore locals when resuming a suspended strand.
        if (strand.resumeIndex > 0) {
            // resumeIndex is decremented before the read, so a resumeIndex of 1 pops frames[0],
            // the most recently saved frame.
            HubStartedUpError__init_Frame $frame = ((HubStartedUpError__init_Frame) strand.frames[--strand.resumeIndex]);
            $result = $frame._1;
            $__self = $frame.$__self;
            message = $frame._2;
            $tmp0 = $frame._4;
            cause = $frame._5;
            $tmp1 = $frame._6;
            state = $frame.state;
        }
        while (true) {
            switch (state) {
                case 0:
                    // The defaults are written into $__self, the map passed in, through
                    // populateInitialValue rather than by setting the fields directly.
                    $tmp0 = new BmpStringValue("");
                    $__self.populateInitialValue(new BmpStringValue("message"), $tmp0);
                    $tmp1 = null;
                    $__self.populateInitialValue(new BmpStringValue("cause"), $tmp1);
                    $result = null;
                case 1:
                    $tmp2 = 1;
                case 2:
                    $tmp2 = 2;
                case 3:
                    return $result;
                // Any state other than 0 to 3 copies the locals and state into a new frame, stores
                // it at frames[resumeIndex] with a post-increment and returns, and the resume
                // branch above later reads it back.
                default:
                    HubStartedUpError__init_Frame $frame = (new HubStartedUpError__init_Frame());
                    $frame._1 = $result;
                    $frame.$__self = $__self;
                    $frame._2 = message;
                    $frame._4 = $tmp0;
                    $frame._5 = cause;
                    $frame._6 = $tmp1;
                    $frame.state = state;
                    strand.frames[strand.resumeIndex++] = $frame;
                    return $result;
            }
        }
    }

    @Override
    public V get(Object key) {
        // A key that is not a BString fails with ClassCastException, and a null key fails with
        // NullPointerException, before any lookup.
        String fieldName = ((BString)key).getValue();
        switch (fieldName) {
            case "message":
                return (V) this.message;
            case "cause":
                return (V) this.cause;
            case "startedUpHub":
                return (V) this.startedUpHub;
        }
        // Names other than the three fields are looked up in the inherited storage.
        return super.get(key);
    }

    /**
     * Returns the previous value. Putting "x" under message while it holds "" stores "x" in the
     * field and returns "".
     */
    @Override
    protected V putValue(K key, V value) {
        String fieldName = ((BString)key).getValue();
        switch (fieldName) {
            case "message": {
                BString oldValue = this.message;
                this.message = (BString)value;
                return (V) oldValue;
            }
            case "cause": {
                Object oldValue = this.cause;
                this.cause = value;
                return (V) oldValue;
            }
            case "startedUpHub": {
                ObjectValue oldValue = this.startedUpHub;
                this.startedUpHub = (ObjectValue)value;
                return (V) oldValue;
            }
        }
        return super.putValue(key, value);
    }

    public Set<Map.Entry<K, V>> entrySet() {
        // Builds a new ordered snapshot with the three field entries first, in declaration order,
        // followed by the inherited entries. SimpleEntry.setValue on a returned entry changes only
        // that entry, not the field.
        Set entrySet = new LinkedHashSet<>();
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("message"), message));
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("cause"), cause));
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("startedUpHub"), startedUpHub));
        entrySet.addAll(super.entrySet());
        return entrySet;
    }

    public boolean containsKey(Object key) {
        String fieldName = ((BString)key).getValue();
        switch (fieldName) {
            case "message":
                return true;
            case "cause":
                return true;
            case "startedUpHub":
                return true;
        }
        return super.containsKey(key);
    }

    public Collection<V> values() {
        // A new list in the same order as entrySet, holding the fields and then the inherited
        // values.
        List values = new ArrayList();
        values.add(message);
        values.add(cause);
        values.add(startedUpHub);
        values.addAll(super.values());
        return values;
    }

    public int size() {
        // The three fields always count, even when null, matching containsKey; with two extra keys
        // stored, size returns 5.
        int size = super.size();
        size += 3;
        return size;
    }

    /**
     * The fields can't be emptied, so clearing is refused outright.
     */
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        String fieldName = ((BString)key).getValue();
        // The freeze check runs before the key switch, so a frozen value reports that state first,
        // even for a field name.
        super.validateFreezeStatus();
        // Field keys can never be removed; every other key is removed from the inherited storage.
        switch (fieldName) {
            case "message":
                throw new UnsupportedOperationException();
            case "cause":
                throw new UnsupportedOperationException();
            case "startedUpHub":
                throw new UnsupportedOperationException();
        }
        return super.remove(key);
    }

    public K[] getKeys() {
        // Keys come in the same order as entrySet and are returned as a BString array.
        Set keys = new LinkedHashSet<>();
        keys.add(StringUtils.fromString("message"));
        keys.add(StringUtils.fromString("cause"));
        keys.add(StringUtils.fromString("startedUpHub"));
        keys.addAll(super.keySet());
        return (K[])keys.toArray(new BString [keys.size()]);
    }

    protected void populateInitialValues(MappingInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    public $value$HubStartedUpError(TypedescValue type) {
      super(type);
    }

    public $value$HubStartedUpError(BType type) {
      super(type);
    }

    /**
     * Static setup entry; the null result of the init routine is discarded.
     */
    public static void $init(Strand strand, MapValue $__self) {
        $value$HubStartedUpError.HubStartedUpError__init_(strand, $__self);
    }
}
