/*
 * Holds a file-private counter, nextId, starting at 1.
 */
package f.f.a.c.b.recording

private var nextId = 1
