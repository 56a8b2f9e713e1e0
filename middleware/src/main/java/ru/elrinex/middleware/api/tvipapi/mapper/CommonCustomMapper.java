/*
 * Helper conversions for the mappers: a list of CasConfigOption entries becomes a name-to-value
 * map, and a Channel is reduced to its id.
 */
package ru.elrinex.middleware.api.tvipapi.mapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.CasConfigOption;
import ru.elrinex.middleware.model.Channel;

@Component
public class CommonCustomMapper {

    Map<String, String> mapCasConfigListToHash(List<CasConfigOption> casConfigOptionList) {
        Map<String, String> options = new HashMap<>();
        // When an option name repeats, the last value wins, because HashMap.put overwrites the
        // earlier entry.
        casConfigOptionList.forEach(o -> options.put(o.getName(), o.getValue()));
        return options;
    }

    Integer mapChannelToInteger(Channel name){
        return name.getId();
    }
}
