/*
 * Renders a Boolean grid value as a label: custom text given to the constructor, or else the
 * localized Yes/No from GMessages. A null value renders nothing. When a ColumnConfig is supplied,
 * each render also sets that column's cell class to the true or false CSS class from
 * BooleanCell.css, whose stylesheet is injected on render.
 */
package ru.elrinex.gxt.client.ui.cell;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;

import ru.elrinex.gxt.client.messages.GMessages;

/**
 * Bool-ячейка для списков
 * <br> Задает ячейкам колонки toggleColumnConfig класс (boolean == true) ? booleanCellTrue() : booleanCellFalse()
 */
public class BooleanCell<T extends Boolean> extends AbstractCell<T> {

    /**
     * Created through GWT.create for each cell instance and consulted only when the matching
     * custom label is null.
     */
    private GMessages messages = GWT.create(GMessages.class);

    private String trueLabel;
    private String falseLabel;

    private ColumnConfig toggleColumnConfig;

    public interface CellResource extends ClientBundle {

        /**
         * One bundle is shared by all cells; ensureInjected in render adds the stylesheet once,
         * and later calls do not add it again.
         */
        public static final CellResource INSTANCE = GWT.create(CellResource.class);

        @Source("BooleanCell.css")
        public CellStyle cellStyle();

    }

    public interface CellStyle extends CssResource {
        String booleanCellTrue();
        String booleanCellFalse();
        String greyRow();
    }

    /**
     * This constructor leaves both labels and the toggle column null, so output falls back to
     * Yes/No and no class is set. The event names go to AbstractCell as events the cell consumes.
     */
    public BooleanCell(String... consumedEvents) {
        super(consumedEvents);
    }

    public BooleanCell(ColumnConfig toggleColumnConfig){
        this(null, null, toggleColumnConfig);
    }

    public BooleanCell(String trueLabel, String falseLabel) {
        this(trueLabel, falseLabel, null);
    }

    public BooleanCell(String trueLabel, String falseLabel, ColumnConfig toggleColumnConfig) {
        super();
        this.trueLabel = trueLabel;
        this.falseLabel = falseLabel;
        this.toggleColumnConfig = toggleColumnConfig;
    }

    @Override
    public void render(Context context, T value, SafeHtmlBuilder sb) {
        if (value == null) {
            return;
        }
        // Unboxing runs only after the null check above, so a null value never reaches it.
        boolean booleanValue = (boolean) value;

        BooleanCell.CellResource.INSTANCE.cellStyle().ensureInjected();

        if (booleanValue) {
            // With trueLabel null, a true value prints messages.yes(), which is "Yes" in the
            // default locale.
            sb.append(SafeHtmlUtils.fromSafeConstant(trueLabel != null ? trueLabel : messages.yes()));
        } else {
            sb.append(SafeHtmlUtils.fromSafeConstant(falseLabel != null ? falseLabel : messages.no()));
        }

        if(toggleColumnConfig != null){
            renderToggleRow(booleanValue);
        }
    }

    /**
     * The class is set on the column config rather than on the rendered element. This runs only
     * from render, and only when a column was given.
     */
    private void renderToggleRow(boolean booleanValue){
        if(booleanValue){
            toggleColumnConfig.setCellClassName(CellResource.INSTANCE.cellStyle().booleanCellTrue());
        }else{
            toggleColumnConfig.setCellClassName(CellResource.INSTANCE.cellStyle().booleanCellFalse());
        }
    }
}
