package ui.browse;

/**
 * Clears the cached rows of the owning {@link BaseContentFragment2}.
 */
public final class CacheClearTask implements Runnable {

  public final BaseContentFragment2 owner;

  public CacheClearTask(BaseContentFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Runs on whichever thread executes this task; the rows list is shared with the owning
    // fragment.
    owner.cachedRows.clear();
  }
}
