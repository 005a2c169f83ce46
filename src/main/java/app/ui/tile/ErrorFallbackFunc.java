package app.ui.tile;

import java.util.List;

import rx.functions.Func1;

// Falls back to the original list when fetching the details fails.
public final class ErrorFallbackFunc implements Func1 {
    /**
     * Returned as-is when the details request fails, so the row still shows the undecorated list.
     */
    public final List items;

    public ErrorFallbackFunc(List list) {
        this.items = list;
    }

    @Override
    public final Object call(Object th) {
        return AggregatorTileModel.onDetailsError(this.items, (Throwable) th);
    }
}
