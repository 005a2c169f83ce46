/*
 * Runs the session's startup work at most once per session and shares that one run among every
 * subscriber. getSequence builds the run from the factory and caches it. The run's callbacks
 * record its progress in sequenceState, but only while the session they were started in is still
 * current. newSession replaces the session id and drops the cached run, so the next getSequence
 * call builds a fresh one.
 */
package com.symerex.client.connect.core.lifecycle;

import java.util.UUID;

import rx.Completable;
import rx.functions.Func0;

/**
 * The sequence the app runs once per session before its screens may show content (the login
 * sequence: profiles, location, vending, recordings...). It runs once; later subscribers share the
 * same run. newSession() starts a new session, after which the next subscriber runs it again.
 */
public class AppStartupSequence {

    /**
     * Moves UNINITIALIZED, then INITIALIZING when the first subscriber arrives, then INITIALIZED
     * or FAILED; newSession puts it back to UNINITIALIZED.
     */
    public enum SequenceState {
        UNINITIALIZED,
        INITIALIZING,
        INITIALIZED,
        FAILED
    }

    private final Func0<Completable> sequenceFactory;
    /**
     * Volatile because getSequenceState reads it without taking the lock.
     */
    private volatile SequenceState sequenceState = SequenceState.UNINITIALIZED;
    /**
     * The shared run of the current session; null means the next getSequence call builds a new
     * one.
     */
    private Completable running;
    /**
     * Each run captures the id that is current when it is built, so that callbacks from a run of
     * an older session change nothing.
     */
    private UUID sessionId = UUID.randomUUID();

    /**
     * @param sequenceFactory builds the sequence each time a session runs it
     */
    public AppStartupSequence(Func0<Completable> sequenceFactory) {
        this.sequenceFactory = sequenceFactory;
    }

    /**
     * The sequence of this session: completes at once when it has already run, else runs it (or
     * joins the run in progress). A failed run is dropped, so the next subscriber tries again.
     */
    public synchronized Completable getSequence() {
        // Once the run has completed, later callers get an already-completed Completable instead
        // of the cached run.
        if (sequenceState == SequenceState.INITIALIZED) {
            return Completable.complete();
        }
        if (running == null) {
            // The factory is called under the lock, once per run, so two concurrent callers never
            // build two runs.
            final Completable sequence = sequenceFactory.call();
            final UUID session = sessionId;
            // cache() makes the first subscriber start the run while later subscribers share its
            // result. Because the run is only subscribed at that point, INITIALIZING is set on
            // first subscription rather than here.
            running = sequence
                    .doOnSubscribe(subscription -> onState(session, SequenceState.INITIALIZING))
                    .doOnCompleted(() -> onState(session, SequenceState.INITIALIZED))
                    .doOnError(throwable -> onFailed(session))
                    .toObservable()
                    .cache()
                    .toCompletable();
        }
        return running;
    }

    /**
     * Dropping the run lets the next getSequence call build and try it again.
     */
    private synchronized void onFailed() {
        sequenceState = SequenceState.FAILED;
        running = null;
    }

    private synchronized void onState(UUID session, SequenceState state) {
        if (session.equals(sessionId)) {
            sequenceState = state;
        }
    }

    private synchronized void onFailed(UUID session) {
        if (session.equals(sessionId)) {
            onFailed();
        }
    }

    /**
     * Starts a new session: a new session id, and the sequence runs again for the next subscriber.
     */
    public synchronized void newSession() {
        // Suppose session A's run is still in flight when B starts. When A completes, onState(A,
        // INITIALIZED) fails the id check, so the state stays UNINITIALIZED.
        sessionId = UUID.randomUUID();
        running = null;
        sequenceState = SequenceState.UNINITIALIZED;
    }

    public SequenceState getSequenceState() {
        return sequenceState;
    }

    public UUID getSessionId() {
        return sessionId;
    }
}
