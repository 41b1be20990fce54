package ballerina.websub._1_0_1;

/**
 * Holds a single variable _1 plus the state field, which starts at 0 by Java default.
 */
public class _anonService_0__service_1_$init$Frame {

    // fields to hold variables and parameters
    public Object _1;

    // fields for managing the current execution state
    public int state;
}
