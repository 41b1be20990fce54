/*
 * Implements a map-shaped record for hub settings that keeps six known keys in typed fields.
 * leaseSeconds, signatureMethod and topicRegistrationRequired are always present, while
 * remotePublish, clientConfig and hubPersistenceStore are optional, each paired with a boolean
 * isPresent flag. HubConfiguration__init_ seeds the three required keys with defaults on a strand.
 * putValue sets a flag to true and remove clears it, and get, containsKey, entrySet, values, size
 * and getKeys all consult those flags, so an optional key is visible only between a put and a
 * remove. Keys outside the six fall through to MapValueImpl and appear after the field-backed
 * ones.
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
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.api.BString;

public class $value$HubConfiguration<K, V> extends MapValueImpl<K, V> implements MapValue<K, V>  {
    /**
     * Stored as a primitive, so get and the views box it with Long.valueOf on each read.
     */
    long leaseSeconds;
    Object signatureMethod;
    /**
     * Each optional field is read together with its isPresent flag. The field may be null while
     * the flag is true, because putValue sets the flag without checking the value for null.
     */
    MapValue remotePublish;
    boolean remotePublish$isPresent;
    boolean topicRegistrationRequired;
    MapValue clientConfig;
    boolean clientConfig$isPresent;
    ObjectValue hubPersistenceStore;
    boolean hubPersistenceStore$isPresent;

    /**
     * Runs the record initializer on the strand and returns ret, first restoring the locals from a
     * saved frame when resumeIndex is above zero.
     */
    public static Object HubConfiguration__init_(Strand strand, MapValue $obj) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        long v$0 = 0L;
        BString $val$1 = null;
        Object v$1 = null;
        Object remotePublish = null;
        boolean v$4 = false;
        Object ret = null;
        int state = 0;
        // Resume from the frame saved when the strand was suspended
        if (strand.resumeIndex > 0) {
            // Pre-decrementing resumeIndex pops the most recently pushed frame, mirroring the
            // post-increment in the default branch.
            HubConfiguration__init_Frame frame = (HubConfiguration__init_Frame)strand.frames[--strand.resumeIndex];
            ret = frame._1;
            $obj = frame.$__self;
            v$0 = frame._2;
            $val$1 = frame._4;
            v$1 = frame._5;
            remotePublish = frame._6;
            v$4 = frame._10;
            state = frame.state;

        }
        // Only state 0 writes defaults, then falls through to case 1's break. States 1 to 3 return
        // ret directly, and any other state saves a frame and returns early.
        switch (state) {
            case 0:
                {
                    // Defaults for the required keys are leaseSeconds 86400, signatureMethod
                    // SHA256 and topicRegistrationRequired true. The optional keys are not written
                    // here, so their flags stay false.
                    $obj.populateInitialValue(new BmpStringValue("leaseSeconds"), 86400L);
                    $val$1 = new BmpStringValue("SHA256");
                    Set<Object> t$1$member = new LinkedHashSet<Object>();
                    t$1$member.add(new BmpStringValue("SHA256"));
                    // The cast confirms that SHA256 belongs to a finite type with that single
                    // member before it is stored.
                    Object frmVal$2 = TypeChecker.checkCast($val$1, new BFiniteType("$anonType$29", t$1$member, 6));
                    $obj.populateInitialValue(new BmpStringValue("signatureMethod"), frmVal$2);
                    $obj.populateInitialValue(new BmpStringValue("topicRegistrationRequired"), true);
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
                    HubConfiguration__init_Frame frame = new HubConfiguration__init_Frame();
                    frame._1 = ret;
                    frame.$__self = $obj;
                    frame._2 = v$0;
                    frame._4 = $val$1;
                    frame._5 = v$1;
                    frame._6 = remotePublish;
                    frame._10 = v$4;
                    frame.state = state;
                    // Pushes the frame at resumeIndex and then advances the index, so the next
                    // call with resumeIndex above zero restores this frame.
                    strand.frames[strand.resumeIndex++] = frame;
                    return ret;
                }
        }
        return ret;
    }

    /**
     * Casts the key to BString. An absent optional key returns null, just as a missing unknown key
     * would, so only containsKey can tell an absent key from a stored null.
     */
    public V get(Object $key) {
        BString ballerinaKey = (BString) $key;
        switch(ballerinaKey.getValue()) {
            case "clientConfig":
                if (!clientConfig$isPresent) {
                    return null;
                }
                return (V) clientConfig;
            case "signatureMethod":
                return (V) signatureMethod;
            case "hubPersistenceStore":
                if (!hubPersistenceStore$isPresent) {
                    return null;
                }
                return (V) hubPersistenceStore;
            case "leaseSeconds":
                // Primitive fields are boxed here, so leaseSeconds and topicRegistrationRequired
                // never read back as null.
                return (V) Long.valueOf(leaseSeconds);
            case "remotePublish":
                if (!remotePublish$isPresent) {
                    return null;
                }
                return (V) remotePublish;
            case "topicRegistrationRequired":
                return (V) Boolean.valueOf(topicRegistrationRequired);
        }
        return super.get($key);
    }

    /**
     * Stores the value in the matching field and returns the old one. For optional keys the old
     * field value is returned even when the flag was false, and after a remove that value is null.
     */
    @Override
    protected V putValue(K $key, V $value) {
        BString ballerinaKey = (BString) $key;
        Object ret;
        switch(ballerinaKey.getValue()) {
            case "clientConfig":
                ret = clientConfig;
                // A value that is not a MapValue fails this cast with ClassCastException before
                // the flag is set, leaving the map unchanged.
                clientConfig = (MapValue)$value;
                clientConfig$isPresent = true;
                return (V) ret;
            case "signatureMethod":
                ret = signatureMethod;
                signatureMethod = $value;
                return (V) ret;
            case "hubPersistenceStore":
                ret = hubPersistenceStore;
                hubPersistenceStore = (ObjectValue)$value;
                hubPersistenceStore$isPresent = true;
                return (V) ret;
            case "leaseSeconds":
                ret = Long.valueOf(leaseSeconds);
                // leaseSeconds is converted with TypeChecker.anyToInt into a long. The previous
                // value was boxed first, so the returned object holds the old number.
                leaseSeconds = TypeChecker.anyToInt($value);
                return (V) ret;
            case "remotePublish":
                ret = remotePublish;
                remotePublish = (MapValue)$value;
                remotePublish$isPresent = true;
                return (V) ret;
            case "topicRegistrationRequired":
                ret = Boolean.valueOf(topicRegistrationRequired);
                // Unboxing means a null value throws NullPointerException after ret has been read
                // but before the field changes.
                topicRegistrationRequired = (Boolean)$value;
        
                return (V) ret;
        }
        return super.putValue($key, $value);
    }

    /**
     * The order is leaseSeconds, signatureMethod, remotePublish if present,
     * topicRegistrationRequired, clientConfig if present, hubPersistenceStore if present, then the
     * inherited entries; values and getKeys follow the same order.
     */
    public Set<Map.Entry<K, V>> entrySet() {
        Set<Map.Entry<K, V>> entrySet = new LinkedHashSet<>();
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("leaseSeconds"), Long.valueOf(leaseSeconds)));
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("signatureMethod"), signatureMethod));
        if (remotePublish$isPresent) {
            entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("remotePublish"), remotePublish));
        }
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("topicRegistrationRequired"), Boolean.valueOf(topicRegistrationRequired)));
        if (clientConfig$isPresent) {
            entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("clientConfig"), clientConfig));
        }
        if (hubPersistenceStore$isPresent) {
            entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("hubPersistenceStore"), hubPersistenceStore));
        }
        entrySet.addAll(super.entrySet());
        return entrySet;
    }

    /**
     * Required names always report true, and optional names report their flag, so a key removed
     * with remove reports false.
     */
    public boolean containsKey(Object $key) {
        BString ballerinaKey = (BString) $key;
        switch(ballerinaKey.getValue()) {
            case "clientConfig":
                return clientConfig$isPresent;
            case "signatureMethod":
                return true;
            case "hubPersistenceStore":
                return hubPersistenceStore$isPresent;
            case "leaseSeconds":
                return true;
            case "remotePublish":
                return remotePublish$isPresent;
            case "topicRegistrationRequired":
                return true;
        }
        return super.containsKey($key);
    }

    public Collection<V> values() {
        List<V> values = new ArrayList<>();
        values.add((V) Long.valueOf(leaseSeconds));
        values.add((V) signatureMethod);
        if(remotePublish$isPresent){
            values.add((V) remotePublish);
        }
        values.add((V) Boolean.valueOf(topicRegistrationRequired));
        if(clientConfig$isPresent){
            values.add((V) clientConfig);
        }
        if(hubPersistenceStore$isPresent){
            values.add((V) hubPersistenceStore);
        }
        values.addAll(super.values());
        return values;
    }

    /**
     * Adds the inherited entry count, one for each present optional field, and three for the
     * required fields. With only clientConfig set and no extra keys, the result is 0 + 1 + 3 = 4.
     */
    public int size() {
        int size = 0;
        size = super.size();
        if(remotePublish$isPresent) {
            size++;
        }
        if(clientConfig$isPresent) {
            size++;
        }
        if(hubPersistenceStore$isPresent) {
            size++;
        }
        size += 3;
        return size;
    }

    /**
     * Clearing is refused because the three required keys cannot be removed.
     */
    public void clear() {
        throw new UnsupportedOperationException();
    }

    /**
     * Optional keys are removed by clearing the flag, returning the old value and nulling the
     * field. Required keys throw UnsupportedOperationException.
     */
    public V remove(Object $key) {
        String fieldName = ((BString) $key).getValue();
        Object ret;
        // The freeze check runs before the switch, so it applies to both field-backed and
        // inherited keys.
        super.validateFreezeStatus();
        switch(fieldName) {
            case "clientConfig":
                clientConfig$isPresent = false;
                ret = clientConfig;
                clientConfig = null;
                return (V) ret;
            case "signatureMethod":
                throw new UnsupportedOperationException();
            case "hubPersistenceStore":
                hubPersistenceStore$isPresent = false;
                ret = hubPersistenceStore;
                hubPersistenceStore = null;
                return (V) ret;
            case "leaseSeconds":
                throw new UnsupportedOperationException();
            case "remotePublish":
                remotePublish$isPresent = false;
                ret = remotePublish;
                remotePublish = null;
                return (V) ret;
            case "topicRegistrationRequired":
                throw new UnsupportedOperationException();
        }
        return super.remove($key);
    }

    /**
     * Builds the same ordered key list as entrySet. The BString[] target means a non-BString
     * inherited key would make toArray throw ArrayStoreException.
     */
    public K[] getKeys() {
        Set<K> keySet = new LinkedHashSet<>();
        keySet.add((K) StringUtils.fromString("leaseSeconds"));
        keySet.add((K) StringUtils.fromString("signatureMethod"));
        if(remotePublish$isPresent){
            keySet.add((K) StringUtils.fromString("remotePublish"));
        }
        keySet.add((K) StringUtils.fromString("topicRegistrationRequired"));
        if(clientConfig$isPresent){
            keySet.add((K) StringUtils.fromString("clientConfig"));
        }
        if(hubPersistenceStore$isPresent){
            keySet.add((K) StringUtils.fromString("hubPersistenceStore"));
        }
        keySet.addAll(super.keySet());
        return keySet.toArray((K[]) new BString[keySet.size()]); 
    }

    /**
     * Passes the entries straight to MapValueImpl without touching the field-backed keys.
     */
    protected void populateInitialValues(MappingInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    /**
     * The constructors only hand the type to MapValueImpl, so leaseSeconds starts at 0 and
     * topicRegistrationRequired at false until $init writes the defaults.
     */
    public $value$HubConfiguration (TypedescValue type) {
        super(type);
    }

    public $value$HubConfiguration (BType type) {
        super(type);
    }

    /**
     * Runs the initializer and ignores its return value.
     */
    public static void $init(Strand strand, MapValue $obj) {
        HubConfiguration__init_(strand, $obj);
    }
}
