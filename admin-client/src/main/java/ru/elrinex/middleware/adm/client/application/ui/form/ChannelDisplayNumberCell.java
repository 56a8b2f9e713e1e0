/*
 * Spinner for a channel's display number. Whenever a non-null value is committed, it asks
 * ChannelResource for matching channels and shows a warning for each one found. The field's value
 * itself is never changed here.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.form.IntegerSpinnerField;

import java.util.Collections;

import ru.elrinex.gxt.client.dispatch.rest.RestCallback;
import ru.elrinex.gxt.shared.data.loader.PagingListResponse;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.api.admin.resource.ChannelResource;
import ru.elrinex.middleware.model.Channel;

/**
 * Display number of a channel. A number chosen by hand is looked up in the channel number cells
 * (GET /channel/channel_number_grid); when another channel holds it, the admin is told that this
 * channel will get the maximum free number instead.
 */
public class ChannelDisplayNumberCell extends IntegerSpinnerField {

    @Inject
    public ChannelDisplayNumberCell(AdmMessages messages, ResourceDelegate<ChannelResource> resourceDelegate) {
        // Values start at 1; negatives are refused as well, so zero and below are rejected.
        setMinValue(1);
        setAllowNegative(false);
        addValueChangeHandler(event -> {
            // Clearing the field commits null, which sends no request.
            if (event.getValue() == null) {
                return;
            }
            // The only filter is displayNumber;=; followed by the entered value, so entering 7
            // sends displayNumber;=;7. The other arguments are identical on every call.
            resourceDelegate.withCallback(new RestCallback<PagingListResponse<Channel>>() {
                @Override
                public void onSuccess(PagingListResponse<Channel> cells) {
                    for (Channel cell : cells.getData()) {
                        // Only rows with a non-null id produce a warning, one box per such row.
                        if (cell.getId() != null) {
                            new AlertMessageBox(messages.warning(), messages.channel_displayNumberBusy(cell.getDisplayName())).show();
                        }
                    }
                }

                // A failed lookup ends with no message and leaves the entered number in place.
                @Override
                public void onFailure(Throwable caught) {
                }
            }).getChannelDisplayNumberGrid(0L, 1, null, Collections.singletonList("displayNumber;=;" + event.getValue()));
        });
    }
}
