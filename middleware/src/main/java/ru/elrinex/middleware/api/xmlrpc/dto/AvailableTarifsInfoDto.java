/*
 * Converts two lists of Tarif into lists of TarifInfo structs, in the same order, one list for
 * tariffs on offer and one for tariffs now active.
 */
package ru.elrinex.middleware.api.xmlrpc.dto;

import java.util.List;
import java.util.stream.Collectors;

import ru.elrinex.middleware.api.xmlrpc.support.type.XmlRpcStruct;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.model.TarifTag;

/**
 * The tariffs a device may get and those active on it now.
 */
public class AvailableTarifsInfoDto implements XmlRpcStruct {

    public List<TarifInfo> available_tarifs;
    public List<TarifInfo> actual_tarifs;

    public AvailableTarifsInfoDto(List<Tarif> availableTarifs, List<Tarif> actualTarifs) {
        // Both lists must be non-null; stream() on null throws NullPointerException. An empty list
        // gives an empty array.
        this.available_tarifs = availableTarifs.stream().map(TarifInfo::new).collect(Collectors.toList());
        this.actual_tarifs = actualTarifs.stream().map(TarifInfo::new).collect(Collectors.toList());
    }

    public static class TarifInfo implements XmlRpcStruct {
        public Integer tarif_id;
        public String tarif_name;
        public Integer tarif_group_id;
        public String tarif_group_name;

        /**
         * Only the id and name are copied, from the tariff and from its tag.
         */
        public TarifInfo(Tarif tarif) {
            this.tarif_id = tarif.getId();
            this.tarif_name = tarif.getName();
            TarifTag tarifTag = tarif.getTag();
            // A tariff without a tag leaves both group fields null.
            if (tarifTag != null) {
                this.tarif_group_id = tarifTag.getId();
                this.tarif_group_name = tarifTag.getName();
            }
        }
    }
}
