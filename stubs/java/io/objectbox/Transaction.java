// Stands in for ObjectBox's runtime (native engine not served for Arm): the transaction a cursor writes in.
package io.objectbox;

public class Transaction {
    /**
     * Empty here; ObjectBox's Transaction holds a native handle and can commit, abort and close.
     */
    Transaction() {
    }
}
