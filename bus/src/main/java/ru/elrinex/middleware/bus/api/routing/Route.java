/*
 * Builds dot-separated routing keys only through named factory methods, since the constructor is
 * private; each call returns a new immutable Route.
 */
package ru.elrinex.middleware.bus.api.routing;

/**
 * Маршруты
 */
public class Route {

    private static final String TMS = "tms";
    private static final String SEARCH_SERVICE = "searchservice";
    private final String route;

    /**
     * Уведомление сервиса TMS
     */
    public static Route tmsNotify() {
        return new Route("notify." + TMS);
    }

    /**
     * Уведомление сразу всех поисковых узлов
     */
    public static Route searchServicesNotify() {
        return new Route("notify." + SEARCH_SERVICE);
    }

    public static Route searchServiceNotify(int searchServiceId) {
        // Appends the node id as one more word: searchServiceNotify(3) gives
        // notify.searchservice.3, a different key from the all-nodes notify.searchservice.
        return new Route("notify." + SEARCH_SERVICE + "." + searchServiceId);
    }

    public static Route searchServicesEpgItem() {
        return new Route("epg." + SEARCH_SERVICE);
    }

    private Route(String route) {
        this.route = route;
    }

    public String getRoute() {
        return route;
    }
}
