package app.experiments.impl;

import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.vending.VendingManager;

import app.offer.Offer;
import app.util.DataUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrereqChecker {

    public static final String AUTH_PRE_REQ_KEY = "authentication";
    public static final String OFFER_ID_REQ_KEY = "offer_ids_subscription";

    private static final String PRIMARY_ROLE = "primary";
    private static final String ANONYMOUS_ROLE = "anonymous";

    private VendingManager vendingManager;
    /**
     * Keys here are the only prereq names accepted; any other key in an experiment's prereqs
     * disqualifies the user.
     */
    private Map<String, PreReq> verifiers = new HashMap<>();

    public PrereqChecker(VendingManager vendingManager, LoginController loginController) {
        this.vendingManager = vendingManager;
        registerVerifiers(loginController);
    }

    private void registerVerifiers(LoginController loginController) {
        verifiers.put(AUTH_PRE_REQ_KEY, new AuthPrereq(loginController));
        verifiers.put(OFFER_ID_REQ_KEY, new OfferPrereq());
    }

    // Every prereq key must have a known verifier, and every verifier must accept the prereqs
    public boolean checkIfUserQualifies(Map<String, String> prereqs) {
        // Each verifier receives the whole map and reads only its own key. An empty map qualifies
        // every user.
        for (String prereqKey : prereqs.keySet()) {

            PreReq verifier = verifiers.get(prereqKey);

            // Unknown keys fail closed: a missing verifier rejects the user rather than ignoring
            // the requirement.
            if (verifier == null || !verifier.verifyPreReq(prereqs)) {
                return false;
            }
        }

        return true;
    }

    public interface PreReq {

        boolean verifyPreReq(Map<String, String> prereqs);

    }

    public class AuthPrereq implements PreReq {

        private final LoginController loginController;

        public AuthPrereq(LoginController loginController) {
            this.loginController = loginController;
        }

        @Override
        public boolean verifyPreReq(Map<String, String> prereqs) {

            // Only called when this key is present, but a null value would throw at the split
            // below.
            String authReqsRaw = prereqs.get(AUTH_PRE_REQ_KEY);

            // Splits on commas with surrounding whitespace trimmed, e.g. "primary , anonymous"
            // gives ["primary", "anonymous"].
            String[] authRoles = authReqsRaw.split("\\s*,\\s*");

            // String.split returns at least one element, even for "", so this branch is not
            // reached by an empty value; an empty value yields [""], which matches no role and
            // returns false.
            if (authRoles.length == 0) {
                return true;
            }

            // if any of the roles match, return true
            for (String role : authRoles) {

                // Roles are matched case-sensitively; unrecognised role names are skipped rather
                // than rejected.
                if (PRIMARY_ROLE.equals(role) && loginController.getLoginStatus() == LoginStatus.LoggedIn) {
                    return true;
                }

                // Any status other than LoggedIn counts as anonymous.
                if (ANONYMOUS_ROLE.equals(role) && loginController.getLoginStatus() != LoginStatus.LoggedIn) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Offer ID is in CSV format. To use exclamation point for any of these ID's indicates that the "NOT purchased" state
     * of the offer is used as the "qualifying" state. So, "ABC" would mean that if the ABC offer IS purchased, this
     * user's requirements are met. Example using an exclamation point is: "ABC, !DEF, 123". If this condition were met,
     * this meant that ABC offer IS purchased, DEF offer IS NOT purchased, AND offer 123 IS PURCHASED. ALL of these
     * rules must be met, otherwise, the user fails this condition. Offers which are not known are ignored.
     */
    public class OfferPrereq implements PreReq {

        // the NOT operator will be dealt with in post-processing
        private Pattern offerPattern = Pattern.compile("!?\\w+");

        @Override
        public boolean verifyPreReq(Map<String, String> prereqs) {

            String offersReqs = prereqs.get(OFFER_ID_REQ_KEY);

            // A missing or empty offer list imposes no requirement.
            if (DataUtils.isEmpty(offersReqs)) {
                return true;
            }

            Matcher matcher = offerPattern.matcher(offersReqs);

            String offerId;

            // Commas and spaces are skipped because only word characters with an optional leading
            // "!" match.
            while (matcher.find()) {
                offerId = matcher.group();

                if (offerId.charAt(0) == '!') {

                    // Strips the "!" so the id can be looked up; the negated case fails if the
                    // offer is purchased.
                    offerId = offerId.substring(1, offerId.length());

                    // Unknown offers (null) are ignored in both branches, per the class rule.
                    Offer offer = vendingManager.getOffer(offerId);
                    if (offer != null && offer.isPurchased()) {
                        return false;
                    }
                } else {

                    Offer offer = vendingManager.getOffer(offerId);
                    if (offer != null && !offer.isPurchased()) {
                        return false;
                    }
                }


            }

            return true;
        }
    }


}
