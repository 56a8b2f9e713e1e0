/*
 * Admin REST endpoints for administrator records. Save replaces the inherited version entirely: it
 * applies scope rules based on the authenticated admin and hands the entity to AdminService. This
 * skips the generic merge, the image handling and the hooks. Because the inherited saveAll calls
 * save, batch saves go through the same rules, and saveWithPassword builds on it too.
 */
package ru.elrinex.middleware.api.admin.controller;

import java.util.Optional;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.gxt.server.annotation.SerializationAs;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.dto.AdminDto;
import ru.elrinex.middleware.api.admin.resource.AdminResource;
import ru.elrinex.middleware.model.Admin;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.AdminRepository;
import ru.elrinex.middleware.security.token.AdminAuthenticationToken;
import ru.elrinex.middleware.services.admin.AdminService;

@RestController
@RequestMapping(value = "/admin/rest/admin")
@JsonViewCrudInfo(detailedClass = Admin.FullView.class)
public class AdminController extends AbstractCrudController<Admin, Integer, AdminRepository> implements AdminResource {

    private final AdminService adminService;

    @Autowired
    public AdminController(AdminRepository repository, AdminService adminService) {
        super(repository);
        this.adminService = adminService;
    }

    /**
     * Only an active admin authenticated by AdminAuthenticationToken may save; anything else ends
     * in the same IllegalArgumentException. A global admin saves any entity unchanged. A
     * non-global admin must have a provider. For an existing id, the target must exist, be
     * non-global and share that provider. In every case the saved entity is forced to non-global
     * and to the caller's provider. Example: a provider-bound admin posting a new admin marked
     * global under another provider gets it saved as non-global under the caller's provider.
     */
    @SerializationAs(SerializationAs.SerializationMode.DETAILED)
    @Override
    @RequestMapping(path = "", method = RequestMethod.POST)
    public Admin save(@RequestBody Admin entity) {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        boolean pass = false;
        if (authentication instanceof AdminAuthenticationToken) {
            Admin authenticatedAdmin = (Admin) authentication.getPrincipal();
            if (authenticatedAdmin.isActive()) {
                if (!authenticatedAdmin.isGlobal()) {
                    Provider authenticatedAdminProvider = authenticatedAdmin.getProvider();
                    if (authenticatedAdminProvider == null) {
                        throw new IllegalArgumentException("Not allowed for");
                    }
                    Integer entityId = entity.getId();
                    if (entityId != null) {
                        Optional<Admin> existingEntity = repository.findById(entityId);
                        if (!existingEntity.isPresent()) {
                            throw new IllegalArgumentException("Not allowed for");
                        }
                        Admin foundAdmin = existingEntity.get();
                        if (foundAdmin.isGlobal()) {
                            throw new IllegalArgumentException("Not allowed for");
                        }
                        if (!(authenticatedAdminProvider.equals(foundAdmin.getProvider()))) {
                            throw new IllegalArgumentException("Not allowed for");
                        }
                        entity.setGlobal(false);
                        if (!authenticatedAdminProvider.equals(entity.getProvider())) {
                            entity.setProvider(authenticatedAdminProvider);
                        }
                    } else {
                        entity.setGlobal(false);
                        if (!(authenticatedAdminProvider.equals(entity.getProvider()))) {
                            entity.setProvider(authenticatedAdminProvider);
                        }
                    }
                }
                pass = true;
            } else {
                pass = false;
            }
        }
        if (!pass) {
            throw new IllegalArgumentException("Not allowed for");
        }
        return adminService.save(entity);
    }

    @RequestMapping(path = "/password", method = RequestMethod.POST)
    public Admin saveWithPassword(@RequestBody AdminDto passwordDto) {
        Admin entity = save(passwordDto.getAdmin());
        if (entity == null) {
            return null;
        }
        String newPassword = passwordDto.getPassword();
        // A password of four or more characters is stored as an MD5 hex digest in md5pw and saved
        // again. A shorter one leaves md5pw untouched.
        if (newPassword != null && !newPassword.isEmpty() && newPassword.length() >= 4) {
            entity.setMd5pw(DigestUtils.md5Hex(passwordDto.getPassword()));
            entity = repository.save(entity);
        }
        return entity;
    }
}
