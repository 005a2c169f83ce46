package app.media.client.shared.core.common.reactive;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.Scheduler;
import rx.Subscriber;

import rx.subjects.PublishSubject;

/**
 * A BufferedPublisher is useful when you don't want to miss any published events.
 *
 * Items published while there are no observers are queued and delivered to the next subscriber.
 */
public class BufferedPublisher<T>
{

    public interface RepeatableItem
    {
        boolean isRepeatable();
    }

    /**
     * Live delivery target; buffered items go here only once someone subscribes.
     */
    private PublishSubject<T> subject = PublishSubject.create();
    /**
     * Concurrent queue, since producers may enqueue while a subscriber drains.
     */
    private Queue<T> buffer = new ConcurrentLinkedQueue<T>();
    private boolean replay;

    public BufferedPublisher()
    {
        this(true);
    }

    public BufferedPublisher(boolean replay)
    {
        this.replay = replay;
    }

    public void enqueue(T t)
    {
        buffer.add(t);
    }

    public boolean hasObservers()
    {
        return subject.hasObservers();
    }

    public void onCompleted()
    {
        subject.onCompleted();
    }

    public void onError(Throwable throwable)
    {
        subject.onError(throwable);
    }

    public final void onNext(T t)
    {
        if (subject.hasObservers()) {
            subject.onNext(t);
        } else {
            enqueue(t);
        }
    }

    public final void subscribe(Subscriber<? super T> subscriber, Scheduler scheduler)
    {
        // With replay off, only the first subscriber is attached; later ones are ignored.
        if (!subject.hasObservers() || replay) {
            // Subscribe immediately so we don't miss events, then replay the buffered items.
            subject.observeOn(scheduler).subscribe(subscriber);

            // Checked again in case the subscription ended at once.
            if (subject.hasObservers()) {
                T item;

                // There's a race condition here: another thread could enqueue between the time
                // we check if hasObservers() and actually replay the buffer.
                while ((item = buffer.poll()) != null) {
                    // RepeatableItems are only re-emitted if they say they can be repeated
                    if (item instanceof RepeatableItem) {
                        if (((RepeatableItem) item).isRepeatable()) {
                            // A RepeatableItem that reports false is dropped, not put back.
                            subject.onNext(item);
                        }
                    } else {
                        subject.onNext(item);
                    }
                }
            }
        }
    }

}
