/*
 * Resumes the host activity's flow through continueAfterConsent, once the consent form cannot be
 * shown or has been handed this object.
 */
package ads.appopen;

public final class ConsentFallback implements consent.ConsentFormDismissedListener {
    public final void checkConsentAndLoad() {
        host.activity.continueAfterConsent();
    }

    public final ConsentFormShower host;

    public ConsentFallback(ConsentFormShower host) {
        this.host = host;
    }
}
