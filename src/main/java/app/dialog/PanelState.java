/*
 * Plain holder for the state of one panel, keyed by a feature id fixed at construction; its
 * remaining fields start at Java defaults.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import menuview.PanelMenu;
import menuview.PanelPresenter;
import theme.ThemedContext;

public final class PanelState {

    public PanelState(int featureId) {
        this.featureId = featureId;
        isExpanded = false;
    }

    /**
     * Identifies the panel; DecorLayout asks for panel 0 when it closes a panel on an outside
     * touch.
     */
    public final int featureId;

    public int background;
    public int gravity;
    public int width;
    public boolean isHandleShow;
    public boolean isPrepared;
    public boolean isOpen;
    public boolean refreshDecorView;

    public View shownPanelView;

    public View createdPanelView;

    public DecorLayout decorView;

    public Bundle frozenMenuState;

    public ThemedContext listMenuPresenter;

    public PanelPresenter iconMenuPresenter;

    public PanelMenu menu;

    public boolean isExpanded;
}
