/*
 * A Thread subclass whose run method simply invokes ___init.$moduleStop.
 */
package ballerina.websub._1_0_1;

class ___init$SignalListener extends Thread {
    public ___init$SignalListener() {
    }

    public void run() {
        ___init.$moduleStop();
    }
}
