/*
 * An RxJava Func1 that casts its input to a List, passes it to the owner's onRecentListLoaded,
 * then returns that same list object downstream.
 */
package app.series;

import java.util.List;

import rx.functions.Func1;

public final class RecentListCallback implements Func1 {
   public final RecentChannelsLoader owner;

   public RecentListCallback(RecentChannelsLoader owner) {
      this.owner = owner;
   }

   @Override
   public final Object call(Object value) {
      RecentChannelsLoader owner = this.owner;
      List list = (List) value;
      owner.onRecentListLoaded(list);
      return list;
   }
}
