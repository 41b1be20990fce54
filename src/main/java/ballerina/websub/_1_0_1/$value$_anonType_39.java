/*
 * Extends MapValueImpl into a Ballerina map value with a strand-aware static init routine that can
 * park its state in a frame and pick it up again. Overrides that take a key first turn it into a
 * Java String and then defer to the superclass. entrySet, values and getKeys hand back new copies,
 * and clear is never allowed.
 */
package ballerina.websub._1_0_1;

public class $value$_anonType_39<K, V> extends org.ballerinalang.jvm.values.MapValueImpl<K, V> implements org.ballerinalang.jvm.values.MapValue<K, V>
{
    /**
     * Ends with an error on a cancelled strand. Otherwise a first call yields null, and a resumed
     * call yields the result restored from its frame.
     */
    public static Object $anonType$39__init_(org.ballerinalang.jvm.scheduling.Strand strand, org.ballerinalang.jvm.values.MapValue $anon$39)
    {
        if (strand.cancel)
        {
            throw org.ballerinalang.jvm.BallerinaErrors.createCancelledFutureError();
        } 
        java.lang.Object result = null;
        int state = 0;
        // With resumeIndex at 3, the restore reads frames[2] and leaves 2 frames below it.
        if (strand.resumeIndex > 0)
        {
            $anonType$39__init_Frame frame = ($anonType$39__init_Frame)
                strand.frames[--strand.resumeIndex];
            result = frame._1;
            $anon$39 = frame.$__self;
            state = frame.state;
        }
        
        // Resume at the saved state; any other state is parked back on the strand.
        switch (state)
        {
            case 0:
            {
                // No break here, so state 0 runs on into case 1 and exits the switch.
                result = null;
            }
            case 1:
            {
                break;
            }
            case 2:
            {
                break;
            }
            case 3:
                break;
            default:
            {
                // For a state such as 7 a new frame is pushed at frames[resumeIndex] and the index
                // grows by one, so a later call finds it on top.
                $anonType$39__init_Frame frame = new $anonType$39__init_Frame();
                frame._1 = result;
                frame.$__self = $anon$39;
                frame.state = state;
                strand.frames[strand.resumeIndex++] = frame;
                return result;
            }
        }
        
        return result;
    }
    
    /**
     * Entry point that ignores the result of the init routine.
     */
    public static void $init(org.ballerinalang.jvm.scheduling.Strand strand, org.ballerinalang.jvm.values.MapValue $anon$39)
    {
        $anonType$39__init_(strand, $anon$39);
    }
    
    public V get(java.lang.Object key)
    {
        java.lang.String baletaKey = ((org.ballerinalang.jvm.values.api.BString) key).getValue();
        switch (baletaKey.hashCode())
        { 
        }
        return super.get(key);
    }
    
    protected V putValue(K key, V value)
    {
        // Writes pass through the BString cast first, so a non-BString key throws
        // ClassCastException before anything is stored.
        java.lang.String baletaKey = ((org.ballerinalang.jvm.values.api.BString) key).getValue();
        switch (baletaKey.hashCode())
        { 
        }
        return super.putValue(key, value);
    }
    
    public java.util.Set<java.util.Map.Entry<K, V>> entrySet()
    {
        java.util.Set<java.util.Map.Entry<K, V>> valueSet = new java.util.LinkedHashSet<>();
        // Returns a LinkedHashSet copy in superclass order, so edits to the set leave the map
        // unchanged.
        valueSet.addAll(super.entrySet());
        
        return valueSet;
    }
    
    public boolean containsKey(java.lang.Object key)
    {
        java.lang.String baletaKey = ((org.ballerinalang.jvm.values.api.BString) key).getValue();
        switch (baletaKey.hashCode())
        { 
        }
        return super.containsKey(key);
    }
    
    public java.util.Collection<V> values()
    {
        java.util.List<V> valueList = new java.util.ArrayList<>();
        valueList.addAll(super.values());
        
        return valueList;
    }
    
    public int size()
    {
        int count = 0;
        count = super.size();
        
        return count;
    }
    
    public void clear()
    {
        // Refuses every call, even on an empty map; single entries go through remove instead.
        throw new UnsupportedOperationException();
    }
    
    public V remove(java.lang.Object key)
    {
        java.lang.String baletaKey = ((org.ballerinalang.jvm.values.api.BString) key).getValue();
        // The key is cast before this freeze check, and the check comes before the removal, so a
        // failure here leaves the map unchanged.
        super.validateFreezeStatus();
        switch (baletaKey.hashCode())
        { 
        }
        return super.remove(key);
    }
    
    public K[] getKeys()
    {
        java.util.Set<K> keys = new java.util.LinkedHashSet<>();
        keys.addAll(super.keySet());
        
        // Builds a BString array of exactly the key count, so two keys give a length-2 array, and
        // returns it as K[].
        return keys.toArray((K[]) new org.ballerinalang.jvm.values.api.BString[keys.size()]);
    }
    
    protected void populateInitialValues(org.ballerinalang.jvm.values.MappingInitialValueEntry[] initialValues)
    {
        super.populateInitialValues(initialValues);
    }
    
    /**
     * Either constructor hands its argument straight to MapValueImpl. This one takes a BType and
     * the next takes a TypedescValue.
     */
    public $value$_anonType_39(org.ballerinalang.jvm.types.BType type)
    {
        super(type);
    }
    
    public $value$_anonType_39(org.ballerinalang.jvm.values.TypedescValue typedesc)
    {
        super(typedesc);
    }
}
