/*
 * A GXT date field whose text is parsed and shown with the date-time pattern supplied by the
 * injected messages, so values carry both date and time.
 */
package ru.elrinex.gxt.client.ui.field;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.DateField;
import com.sencha.gxt.widget.core.client.form.DateTimePropertyEditor;

import ru.elrinex.gxt.client.messages.GMessages;

public class DateTimeField extends DateField {

    @Inject
    public DateTimeField(GMessages messages) {
        super(new DateTimePropertyEditor(DateTimeFormat.getFormat(messages.dateTimeFormat())));
    }
}
