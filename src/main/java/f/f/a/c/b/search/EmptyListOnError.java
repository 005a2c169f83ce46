/*
 * Rx function that ignores its argument and returns an immutable empty list; INSTANCE is a shared
 * ready-made copy.
 */
package f.f.a.c.b.search;

import java.util.Collections;

import rx.functions.Func1;

public final class EmptyListOnError implements Func1 {
	public static final EmptyListOnError INSTANCE = new EmptyListOnError();

	@Override public final Object call(Object o) {
		return Collections.emptyList();
	}
}
