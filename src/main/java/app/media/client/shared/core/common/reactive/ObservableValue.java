package app.media.client.shared.core.common.reactive;

import rx.subjects.PublishSubject;

import rx.Observable;

/**
 * Wraps a value. Observers get a new emission only when the value has changed, or on the first
 * set after the value was changed without notification.
 */
public class ObservableValue<T>
{
    /**
     * False until the first notifying set, and again after setWithoutNotify, so the next set
     * always emits even if equal.
     */
    private boolean initialized = false;
    private T value;
    private final PublishSubject<T> changes = PublishSubject.create();

    public ObservableValue(T initialValue)
    {
        value = initialValue;
    }

    public T get()
    {
        return value;
    }

    public Observable<T> getObservable()
    {
        // A PublishSubject; new observers do not receive the current value, only later changes.
        return changes;
    }

    /**
     * If the new value is different than the current value, observable listeners are notified.
     */
    public void set(final T value)
    {
        // Always notify the listeners of the first value set after setWithoutNotify.
        if (this.value != null && !this.value.equals(value) || (value != null && this.value == null) || !initialized) {
            setWithoutNotify(value);
            changes.onNext(value);
            initialized = true;
        }
    }

    public void setWithoutNotify(T value)
    {
        this.value = value;
        initialized = false;
    }
}
