/*
 * Serves search for authorized devices on one path. A GET runs a search for the current device and
 * wraps the result. A POST records a result the user picked into that device's account search
 * history. Both handlers find the caller through RemoteDeviceService.getCurrentDevice(). Each
 * response is a TvipApiResponseContainer filled through an anonymous subclass whose instance
 * initializer sets its fields.
 */
package ru.elrinex.middleware.api.tvipapi.controller;

import com.fasterxml.jackson.annotation.JsonView;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.api.tvipapi.AbstractTvipApiController;
import ru.elrinex.middleware.api.tvipapi.json.JsonViews;
import ru.elrinex.middleware.api.tvipapi.resource.SearchResource;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.middleware.api.tvipapi.response.search.SearchResponse;
import ru.elrinex.middleware.api.tvipapi.response.search.SuccessSearchResponse;
import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchDomainDto;
import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchResultDto;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.services.device.RemoteDeviceService;
import ru.elrinex.middleware.services.search.GuessService;
import ru.elrinex.middleware.services.search.SearchService;

@RestController
@Validated
public class SearchController extends AbstractTvipApiController implements SearchResource {

    private final SearchService searchService;
    private final RemoteDeviceService remoteDeviceService;
    private final GuessService guessService;

    @Autowired
    public SearchController(
            SearchService searchService,
            RemoteDeviceService remoteDeviceService,
            GuessService guessService) {
        this.searchService = searchService;
        this.remoteDeviceService = remoteDeviceService;
        this.guessService = guessService;
    }

    @JsonView(value = JsonViews.Response.class)
    @GetMapping("/json/search.json")
    @PreAuthorize("hasAnyRole('ROLE_DEVICE_AUTHORIZED')")
    public TvipApiResponseContainer<SearchResponse> search(
            @Size(max = 50) @RequestParam("query") String query,
            @RequestParam(value = "start", required = false, defaultValue = "0") int start,
            @RequestParam(value = "limit", required = false, defaultValue = "30") int limit,
            @RequestParam(value = "force", required = false, defaultValue = "false") boolean force,
            @RequestParam(value = "domain", required = false) List<SearchDomainDto> domains) {

        // The service takes limit before start, the reverse of the request parameter order. With
        // no optional parameters this passes limit 30, start 0 and force false, and domains is
        // null.
        SearchResponse searchResponse = searchService.search(remoteDeviceService.getCurrentDevice(), query, limit, start, force, domains);
        return new TvipApiResponseContainer<>() {{ method = "search"; status = 200; response = searchResponse; }};
    }

    @PostMapping("/json/search.json")
    @PreAuthorize("hasAnyRole('ROLE_DEVICE_AUTHORIZED')")
    public TvipApiResponseContainer<SuccessSearchResponse> saveSearchSuccessResult(
            @RequestBody @Valid SearchResultDto successQueryResult) {

        Device device = remoteDeviceService.getCurrentDevice();
        // History is stored per account, not per device, so every device of one account adds to
        // the same history.
        guessService.updateSearchHistory(device.getAccount(), successQueryResult);

        // Only the method name and status are set; the response field is left unset.
        return new TvipApiResponseContainer<>() {{ method = "search"; status = 200; }};
    }
}
