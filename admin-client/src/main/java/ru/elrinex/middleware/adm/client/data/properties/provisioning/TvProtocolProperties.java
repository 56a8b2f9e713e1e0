/*
 * Typed accessors over the TV protocol bean, which carries only a type string. The protocol is
 * shown two ways from that single value: as plain label text through typeLabel, and as escaped
 * HTML rows through labelRenderer for drop-down lists.
 */
package ru.elrinex.middleware.adm.client.data.properties.provisioning;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.text.shared.AbstractSafeHtmlRenderer;
import com.google.gwt.text.shared.SafeHtmlRenderer;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.provisioning.TvProtocol;

/**
 * GXT property access for TvProtocol
 */
public interface TvProtocolProperties extends ImprovedPropertyAccess<TvProtocol, Integer> {

	ValueProvider<TvProtocol, String> type();

	/**
	 * The path points the label at the type property, so the plain label and the rendered row show
	 * the same text.
	 */
	@Editor.Path("type")
	LabelProvider<TvProtocol> typeLabel();

	/**
	 * A drop-down row, escaped: the protocol type as stored, e.g. "jsonapi".
	 */
	default SafeHtmlRenderer<TvProtocol> labelRenderer() {
		return new AbstractSafeHtmlRenderer<TvProtocol>() {
			@Override
			public SafeHtml render(TvProtocol object) {
				// Nothing is appended for a missing protocol or type, so the row renders as empty
				// HTML.
				SafeHtmlBuilder sb = new SafeHtmlBuilder();
				if (object != null && object.getType() != null) {
					// The type is escaped, so any markup in the stored value shows as text.
					sb.appendEscaped(object.getType());
				}
				return sb.toSafeHtml();
			}
		};
	}
}
