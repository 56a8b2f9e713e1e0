/*
 * Serves reports for both the admin REST path and the provider API path. It delegates data
 * building to ReportService and ChannelViewStatsService, and audit refreshes to
 * AccountAuditService. The authenticated provider from ProviderAuthenticationResolver scopes the
 * results: the statistics calls pass it through, top channels are restricted to its id, and
 * account reports for another provider id are refused. The ReportProperties getAll flag gates the
 * right-holder reports. File exports share toResponse, which wraps the report bytes as an
 * attachment.
 */
package ru.elrinex.middleware.api.provider.controller;

import io.swagger.annotations.ApiOperation;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.api.provider.exception.ProviderApiRequestForbiddenException;
import ru.elrinex.middleware.api.provider.mapper.ChannelsViewStatDtoMapper;
import ru.elrinex.middleware.api.providerapi.dto.ChannelsViewStatDto;
import ru.elrinex.middleware.api.providerapi.dto.ReportDto;
import ru.elrinex.middleware.api.providerapi.dto.ReportExportTypeDto;
import ru.elrinex.middleware.api.providerapi.resource.ReportResource;
import ru.elrinex.middleware.api.providerapi.response.ListResponse;
import ru.elrinex.middleware.config.property.ReportProperties;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.report.DownloadClientItem;
import ru.elrinex.middleware.security.ProviderAuthenticationResolver;
import ru.elrinex.middleware.services.audit.AccountAuditService;
import ru.elrinex.middleware.services.report.ReportService;
import ru.elrinex.middleware.services.viewstat.ChannelViewStatsService;
import ru.elrinex.middleware.util.DateProvider;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping(path = {"/admin/rest/report", "/api/provider/report"})
@ApiIgnore
public class ReportController implements ReportResource,
    ru.elrinex.middleware.api.admin.resource.report.ReportResource {

  private final ReportService reportService;
  private final ChannelViewStatsService channelViewStatsService;
  private final ChannelsViewStatDtoMapper channelsViewStatDtoMapper;
  // getAll is the switch that enables right-holder reports, and it is also returned to clients as
  // a plain flag.
  private final ReportProperties reportProperties;
  private final DateProvider dateProvider;
  private final AccountAuditService accountAuditService;

  @Autowired
  public ReportController(
      ReportService reportService,
      ChannelViewStatsService channelViewStatsService,
      ChannelsViewStatDtoMapper channelsViewStatDtoMapper,
      ReportProperties reportProperties,
      DateProvider dateProvider,
      AccountAuditService accountAuditService
  ) {
    this.reportService = reportService;
    this.channelViewStatsService = channelViewStatsService;
    this.channelsViewStatDtoMapper = channelsViewStatDtoMapper;
    this.reportProperties = reportProperties;
    this.dateProvider = dateProvider;
    this.accountAuditService = accountAuditService;
  }

  @GetMapping("/channel")
  public ListResponse<?> channelViewStatistics(
      @RequestParam(value = "channelIds", required = false) Set<Long> channelIds,
      @RequestParam(value = "dateStart") String dateStart,
      @RequestParam(value = "dateEnd") String dateEnd) {
    Provider authenticatedProvider = ProviderAuthenticationResolver.getProvider();
    // Both request dates must match this minute-precision pattern, with no seconds part.
    String pattern = "yyyy-MM-dd HH:mm";
    LocalDateTime start = dateProvider.toLocalDateTime(dateStart, pattern);
    LocalDateTime end = dateProvider.toLocalDateTime(dateEnd, pattern);

    ListResponse<Map<String, Object>> response = new ListResponse<>();
    // The provider may be null, which happens on the admin path without provider authentication.
    // It is passed through unchanged, so the service decides what scope null means.
    List<Map<String, Object>> result = reportService
        .getChannelViewStatisticsPerProvider(authenticatedProvider, channelIds, start, end);

    response.setData(result);
    return response;
  }

  @GetMapping("/device/type")
  public ListResponse<?> deviceTypeStatistics() {
    Provider authenticatedProvider = ProviderAuthenticationResolver.getProvider();
    ListResponse<Map<String, Object>> response = new ListResponse<>();
    List<Map<String, Object>> result = reportService
        .getDeviceTypeStatisticsPerProvider(authenticatedProvider);

    response.setData(result);
    return response;
  }

  @GetMapping("/account/right-holder/date")
  @ResponseBody
  public List<DownloadClientItem> dateAccountByRightHolder(
    @RequestParam("rightHolderId") Integer rightHolderId) {
    // When the flag is off, this date list comes back empty, while the right-holder export below
    // throws instead.
    if (!reportProperties.getAll()) {
      return Collections.emptyList();
    }
    return reportService.getDateAccountByRightHolder(rightHolderId);
  }

  @GetMapping("/account/provider/date")
  @ResponseBody
  public List<DownloadClientItem> dateAccountByProvider(
    @RequestParam("providerId") Integer providerId) {
    // The access check runs before the service is called, so a refused request does no report
    // work.
    checkProviderAccess(providerId);
    return reportService.getDateAccountByProvider(providerId);
  }

  // An authenticated provider only gets its own account reports
  private static void checkProviderAccess(Integer providerId) {
    Provider authenticatedProvider = ProviderAuthenticationResolver.getProvider();
    if (authenticatedProvider != null && !Objects.equals(authenticatedProvider.getId(), providerId)) {
      throw new ProviderApiRequestForbiddenException("Error: reports of another provider are not accessible.");
    }
  }

  @GetMapping("/account/provider/enable")
  @ResponseBody
  public Boolean enableAccountByRightHolder() {
    // This reads the same flag that gates the right-holder endpoints, so a client can find out in
    // advance whether they will answer.
    return reportProperties.getAll();
  }

  private static ResponseEntity<ByteArrayResource> toResponse(ReportDto reportDto, ReportExportTypeDto exportType) {
    HttpHeaders httpHeaders = new HttpHeaders();
    httpHeaders.set(HttpHeaders.CONTENT_TYPE, exportType.getContentType());
    // The filename is the report name, a dot, and the export type's toString. Content-Type comes
    // from the export type, and the length is taken from the same byte array that forms the body.
    httpHeaders.set(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename=" + reportDto.getName() + "." + exportType.toString());
    return ResponseEntity.ok()
            .headers(httpHeaders)
            .contentLength(reportDto.getData().length)
            .body(new ByteArrayResource(reportDto.getData()));
  }

  @GetMapping("/account/right-holder")
  @ResponseBody
  public ResponseEntity<ByteArrayResource> accountByRightHolder(
      @RequestParam("rightHolderId") Integer rightHolderId,
      @RequestParam("firstDayOfMonth") String firstDayOfMonth,
      @RequestParam("exportType") ReportExportTypeDto exportType) {
    if (!reportProperties.getAll()) {
      // With the flag off, no report is built and the request fails.
      throw new UnsupportedOperationException();
    }
    ReportDto reportDto = reportService.getAccountByRightHolder(rightHolderId, firstDayOfMonth);
    return toResponse(reportDto, exportType);
  }

  @GetMapping("/account/provider")
  @ResponseBody
  public ResponseEntity<ByteArrayResource> accountByProvider(
      @RequestParam("providerId") Integer providerId,
      @RequestParam("firstDayOfMonth") String firstDayOfMonth,
      @RequestParam("exportType") ReportExportTypeDto exportType) {

    // A provider asking for another provider's id is refused here, before the report is generated.
    checkProviderAccess(providerId);
    ReportDto reportDto = reportService.getAccountByProvider(providerId, firstDayOfMonth);

    return toResponse(reportDto, exportType);
  }

  @ApiOperation("Top popular channels")
  @GetMapping("/channel/{size}")
  public List<ChannelsViewStatDto> getTopPopularChannels(@PathVariable("size") Integer topSize) {
    Provider authenticatedProvider = ProviderAuthenticationResolver.getProvider();
    // A provider gets the top list filtered to its own id. Without a provider the unfiltered
    // overload is used, and topSize is passed to both unchanged.
    if (authenticatedProvider != null) {
      return channelsViewStatDtoMapper
          .to(channelViewStatsService
              .topPopularChannels(topSize, authenticatedProvider.getId()));
    }

    return channelsViewStatDtoMapper
        .to(channelViewStatsService.topPopularChannels(topSize));
  }

  @PostMapping("/dwh/account/audit/refresh")
  public void refreshReport() {
    // This endpoint returns no body and only triggers validateFromBegin on the audit service.
    accountAuditService.validateFromBegin();
  }

}
