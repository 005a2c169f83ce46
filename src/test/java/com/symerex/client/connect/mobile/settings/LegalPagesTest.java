/*
 * Drives the signed-in phone app from its side menu into the legal menu, then checks that each
 * legal row's link lands on the right screen with the right content. Every screen is built through
 * open, which records its controller so close can wind it down after the test. Every link is taken
 * from StartedAppOnBackend.next and checked by openStartedLink for its path and for resolving to
 * LegalActivity before that activity is built from it. For each row, the test asserts the fragment
 * in the main layout and the body, title or web URL it shows.
 */
package com.symerex.client.connect.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.deeplink.DeepLinks;
import app.dictionary.ClientDictionary;
import app.terms.TermsOfServiceFragment;
import app.ui.core.menu.MenuEntry;
import app.ui.legal.LegalDocumentFragment;

/**
 * On the phone, signed in: the side menu's "Legal" opens the legal menu, whose rows' links open
 * their pages (the legal document screen, the terms of service, the Do-Not-Sell web page).
 */
@RunWith(RobolectricTestRunner.class)
public class LegalPagesTest {
    /**
     * The rule starts the app against the backend before each test; startAndSignIn and the static
     * next both come from it.
     */
    @Rule
    public final StartedAppOnBackend app = new StartedAppOnBackend();
    /**
     * Controllers of every activity the test builds, in build order, so close can tear each one
     * down after the test instead of leaving it resumed.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> screen : opened) {
            // The controller moves through the lifecycle one step at a time, so pause, stop and
            // destroy must run in this order.
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // fully shown.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        // Draining the main looper lets work posted during resume finish before the test reads any
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /** Opens the link the app started last, checking that the legal screen takes it. */
    private LegalActivity openStartedLink(String path) throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        // The app starts the legal screen only as an intent, so the test reads that intent back
        // and builds the activity from it itself.
        Intent link = StartedAppOnBackend.next();
        assertEquals(path, link.getData().getPath());
        // Resolving through the package manager checks that the manifest routes this link to
        // LegalActivity, not just that the path matches.
        assertEquals(LegalActivity.class.getName(), link.resolveActivity(application.getPackageManager()).getClassName());
        return open(LegalActivity.class, link);
    }

    private static Fragment page(LegalActivity legal) {
        // The page is whatever fragment currently sits in main_layout, or null if none was added.
        return legal.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    @Test
    public void menuLegalRowsOpenTheirPages() throws Exception {
        MainActivity main = app.startAndSignIn();
        ListView menu = main.findViewById(R.id.menu_list);
        String title = ClientDictionary.getInstance().getString(R.string.menu_legal);
        // Every row whose title equals the dictionary's menu_legal string is clicked; if no row
        // matches, nothing is clicked and no legal link is started.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((MenuEntry) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
            }
        }
        LegalActivity legal = openStartedLink("/legal");
        // the rows behind the app's bundled feature flags show (Nielsen's follows the client config, off here)
        assertEquals(View.VISIBLE, legal.findViewById(R.id.mobile_legal_menu_option_privacy_center).getVisibility());
        assertEquals(View.GONE, legal.findViewById(R.id.mobile_legal_menu_option_about_nielsen).getVisibility());

        // The legal menu screen stays open, and each row click starts a new link that
        // openStartedLink reads back, so clicks and reads must alternate one to one.
        legal.findViewById(R.id.mobile_legal_menu_option_terms_condition).performClick();
        LegalActivity terms = openStartedLink("/terms/of/service");
        assertTrue(page(terms) instanceof TermsOfServiceFragment);
        // The body text must equal the dictionary's terms_of_service_text entry exactly, compared
        // as a plain string.
        assertEquals(ClientDictionary.getInstance().getString("terms_of_service_text"),
                ((TextView) terms.findViewById(R.id.terms_of_service_body)).getText().toString());

        ClientDictionary dictionary = ClientDictionary.getInstance();
        // Each entry holds the row's view id, the deep link the row should start, and the string
        // id of the title the document page shows.
        Object[][] documents = {
                {R.id.mobile_legal_menu_option_privacy_policy_text, DeepLinks.getPrivacyPolicy(), R.string.privacy_policy},
                {R.id.mobile_legal_menu_option_privacy_center, DeepLinks.getPrivacyCenter(), R.string.privacy_center},
                {R.id.mobile_legal_menu_option_accessibility_statement, DeepLinks.getAccessibilityStatement(), R.string.accessibility_statement}};
        for (Object[] document : documents) {
            legal.findViewById((Integer) document[0]).performClick();
            // Uri.parse then getPath keeps only the path, so the link's scheme, host and query are
            // not compared.
            LegalActivity page = openStartedLink(Uri.parse((String) document[1]).getPath());
            // Privacy policy, privacy center and accessibility statement all share the document
            // fragment and differ only in the title text checked on the next line.
            assertTrue(page(page) instanceof LegalDocumentFragment);
            assertEquals(dictionary.getString((Integer) document[2]), ((TextView) page.findViewById(R.id.title_txt)).getText().toString());
        }

        // The Do-Not-Sell row uses the same legal activity, but with a web fragment instead of a
        // document fragment.
        legal.findViewById(R.id.mobile_legal_menu_option_dns).performClick();
        LegalActivity dns = openStartedLink(Uri.parse(DeepLinks.getDoNotSellPersonalInformation()).getPath());
        assertTrue(page(dns) instanceof DnsWebFragment);
        // The web view must have loaded the dns_learn_more_link string as its URL, read from the
        // shadow's record of the last loaded URL.
        assertEquals(dictionary.getString(R.string.dns_learn_more_link),
                shadowOf((WebView) dns.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
