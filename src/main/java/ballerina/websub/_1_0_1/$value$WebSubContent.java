/*
 * Stores a content record with two named fields, payload and contentType, as a map. Both keys live
 * in Java fields, while any other key uses the inherited MapValueImpl storage. Each map operation
 * checks the two named keys before deferring to the parent. payload is held as a plain Object
 * because the init routine types it as a union of string, XML, JSON, byte array and
 * ReadableByteChannel. The static init routine writes empty-string defaults for both fields on a
 * strand and can save or resume its state through the strand's frame stack.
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
import org.ballerinalang.jvm.types.BArrayType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.types.BUnionType;
import org.ballerinalang.jvm.types.BXMLType;
import org.ballerinalang.jvm.values.BmpStringValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.api.BString;

public class $value$WebSubContent<K, V> extends MapValueImpl<K,V> implements MapValue<K,V> {
    /**
     * Object rather than a specific type, because any member of the payload union may be stored
     * here.
     */
    Object payload;
    BString contentType;

    /**
     * State 0 builds both defaults and falls through states 1 to 3 to return null. Any other state
     * saves a frame and returns.
     */
    public static Object WebSubContent__init_(Strand __strand, MapValue mapValue) {
        // Cancellation aborts before either default is built.
        if(__strand.cancel)throw BallerinaErrors.createCancelledFutureError();
        Object savedObject = null;
        BString savedString = null;
        BString savedString1 = null;
        Object _result = null;
        int i = 0;
        // Restore locals when resuming a suspended strand
        if (__strand.resumeIndex>0){
            // Pops the top frame by decrementing resumeIndex first. It restores the result, the
            // map, the saved object, the two saved strings and the state.
            WebSubContent__init_Frame sFrame=(WebSubContent__init_Frame)__strand.frames[--__strand.resumeIndex];
            _result = sFrame._1;
            mapValue =sFrame.$__self;
            savedObject =sFrame._2;
            savedString =sFrame._3;
            savedString1 =sFrame._8;
            i =sFrame.state;
        }
        switch (i){
            case 0 :
                i=0;
                BmpStringValue payloadDefaultSource =new BmpStringValue("");
                // The empty string is cast to the payload union type before it is stored; the
                // string member of the union accepts it, so payload starts as an empty string.
                Object payloadDefault = TypeChecker.checkCast(payloadDefaultSource,
                                                        new BUnionType(new BType[] { BTypes.typeString,
                                                                                    new BXMLType(new BUnionType(new BType[]
                                                                                                { BTypes.typeElement, BTypes.typeComment,
                                                                                                    BTypes.typeProcessingInstruction, BTypes.typeText},6,false),false),
                                                                                    BTypes.typeJSON,
                                                                                    new BArrayType(BTypes.typeByte,-1,false),
                                                                                    ballerina.io._0_5_0.___init.$type$ReadableByteChannel},
                                                        1, false));
                mapValue.populateInitialValue(new BmpStringValue("payload"), payloadDefault);

                // contentType gets a plain empty-string default with no union cast.
                BString contentTypeDefault =new BmpStringValue("");
                mapValue.populateInitialValue(new BmpStringValue("contentType"), contentTypeDefault);
                _result =null;

            case 1 :
                i=1;

            case 2 :
                i=2;

            case 3 :
                i=3;
                break;
            default:
                // Only a state outside 0 to 3 ends up here. It stores the locals, including the
                // saved object, pushes the frame and advances resumeIndex.
                WebSubContent__init_Frame f = new WebSubContent__init_Frame();
                f._1= _result;
                f.$__self= mapValue;
                f._2= savedObject;
                f._3= savedString;
                f._8= savedString1;
                f.state=i;
                __strand.frames[__strand.resumeIndex++]=f;
                return _result;
        }
        return _result;
    }

    @Override
    public V get(Object key) {
        // A key that is not a BString throws on this cast, and a null key throws on getValue.
        BString fieldName = (BString) key;

        switch (fieldName.getValue()) {

            case "payload":
                return (V) payload;

            case "contentType":
                return (V) contentType;

        }

        // Keys other than payload and contentType come from the parent map.
        return super.get(key);
    }

    @Override
    protected V putValue(K key, V value) {
        BString fieldName = (BString) key;
        switch (fieldName.getValue()) {

            case "payload" :
                V oldValue = (V) payload;
                // payload takes the value without a cast, so any union member is accepted.
                // contentType below still requires a BString.
                payload = value;
                return oldValue;

            case "contentType" :
                oldValue = (V) contentType;
                contentType = (BString) value;
                return oldValue;
        }
                // Unnamed keys are written to the parent map.
                return super.putValue(key, value);
    }


    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // A new ordered set on each call: payload, then contentType, then the parent's entries.
        // Changes to it do not write back.
        Set<Map.Entry<K, V>> entrySet = new LinkedHashSet<>();
        entrySet.add(new AbstractMap.SimpleEntry<K, V>((K) StringUtils.fromString("payload"), (V) payload));
        entrySet.add(new AbstractMap.SimpleEntry<K, V>((K) StringUtils.fromString("contentType"), (V) contentType));
        entrySet.addAll(super.entrySet());
        return entrySet;
    }

    @Override
    public boolean containsKey(Object key) {
        String fieldName = ((BString) key).getValue();

        switch (fieldName) {

            // Both named keys always report present, even while null.
            case "payload":
                return true;

            case "contentType":
                return true;

        }

        return super.containsKey(key);
    }

    @Override
    public Collection<V> values() {
        // Values are copied into a new ArrayList in the same order as entrySet, and duplicates are
        // kept.
        List<V> values = new ArrayList<>();
        values.add((V) payload);
        values.add((V) contentType);
        values.addAll(super.values());
        return values;
    }

    @Override
    public int size() {
        // Both named fields are always counted; for example, one parent key gives 3.
        int size = super.size();
        size += 2;
        return size;
    }

    @Override
    public void clear() {
        // clear always throws because the named fields cannot be removed.
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        String fieldName = ((BString) key).getValue();
        // The freeze check runs before the key comparison, so a frozen record rejects every
        // removal.
        super.validateFreezeStatus();

        switch (fieldName) {

            case "payload":
                throw new UnsupportedOperationException();

            case "contentType":
                throw new UnsupportedOperationException();

        }

        // Only keys outside payload and contentType can be removed, from the parent.
        return super.remove(key);
    }

    public K[] getKeys() {
        // Named keys first, then the parent's; a set keeps each key once.
        Set<K> keys = new LinkedHashSet<>();
        keys.add((K) StringUtils.fromString("payload"));
        keys.add((K) StringUtils.fromString("contentType"));
        keys.addAll(super.keySet());
        // Every key must be a BString to fit the BString[] array.
        return keys.toArray((K[]) new BString[keys.size()]);
    }

    @Override
    protected void populateInitialValues(MappingInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    /**
     * The constructors only forward the type; field defaults come from $init.
     */
    public $value$WebSubContent(TypedescValue typedescValue) {
        super(typedescValue);
        
    }

    public $value$WebSubContent(BType type) {
        super(type);
        
    }

    /**
     * Starts the init routine on the given strand and ignores its result.
     */
    public static void $init(Strand strand,MapValue mapValue){
        WebSubContent__init_(strand,mapValue);
    }
}
