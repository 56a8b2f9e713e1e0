/*
 * Carries one TV preference as a visible flag under the pref_tv_middleware XML type; all of its
 * state and checks are inherited from VisibleTrait.
 */
package ru.elrinex.middleware.services.provisioning.schema.elements.preferences.tv;

import javax.xml.bind.annotation.XmlType;

import ru.elrinex.middleware.services.provisioning.schema.VisibleTrait;

@XmlType(name = "pref_tv_middleware")
public class TvMiddlewarePreference extends VisibleTrait {

    public TvMiddlewarePreference() {
        super();
    }

    public TvMiddlewarePreference(Boolean visible) {
        super(visible);
    }
}
