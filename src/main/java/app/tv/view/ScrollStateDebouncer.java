/*
 * Debounces RecyclerView scroll states for subclasses: onScrollStateChanged pushes each state into
 * a PublishSubject, a state passes only after 150 ms with no newer one, and onScrollState fires
 * only when that state differs from the last one delivered.
 */
package app.tv.view;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import rx.subjects.PublishSubject;

public abstract class ScrollStateDebouncer extends RecyclerView.OnScrollListener {
    private PublishSubject<Integer> scrollStates;
    private int lastScrollState;

    public ScrollStateDebouncer() {
        this.scrollStates = PublishSubject.create();
        // -1 is no RecyclerView scroll state, so the first debounced state always reaches
        // onScrollState.
        this.lastScrollState = -1;
        this.scrollStates.debounce(150, TimeUnit.MILLISECONDS)
                .subscribe(scrollState -> onDebouncedScrollState(scrollState));
    }

    private void onDebouncedScrollState(Integer scrollState) {
        if (scrollState != this.lastScrollState) {
            onScrollState(scrollState);
            this.lastScrollState = scrollState;
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        this.scrollStates.onNext(i);
    }

    public abstract void onScrollState(int i);

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
    }
}
