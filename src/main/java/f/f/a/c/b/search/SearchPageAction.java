/*
 * Rx map step that casts its input to a SearchSection, applies the model's home filter to it, and
 * passes the same section object on.
 */
package f.f.a.c.b.search;

import com.symerex.client.connect.core.search.SearchModel;

import rx.functions.Func1;

public final class SearchPageAction implements Func1 {
	public final SearchModel model;

	public SearchPageAction(SearchModel model) {
		this.model = model;
	}

	@Override public final Object call(Object o) {
		SearchModel.SearchSection section = (SearchModel.SearchSection)o;
		this.model.applyHomeFilter(section);
		return section;
	}
}
