/*
 * Process-wide holder for the outcome of an external account creation: either a partner account id
 * or an error string. goToAccountCreationIdle clears both.
 */
package platform.client.app.common.core.account;

/**
 * State of an account creation on a partner's web page: the partner account id the page
 * redirected with, or the error it failed with. Going idle clears both.
 */
public final class AccountCreationModel {

    /**
     * Created eagerly with the class; the private constructor keeps it the only instance.
     */
    private static final AccountCreationModel INSTANCE = new AccountCreationModel();

    private String partnerAccountId;
    private String externalAccountCreationError;

    private AccountCreationModel() { }

    public static AccountCreationModel getInstance() {
        return INSTANCE;
    }

    /**
     * Every method synchronizes on the one instance, so a reader never sees the reset half done.
     */
    public synchronized void goToAccountCreationIdle() {
        partnerAccountId = null;
        externalAccountCreationError = null;
    }

    public synchronized void setPartnerAccountId(String partnerAccountId) {
        this.partnerAccountId = partnerAccountId;
    }

    public synchronized String getPartnerAccountId() {
        return partnerAccountId;
    }

    public synchronized void setExternalAccountCreationError(String error) {
        this.externalAccountCreationError = error;
    }

    public synchronized String getExternalAccountCreationError() {
        return externalAccountCreationError;
    }
}
