/*
 * An RxJava Action1 that stores each emitted value, cast to ContentData, in the series field of
 * the SeriesLoader given at construction.
 */
package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.functions.Action1;

public final class SeriesContentSetter implements Action1 {
   public final SeriesLoader loader;

   @Override
   public final void call(Object value) {
      loader.series = (ContentData) value;
   }

   public SeriesContentSetter(SeriesLoader loader) {
      this.loader = loader;
   }
}
