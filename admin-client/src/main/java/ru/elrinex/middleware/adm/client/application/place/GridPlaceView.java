/*
 * A content panel that shows the heading and takes SLOT_GRID's widget as its content.
 */
package ru.elrinex.middleware.adm.client.application.place;

import com.gwtplatform.mvp.client.ViewImpl;
import com.sencha.gxt.widget.core.client.ContentPanel;

/**
 * A panel headed by the screen's name, holding the screen's grid.
 */
public class GridPlaceView extends ViewImpl implements GridPlacePresenter.MyView {

    private final ContentPanel panel = new ContentPanel();

    public GridPlaceView() {
        initWidget(panel);
        // Makes the widget the presenter sets into SLOT_GRID the panel's content.
        bindSlot(GridPlacePresenter.SLOT_GRID, panel);
    }

    @Override
    public void setHeading(String heading) {
        panel.setHeadingText(heading);
    }
}
