/*
 * Holds a listener configuration map whose host, httpServiceSecureSocket and extensionConfig keys
 * are stored in Java fields, with any other key in the inherited MapValueImpl storage. Get, put,
 * membership and removal switch on the key's string value, serve these three names directly and
 * hand every other key to the superclass. Entry, value and key listings start with the three
 * fields in a fixed order. The static $init runs SubscriberListenerConfiguration__init_, which
 * sets host to an empty string and the other two to nil, and restores or saves its locals through
 * frames on the strand.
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

public class $value$SubscriberListenerConfiguration<K, V> extends MapValueImpl<K, V>
  implements MapValue<K, V> {

    /**
     * Value of the host key; putValue casts incoming values to BString, so another class fails
     * there.
     */
    BString host;

    /**
     * Held as a plain Object; putValue stores any value here with no cast.
     */
    Object httpServiceSecureSocket;

    /**
     * Also an unchecked Object slot, written last by the init routine.
     */
    Object extensionConfig;

    /**
     * A cancelled strand throws before any default is written. A fresh call starts at state 0,
     * writes the three defaults, falls through cases 1 and 2, and returns null from case 3.
     */
    public static Object SubscriberListenerConfiguration__init_(Strand strand, MapValue $__self) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        int state = 0;
        BString host = null;
        Object httpServiceSecureSocket = null;
        BString $tmp0 = null;
        Object $tmp1 = null;
        Object $tmp2 = null;
        int $tmp3;
        Object $result = null;
        // Restore locals when resuming a suspended strand.
        if (strand.resumeIndex > 0) {
            // Decrementing resumeIndex before the read pops the newest frame, and its saved state
            // chooses where the switch resumes.
            SubscriberListenerConfiguration__init_Frame $frame = ((SubscriberListenerConfiguration__init_Frame) strand.frames[--strand.resumeIndex]);
            $result = $frame._1;
            $__self = $frame.$__self;
            host = $frame._2;
            $tmp0 = $frame._4;
            httpServiceSecureSocket = $frame._5;
            $tmp1 = $frame._6;
            $tmp2 = $frame._9;
            state = $frame.state;
        }
        while (true) {
            switch (state) {
                case 0:
                    // Defaults are written into $__self in declaration order: host gets an empty
                    // string, then httpServiceSecureSocket and extensionConfig get nil.
                    $tmp0 = new BmpStringValue("");
                    $__self.populateInitialValue(new BmpStringValue("host"), $tmp0);
                    $tmp1 = null;
                    $__self.populateInitialValue(new BmpStringValue("httpServiceSecureSocket"), $tmp1);
                    $tmp2 = null;
                    $__self.populateInitialValue(new BmpStringValue("extensionConfig"), $tmp2);
                    $result = null;
                case 1:
                    $tmp3 = 1;
                case 2:
                    $tmp3 = 2;
                case 3:
                    return $result;
                // Any state outside 0 to 3 copies every local, $tmp2 included, into a new frame,
                // stores it at frames[resumeIndex] with a post-increment and returns null.
                default:
                    SubscriberListenerConfiguration__init_Frame $frame = (new SubscriberListenerConfiguration__init_Frame());
                    $frame._1 = $result;
                    $frame.$__self = $__self;
                    $frame._2 = host;
                    $frame._4 = $tmp0;
                    $frame._5 = httpServiceSecureSocket;
                    $frame._6 = $tmp1;
                    $frame._9 = $tmp2;
                    $frame.state = state;
                    strand.frames[strand.resumeIndex++] = $frame;
                    return $result;
            }
        }
    }

    @Override
    public V get(Object key) {
        // A key that is not a BString throws ClassCastException, and a null key throws
        // NullPointerException from getValue.
        String fieldName = ((BString)key).getValue();
        switch (fieldName) {
            case "host":
                return (V) this.host;
            case "httpServiceSecureSocket":
                return (V) this.httpServiceSecureSocket;
            case "extensionConfig":
                return (V) this.extensionConfig;
        }
        // Names other than the three fields are looked up in the inherited storage.
        return super.get(key);
    }

    /**
     * Returns whatever the field held before the write. Putting a config object under
     * extensionConfig while it is null stores the object and returns null.
     */
    @Override
    protected V putValue(K key, V value) {
        String fieldName = ((BString)key).getValue();
        switch (fieldName) {
            case "host": {
                BString oldValue = this.host;
                this.host = (BString)value;
                return (V) oldValue;
            }
            case "httpServiceSecureSocket": {
                Object oldValue = this.httpServiceSecureSocket;
                this.httpServiceSecureSocket = value;
                return (V) oldValue;
            }
            case "extensionConfig": {
                Object oldValue = this.extensionConfig;
                this.extensionConfig = value;
                return (V) oldValue;
            }
        }
        // Other keys are written to the inherited storage, which supplies the return value.
        return super.putValue(key, value);
    }

    public Set<Map.Entry<K, V>> entrySet() {
        // Builds a new ordered snapshot with host, httpServiceSecureSocket and extensionConfig
        // first, then the inherited entries. Setting a value on a returned entry changes only the
        // entry.
        Set entrySet = new LinkedHashSet<>();
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("host"), host));
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("httpServiceSecureSocket"), httpServiceSecureSocket));
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("extensionConfig"), extensionConfig));
        entrySet.addAll(super.entrySet());
        return entrySet;
    }

    public boolean containsKey(Object key) {
        String fieldName = ((BString)key).getValue();
        switch (fieldName) {
            case "host":
                return true;
            case "httpServiceSecureSocket":
                return true;
            case "extensionConfig":
                return true;
        }
        return super.containsKey(key);
    }

    public Collection<V> values() {
        // A new list in the same order as entrySet; nil fields appear as null elements.
        List values = new ArrayList();
        values.add(host);
        values.add(httpServiceSecureSocket);
        values.add(extensionConfig);
        values.addAll(super.values());
        return values;
    }

    public int size() {
        // The three fields always count, even when nil; with no inherited keys, size is 3.
        int size = super.size();
        size += 3;
        return size;
    }

    public void clear() {
        // The fixed fields can't be emptied, so the whole call is refused.
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        String fieldName = ((BString)key).getValue();
        // The freeze check runs first, so a frozen value fails that check before the field-name
        // switch.
        super.validateFreezeStatus();
        // The three field keys can never be removed; every other key is removed from the inherited
        // storage.
        switch (fieldName) {
            case "host":
                throw new UnsupportedOperationException();
            case "httpServiceSecureSocket":
                throw new UnsupportedOperationException();
            case "extensionConfig":
                throw new UnsupportedOperationException();
        }
        return super.remove(key);
    }

    public K[] getKeys() {
        // The key array starts with the three field names in declaration order, followed by the
        // inherited keys.
        Set keys = new LinkedHashSet<>();
        keys.add(StringUtils.fromString("host"));
        keys.add(StringUtils.fromString("httpServiceSecureSocket"));
        keys.add(StringUtils.fromString("extensionConfig"));
        keys.addAll(super.keySet());
        return (K[])keys.toArray(new BString [keys.size()]);
    }

    protected void populateInitialValues(MappingInitialValueEntry[] initialValues) {
        // Passes initial entries straight to the inherited handling.
        super.populateInitialValues(initialValues);
    }

    public $value$SubscriberListenerConfiguration(TypedescValue type) {
      super(type);
    }

    public $value$SubscriberListenerConfiguration(BType type) {
      super(type);
    }

    /**
     * Static setup entry that runs the init routine on the given strand and drops its null result.
     */
    public static void $init(Strand strand, MapValue $__self) {
        $value$SubscriberListenerConfiguration.SubscriberListenerConfiguration__init_(strand, $__self);
    }
}
