// Stand-in for the Ballerina runtime's list value; bytes are held as Integers, as Ballerina's byte is unsigned.
package org.ballerinalang.jvm.values;

import java.util.ArrayList;
import java.util.List;

import org.ballerinalang.jvm.types.BArrayType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.api.BString;

public class ArrayValueImpl implements ArrayValue {
    private final BType type;
    private final List<Object> values = new ArrayList<>();

    /**
     * The size argument is ignored, so the list holds only the given entries, whereas the runtime
     * sizes the array from it.
     */
    public ArrayValueImpl(BArrayType type, long size, ListInitialValueEntry[] initialValues) {
        this((BType) type, initialValues);
    }

    public ArrayValueImpl(byte[] bytes) {
        this(new BArrayType(BTypes.typeByte, -1, false), new ListInitialValueEntry[0]);
        for (byte b : bytes) {
            values.add(b & 0xff);
        }
    }

    protected ArrayValueImpl(BType type, ListInitialValueEntry[] initialValues) {
        this.type = type;
        for (ListInitialValueEntry entry : initialValues) {
            values.add(((ListInitialValueEntry.ExpressionEntry) entry).value);
        }
    }

    public BType getType() {
        return type;
    }

    public int size() {
        return values.size();
    }

    public Object getRefValue(long index) {
        return values.get((int) index);
    }

    public BString getBString(long index) {
        return (BString) values.get((int) index);
    }

    public byte[] getBytes() {
        byte[] bytes = new byte[values.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = ((Number) values.get(i)).byteValue();
        }
        return bytes;
    }

    public String toString() {
        return values.toString();
    }
}
