/*
 * Wraps a single content item; its field has package access, unlike the public fields of the
 * response classes here.
 */
package ru.elrinex.middleware.api.tvipapi.response.vod;

import ru.elrinex.middleware.api.tvipapi.response.vod.dto.VodContentItemDto;

public class VodContentItemResult {
    VodContentItemDto item;

    public VodContentItemResult() {
    }

    public VodContentItemResult(VodContentItemDto item) {
        this.item = item;
    }
}
