/*
 * Admin CRUD endpoints for Command records, inherited from AbstractCrudController over
 * CommandRepository with Integer ids, plus an endpoint that sends commands. The overridden
 * findInRepository hands each page from the base lookup to typedPage together with a new
 * CommandPage. send resolves the recipients to devices through DeviceCacheRepository and passes
 * the commands and devices to MessagingFacade.
 */
package ru.elrinex.middleware.api.admin.controller;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.gxt.shared.data.loader.PagingListResponse;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.CommandResource;
import ru.elrinex.middleware.model.command.Command;
import ru.elrinex.middleware.repository.CommandRepository;
import ru.elrinex.middleware.repository.cache.DeviceCacheRepository;
import ru.elrinex.middleware.services.command.MessagingFacade;

@RestController
@RequestMapping(value = CommandResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class CommandController extends AbstractCrudController<Command, Integer, CommandRepository> implements CommandResource {

    private final DeviceCacheRepository deviceCacheRepository;
    private final MessagingFacade messagingFacade;

    @Autowired
    public CommandController(CommandRepository repository,
                             DeviceCacheRepository deviceCacheRepository,
                             MessagingFacade messagingFacade) {
        super(repository);
        this.deviceCacheRepository = deviceCacheRepository;
        this.messagingFacade = messagingFacade;
    }

    /**
     * Commands are polymorphic: the typed page keeps each row's type id ("name") for the admin UI.
     */
    static class CommandPage extends PagingListResponse<Command> {
    }

    @Override
    protected PagingListResponse<Command> findInRepository(Long offset, Integer limit, Specification<Command> specification, Sort sort) {
        // A fresh CommandPage is created on every call, so no page object is shared between
        // concurrent requests; whatever typedPage returns is what the caller gets.
        return typedPage(super.findInRepository(offset, limit, specification, sort), new CommandPage());
    }

    /**
     * Each command goes to every device of the recipients (see DeviceCacheRepository.getDevices).
     */
    @RequestMapping(path = SEND, method = RequestMethod.POST)
    public Boolean send(@PathVariable(value = "recipient_type") String recipientType,
                        @RequestParam(name = "ids") List<Integer> ids,
                        @RequestBody List<Command> commands) {
        // The recipient type comes from the path and the ids from the query, e.g. ?ids=1&ids=2;
        // the device lookup runs before any command is sent, so a failing lookup sends nothing.
        messagingFacade.send(commands, deviceCacheRepository.getDevices(recipientType, ids));
        // The reply is always true once send returns; any failure surfaces only as an exception
        // from the lookup or the facade.
        return true;
    }
}
