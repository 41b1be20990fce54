// Stand-in for the Ballerina runtime's type checker: whether a value belongs to a type, checked by the
// value as Ballerina does for the kinds of values this program has; casts; Ballerina's == ; conversions.
package org.ballerinalang.jvm;

import java.util.List;
import java.util.Map;

import org.ballerinalang.jvm.types.BArrayType;
import org.ballerinalang.jvm.types.BErrorType;
import org.ballerinalang.jvm.types.BFiniteType;
import org.ballerinalang.jvm.types.BFunctionType;
import org.ballerinalang.jvm.types.BMapType;
import org.ballerinalang.jvm.types.BTupleType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.types.BUnionType;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.FPValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.api.BString;

public class TypeChecker {

    public static boolean checkIsType(Object value, BType type) {
        if (type == BTypes.typeAny) {
            return !(value instanceof ErrorValue);
        }
        if (type == BTypes.typeAnydata) {
            return isPure(value, type);
        }
        if (type == BTypes.typeJSON) {
            return value == null || value instanceof Boolean || value instanceof Long || value instanceof Double
                    || value instanceof BString || isPure(value, type);
        }
        if (type == BTypes.typeReadonly) {
            return value == null || value instanceof Boolean || value instanceof Number || value instanceof BString
                    || value instanceof ErrorValue || (value instanceof MapValue && ((MapValue<?, ?>) value).isFrozen());
        }
        if (type == BTypes.typeNull) {
            return value == null;
        }
        if (type == BTypes.typeBoolean) {
            return value instanceof Boolean;
        }
        if (type == BTypes.typeInt) {
            return value instanceof Long;
        }
        if (type == BTypes.typeByte) {
            return (value instanceof Integer || value instanceof Long)
                    && ((Number) value).longValue() >= 0 && ((Number) value).longValue() <= 255;
        }
        if (type == BTypes.typeString) {
            return value instanceof BString;
        }
        if (type instanceof BErrorType) {
            return value instanceof ErrorValue
                    && (type == BTypes.typeError || ((ErrorValue) value).getType() == type);
        }
        if (type instanceof BUnionType) {
            for (BType member : ((BUnionType) type).getMemberTypes()) {
                if (checkIsType(value, member)) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof BFiniteType) {
            for (Object member : ((BFiniteType) type).getValueSpace()) {
                if (isEqual(value, member)) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof BArrayType) {
            if (!(value instanceof ArrayValue) || ((ArrayValue) value).getType() instanceof BTupleType) {
                return false;
            }
            ArrayValue array = (ArrayValue) value;
            for (int i = 0; i < array.size(); i++) {
                if (!checkIsType(array.getRefValue(i), ((BArrayType) type).getElementType())) {
                    return false;
                }
            }
            return true;
        }
        if (type instanceof BTupleType) {
            if (!(value instanceof ArrayValue)) {
                return false;
            }
            ArrayValue tuple = (ArrayValue) value;
            List<BType> members = ((BTupleType) type).getTupleTypes();
            BType rest = ((BTupleType) type).getRestType();
            if (tuple.size() < members.size() || (rest == null && tuple.size() != members.size())) {
                return false;
            }
            for (int i = 0; i < tuple.size(); i++) {
                if (!checkIsType(tuple.getRefValue(i), i < members.size() ? members.get(i) : rest)) {
                    return false;
                }
            }
            return true;
        }
        if (type instanceof BMapType) {
            if (!(value instanceof MapValue)) {
                return false;
            }
            for (Object member : ((MapValue<?, ?>) value).values()) {
                if (!checkIsType(member, ((BMapType) type).getConstrainedType())) {
                    return false;
                }
            }
            return true;
        }
        if (type instanceof BFunctionType) {
            return value instanceof FPValue;
        }
        if (value instanceof MapValue) {
            return ((MapValue<?, ?>) value).getType() == type;
        }
        if (value instanceof ObjectValue) {
            return ((ObjectValue) value).getType() == type;
        }
        return false;
    }

    // anydata and the structured part of json: simple values, and maps and lists of them.
    private static boolean isPure(Object value, BType type) {
        if (value instanceof MapValue) {
            for (Object member : ((MapValue<?, ?>) value).values()) {
                if (!checkIsType(member, type)) {
                    return false;
                }
            }
            return true;
        }
        if (value instanceof ArrayValue) {
            ArrayValue array = (ArrayValue) value;
            for (int i = 0; i < array.size(); i++) {
                if (!checkIsType(array.getRefValue(i), type)) {
                    return false;
                }
            }
            return true;
        }
        return value == null || value instanceof Boolean || value instanceof Number || value instanceof BString;
    }

    public static Object checkCast(Object value, BType type) {
        if (checkIsType(value, type)) {
            return value;
        }
        throw BallerinaErrors.createError("incompatible types: '" + getTypeName(value) + "' cannot be cast to '"
                + type + "'");
    }

    static String getTypeName(Object value) {
        if (value == null) {
            return "()";
        }
        if (value instanceof BString) {
            return "string";
        }
        if (value instanceof Long) {
            return "int";
        }
        if (value instanceof Boolean) {
            return "boolean";
        }
        if (value instanceof MapValue) {
            return String.valueOf(((MapValue<?, ?>) value).getType());
        }
        if (value instanceof ArrayValue) {
            return String.valueOf(((ArrayValue) value).getType());
        }
        if (value instanceof ObjectValue) {
            return String.valueOf(((ObjectValue) value).getType());
        }
        if (value instanceof ErrorValue) {
            return String.valueOf(((ErrorValue) value).getType());
        }
        return value.getClass().getSimpleName();
    }

    public static boolean isEqual(Object lhs, Object rhs) {
        if (lhs == rhs) {
            return true;
        }
        if (lhs == null || rhs == null) {
            return false;
        }
        if (lhs instanceof MapValue && rhs instanceof MapValue) {
            Map<?, ?> left = (Map<?, ?>) lhs;
            Map<?, ?> right = (Map<?, ?>) rhs;
            if (left.size() != right.size()) {
                return false;
            }
            for (Map.Entry<?, ?> entry : left.entrySet()) {
                if (!right.containsKey(entry.getKey()) || !isEqual(entry.getValue(), right.get(entry.getKey()))) {
                    return false;
                }
            }
            return true;
        }
        if (lhs instanceof ArrayValue && rhs instanceof ArrayValue) {
            ArrayValue left = (ArrayValue) lhs;
            ArrayValue right = (ArrayValue) rhs;
            if (left.size() != right.size()) {
                return false;
            }
            for (int i = 0; i < left.size(); i++) {
                if (!isEqual(left.getRefValue(i), right.getRefValue(i))) {
                    return false;
                }
            }
            return true;
        }
        return lhs.equals(rhs);
    }

    public static long anyToInt(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return ((Number) value).longValue();
    }

    public static boolean anyToBoolean(Object value) {
        return (Boolean) value;
    }

    public static boolean anyToJBoolean(Object value) {
        return anyToBoolean(value);
    }
}
