/*
 * Keeps a record-style map whose nine known keys live in their own Java fields, and hands any
 * other key to the inherited map. Seven optional keys pair their field with a $isPresent flag.
 * putValue sets that flag and remove clears it. get, containsKey, entrySet, values, size and
 * getKeys all read the flags, so an absent key looks absent. The two booleans, subscribeOnStartUp
 * and expectIntentVerification, have no flag, count as present in every method and cannot be
 * removed. The static init method seeds defaults for those two booleans, and $init only delegates
 * to it.
 */
package ballerina.websub._1_0_1;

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

/**
 * Every override casts the key to BString and switches on its string value, so a key of any other
 * type throws ClassCastException.
 */
public class $value$SubscriberServiceConfiguration<K,V>
        extends MapValueImpl<K,V>
        implements MapValue<K,V> {
    /**
     * An optional key exists in the map only while its $isPresent flag is true, whatever value the
     * field holds.
     */
    BString path; boolean path$isPresent;
    /**
     * subscribeOnStartUp and expectIntentVerification have no presence flag, so containsKey, size
     * and the listing methods report them whether or not anything has been put.
     */
    boolean subscribeOnStartUp;
    Object target; boolean target$isPresent;
    /**
     * Stored as a primitive long, so the readers box it to Long on the way out.
     */
    long leaseSeconds; boolean leaseSeconds$isPresent;
    BString secret; boolean secret$isPresent;
    BString callback; boolean callback$isPresent;
    boolean expectIntentVerification;
    MapValue publisherClientConfig; boolean publisherClientConfig$isPresent;
    MapValue hubClientConfig; boolean hubClientConfig$isPresent;

    /**
     * Runs the record's default-value initialisation on a strand. A cancelled strand raises a
     * cancelled-future error before any field is touched.
     */
    public static java.lang.Object SubscriberServiceConfiguration__init_(Strand strand,
            MapValue $__self) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        boolean savedFlag = false;
        BString savedText = null;
        java.lang.Object $__returnValue = null;
        int state = 0;

        // Restore the locals of a suspended invocation.
        if (strand.resumeIndex > 0) {
            // Pre-decrementing resumeIndex pops the most recently pushed frame, and the restored
            // state then picks the switch branch below.
            SubscriberServiceConfiguration__init_Frame $__frame = (SubscriberServiceConfiguration__init_Frame) strand.frames[--strand.resumeIndex];
            $__returnValue = $__frame._1;
            $__self = $__frame.$__self;
            savedFlag = $__frame._2;
            savedText = $__frame._4;
            state = $__frame.state;
        }

        // State 0 is a fresh call: it sets subscribeOnStartUp to true and expectIntentVerification
        // to false, then falls through to the break. States 1 to 3 do nothing. Any other state
        // copies the locals into a new frame and pushes it with a post-increment of resumeIndex,
        // so a later call can pop it.
        switch (state) {
            case 0:
                $__self.populateInitialValue(new BmpStringValue("subscribeOnStartUp"), true);
                $__self.populateInitialValue(new BmpStringValue("expectIntentVerification"), false);
            case 1:
            case 2:
            case 3:
                break;
            default:
                    SubscriberServiceConfiguration__init_Frame $__frame = new SubscriberServiceConfiguration__init_Frame();
                    $__frame._1 = $__returnValue;
                    $__frame.$__self = $__self;
                    $__frame._2 = savedFlag;
                    $__frame._4 = savedText;
                    $__frame.state = state;
                    strand.frames[strand.resumeIndex++] = $__frame;
        }
        // Only a restored frame can make this non-null.
        return $__returnValue;
    }

    /**
     * Absent optional keys yield null, the same as a missing key. Unknown names fall through to
     * the inherited lookup.
     */
    public V get(java.lang.Object key) {
        switch (((BString) key).getValue()) {
        case "hubClientConfig":
            if (!hubClientConfig$isPresent) {
                return null;
            }
            return (V) hubClientConfig;
        case "secret":
            if (!secret$isPresent) {
                return null;
            }
            return (V) secret;
        case "target":
            if (!target$isPresent) {
                return null;
            }
            return (V) target;
        case "publisherClientConfig":
            if (!publisherClientConfig$isPresent) {
                return null;
            }
            return (V) publisherClientConfig;
        case "callback":
            if (!callback$isPresent) {
                return null;
            }
            return (V) callback;
        case "leaseSeconds":
            if (!leaseSeconds$isPresent) {
                return null;
            }
            return (V) ((Long) leaseSeconds);
        case "expectIntentVerification":
            return (V) ((Boolean) expectIntentVerification);
        case "path":
            if (!path$isPresent) {
                return null;
            }
            return (V) path;
        case "subscribeOnStartUp":
            return (V) ((Boolean) subscribeOnStartUp);
        }
        return super.get(key);
    }

    /**
     * Each known key replaces its field, marks the key present and returns whatever the field held
     * before. For an optional key that was absent, this is its leftover field value.
     */
    protected V putValue(K key, V val) {
        V oldValue;
        switch (((BString) key).getValue()) {
        case "hubClientConfig":
            oldValue = (V) hubClientConfig;
            hubClientConfig = (MapValue) val;
            hubClientConfig$isPresent = true;
            return oldValue;
        case "secret":
            oldValue = (V) secret;
            secret = (BString) val;
            secret$isPresent = true;
            return oldValue;
        case "target":
            oldValue = (V) target;
            target = (java.lang.Object) val;
            target$isPresent = true;
            return oldValue;
        case "publisherClientConfig":
            oldValue = (V) publisherClientConfig;
            publisherClientConfig = (MapValue) val;
            publisherClientConfig$isPresent = true;
            return oldValue;
        case "callback":
            oldValue = (V) callback;
            callback = (BString) val;
            callback$isPresent = true;
            return oldValue;
        case "leaseSeconds":
            oldValue = (V) ((Long) leaseSeconds);
            // Converted through TypeChecker.anyToInt rather than a direct cast to Long.
            leaseSeconds = TypeChecker.anyToInt(val);
            leaseSeconds$isPresent = true;
            return oldValue;
        case "expectIntentVerification":
            oldValue = (V) ((Boolean) expectIntentVerification);
            // Unboxing throws NullPointerException if val is null, and the cast throws
            // ClassCastException if val is not a Boolean.
            expectIntentVerification = (boolean) ((Boolean) val);
            return oldValue;
        case "path":
            oldValue = (V) path;
            path = (BString) val;
            path$isPresent = true;
            return oldValue;
        case "subscribeOnStartUp":
            oldValue = (V) ((Boolean) subscribeOnStartUp);
            subscribeOnStartUp = (boolean) ((Boolean) val);
            return oldValue;
        }
        return super.putValue(key, val);
    }

    /**
     * Builds a new insertion-ordered set with the known keys in declaration order, skipping absent
     * optional ones, followed by the inherited entries. Adding to or removing from the returned
     * set does not change this map.
     */
    public Set<Map.Entry<K, V>> entrySet() {
        Set<Map.Entry<K, V>> entrySet = new LinkedHashSet<>();
        if (path$isPresent) {
            entrySet.add(new SimpleEntry<K, V>( (K) StringUtils.fromString("path"),  (V) path));
        }
        entrySet.add(new SimpleEntry<K, V>( (K) StringUtils.fromString("subscribeOnStartUp"),  (V) ((Boolean) subscribeOnStartUp)));
        if (target$isPresent) {
            entrySet.add(new SimpleEntry<K, V>( (K) StringUtils.fromString("target"),  (V) target));
        }
        if (leaseSeconds$isPresent) {
            entrySet.add(new SimpleEntry<K, V>( (K) StringUtils.fromString("leaseSeconds"),  (V) ((Long) leaseSeconds)));
        }
        if (secret$isPresent) {
            entrySet.add(new SimpleEntry<K, V>( (K) StringUtils.fromString("secret"),  (V) secret));
        }
        if (callback$isPresent) {
            entrySet.add(new SimpleEntry<K, V>( (K) StringUtils.fromString("callback"),  (V) callback));
        }
        entrySet.add(new SimpleEntry<K, V>( (K) StringUtils.fromString("expectIntentVerification"),  (V) ((Boolean) expectIntentVerification)));
        if (publisherClientConfig$isPresent) {
            entrySet.add(new SimpleEntry<K, V>( (K) StringUtils.fromString("publisherClientConfig"),  (V) publisherClientConfig));
        }
        if (hubClientConfig$isPresent) {
            entrySet.add(new SimpleEntry<K, V>( (K) StringUtils.fromString("hubClientConfig"),  (V) hubClientConfig));
        }
        entrySet.addAll(super.entrySet());
        return entrySet;
    }

    /**
     * Answers from the presence flags and the two fixed trues, without looking at the stored
     * values.
     */
    public boolean containsKey(java.lang.Object key) {
        switch (((BString) key).getValue()) {
        case "hubClientConfig":
            return hubClientConfig$isPresent;
        case "secret":
            return secret$isPresent;
        case "target":
            return target$isPresent;
        case "publisherClientConfig":
            return publisherClientConfig$isPresent;
        case "callback":
            return callback$isPresent;
        case "leaseSeconds":
            return leaseSeconds$isPresent;
        case "expectIntentVerification":
            return true;
        case "path":
            return path$isPresent;
        case "subscribeOnStartUp":
            return true;
        }

        return super.containsKey(key);
    }

    /**
     * Same order and same skipping of absent keys as entrySet, but kept in a list, so duplicate
     * values are all retained.
     */
    public Collection<V> values() {
        List<V> values = new ArrayList<>();
        if (path$isPresent) {
            values.add( (V) path);
        }
        values.add( (V) ((Boolean) subscribeOnStartUp));
        if (target$isPresent) {
            values.add( (V) target);
        }
        if (leaseSeconds$isPresent) {
            values.add( (V) ((Long) leaseSeconds));
        }
        if (secret$isPresent) {
            values.add( (V) secret);
        }
        if (callback$isPresent) {
            values.add( (V) callback);
        }
        values.add( (V) ((Boolean) expectIntentVerification));
        if (publisherClientConfig$isPresent) {
            values.add( (V) publisherClientConfig);
        }
        if (hubClientConfig$isPresent) {
            values.add( (V) hubClientConfig);
        }
        values.addAll(super.values());
        return values;
    }

    /**
     * Counts the inherited entries, adds one per present optional key, then adds 2 for the
     * booleans. For example, with only path and leaseSeconds set and nothing inherited, size is 2
     * + 2 = 4.
     */
    public int size() {
        int size = super.size();
        if (path$isPresent) {
            size++;
        }
        if (target$isPresent) {
            size++;
        }
        if (leaseSeconds$isPresent) {
            size++;
        }
        if (secret$isPresent) {
            size++;
        }
        if (callback$isPresent) {
            size++;
        }
        if (publisherClientConfig$isPresent) {
            size++;
        }
        if (hubClientConfig$isPresent) {
            size++;
        }
        size += 2;
        return size;
    }

    /**
     * Throws on every call and leaves all fields and flags unchanged.
     */
    public void clear() {
        throw new UnsupportedOperationException();
    }

    /**
     * validateFreezeStatus is called before any flag is cleared. Optional keys drop their flag and
     * return the old value. The two booleans throw UnsupportedOperationException.
     */
    public V remove(java.lang.Object key) {
        V oldValue = null;
        String fieldName = ((BString) key).getValue();
        this.validateFreezeStatus();
        switch (fieldName) {
        case "hubClientConfig":
            hubClientConfig$isPresent = false;
            oldValue = (V) hubClientConfig;
            hubClientConfig = null;
            return oldValue;
        case "secret":
            secret$isPresent = false;
            oldValue = (V) secret;
            secret = null;
            return oldValue;
        case "target":
            target$isPresent = false;
            oldValue = (V) target;
            target = (java.lang.Object) null;
            return oldValue;
        case "publisherClientConfig":
            publisherClientConfig$isPresent = false;
            oldValue = (V) publisherClientConfig;
            publisherClientConfig = null;
            return oldValue;
        case "callback":
            callback$isPresent = false;
            oldValue = (V) callback;
            callback = null;
            return oldValue;
        case "leaseSeconds":
            // The long keeps its number and only the flag changes, so get returns null afterwards.
            leaseSeconds$isPresent = false;
            oldValue = (V) ((Long) leaseSeconds);
            return oldValue;
        case "expectIntentVerification":
            throw new UnsupportedOperationException();
        case "path":
            path$isPresent = false;
            oldValue = (V) path;
            path = null;
            return oldValue;
        case "subscribeOnStartUp":
            throw new UnsupportedOperationException();
        }
        return super.remove(key);
    }

    /**
     * Gathers keys in the same order as entrySet into a LinkedHashSet. It then sizes the array to
     * that set, so the array length equals the number of distinct keys collected.
     */
    public K[] getKeys() {
        BString[] keys;
        int i = 0;
        Set<BString> keySet = new LinkedHashSet<>();
        if (path$isPresent) {
            keySet.add(StringUtils.fromString("path"));
        }
        keySet.add(StringUtils.fromString("subscribeOnStartUp"));
        if (target$isPresent) {
            keySet.add(StringUtils.fromString("target"));
        }
        if (leaseSeconds$isPresent) {
            keySet.add(StringUtils.fromString("leaseSeconds"));
        }
        if (secret$isPresent) {
            keySet.add(StringUtils.fromString("secret"));
        }
        if (callback$isPresent) {
            keySet.add(StringUtils.fromString("callback"));
        }
        keySet.add(StringUtils.fromString("expectIntentVerification"));
        if (publisherClientConfig$isPresent) {
            keySet.add(StringUtils.fromString("publisherClientConfig"));
        }
        if (hubClientConfig$isPresent) {
            keySet.add(StringUtils.fromString("hubClientConfig"));
        }
        keySet.addAll((Set<BString>) super.keySet());
        keys = new BString[keySet.size()];

        for (BString k: keySet) {
            keys[i++] = k;
        }

        return (K[]) keys;
    }

    /**
     * Adds nothing beyond the inherited handling of initial values.
     */
    @Override
    protected void populateInitialValues(MappingInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    /**
     * Both constructors only pass the type on. Fields start at Java defaults (false flags, null
     * references, 0) until the init method or putValue changes them.
     */
    public $value$SubscriberServiceConfiguration(TypedescValue type) {
        super(type);
    }

    public $value$SubscriberServiceConfiguration(BType type) {
        super(type);
    }

    /**
     * Calls the init method and discards its return value.
     */
    public static void $init(Strand $strand, MapValue $obVal) {
        $value$SubscriberServiceConfiguration.SubscriberServiceConfiguration__init_($strand, $obVal);
    }

}
