package ads.appopen;

public final class ConsentFallback implements consent.ConsentFormDismissedListener {
    public final void checkConsentAndLoad() {
        ConsentFormShower host = this.host;
        host.activity.adConfig.a.b.getInt("consent_status", 0);
        host.activity.continueAfterConsent();
    }

    public final ConsentFormShower host;

    public ConsentFallback(ConsentFormShower btn) {
        this.host = btn;
    }
}
