package menuview;

// Stand-in for AppCompat's panel menu (not served here).
public final class PanelMenu {
}
