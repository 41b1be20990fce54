/*
 * Keeps a record-style map whose four keys, topic, callback, leaseSeconds and secret, live in Java
 * fields that every method treats as present, while any other key goes to the inherited map. The
 * init method seeds the three strings with an empty string and leaseSeconds with 0. The map
 * methods list all four unconditionally. None of the four can be removed, and clear is
 * unsupported.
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

public class $value$SubscriptionChangeRequest<K,V>
        extends MapValueImpl<K,V>
        implements MapValue<K,V> {
    /**
     * There are no presence flags, so these keys count as present even before initialisation,
     * while the strings are still null.
     */
    BString topic; 
    BString callback; 
    long leaseSeconds;
    BString secret;

    /**
     * Uses the same suspend-and-resume frame handling as the init method in the other map class,
     * saving two strings, a long, the return value and the state.
     */
    public static java.lang.Object SubscriptionChangeRequest__init_(Strand strand,
            MapValue $__self) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        BString savedText1 = null;
        BString savedText2 = null;
        long savedNumber = 0L;
        java.lang.Object $__returnValue = null;
        int state = 0;

        // Restore the locals of a suspended invocation.
        if (strand.resumeIndex > 0) {
            SubscriptionChangeRequest__init_Frame $__frame = (SubscriptionChangeRequest__init_Frame) strand.frames[--strand.resumeIndex];
            $__returnValue = $__frame._1;
            $__self = $__frame.$__self;
            savedText1 = $__frame._2;
            savedText2 = $__frame._4;
            savedNumber = $__frame._8;
            state = $__frame.state;
        }

        // A fresh call (state 0) gives topic, callback and secret an empty string and leaseSeconds
        // 0L, then falls through to the break.
        switch (state) {
            case 0:
                $__self.populateInitialValue(new BmpStringValue("topic"), new BmpStringValue(""));
                $__self.populateInitialValue(new BmpStringValue("callback"), new BmpStringValue(""));
                $__self.populateInitialValue(new BmpStringValue("leaseSeconds"), 0L);
                $__self.populateInitialValue(new BmpStringValue("secret"), new BmpStringValue(""));
            case 1:
            case 2:
            case 3:
                break;
            default:
                    SubscriptionChangeRequest__init_Frame $__frame = new SubscriptionChangeRequest__init_Frame();
                    $__frame._1 = $__returnValue;
                    $__frame.$__self = $__self;
                    $__frame._2 = savedText1;
                    $__frame._4 = savedText2;
                    $__frame._8 = savedNumber;
                    $__frame.state = state;
                    strand.frames[strand.resumeIndex++] = $__frame;
        }
        return $__returnValue;
    }

    /**
     * Returns the fields directly, so an uninitialised string key yields null here even though
     * containsKey reports it.
     */
    public V get(java.lang.Object key) {
        switch (((BString) key).getValue()) {
        case "secret":
            return (V) secret;
        case "callback":
            return (V) callback;
        case "leaseSeconds":
            return (V) ((Long) leaseSeconds);
        case "topic":
            return (V) topic;
        }
        return super.get(key);
    }

    protected V putValue(K key, V val) {
        V oldValue;
        switch (((BString) key).getValue()) {
        case "secret":
            oldValue = (V) secret;
            secret = (BString) val;
            return oldValue;
        case "callback":
            oldValue = (V) callback;
            callback = (BString) val;
            return oldValue;
        case "leaseSeconds":
            oldValue = (V) ((Long) leaseSeconds);
            // Converted through TypeChecker.anyToInt rather than a direct cast to Long.
            leaseSeconds = TypeChecker.anyToInt(val);
            return oldValue;
        case "topic":
            oldValue = (V) topic;
            topic = (BString) val;
            return oldValue;
        }
        return super.putValue(key, val);
    }

    /**
     * Lists the four known entries first, in the order topic, callback, leaseSeconds, secret, then
     * the inherited ones, as a new set detached from this map.
     */
    public Set<Map.Entry<K, V>> entrySet() {
        Set<Map.Entry<K, V>> entrySet = new LinkedHashSet<>();
        entrySet.add(new SimpleEntry<K, V>( (K) StringUtils.fromString("topic"),  (V) topic));
        entrySet.add(new SimpleEntry<K, V>( (K) StringUtils.fromString("callback"),  (V) callback));
        entrySet.add(new SimpleEntry<K, V>( (K) StringUtils.fromString("leaseSeconds"),  (V) ((Long) leaseSeconds)));
        entrySet.add(new SimpleEntry<K, V>( (K) StringUtils.fromString("secret"),  (V) secret));
        entrySet.addAll(super.entrySet());
        return entrySet;
    }

    /**
     * Returns true for each known key without checking its value.
     */
    public boolean containsKey(java.lang.Object key) {
        switch (((BString) key).getValue()) {
        case "secret":
            return true;
        case "callback":
            return true;
        case "leaseSeconds":
            return true;
        case "topic":
            return true;
        }

        return super.containsKey(key);
    }

    public Collection<V> values() {
        List<V> values = new ArrayList<>();
        values.add( (V) topic);
        values.add( (V) callback);
        values.add( (V) ((Long) leaseSeconds));
        values.add( (V) secret);
        values.addAll(super.values());
        return values;
    }

    /**
     * The four fields are added to every count. For example, with two inherited keys, size is 2 +
     * 4 = 6.
     */
    public int size() {
        int size = super.size();
        size += 4;
        return size;
    }

    /**
     * Throws on every call, leaving all four fields untouched.
     */
    public void clear() {
        throw new UnsupportedOperationException();
    }

    /**
     * validateFreezeStatus is called first. Each known key then throws, so only inherited keys can
     * actually be removed.
     */
    public V remove(java.lang.Object key) {
        String fieldName = ((BString) key).getValue();
        this.validateFreezeStatus();
        switch (fieldName) {
        case "secret":
            throw new UnsupportedOperationException();
        case "callback":
            throw new UnsupportedOperationException();
        case "leaseSeconds":
            throw new UnsupportedOperationException();
        case "topic":
            throw new UnsupportedOperationException();
        }
        return super.remove(key);
    }

    /**
     * Places the four known keys ahead of the inherited ones, then copies them into an array sized
     * to the set.
     */
    public K[] getKeys() {
        BString[] keys;
        int i = 0;
        Set<BString> keySet = new LinkedHashSet<>();
        keySet.add(StringUtils.fromString("topic"));
        keySet.add(StringUtils.fromString("callback"));
        keySet.add(StringUtils.fromString("leaseSeconds"));
        keySet.add(StringUtils.fromString("secret"));
        keySet.addAll((Set<BString>) super.keySet());
        keys = new BString[keySet.size()];

        for (BString k: keySet) {
            keys[i++] = k;
        }

        return (K[]) keys;
    }

    @Override
    protected void populateInitialValues(MappingInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    /**
     * Both constructors only pass the type on. The strings stay null and leaseSeconds stays 0
     * until the init method or putValue runs.
     */
    public $value$SubscriptionChangeRequest(TypedescValue type) {
        super(type);
    }

    public $value$SubscriptionChangeRequest(BType type) {
        super(type);
    }

    /**
     * Calls the init method and discards its return value.
     */
    public static void $init(Strand $strand, MapValue $obVal) {
        $value$SubscriptionChangeRequest.SubscriptionChangeRequest__init_($strand, $obVal);
    }

}
