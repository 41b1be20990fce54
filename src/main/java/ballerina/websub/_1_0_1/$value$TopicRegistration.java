/*
 * Stores a record with a single named field, topic, as a map. topic is held in a Java field, and
 * any other key uses the inherited MapValueImpl storage. All map operations check for the topic
 * key before deferring to the parent. The static init routine sets topic to an empty string on a
 * strand and supports saving or resuming its state through the strand's frame stack.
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
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.api.BString;

public class $value$TopicRegistration<K, V> extends MapValueImpl<K,V> implements MapValue<K,V> {
    BString topic;

    /**
     * State 0 writes the topic default, falls through states 1 to 3 and returns null. A state
     * outside that range stores a frame and returns.
     */
    public static Object TopicRegistration__init_(Strand __strand, MapValue mapValue) {
        // A cancelled strand throws before topic is given its default.
        if(__strand.cancel)throw BallerinaErrors.createCancelledFutureError();
        BString savedString = null;
        BString savedString1 = null;
        Object _result = null;
        int i = 0;
        // Restore locals when resuming a suspended strand
        if (__strand.resumeIndex>0){
            // Restores from the most recently pushed frame; resumeIndex is decremented before
            // indexing.
            TopicRegistration__init_Frame sFrame=(TopicRegistration__init_Frame)__strand.frames[--__strand.resumeIndex];
            _result = sFrame._1;
            mapValue =sFrame.$__self;
            savedString =sFrame._2;
            savedString1 =sFrame._4;
            i =sFrame.state;
        }
        switch (i){
            case 0 :
                i=0;
                BString string=new BmpStringValue("");
                mapValue.populateInitialValue(new BmpStringValue("topic"), string);
                _result =null;

            case 1 :
                i=1;

            case 2 :
                i=2;

            case 3 :
                i=3;
                break;
            default:
                // Saves the locals and the state at resumeIndex and advances it, so a later call
                // with a positive resumeIndex pops this frame.
                TopicRegistration__init_Frame f = new TopicRegistration__init_Frame();
                f._1= _result;
                f.$__self= mapValue;
                f._2= savedString;
                f._4= savedString1;
                f.state=i;
                __strand.frames[__strand.resumeIndex++]=f;
                return _result;
        }
        return _result;
    }

    @Override
    public V get(Object key) {
        // Keys must be BString; any other type throws on this cast, and null throws on getValue.
        BString fieldName = (BString) key;

        switch (fieldName.getValue()) {

            case "topic":
                return (V) topic;

        }

        // Only keys other than topic reach the parent map.
        return super.get(key);
    }

    @Override
    protected V putValue(K key, V value) {
        BString fieldName = (BString) key;
        switch (fieldName.getValue()) {

            case "topic" :
                // Returns the previous topic, as Map.put does; a non-BString value fails the cast.
                V oldValue = (V) topic;
                topic = (BString) value;
                return oldValue;
        }
                return super.putValue(key, value);
    }


    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // Builds a new ordered set with topic first and the parent's entries after it, so edits to
        // the returned set do not affect the record.
        Set<Map.Entry<K, V>> entrySet = new LinkedHashSet<>();
        entrySet.add(new AbstractMap.SimpleEntry<K, V>((K) StringUtils.fromString("topic"), (V) topic));
        entrySet.addAll(super.entrySet());
        return entrySet;
    }

    @Override
    public boolean containsKey(Object key) {
        String fieldName = ((BString) key).getValue();

        switch (fieldName) {

            // topic is always reported present, even while its field is null.
            case "topic":
                return true;

        }

        return super.containsKey(key);
    }

    @Override
    public Collection<V> values() {
        List<V> values = new ArrayList<>();
        values.add((V) topic);
        values.addAll(super.values());
        return values;
    }

    @Override
    public int size() {
        // The topic field is always counted once, so an empty parent still gives a size of 1.
        int size = super.size();
        size += 1;
        return size;
    }

    @Override
    public void clear() {
        // Clearing is always refused because topic cannot be dropped.
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        String fieldName = ((BString) key).getValue();
        // The freeze check comes before the key test, so a frozen record rejects removal of any
        // key.
        super.validateFreezeStatus();

        switch (fieldName) {

            case "topic":
                throw new UnsupportedOperationException();

        }

        return super.remove(key);
    }

    public K[] getKeys() {
        // topic is listed first, and set semantics keep an equal parent key from appearing twice.
        Set<K> keys = new LinkedHashSet<>();
        keys.add((K) StringUtils.fromString("topic"));
        keys.addAll(super.keySet());
        // The array type is BString[], so every key must be a BString.
        return keys.toArray((K[]) new BString[keys.size()]);
    }

    @Override
    protected void populateInitialValues(MappingInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    /**
     * The constructors only pass the type on; topic gets its default from $init.
     */
    public $value$TopicRegistration(TypedescValue typedescValue) {
        super(typedescValue);
        
    }

    public $value$TopicRegistration(BType type) {
        super(type);
        
    }

    /**
     * Entry point that runs the init routine; its return value is discarded.
     */
    public static void $init(Strand strand,MapValue mapValue){
    TopicRegistration__init_(strand,mapValue);
    }
}
