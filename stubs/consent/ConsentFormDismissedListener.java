package consent;

// Stand-in for the consent SDK's listener that a closed form calls.
public interface ConsentFormDismissedListener {
    void checkConsentAndLoad();
}
