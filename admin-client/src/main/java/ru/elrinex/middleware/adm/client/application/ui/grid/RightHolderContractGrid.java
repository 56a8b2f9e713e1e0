/*
 * Builds the right-holder contract grid with id, contract number, right holder name and contract
 * date columns, plus a filter on each. The date column gets a DateCell so dates show in the format
 * the messages supply. Everything goes through the inner Builder, which is applied to the grid
 * last.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.gwt.cell.client.DateCell;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.DateFilter;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import java.util.Date;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.RightHolderContractProperties;
import ru.elrinex.middleware.adm.client.data.properties.RightHolderProperties;
import ru.elrinex.middleware.model.RightHolderContract;

public class RightHolderContractGrid extends ImprovedGrid<RightHolderContract> {

    @Inject
    public RightHolderContractGrid(AdmMessages messages, RightHolderContractProperties properties, RightHolderProperties rightHolderProperties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<RightHolderContract, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<RightHolderContract, String> number = builder.addColumn(messages.contract_number(), 150, properties.contractNumber());
        // The right holder column reads the contract's right holder and shows its name as text.
        ColumnConfig<RightHolderContract, String> holder = builder.addColumn(messages.rightHolder(), 200, properties.rightholder(), rightHolderProperties.rightholderName());
        ColumnConfig<RightHolderContract, Date> date = builder.addColumn(messages.contract_date(), 130, properties.contractDate());
        // The display pattern comes from the dateTime_dateTimeFormat message, so the shown format
        // follows the locale's messages rather than a fixed pattern.
        date.setCell(new DateCell(DateTimeFormat.getFormat(messages.dateTime_dateTimeFormat())));
        builder.setAutoExpandColumn(properties.contractNumber());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(number.getValueProvider()));
        builder.addFilter(new StringFilter<>(holder.getValueProvider()));
        // The date column keeps Date values, so it takes a DateFilter instead of a text filter.
        builder.addFilter(new DateFilter<>(date.getValueProvider()));
        builder.apply(this);
    }
}
