/*
 * Implements a map-shaped record that keeps five known keys in its own fields rather than in the
 * inherited map storage: topicIdentifier, topicHeader, headerResourceMap, payloadKeyResourceMap
 * and headerAndPayloadKeyResourceMap. ExtensionConfig__init_ runs on a strand and seeds those
 * keys. It sets topicIdentifier to the string TOPIC_ID_HEADER and the other four to null. The map
 * overrides (get, putValue, containsKey, entrySet, values, size, remove, getKeys) first match a
 * key against the five names and fall back to MapValueImpl only for other keys, so every view
 * lists the fields first and then the inherited entries.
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

public class $value$ExtensionConfig<K, V> extends MapValueImpl<K, V> implements MapValue<K, V>  {
    /**
     * The five fields are always treated as present: containsKey reports true for them, size
     * counts them and remove refuses them, even when a field holds null.
     */
    Object topicIdentifier;
    Object topicHeader;
    Object headerResourceMap;
    Object payloadKeyResourceMap;
    Object headerAndPayloadKeyResourceMap;

    /**
     * Initializes the record on the given strand and returns ret, which case 0 sets to null.
     */
    public static Object ExtensionConfig__init_(Strand strand, MapValue $obj) {
        // A cancelled strand throws the cancelled-future error before any key is written.
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object ret = null;
        Object tmpMatchExpr$1 = null;
        BString $val$1 = null;
        Object tmpMatchExpr$0 = null;
        Object v$3 = null;
        Object v$6 = null;
        Object n$7 = null;
        Object p$2 = null;
        Object f$1 = null;
        int state = 0;
        // Resume from the frame saved when the strand was suspended
        if (strand.resumeIndex > 0) {
            // resumeIndex is decremented before indexing, so frames behave as a stack: the frame
            // pushed last by the default branch is the one restored here.
            ExtensionConfig__init_Frame frame = (ExtensionConfig__init_Frame)strand.frames[--strand.resumeIndex];
            ret = frame._1;
            $obj = frame.$__self;
            tmpMatchExpr$1 = frame._2;
            tmpMatchExpr$0 = frame._3;
            $val$1 = frame._4;
            v$3 = frame._7;
            v$6 = frame._8;
            p$2 = frame._11;
            n$7 = frame._15;
            f$1 = frame._19;
            state = frame.state;
        }
        // State 0 does the whole initialization and falls through to case 1's break, and states 1
        // to 3 do nothing. Any other state reaches the default branch, which saves the locals
        // instead of finishing.
        switch (state) {
            case 0:
                {
                    $val$1 = new BmpStringValue("TOPIC_ID_HEADER");
                    Set<Object> t$7$member = new LinkedHashSet<Object>();
                    t$7$member.add(new BmpStringValue("TOPIC_ID_HEADER"));
                    // The cast checks that the value belongs to a finite type whose only member is
                    // TOPIC_ID_HEADER, so the stored value is that single literal.
                    Object frmVal$8 = TypeChecker.checkCast($val$1, new BFiniteType("$anonType$30", t$7$member, 6));
                    $obj.populateInitialValue(new BmpStringValue("topicIdentifier"), frmVal$8);
                    // The remaining four keys are seeded with null, so they read as present with a
                    // null value rather than as absent.
                    $obj.populateInitialValue(new BmpStringValue("topicHeader"), null);
                    $obj.populateInitialValue(new BmpStringValue("headerResourceMap"), null);
                    $obj.populateInitialValue(new BmpStringValue("payloadKeyResourceMap"), null);
                    $obj.populateInitialValue(new BmpStringValue("headerAndPayloadKeyResourceMap"), null);
                    ret = null;
                }
                // falls through
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                {
                    // Save the current frame so the strand can resume here later
                    ExtensionConfig__init_Frame frame = new ExtensionConfig__init_Frame();
                    frame._1 = ret;
                    frame.$__self = $obj;
                    frame._2 = tmpMatchExpr$1;
                    frame._3 = tmpMatchExpr$0;
                    frame._4 = $val$1;
                    frame._7 = v$3;
                    frame._8 = v$6;
                    frame._11 = p$2;
                    frame._15 = n$7;
                    frame._19 = f$1;
                    frame.state = state;
                    // The frame is stored at the current resumeIndex before the index is
                    // incremented, matching the pre-decrement used when resuming.
                    strand.frames[strand.resumeIndex++] = frame;
                    return ret;
                }
        }
        return ret;
    }

    /**
     * The key is cast to BString, so any other key type fails with ClassCastException before the
     * lookup. The five names are served from fields and every other key from the inherited map.
     */
    public V get(Object $key) {
        BString ballerinaKey = (BString) $key;
        switch(ballerinaKey.getValue()) {
            case "payloadKeyResourceMap":
                return (V) payloadKeyResourceMap;
            case "topicHeader":
                return (V) topicHeader;
            case "topicIdentifier":
                return (V) topicIdentifier;
            case "headerAndPayloadKeyResourceMap":
                return (V) headerAndPayloadKeyResourceMap;
            case "headerResourceMap":
                return (V) headerResourceMap;
        }
        return super.get($key);
    }

    /**
     * Replaces a field value and returns the previous one; for example, writing a value to
     * topicHeader while it holds null returns null. The value itself is not type-checked, and
     * unknown keys go to the inherited storage.
     */
    @Override
    protected V putValue(K $key, V $value) {
        BString ballerinaKey = (BString) $key;
        Object ret;
        switch(ballerinaKey.getValue()) {
            case "payloadKeyResourceMap":
                ret = payloadKeyResourceMap;
                payloadKeyResourceMap = $value;
                return (V) ret;
            case "topicHeader":
                ret = topicHeader;
                topicHeader = $value;
                return (V) ret;
            case "topicIdentifier":
                ret = topicIdentifier;
                topicIdentifier = $value;
                return (V) ret;
            case "headerAndPayloadKeyResourceMap":
                ret = headerAndPayloadKeyResourceMap;
                headerAndPayloadKeyResourceMap = $value;
                return (V) ret;
            case "headerResourceMap":
                ret = headerResourceMap;
                headerResourceMap = $value;
                return (V) ret;
        }
        return super.putValue($key, $value);
    }

    public Set<Map.Entry<K, V>> entrySet() {
        // A LinkedHashSet keeps insertion order, so entries come out in field declaration order
        // followed by the inherited entries, and each key is a fresh BString from
        // StringUtils.fromString.
        Set<Map.Entry<K, V>> entrySet = new LinkedHashSet<>();
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("topicIdentifier"), topicIdentifier));
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("topicHeader"), topicHeader));
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("headerResourceMap"), headerResourceMap));
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("payloadKeyResourceMap"), payloadKeyResourceMap));
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("headerAndPayloadKeyResourceMap"), headerAndPayloadKeyResourceMap));
        entrySet.addAll(super.entrySet());
        return entrySet;
    }

    /**
     * Returns true for each of the five names whatever the field holds, including null.
     */
    public boolean containsKey(Object $key) {
        BString ballerinaKey = (BString) $key;
        switch(ballerinaKey.getValue()) {
            case "payloadKeyResourceMap":
                return true;
            case "topicHeader":
                return true;
            case "topicIdentifier":
                return true;
            case "headerAndPayloadKeyResourceMap":
                return true;
            case "headerResourceMap":
                return true;
        }
        return super.containsKey($key);
    }

    /**
     * Values are added in the same order as entrySet and getKeys, so the three views line up
     * position by position.
     */
    public Collection<V> values() {
        List<V> values = new ArrayList<>();
        values.add(0, (V) topicIdentifier);
        values.add(1, (V) topicHeader);
        values.add(2, (V) headerResourceMap);
        values.add(3, (V) payloadKeyResourceMap);
        values.add(4, (V) headerAndPayloadKeyResourceMap);
        values.addAll(super.values());
        return values;
    }

    /**
     * The count is the inherited entry count plus five, one per field; with no extra keys the
     * result is 5.
     */
    public int size() {
        int size = 0;
        size = super.size();
        size += 5;
        return size;
    }

    /**
     * Clearing is refused because the five field-backed keys cannot be removed.
     */
    public void clear() {
        throw new UnsupportedOperationException();
    }

    public V remove(Object $key) {
        String fieldName = ((BString) $key).getValue();
        // The freeze status is validated before the switch, so that check applies to every key.
        // The five field names are then refused, and only other keys are removed from the
        // inherited map.
        super.validateFreezeStatus();
        switch(fieldName) {
            case "payloadKeyResourceMap":
                throw new UnsupportedOperationException();
            case "topicHeader":
                throw new UnsupportedOperationException();
            case "topicIdentifier":
                throw new UnsupportedOperationException();
            case "headerAndPayloadKeyResourceMap":
                throw new UnsupportedOperationException();
            case "headerResourceMap":
                throw new UnsupportedOperationException();
        }
        return super.remove($key);
    }

    public K[] getKeys() {
        Set<K> keySet = new LinkedHashSet<>();
        keySet.add((K) StringUtils.fromString("topicIdentifier"));
        keySet.add((K) StringUtils.fromString("topicHeader"));
        keySet.add((K) StringUtils.fromString("headerResourceMap"));
        keySet.add((K) StringUtils.fromString("payloadKeyResourceMap"));
        keySet.add((K) StringUtils.fromString("headerAndPayloadKeyResourceMap"));
        keySet.addAll(super.keySet());
        // The target array is typed BString[], so an inherited key that is not a BString would
        // make toArray throw ArrayStoreException.
        return keySet.toArray((K[]) new BString[keySet.size()]);
    }

    /**
     * Delegates directly to MapValueImpl and does nothing special for the field-backed keys.
     */
    protected void populateInitialValues(MappingInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    /**
     * Both constructors only pass the type to MapValueImpl; the fields keep Java defaults until
     * $init runs the initializer.
     */
    public $value$ExtensionConfig (TypedescValue type) {
        super(type);
    }

    public $value$ExtensionConfig (BType type) {
        super(type);
    }

    /**
     * Entry point that runs the initializer and discards its result.
     */
    public static void $init(Strand strand, MapValue $obj) {
        ExtensionConfig__init_(strand, $obj);
    }
}
