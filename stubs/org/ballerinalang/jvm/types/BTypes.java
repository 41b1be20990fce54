// Stand-in for the Ballerina runtime's built-in types.
package org.ballerinalang.jvm.types;

/**
 * Every type here is a plain BType named by its string, except error, unlike the runtime, which
 * uses a dedicated class for each built-in type.
 */
public class BTypes {
    public static final BType typeAny = new BType("any");
    public static final BType typeAnydata = new BType("anydata");
    public static final BType typeReadonly = new BType("readonly");
    public static final BType typeJSON = new BType("json");
    public static final BType typeNull = new BType("()");
    public static final BType typeBoolean = new BType("boolean");
    public static final BType typeInt = new BType("int");
    public static final BType typeByte = new BType("byte");
    public static final BType typeString = new BType("string");
    public static final BType typeError = new BErrorType("error");
    public static final BType typeElement = new BType("xml:Element");
    public static final BType typeComment = new BType("xml:Comment");
    public static final BType typeProcessingInstruction = new BType("xml:ProcessingInstruction");
    public static final BType typeText = new BType("xml:Text");
}
