/*
 * Declares the navigation host that BaseUiFragment subclasses use to manage a stack of UI
 * fragments. It covers pushing, replacing and popping fragments, showing or hiding the whole UI,
 * controlling auto-hide, and showing loading, dialog, search and details screens. Fragments
 * receive an implementation through setUIFragmentInterface.
 */
package app.tv.menu;

import android.app.Activity;
import android.os.Bundle;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.flow.FlowAction;

public interface UiFragmentInterface {
    void addOnTopOfExistingFragment(BaseUiFragment fragment);

    void cancelHideUI();

    void disableAutohide();

    void enableAutohide();

    /**
     * BaseUiFragment's back-key handling reads this count: zero hides the UI, and any other value
     * pops and shows the fragment below.
     */
    int getBackStackCount();

    Activity getActivity();

    BaseUiFragment getUIFragment();

    void hideUIFragment();

    void popUIFragment();

    void popUIFragment(boolean requestHide);

    void popAndShowUIFragment();

    void popToFirstFragment();

    void popTillInstanceOf(Class<? extends Object> fragmentClass);

    void popToFirstFragmentAndShowUI();

    void popToFirstFragmentAndHideUI();

    void showDialogFragment(UiDialogFragment errorDialog);

    void pushUIFragment(BaseUiFragment fragment);

    void pushUIFragment(BaseUiFragment fragment, boolean removeCurrent);

    void pushUIFragmentImmediate(BaseUiFragment fragment);

    void replaceUIFragment(BaseUiFragment fragment);

    void scheduleAutohideIfEnabled();

    void showUIFragment();

    void hideLoadingFragment();

    boolean isLoadingFragmentHidden();

    void showLoadingFragment(ContentData contentData);

    void onActivityPaused();

    void onResumeFragments();

    void pushSearchFragment(FlowAction flowAction);

    BaseUiFragment createDetailsFragment(ContentData contentData, Bundle arguments);

    void pushDetails(ContentData content);

    void pushDetails(ContentData content, Bundle contentData);
}
