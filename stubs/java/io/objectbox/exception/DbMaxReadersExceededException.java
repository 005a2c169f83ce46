// Stands in for ObjectBox's runtime (native engine not served for Arm): too many concurrent readers (the in-memory store never throws it).
package io.objectbox.exception;

/**
 * Extends RuntimeException directly; ObjectBox's version extends DbException.
 */
public class DbMaxReadersExceededException extends RuntimeException {
}
