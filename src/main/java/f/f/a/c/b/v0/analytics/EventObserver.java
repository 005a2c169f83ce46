package f.f.a.c.b.v0.analytics;

import com.client.app.core.main.logging.LogEvent;

import p.f_2;

/**
 * Observer of LogEvent values; implementations receive events and completion or error signals.
 */
public interface EventObserver extends f_2<LogEvent> {
}
