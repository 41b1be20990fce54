/*
 * Holds a map value whose callback, leaseSeconds and createdAt keys live in Java fields, the two
 * numeric ones as primitive longs, while other keys stay in the inherited MapValueImpl storage.
 * Each map operation switches on the key's string to serve those three names and passes every
 * other key to the superclass, listing field entries before inherited ones. Setup goes through the
 * static $init into SubscriberDetails__init_, which gives callback an empty string and both
 * counters 0. That routine restores its locals from a strand frame when resuming and can push a
 * new frame.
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
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.BmpStringValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.api.BString;

public class $value$SubscriberDetails<K, V> extends MapValueImpl<K, V>
  implements MapValue<K, V> {

    /**
     * Value of the callback key; putValue casts incoming values to BString.
     */
    BString callback;

    /**
     * Primitive long; get boxes it with Long.valueOf, and putValue converts incoming values with
     * TypeChecker.anyToInt.
     */
    long leaseSeconds;

    /**
     * Same storage and conversion rules as leaseSeconds.
     */
    long createdAt;

    /**
     * A cancelled strand throws before anything is written. On a fresh call state 0 writes the
     * three defaults, falls through cases 1 and 2, and case 3 returns null.
     */
    public static Object SubscriberDetails__init_(Strand strand, MapValue $__self) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        int state = 0;
        BString callback = null;
        long leaseSeconds = 0;
        BString $tmp0 = null;
        int $tmp1;
        Object $result = null;
        // Restore locals when resuming a suspended strand.
        if (strand.resumeIndex > 0) {
            // resumeIndex is decremented before the array read, so the last frame pushed is the
            // one restored.
            SubscriberDetails__init_Frame $frame = ((SubscriberDetails__init_Frame) strand.frames[--strand.resumeIndex]);
            $result = $frame._1;
            $__self = $frame.$__self;
            callback = $frame._2;
            $tmp0 = $frame._4;
            leaseSeconds = $frame._5;
            state = $frame.state;
        }
        while (true) {
            switch (state) {
                case 0:
                    // callback defaults to an empty string, and both counters default to the long
                    // literal 0L, matching the field type.
                    $tmp0 = new BmpStringValue("");
                    $__self.populateInitialValue(new BmpStringValue("callback"), $tmp0);
                    $__self.populateInitialValue(new BmpStringValue("leaseSeconds"), 0L);
                    $__self.populateInitialValue(new BmpStringValue("createdAt"), 0L);
                    $result = null;
                case 1:
                    $tmp1 = 1;
                case 2:
                    $tmp1 = 2;
                case 3:
                    return $result;
                // Any state outside 0 to 3 copies the locals and state into a new frame, pushes it
                // with a post-increment of resumeIndex and returns null.
                default:
                    SubscriberDetails__init_Frame $frame = (new SubscriberDetails__init_Frame());
                    $frame._1 = $result;
                    $frame.$__self = $__self;
                    $frame._2 = callback;
                    $frame._4 = $tmp0;
                    $frame._5 = leaseSeconds;
                    $frame.state = state;
                    strand.frames[strand.resumeIndex++] = $frame;
                    return $result;
            }
        }
    }

    @Override
    public V get(Object key) {
        // A non-BString key fails at the cast and a null key at getValue, before the switch.
        String fieldName = ((BString)key).getValue();
        switch (fieldName) {
            case "callback":
                return (V) this.callback;
            case "leaseSeconds":
                // The numeric fields are boxed into new Long results on every read.
                return (V) Long.valueOf(this.leaseSeconds);
            case "createdAt":
                return (V) Long.valueOf(this.createdAt);
        }
        return super.get(key);
    }

    @Override
    protected V putValue(K key, V value) {
        String fieldName = ((BString)key).getValue();
        switch (fieldName) {
            case "callback": {
                BString oldValue = this.callback;
                this.callback = (BString)value;
                return (V) oldValue;
            }
            case "leaseSeconds": {
                Long oldValue = this.leaseSeconds;
                // TypeChecker.anyToInt turns the incoming value into the long the primitive field
                // needs.
                this.leaseSeconds = TypeChecker.anyToInt(value);
                return (V) oldValue;
            }
            case "createdAt": {
                Long oldValue = this.createdAt;
                this.createdAt = TypeChecker.anyToInt(value);
                return (V) oldValue;
            }
        }
        return super.putValue(key, value);
    }

    public Set<Map.Entry<K, V>> entrySet() {
        // A new ordered snapshot: the three field entries, with the counters autoboxed, then the
        // inherited entries. Editing a returned entry doesn't reach the fields.
        Set entrySet = new LinkedHashSet<>();
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("callback"), callback));
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("leaseSeconds"), leaseSeconds));
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("createdAt"), createdAt));
        entrySet.addAll(super.entrySet());
        return entrySet;
    }

    public boolean containsKey(Object key) {
        String fieldName = ((BString)key).getValue();
        switch (fieldName) {
            case "callback":
                return true;
            case "leaseSeconds":
                return true;
            case "createdAt":
                return true;
        }
        return super.containsKey(key);
    }

    public Collection<V> values() {
        // A copied list in entrySet order, with the counters boxed as Long.
        List values = new ArrayList();
        values.add(callback);
        values.add(leaseSeconds);
        values.add(createdAt);
        values.addAll(super.values());
        return values;
    }

    public int size() {
        // The three fields always count; with one extra inherited key, size is 4.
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
        // The freeze check runs before the switch, so a frozen value fails that check even for a
        // field name.
        super.validateFreezeStatus();
        // Field keys can never be removed; other keys go to the inherited storage.
        switch (fieldName) {
            case "callback":
                throw new UnsupportedOperationException();
            case "leaseSeconds":
                throw new UnsupportedOperationException();
            case "createdAt":
                throw new UnsupportedOperationException();
        }
        return super.remove(key);
    }

    public K[] getKeys() {
        // The key array lists callback, leaseSeconds and createdAt first, then the inherited keys.
        Set keys = new LinkedHashSet<>();
        keys.add(StringUtils.fromString("callback"));
        keys.add(StringUtils.fromString("leaseSeconds"));
        keys.add(StringUtils.fromString("createdAt"));
        keys.addAll(super.keySet());
        return (K[])keys.toArray(new BString [keys.size()]);
    }

    protected void populateInitialValues(MappingInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    public $value$SubscriberDetails(TypedescValue type) {
      super(type);
    }

    public $value$SubscriberDetails(BType type) {
      super(type);
    }

    /**
     * Static setup entry; the init routine's null result is discarded.
     */
    public static void $init(Strand strand, MapValue $__self) {
        $value$SubscriberDetails.SubscriberDetails__init_(strand, $__self);
    }
}
