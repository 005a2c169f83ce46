/*
 * Checks AppStartupSequence's run-once rule without Android, using a Completable factory that
 * counts its runs. getSequence runs the work at most once per session while it succeeds.
 * newSession resets the state and the session id so the next subscriber runs it again, and a
 * failed run is not kept: the next subscriber runs it again.
 */
package com.symerex.client.connect.core.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import rx.Completable;

public class AppStartupSequenceTest {

    @Test
    public void runsOncePerSessionAndAgainAfterNewSession() {
        AtomicInteger runs = new AtomicInteger();
        AppStartupSequence sequence = new AppStartupSequence(() -> Completable.fromAction(runs::incrementAndGet));

        sequence.getSequence().await();
        // A second await after success adds no run, because the session is already INITIALIZED.
        sequence.getSequence().await();
        assertEquals(1, runs.get());
        assertEquals(AppStartupSequence.SequenceState.INITIALIZED, sequence.getSequenceState());

        UUID firstSession = sequence.getSessionId();
        // newSession puts the state back to UNINITIALIZED and picks a new session id, so the next
        // getSequence runs the work again, making runs 2.
        sequence.newSession();
        assertEquals(AppStartupSequence.SequenceState.UNINITIALIZED, sequence.getSequenceState());
        assertNotEquals(firstSession, sequence.getSessionId());
        sequence.getSequence().await();
        assertEquals(2, runs.get());
    }

    @Test
    public void failedRunIsTriedAgainByTheNextSubscriber() {
        AtomicInteger runs = new AtomicInteger();
        AppStartupSequence sequence = new AppStartupSequence(() -> Completable.fromAction(() -> {
            if (runs.incrementAndGet() == 1) {
                throw new IllegalStateException("no network");
            }
        }));

        // get() blocks and returns the error instead of throwing it, so the message can be
        // checked; the state then reads FAILED.
        Throwable error = sequence.getSequence().get();
        assertEquals("no network", error.getMessage());
        assertEquals(AppStartupSequence.SequenceState.FAILED, sequence.getSequenceState());

        // The second subscription runs the factory again, so runs becomes 2, and this time it
        // succeeds.
        sequence.getSequence().await();
        assertEquals(2, runs.get());
        assertEquals(AppStartupSequence.SequenceState.INITIALIZED, sequence.getSequenceState());
    }
}
