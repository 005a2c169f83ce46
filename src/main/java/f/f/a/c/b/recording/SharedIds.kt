package f.f.a.c.b.recording

/**
 * The next shared ref ID to assign.
 */
var nextSharedId: Int = 1
