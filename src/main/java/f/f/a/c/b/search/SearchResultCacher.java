/*
 * Rx map step that casts its input to a SearchSection, applies the model's time window filter to
 * it, and passes the same section object on.
 */
package f.f.a.c.b.search;

import com.symerex.client.connect.core.search.SearchModel;

import rx.functions.Func1;

public final class SearchResultCacher implements Func1 {
	public final SearchModel model;

	public SearchResultCacher(SearchModel model) {
		this.model = model;
	}

	@Override public final Object call(Object o) {
		SearchModel.SearchSection section = (SearchModel.SearchSection)o;
		this.model.applyTimeWindowFilter(section);
		return section;
	}
}
