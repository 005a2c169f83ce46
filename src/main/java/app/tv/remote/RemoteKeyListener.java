/*
 * Each method stands for one remote action and takes no input, except handleNumericKey. Its digit,
 * 0 to 9, is computed by KeyEventHandler from the key code.
 */
package app.tv.remote;

/**
 * The actions a remote control key can trigger. KeyEventHandler maps key codes to these calls;
 * each returns true when it consumed the key.
 */
public interface RemoteKeyListener {
    boolean handleDVRKey();

    boolean handleGuideKey();

    boolean handleHomeButton();

    boolean handleLiveButton();

    boolean handleMoviesKey();

    boolean handleNumericKey(int digit);

    boolean handleOnDemand();

    boolean handleOnInfo();

    boolean handleOnOK();

    boolean handleRecentsKey();

    boolean handleReplay();

    boolean handleSearchKey();

    boolean handleShowsKey();
}
