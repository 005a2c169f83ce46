package app.ui.rows;

import app.inline.InlineModel;

import rx.functions.Action1;

/**
 * Forwards each received inline model to the dispatcher that owns the listener.
 */
public final class ResultHandler implements Action1<InlineModel> {

  /**
   * The dispatcher is read from this listener on every call, so a listener whose dispatcher
   * changes routes later models to the new one.
   */
  public final ResultDispatcher.ResultListener listener;

  public ResultHandler(ResultDispatcher.ResultListener listener) {
    this.listener = listener;
  }

  @Override
  public void call(InlineModel inlineModel) {
    ResultDispatcher.dispatchResult(listener.dispatcher, inlineModel);
  }

}
