/*
 * Exposes admin REST endpoints for EPG sources on top of the generic CRUD controller, adding
 * import control and progress reporting. Creating an active source starts an import at once, while
 * start and stop let an admin drive imports by hand. Status endpoints ask the process manager for
 * each source's current progress by id. Every per-id endpoint first resolves the source through
 * getEpgSource, so an unknown id fails the same way everywhere.
 */
package ru.elrinex.middleware.api.admin.controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.gxt.shared.dispatch.rest.exception.EntityNotFoundException;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.dto.EpgSourceImportStatus;
import ru.elrinex.middleware.api.admin.resource.EpgSourceResource;
import ru.elrinex.middleware.epg.EpgImportService;
import ru.elrinex.middleware.epg.EpgProcessManager;
import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.model.EpgSourceType;
import ru.elrinex.middleware.repository.EpgSourceRepository;

@RestController
@RequestMapping(path = "/admin/rest/epg_source")
@JsonViewCrudInfo(detailedClass = EpgSource.FullView.class)
public class EpgSourceController extends AbstractCrudController<EpgSource, Integer, EpgSourceRepository> implements EpgSourceResource {
  /**
   * Starts and stops import runs for a given source.
   */
  private final EpgImportService epgImportService;
  /**
   * Reports per-source import progress and holds the force-break flag used by stopImport.
   */
  private final EpgProcessManager epgProcessManager;

  @Autowired
  public EpgSourceController(EpgSourceRepository repository, EpgImportService epgImportService, EpgProcessManager epgProcessManager) {
    super(repository);
    this.epgImportService = epgImportService;
    this.epgProcessManager = epgProcessManager;
  }

  @Override
  public EpgSource save(@RequestBody EpgSource entity) {
    // Read from the incoming entity before saving, so only a create (null id) starts an import;
    // editing an existing source never does.
    boolean isNew = entity.getId() == null;
    EpgSource epgSource = super.save(entity);
    if (isNew && epgSource.isActive()) {
      // Automatic runs always pass force as false; a forced run only comes from the start
      // endpoint.
      epgImportService.runEpgSource(epgSource, false);
    }
    return epgSource;
  }

  @RequestMapping(path = "types", method = RequestMethod.GET)
  public List<String> getAllSupportedTypes() {
    // Enum constants come back as their toString values, in declaration order.
    return Arrays.stream(EpgSourceType.values()).map(Object::toString).collect(Collectors.toList());
  }

  @RequestMapping(path = "/status", method = RequestMethod.GET)
  public List<EpgSourceImportStatus> getAllSourcesStatus() {
    var ret = new ArrayList<EpgSourceImportStatus>();
    // Yields one status per stored source, in findAll order; with no sources the list is empty.
    for (var epgSource : repository.findAll()) {
      ret.add(epgProcessManager.getCurrentPercent(epgSource.getId()));
    }
    return ret;
  }

  @RequestMapping(path = "/{id}/status", method = RequestMethod.GET)
  public EpgSourceImportStatus getSourceStatus(@PathVariable("id") Integer id) {
    var epgSource = getEpgSource(id);
    return epgProcessManager.getCurrentPercent(epgSource.getId());
  }

  @RequestMapping(path = "/{id}/start", method = RequestMethod.GET)
  public void startImport(@PathVariable("id") Integer id,
                          @RequestParam(name = "force", required = false, defaultValue = "false") Boolean force) {
    var epgSource = getEpgSource(id);
    // The optional force parameter defaults to "false", and a null value is also mapped to false
    // before the run.
    epgImportService.runEpgSource(epgSource, force == null ? false : force);
  }

  @RequestMapping(path = "/{id}/stop", method = RequestMethod.GET)
  public void stopImport(@PathVariable("id") Integer id) {
    var epgSource = getEpgSource(id);
    // The force-break flag for this source is raised before the import service is asked to stop
    // it.
    epgProcessManager.setForceBreak(epgSource.getId(), true);
    epgImportService.stopImportSource(epgSource);
  }

  /**
   * Looks the id up with findById and throws EntityNotFoundException(EpgSource.class, id) when
   * nothing is found, so callers always get a present entity.
   */
  private EpgSource getEpgSource(Integer id) {
    var epgSource = repository.findById(id);
    if (epgSource.isEmpty())
      throw new EntityNotFoundException(EpgSource.class, id);
    return epgSource.get();
  }
}
