/*
 * A trigger field whose value is a list of items, backed by a MultiSelectComboBoxCell that shows a
 * checkbox dropdown; the widget forwards resize and expand requests to that cell.
 */
package ru.elrinex.gxt.client.ui.form.multiselect_combobox;

import com.google.gwt.uibinder.client.UiConstructor;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.form.TriggerField;

import java.util.List;

public class MultiSelectComboBox<T> extends TriggerField<List<T>> {

	ListStore<T> listStore;

	@UiConstructor
	public MultiSelectComboBox (ListStore <T> listStore
			, LabelProvider <T> labelProvider
	) {
		// Only this constructor records the store, so getStore returns null when the widget is
		// built directly from a cell.
		this (new MultiSelectComboBoxCell<>(listStore, labelProvider));
		this.listStore = listStore;
	}

	public MultiSelectComboBox(
			MultiSelectComboBoxCell <T> cell
	) {
		super(cell, cell.getPropertyEditor());
	}

	@Override
	protected void onResize(int width, int height) {
		super.onResize(width, height);
		// Keeps an open dropdown as wide as the field; the cell ignores this call while collapsed.
		getCell().syncListViewWidth(this.getElement());
	}
	
	/**
	 * Shows or hides the list
	 */
	public void setExpanded(boolean b) {
		if (b)
			getCell().expand(this.getElement(), this.getValue());
		else
			getCell().collapse();
	}

	@Override
	public MultiSelectComboBoxCell<T> getCell() {
		return (MultiSelectComboBoxCell<T>) super.getCell();
	}

	public ListStore <T> getStore () {
		return listStore;
	}
}
