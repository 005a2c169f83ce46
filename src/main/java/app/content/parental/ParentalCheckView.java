/*
 * Callbacks a PIN screen implements for ParentalControlsUseCase, which shows the spinner on the
 * calling thread and delivers results on the main thread. The two server-error forms differ only
 * in whether the failure is passed along; the use case always calls the one with the error.
 */
package app.content.parental;

/**
 * A PIN screen as ParentalControlsUseCase drives it: spinner, errors and the next step after a
 * PIN was accepted. The next-step hooks do nothing unless a screen has that step.
 */
public interface ParentalCheckView {
    void showServerError(Throwable throwable);

    void showServerError();

    void showIncorrectPinError();

    void showSpinner();

    void hideSpinner();

    /** The new PIN was saved. */
    default void showPinUpdatedAlert() {
    }

    /** The current PIN was accepted on a change-PIN screen: go on to enter the new one. */
    default void showCreatePinPage() {
    }

    /** The PIN step is over; a screen that closes itself then does so here. */
    default void closeCurrentPageIfRequired() {
    }
}
