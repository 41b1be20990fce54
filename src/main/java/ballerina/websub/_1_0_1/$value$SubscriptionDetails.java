/*
 * Stores a subscription record with five named fields as a map: three strings (topic, callback and
 * secret) and two integers (leaseSeconds and createdAt). The two integers are kept as primitive
 * longs. These keys live in Java fields, and all other keys go to the inherited MapValueImpl
 * storage. Every accessor checks the named keys before deferring to the parent. The integer fields
 * are boxed to Long when read and converted with TypeChecker.anyToInt when written. The static
 * init routine runs on a strand, writes defaults of empty strings and 0, and can save or resume
 * its state through the strand's frame stack.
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

public class $value$SubscriptionDetails<K, V> extends MapValueImpl<K,V> implements MapValue<K,V> {
    BString topic;
    BString callback;
    BString secret;
    /**
     * Primitive longs, so these two fields are 0 rather than null until set, and reads box them
     * into new Long objects.
     */
    long leaseSeconds;
    long createdAt;

    /**
     * Resumable init: state 0 writes all five defaults, falls through states 1 to 3 and returns
     * null. An unrecognised state saves a frame instead.
     */
    public static Object SubscriptionDetails__init_(Strand __strand, MapValue mapValue) {
        // Cancellation is checked first, so a cancelled strand writes no defaults.
        if(__strand.cancel)throw BallerinaErrors.createCancelledFutureError();
        BString savedString = null;
        BString savedString1 = null;
        long savedLong=0l;
        Object _result = null;
        int i = 0;
        // Restore locals when resuming a suspended strand
        if (__strand.resumeIndex>0){
            // When a frame is pending, resumeIndex is decremented before indexing, so the most
            // recently pushed frame is restored, including the saved long.
            SubscriptionDetails__init_Frame sFrame=(SubscriptionDetails__init_Frame)__strand.frames[--__strand.resumeIndex];
            _result = sFrame._1;
            mapValue =sFrame.$__self;
            savedString =sFrame._2;
            savedString1 =sFrame._4;
            savedLong =sFrame._11;
            i =sFrame.state;
        }
        switch (i){
            case 0 :
                i=0;
                BString string=new BmpStringValue("");
                mapValue.populateInitialValue(new BmpStringValue("topic"), string);
                string=new BmpStringValue("");
                mapValue.populateInitialValue(new BmpStringValue("callback"), string);
                string=new BmpStringValue("");
                mapValue.populateInitialValue(new BmpStringValue("secret"), string);
                // The integer defaults are written as long 0, which leaseSeconds and createdAt
                // accept.
                mapValue.populateInitialValue(new BmpStringValue("leaseSeconds"), 0l);
                mapValue.populateInitialValue(new BmpStringValue("createdAt"), 0l);
                _result =null;

            case 1 :
                i=1;

            case 2 :
                i=2;

            case 3 :
                i=3;
                break;
            default:
                // Reached only for a state outside 0 to 3. It stores the locals and the state,
                // pushes the frame, then advances resumeIndex for the next save.
                SubscriptionDetails__init_Frame f = new SubscriptionDetails__init_Frame();
                f._1= _result;
                f.$__self= mapValue;
                f._2= savedString;
                f._4= savedString1;
                f._11 =savedLong;
                f.state=i;
                __strand.frames[__strand.resumeIndex++]=f;
                return _result;
        }
        return _result;
    }

    @Override
    public V get(Object key) {
        // Casting the key to BString means a non-BString key throws, and a null key fails on
        // getValue.
        BString fieldName = (BString) key;

        switch (fieldName.getValue()) {

            case "secret":
                return (V) secret;

            case "callback":
                return (V) callback;

            case "leaseSeconds":
                // Boxes the primitive, so a caller receives a Long even when the field was never
                // set (value 0).
                return (V) ((Long) leaseSeconds);

            case "topic":
                return (V) topic;

            case "createdAt":
                return (V) ((Long) createdAt);

        }

        // Keys that match no named field are read from the parent map.
        return super.get(key);
    }

    @Override
    protected V putValue(K key, V value) {
        BString fieldName = (BString) key;
        switch (fieldName.getValue()) {

            case "secret" :
                V oldValue = (V) secret;
                secret = (BString) value;
                return oldValue;

            case "callback" :
                oldValue = (V) callback;
                callback = (BString) value;
                return oldValue;

            case "leaseSeconds" :
                // The old value is boxed before the overwrite so it can be returned. anyToInt then
                // converts the new value to a long; for example, a value of 30 stores 30.
                oldValue = (V) ((Long) (leaseSeconds));
                leaseSeconds = TypeChecker.anyToInt(value);
                return oldValue;

            case "topic" :
                oldValue = (V) topic;
                topic = (BString) value;
                return oldValue;

            case "createdAt" :
                oldValue = (V) ((Long) (createdAt));
                createdAt = TypeChecker.anyToInt(value);
                return oldValue;
        }
                // Unnamed keys are stored in the parent map.
                return super.putValue(key, value);
    }


    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // A fresh LinkedHashSet on each call. It lists the five named fields in declaration order
        // and then the parent's entries, and changes to it do not write back.
        Set<Map.Entry<K, V>> entrySet = new LinkedHashSet<>();
        entrySet.add(new AbstractMap.SimpleEntry<K, V>((K) StringUtils.fromString("topic"), (V) topic));
        entrySet.add(new AbstractMap.SimpleEntry<K, V>((K) StringUtils.fromString("callback"), (V) callback));
        entrySet.add(new AbstractMap.SimpleEntry<K, V>((K) StringUtils.fromString("secret"), (V) secret));
        entrySet.add(new AbstractMap.SimpleEntry<K, V>((K) StringUtils.fromString("leaseSeconds"), (V) ((Long) leaseSeconds)));
        entrySet.add(new AbstractMap.SimpleEntry<K, V>((K) StringUtils.fromString("createdAt"), (V) ((Long) createdAt)));
        entrySet.addAll(super.entrySet());
        return entrySet;
    }

    @Override
    public boolean containsKey(Object key) {
        // A non-BString key throws on this cast before any lookup.
        String fieldName = ((BString) key).getValue();

        switch (fieldName) {

            case "secret":
                return true;

            case "callback":
                return true;

            case "leaseSeconds":
                return true;

            case "topic":
                return true;

            case "createdAt":
                return true;

        }

        // Presence for the named keys is unconditional; other keys depend on the parent.
        return super.containsKey(key);
    }

    @Override
    public Collection<V> values() {
        // An ArrayList keeps duplicates, so equal values from named fields and from the parent all
        // appear.
        List<V> values = new ArrayList<>();
        values.add((V) topic);
        values.add((V) callback);
        values.add((V) secret);
        values.add((V) ((Long) leaseSeconds));
        values.add((V) ((Long) createdAt));
        values.addAll(super.values());
        return values;
    }

    @Override
    public int size() {
        // The five named fields are always counted; for example, two extra parent keys give 7.
        int size = super.size();
        size += 5;
        return size;
    }

    @Override
    public void clear() {
        // clear always throws, because the named fields cannot be emptied.
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        String fieldName = ((BString) key).getValue();
        // A frozen record fails here before the key is examined, so even removing an unnamed key
        // is rejected.
        super.validateFreezeStatus();

        switch (fieldName) {

            case "secret":
                throw new UnsupportedOperationException();

            case "callback":
                throw new UnsupportedOperationException();

            case "leaseSeconds":
                throw new UnsupportedOperationException();

            case "topic":
                throw new UnsupportedOperationException();

            case "createdAt":
                throw new UnsupportedOperationException();

        }

        // Only keys outside the five named ones can be removed, from the parent map.
        return super.remove(key);
    }

    public K[] getKeys() {
        // Named keys come first in declaration order, and the set keeps each key once even if the
        // parent holds an equal one.
        Set<K> keys = new LinkedHashSet<>();
        keys.add((K) StringUtils.fromString("topic"));
        keys.add((K) StringUtils.fromString("callback"));
        keys.add((K) StringUtils.fromString("secret"));
        keys.add((K) StringUtils.fromString("leaseSeconds"));
        keys.add((K) StringUtils.fromString("createdAt"));
        keys.addAll(super.keySet());
        // The target array is BString[], so a non-BString key held by the parent would fail here.
        return keys.toArray((K[]) new BString[keys.size()]);
    }

    @Override
    protected void populateInitialValues(MappingInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    /**
     * Neither constructor writes defaults; that is left to $init.
     */
    public $value$SubscriptionDetails(TypedescValue typedescValue) {
        super(typedescValue);
        
    }

    public $value$SubscriptionDetails(BType type) {
        super(type);
        
    }

    /**
     * Starts the init routine on the given strand; the returned result is ignored.
     */
    public static void $init(Strand strand,MapValue mapValue){
    SubscriptionDetails__init_(strand,mapValue);
    }
}
