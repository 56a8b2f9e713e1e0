/*
 * A trigger-field cell whose value is a list of items chosen from a ListStore through a dropdown
 * of checkbox rows. A trigger click saves the field's context and expands. The list view and its
 * multi-select model are built once, lazily, then attached to the root panel below the field.
 * Checkbox clicks and row clicks change the selection model, and every selection change re-renders
 * the rows, pushes the selection through the saved value updater and writes the joined labels into
 * the field. A mouse-down, scroll or wheel event outside both the list and the field collapses it.
 */
package ru.elrinex.gxt.client.ui.form.multiselect_combobox;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.CompositeCell;
import com.google.gwt.cell.client.FieldUpdater;
import com.google.gwt.cell.client.HasCell;
import com.google.gwt.cell.client.TextCell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.RootPanel;
import com.sencha.gxt.cell.core.client.form.TriggerFieldCell;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.dom.XDOM;
import com.sencha.gxt.core.client.dom.XElement;
import com.sencha.gxt.core.client.util.BaseEventPreview;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.ListView;
import com.sencha.gxt.widget.core.client.ListViewSelectionModel;
import com.sencha.gxt.widget.core.client.event.XEvent;
import com.sencha.gxt.widget.core.client.form.PropertyEditor;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiSelectComboBoxCell<T> extends TriggerFieldCell<List<T>> {

    /**
     * Converts between the selected list and the field text; the text is for display only.
     */
    public static class MultiComboPropertyEditor<T> extends PropertyEditor<List<T>> {

        protected MultiSelectComboBoxCell<T> cell;
        protected LabelProvider <T> labelProvider;

        public MultiComboPropertyEditor(
                MultiSelectComboBoxCell<T> cell,
                LabelProvider<T> labelProvider
        ) {
            this.cell = cell;
            this.labelProvider = labelProvider;
        }

        /**
         * Joins the labels with the separator, so items labelled A, B and C render as "A, B, C";
         * null and an empty list both give an empty string.
         */
        public String render(List<T> objects) {
            if (objects == null)
                return "";
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < objects.size(); i++) {
                T item = objects.get(i);
                String label = labelProvider.getLabel(item);
                sb.append(label);
                if (i < objects.size() - 1) {
                    sb.append(getItemSeparator());
                }
            }
            return sb.toString();
        }

        /**
         * The typed text is ignored; the value comes from the cell's current selection, or from
         * lastValue before the list exists.
         */
        public List<T> parse(CharSequence object) throws ParseException {
            return cell.getValues();
        }

        /**
         * This can be overridden to change the default item separator.
         */
        protected String getItemSeparator() {
            return ", ";
        }
    }

    /**
     * Checkbox column of each row: its value mirrors the selection model, and its field updater
     * writes checkbox changes back into that model.
     */
    public class ItemCheckBoxCellHasCell<T> implements HasCell<T, Boolean> {

        private ListViewSelectionModel<T> selectionModel;

        public ItemCheckBoxCellHasCell(ListViewSelectionModel<T> selectionModel) {
            this.selectionModel = selectionModel;
        }

        public Cell<Boolean> getCell() {
            return new InputCheckboxCell();
        }

        public FieldUpdater<T, Boolean> getFieldUpdater() {
            return new FieldUpdater<T, Boolean>() {
                public void update(int index, T object, Boolean value) {
                    // Checking adds the item while keeping the rest selected, and unchecking
                    // removes only that item. The resulting selection change then refreshes the
                    // rows and updates the field.
                    if (value) {
                        selectionModel.select(object, true);
                    } else {
                        selectionModel.deselect(object);
                    }
                }
            };
        }

        public Boolean getValue(T item) {
            return Boolean.valueOf(selectionModel.isSelected(item));
        }
    }

    /**
     * Label column of each row; it is read-only, so its field updater does nothing.
     */
    public class ItemTextHasCell<T> implements HasCell<T, String> {

        protected TextCell cell;
        protected LabelProvider <T> labelProvider;

        public ItemTextHasCell(LabelProvider <T> labelProvider) {
            this.cell = new TextCell();
            this.labelProvider = labelProvider;
        }

        public Cell<String> getCell() {
            return cell;
        }

        public FieldUpdater<T, String> getFieldUpdater() {
            return new FieldUpdater<T, String>() {
                public void update(int index, T object, String value) {
                }
            };
        }

        public String getValue(T object) {
            return labelProvider.getLabel(object);
        }
    }

    /**
     * A multi-selection model in which every select call adds to the current selection instead of
     * replacing it.
     */
    public static class ListViewSelectionModelExt <T> extends ListViewSelectionModel<T> {

        public ListViewSelectionModelExt() {
            setSelectionMode(Style.SelectionMode.MULTI);
        }

        /**
         * Типо всегда оставлять уже выбранные.
         */
        @Override
        protected void doSelect(List<T> models, boolean keepExisting, boolean suppressEvent) {
            // For example, with a already selected, select(b, false) leaves both a and b selected.
            super.doSelect(models, true, suppressEvent);
        }

        /**
         * Makes a click on a row toggle that item. The clicked element's index picks the store
         * item; a selected item is deselected and an unselected one is added. Clicks outside any
         * row (index -1), and clicks while the model is locked, are ignored.
         */
        protected void onMouseDown(NativeEvent event) {
            XEvent e = (XEvent) event.cast();
            XElement target = e.getEventTargetEl();
            int selIndex = listView.findElementIndex(target);
            if (selIndex != -1 && !isLocked()) {
                T sel = listStore.get(selIndex);
                if (sel == null)
                    return;
                boolean isSelected = isSelected(sel);
                if (isSelected) {
                    doDeselect(Collections.singletonList(sel), false);
                    selected.remove(sel);
                } else {
                    doSelect(Collections.singletonList(sel), true, false);
                }
            }
        }
    }

    /**
     * A list view that also passes click events to onMouseDown after the normal event handling,
     * and overrides onMouseOver with an empty body.
     */
    public static class ListViewExt<T, N> extends ListView<T, N> {

        public ListViewExt(ListStore<T> store, ValueProvider<? super T, N> valueProvider, Cell<N> cell) {
            super(store, valueProvider, cell);
        }

        @Override
        public void onBrowserEvent(Event event) {
            super.onBrowserEvent(event);
            switch (event.getTypeInt()) {
                case Event.ONCLICK:
                    onMouseDown(event);
                    break;
            }
        }

        protected void onMouseOver(Event ce) {
        }
    }

    protected ListViewExt<T, T> listView;
    protected ListStore<T> store;
    protected LabelProvider<T> labelProvider;
    protected BaseEventPreview basePreviewEvent;

    /**
     * Upper bound in pixels for the dropdown's height, applied as a CSS max-height each time the
     * list is shown.
     */
    protected int listViewMaxHeight = 300;

    protected ListViewSelectionModelExt<T> selectionModel;

    /**
     * Items to mark as selected when the list is first attached; set on every expand.
     */
    protected List<T> showListSelectedValues;

    /**
     * True from showListView until the end of collapse. It prevents a second dropdown from being
     * shown, and it stops clearContext from discarding the saved context while the list is open.
     */
    protected boolean expanded;

    public MultiSelectComboBoxCell(
            ListStore<T> store,
            LabelProvider<T> labelProvider
    ) {
        super(GWT.<TriggerFieldCell.TriggerFieldAppearance>create(TriggerFieldCell.TriggerFieldAppearance.class));
        this.store = store;
        this.labelProvider = labelProvider;
        // The editor renders the list as the field text, and its parse reads the value back from
        // this cell.
        this.propertyEditor = initPropertyEditor(labelProvider);
    }

    protected PropertyEditor<List<T>> initPropertyEditor(LabelProvider<T> labelProvider) {
        return new MultiComboPropertyEditor<>(this, labelProvider);
    }

    @Override
    protected void onTriggerClick(Context context, XElement parent, NativeEvent event, List<T> values, ValueUpdater<List<T>> valueUpdater) {
        super.onTriggerClick(context, parent, event, values, valueUpdater);
        // Toggles the list. The context is saved first because showListView and
        // updateSelectedItems rely on lastParent and lastValueUpdater.
        if (!expanded) {
            saveContext(context, parent, event, valueUpdater, values);
            expand(parent, values);
        } else {
            collapse();
        }
    }

    /**
     * The list is positioned against lastParent from the saved context, not the parent argument. A
     * second expand while the list is open only updates showListSelectedValues.
     */
    public void expand(XElement parent, List<T> value) {
        showListSelectedValues = value;
        if (!this.expanded) {
            configureListView();
            showListView();
        }
    }

    public void setValues(List<T> values) {
        selectionModel.setSelection(values);
    }

    /**
     * selectionModel exists only after configureListView, so setValues requires the list to have
     * been expanded once. Before that, getValues returns the last saved value.
     */
    public List<T> getValues() {
        if (selectionModel == null)
            return lastValue;
        return selectionModel.getSelection();
    }

    public void setListViewMaxHeight(int listViewMaxHeight) {
        this.listViewMaxHeight = listViewMaxHeight;
    }

    public void syncListViewWidth(XElement syncWidthToParentWidgetElement) {
        // Before the first expand listView is null, so the expanded check also keeps it from being
        // dereferenced.
        if (!expanded)
            return;
        listView.setWidth(getListViewWidth(syncWidthToParentWidgetElement));
    }

    public void configureListView() {
        // Runs once; later expansions reuse the same list view, selection model and preview.
        if (listView != null)
            return;

        selectionModel = new ListViewSelectionModelExt<>();
        selectionModel.addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<T>() {
            public void onSelectionChanged(SelectionChangedEvent<T> event) {
                // Refreshing re-renders each row so the checkbox states follow the new selection.
                listView.refresh();

                List<T> selectedItems = event.getSelection();
                updateSelectedItems(selectedItems);
            }
        });

        listView = initListView();

        // Previews browser events while the list is shown; it returns true for every event.
        basePreviewEvent = new BaseEventPreview() {
            @Override
            protected boolean onPreview(Event.NativePreviewEvent event) {
                Element target = (Element) event.getNativeEvent().getEventTarget().cast();
                switch (event.getTypeInt()) {
                    case Event.ONMOUSEDOWN:
                    case Event.ONSCROLL:
                    case Event.ONMOUSEWHEEL:
                        // Клик или прокрутка вне списка и поля закрывает список
                        if (listView != null && lastParent != null) {
                            if (!listView.getElement().isOrHasChild(target)
                                    && !lastParent.isOrHasChild(target)) {
                                collapse();
                            }
                        }
                        break;
                }
                return true;
            }
        };

        // Hiding is left to the outside-click check above.
        basePreviewEvent.setAutoHide(false);
    }

    protected void updateSelectedItems(List<T> selectedItems) {
        // Before any context has been saved there is no updater to send the value to, so nothing
        // is updated.
        if (lastValueUpdater == null)
            return;
        lastValueUpdater.update(selectedItems);
        String renderedValues = getPropertyEditor().render(selectedItems);
        // For example, selecting items labelled A and then B writes "A, B" into the field text.
        setText(lastParent, renderedValues);
    }

    public ListViewExt<T, T> initListView() {
        List<HasCell<T, ?>> cells = new ArrayList<HasCell<T, ?>>();

        // The composite renders its parts in list order, so each row shows the checkbox before the
        // label.
        cells.add(initCheckBoxCell(selectionModel));
        cells.add(initTextCell(labelProvider));
        CompositeCell<T> listViewCell = initCompositeCell(cells);

        // Each item serves as its own value for the composite cell; the unique id only names the
        // identity provider's path.
        ListViewExt<T, T> listViewExt = new ListViewExt<T, T>(store, new IdentityValueProvider<T>(XDOM.getUniqueId()), listViewCell) {
            @Override
            protected void onAfterFirstAttach() {
                // Only the first attach preselects; later expansions keep whatever the selection
                // model already holds. The keepExisting false below is turned into true by
                // ListViewSelectionModelExt.
                super.onAfterFirstAttach();
                // Отмечаем выбранные значения при первом показе списка
                if (showListSelectedValues != null)
                    selectionModel.select(showListSelectedValues, false);
            }
        };

        listViewExt.setSelectionModel(selectionModel);
        listViewExt.setHideMode(Style.HideMode.OFFSETS);
        listViewExt.setSelectOnOver(false);
        listViewExt.setVisible(false);
        listViewExt.setBorders(true);

        return listViewExt;
    }

    protected CompositeCell<T> initCompositeCell(List<HasCell<T, ?>> cells) {
        return new CompositeCell<T>(cells) {
            @Override
            protected <X> void render(Context context, T value, SafeHtmlBuilder sb, HasCell<T, X> hasCell) {
                Cell<X> cell = hasCell.getCell();
                // Each part is wrapped in an inline-block span aligned to the middle and followed
                // by a non-breaking space, so the checkbox and label sit side by side.
                sb.appendHtmlConstant("<span style='display: inline-block; vertical-align:middle;'>");
                cell.render(context, hasCell.getValue(value), sb);
                sb.appendHtmlConstant("</span>&nbsp;");
            }
        };
    }

    protected HasCell<T, ?> initCheckBoxCell(ListViewSelectionModelExt<T> selectionModel) {
        return new ItemCheckBoxCellHasCell<>(selectionModel);
    }

    protected HasCell<T, ?> initTextCell(LabelProvider<T> labelProvider) {
        return new ItemTextHasCell<>(labelProvider);
    }

    public void showListView() {
        expanded = true;

        // With the default of 300 this sets max-height to "300px"; the width matches the field's
        // offset width.
        listView.getElement().getStyle().setProperty("maxHeight", getListViewMaxHeight(lastParent));
        listView.setWidth(getListViewWidth(lastParent));
        listView.getElement().makePositionable(true);
        listView.getElement().updateZIndex(0);
        listView.setVisible(true);

        // The list is attached to the root panel rather than inside the field, so it is laid over
        // the page; collapse removes it again.
        RootPanel.get().add(listView);

        // The outside-click preview is active only while the list is shown; collapse removes it.
        basePreviewEvent.add();

        final Style.AnchorAlignment anchorAlignment = new Style.AnchorAlignment(Style.Anchor.TOP_LEFT, Style.Anchor.TOP_LEFT, true);
        // Both top-left corners are aligned with a 30-pixel downward offset, so the list appears
        // below the field's top edge, constrained to the viewport.
        listView.getElement().alignTo(lastParent, anchorAlignment, 0, 30);
    }

    protected int getListViewWidth(XElement parent) {
        return parent.getOffsetWidth();
    }

    protected String getListViewMaxHeight(XElement parent) {
        return listViewMaxHeight + "px";
    }

    protected void collapse() {
        // The blur runs first, while lastContext and the other saved values are still set.
        doTriggerBlur();

        basePreviewEvent.remove();

        listView.setVisible(false);
        // expanded is still true at this point, so the overridden clearContext returns early and
        // the saved context is kept.
        clearContext();
        RootPanel.get().remove(listView);

        expanded = false;
    }

    protected void doTriggerBlur() {
        doTriggerBlur(lastContext, lastParent, lastValue, lastValueUpdater);
    }

    protected void doTriggerBlur(Context context, XElement parent, List<T> value, ValueUpdater<List<T>> valueUpdater) {
        // Runs the trigger blur and then the blur handling, with no native event, both on the
        // saved values.
        triggerBlur(context, parent, value, valueUpdater);
        onBlur(context, parent, value, null, valueUpdater);
    }

    @Override
    protected void saveContext(Context context, Element parent, NativeEvent event, ValueUpdater<List<T>> valueUpdater, List<T> value) {
        super.saveContext(context, parent, event, valueUpdater, value);
    }

    @Override
    protected void clearContext() {
        // While the list is open the saved context is kept, because the selection handler writes
        // through lastValueUpdater and lastParent.
        if (expanded)
            return;
        super.clearContext();
    }

    @Override
    protected void onFocus(Context context, XElement parent, List<T> value, NativeEvent event, ValueUpdater<List<T>> valueUpdater) {
        super.onFocus(context, parent, value, event, valueUpdater);
        // Saving on focus gives updateSelectedItems a value updater and a parent even before the
        // trigger is clicked.
        saveContext(context, parent, event, valueUpdater, value);
    }

    public ListStore<T> getStore() {
        return store;
    }
}
