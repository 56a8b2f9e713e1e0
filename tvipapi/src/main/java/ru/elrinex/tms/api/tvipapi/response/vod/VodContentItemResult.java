/*
 * Wraps one VOD content item. It implements no response type, and its field has package access
 * with no accessor.
 */
package ru.elrinex.tms.api.tvipapi.response.vod;

import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentItemDto;

public class VodContentItemResult {
   VodContentItemDto item;

   public VodContentItemResult() {
	
   }

   public VodContentItemResult(VodContentItemDto item) {
       this.item = item;
   }

}
