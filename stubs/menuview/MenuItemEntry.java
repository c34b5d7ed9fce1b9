package menuview;

// Stand-in for AppCompat's menu item (not served here).
public final class MenuItemEntry {
    public boolean actionViewExpanded;

    public final boolean collapseActionView() {
        actionViewExpanded = false;
        return true;
    }
}
