/*
 * Keeps the enabled flag and the mode of a map value in Java fields, with any other key held in
 * the inherited MapValueImpl storage. Reads, writes, membership tests and removals switch on the
 * key's string, handle enabled and mode, then fall back to the superclass; listings put the two
 * fields first. The static $init runs RemotePublishConfig__init_, which sets enabled to false and
 * mode to the string PUBLISH_MODE_DIRECT after checking it against a finite type. That routine can
 * also save its locals in a frame on the strand and restore them.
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
import org.ballerinalang.jvm.types.BFiniteType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.BmpStringValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.api.BString;

public class $value$RemotePublishConfig<K, V> extends MapValueImpl<K, V>
  implements MapValue<K, V> {

    /**
     * Stored unboxed; get boxes it with Boolean.valueOf and putValue unboxes the incoming Boolean.
     */
    boolean enabled;

    /**
     * Held as a plain Object; putValue stores any value here with no check.
     */
    Object mode;

    /**
     * A cancelled strand throws at once. Otherwise state 0 writes both defaults, falls through to
     * case 3 and returns null.
     */
    public static Object RemotePublishConfig__init_(Strand strand, MapValue $__self) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        int state = 0;
        boolean enabled = false;
        BString $tmp0 = null;
        Object mode = null;
        Object $tmp1 = null;
        int $tmp2;
        Object $result = null;
        // Restore locals when resuming a suspended strand.
        if (strand.resumeIndex > 0) {
            // Decrementing before indexing pops the most recently pushed frame, the one the
            // default case saved last.
            RemotePublishConfig__init_Frame $frame = ((RemotePublishConfig__init_Frame) strand.frames[--strand.resumeIndex]);
            $result = $frame._1;
            $__self = $frame.$__self;
            enabled = $frame._2;
            $tmp0 = $frame._4;
            mode = $frame._5;
            $tmp1 = $frame._6;
            state = $frame.state;
        }
        while (true) {
            switch (state) {
                case 0:
                    $__self.populateInitialValue(new BmpStringValue("enabled"), false);
                    $tmp0 = new BmpStringValue("PUBLISH_MODE_DIRECT");
                    // Builds, on every call, a finite type whose value set holds only the string
                    // PUBLISH_MODE_DIRECT; checkCast tests the default against it before the
                    // result is stored as mode.
                    BFiniteType $tmp3 = new BFiniteType("$anonType$26", new LinkedHashSet<Object>() {
                        {
                            add(new BmpStringValue("PUBLISH_MODE_DIRECT"));
                        }
                    }
                    , 6);
                    $tmp1 = TypeChecker.checkCast($tmp0, $tmp3);
                    $__self.populateInitialValue(new BmpStringValue("mode"), $tmp1);
                    $result = null;
                case 1:
                    $tmp2 = 1;
                case 2:
                    $tmp2 = 2;
                case 3:
                    return $result;
                // Any state outside 0 to 3 copies the locals into a new frame, pushes it at
                // frames[resumeIndex] and returns null.
                default:
                    RemotePublishConfig__init_Frame $frame = (new RemotePublishConfig__init_Frame());
                    $frame._1 = $result;
                    $frame.$__self = $__self;
                    $frame._2 = enabled;
                    $frame._4 = $tmp0;
                    $frame._5 = mode;
                    $frame._6 = $tmp1;
                    $frame.state = state;
                    strand.frames[strand.resumeIndex++] = $frame;
                    return $result;
            }
        }
    }

    @Override
    public V get(Object key) {
        // A key that isn't a BString fails at the cast; a null key fails when getValue is called.
        String fieldName = ((BString)key).getValue();
        switch (fieldName) {
            case "enabled":
                // The primitive flag is boxed on every read.
                return (V) Boolean.valueOf(this.enabled);
            case "mode":
                return (V) this.mode;
        }
        return super.get(key);
    }

    /**
     * Returns the previous value. For enabled the value must be a non-null Boolean: another class
     * fails at the cast, and null fails when unboxed.
     */
    @Override
    protected V putValue(K key, V value) {
        String fieldName = ((BString)key).getValue();
        switch (fieldName) {
            case "enabled": {
                Boolean oldValue = this.enabled;
                this.enabled = (Boolean)value;
                return (V) oldValue;
            }
            case "mode": {
                Object oldValue = this.mode;
                this.mode = value;
                return (V) oldValue;
            }
        }
        return super.putValue(key, value);
    }

    public Set<Map.Entry<K, V>> entrySet() {
        // A new ordered snapshot with enabled and mode first, then the inherited entries; editing
        // a returned entry doesn't reach the fields.
        Set entrySet = new LinkedHashSet<>();
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("enabled"), enabled));
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("mode"), mode));
        entrySet.addAll(super.entrySet());
        return entrySet;
    }

    public boolean containsKey(Object key) {
        String fieldName = ((BString)key).getValue();
        switch (fieldName) {
            case "enabled":
                return true;
            case "mode":
                return true;
        }
        return super.containsKey(key);
    }

    public Collection<V> values() {
        // enabled is autoboxed when added, so the list holds a Boolean first and mode second.
        List values = new ArrayList();
        values.add(enabled);
        values.add(mode);
        values.addAll(super.values());
        return values;
    }

    public int size() {
        // Both fields always count; with nothing in the inherited storage the size is 2.
        int size = super.size();
        size += 2;
        return size;
    }

    /**
     * The two fields can't be cleared, so the whole call is refused.
     */
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        String fieldName = ((BString)key).getValue();
        // The freeze check comes first, so a frozen value fails that check even for a field name.
        super.validateFreezeStatus();
        switch (fieldName) {
            case "enabled":
                throw new UnsupportedOperationException();
            case "mode":
                throw new UnsupportedOperationException();
        }
        return super.remove(key);
    }

    public K[] getKeys() {
        // enabled and mode lead the key array, followed by the inherited keys.
        Set keys = new LinkedHashSet<>();
        keys.add(StringUtils.fromString("enabled"));
        keys.add(StringUtils.fromString("mode"));
        keys.addAll(super.keySet());
        return (K[])keys.toArray(new BString [keys.size()]);
    }

    protected void populateInitialValues(MappingInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    public $value$RemotePublishConfig(TypedescValue type) {
      super(type);
    }

    public $value$RemotePublishConfig(BType type) {
      super(type);
    }

    /**
     * Static setup entry that runs the init routine and ignores its null result.
     */
    public static void $init(Strand strand, MapValue $__self) {
        $value$RemotePublishConfig.RemotePublishConfig__init_(strand, $__self);
    }
}
