/*
 * Converts one DeviceSubscription into a flat XML-RPC struct describing a tariff period for a
 * device. The no-argument constructor leaves every field null except charge_price, while the
 * subscription constructor fills every field, substituting defaults for missing dates and a
 * missing tariff.
 */
package ru.elrinex.middleware.api.xmlrpc.dto;

import java.util.Date;

import ru.elrinex.middleware.api.xmlrpc.LegacyConstants;
import ru.elrinex.middleware.api.xmlrpc.support.type.XmlRpcStruct;
import ru.elrinex.middleware.model.DeviceSubscription;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.model.TarifTag;

public class TarifHistoryItemDto implements XmlRpcStruct {

    public Integer set_id;
    public Date set_date_start;
    public Date set_date_end;
    public Boolean is_active;
    public Integer tarif_group_id;
    public String tarif_group_name;
    public Integer tarif_id;
    public String tarif_name;
    public String charge_period;
    public Double charge_price = 0D;

    public TarifHistoryItemDto() {
    }

    public TarifHistoryItemDto(DeviceSubscription deviceSubscription) {
        this.set_id = deviceSubscription.getId();
        Date now = new Date();
        // A missing start is replaced by the current time, so set_date_start is never null and
        // callers can sort on it.
        this.set_date_start = deviceSubscription.getStart() == null ? now : deviceSubscription.getStart();
        this.set_date_end = deviceSubscription.getStop() == null ? new InfinityDateDto() : deviceSubscription.getStop();
        // Because a missing start becomes now, only the stop date can make an open-started
        // subscription inactive. A start set tomorrow gives false; a stop of yesterday gives
        // false; a null stop with a past start gives true.
        this.is_active = now.getTime() >= this.set_date_start.getTime()
                && (deviceSubscription.getStop() == null
                || now.getTime() <= deviceSubscription.getStop().getTime());

        Tarif tarif = deviceSubscription.getTarif();
        if (tarif != null) {
            TarifTag tarifTag = tarif.getTag();
            this.tarif_group_id = tarifTag.getId();
            this.tarif_group_name = tarifTag.getName();
            this.tarif_id = tarif.getId();
            this.tarif_name = tarif.getName();
        } else {
            this.tarif_group_id = 0;
            this.tarif_group_name = "";
            this.tarif_id = 0;
            this.tarif_name = "";
        }
        this.charge_period = "1 mon";
        this.charge_price = LegacyConstants.TARIF_CHARGE_PRICE;

    }
}
