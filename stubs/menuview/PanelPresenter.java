package menuview;

// Stand-in for AppCompat's panel menu presenter (not served here).
public final class PanelPresenter {
}
