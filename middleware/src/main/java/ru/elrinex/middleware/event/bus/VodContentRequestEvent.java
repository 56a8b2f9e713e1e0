/*
 * Bus event carrying a VodContentRequest as both payload and source.
 */
package ru.elrinex.middleware.event.bus;

import ru.elrinex.middleware.bus.api.message.search.VodContentRequest;

public class VodContentRequestEvent extends BusApplicationEvent<VodContentRequest>{

    public VodContentRequestEvent(VodContentRequest source) {
        super(source);
    }

}
