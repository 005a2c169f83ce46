/*
 * Rx map step that wraps an incoming result list in a new SearchSection of the fixed search type,
 * created as an inner object of the given model.
 */
package f.f.a.c.b.search;

import com.symerex.client.connect.core.search.SearchModel;

import java.util.List;

import rx.functions.Func1;

public final class SearchResultMapper implements Func1 {
	public final SearchModel model;
	public final SearchModel.SearchType searchType;

	public SearchResultMapper(SearchModel model, SearchModel.SearchType searchType) {
		this.model = model;
		this.searchType = searchType;
	}

	@Override public final Object call(Object o) {
		// Unchecked cast: the input must be a List or a ClassCastException is thrown.
		return this.model.new SearchSection(this.searchType, (List)o);
	}
}
