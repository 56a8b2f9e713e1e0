/*
 * Saves admin accounts and assigns a fixed role set chosen by the admin's global flag. A new
 * admin, for which the repository reports no id, is rejected when its login is already taken,
 * ignoring case; otherwise it is stored with the roles. An existing admin is merged into its
 * stored record by ReflectionUtils.merge before saving.
 */
package ru.elrinex.middleware.services.admin;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.elrinex.gxt.shared.dispatch.rest.exception.EntityNotFoundException;
import ru.elrinex.middleware.model.Admin;
import ru.elrinex.middleware.model.Role;
import ru.elrinex.middleware.model.RoleEntity;
import ru.elrinex.middleware.repository.AdminRepository;
import ru.elrinex.middleware.repository.RoleRepository;
import ru.elrinex.middleware.util.ReflectionUtils;

@Service
public class AdminService {

    private final AdminRepository adminRepository;
    private final RoleRepository roleRepository;
    /**
     * Global admins get every role in this list; userRoles is the same list without
     * ROLE_GLOBAL_ADMIN and ACTUATOR.
     */
    private final List<String> globalRoles = List.of(Role.ROLE_USER.name(), Role.ROLE_ADMIN.name(),
            Role.ROLE_PROVIDER_API.name(), Role.ROLE_GLOBAL_ADMIN.name(), Role.ACTUATOR.name());
    private final List<String> userRoles = List.of(Role.ROLE_USER.name(), Role.ROLE_ADMIN.name(),
            Role.ROLE_PROVIDER_API.name());

    @Autowired
    public AdminService(AdminRepository adminRepository, RoleRepository roleRepository) {
        this.adminRepository = adminRepository;
        this.roleRepository = roleRepository;
    }

    public Admin save(Admin entity) {
        Integer entityId = adminRepository.getId(entity);
        if (entityId == null) {
            String adminLogin = entity.getLogin();
            // The message is worded like a database unique-constraint error on login and is thrown
            // as IllegalArgumentException before any insert.
            final String errorMessage = "ERROR: duplicate key value violates unique constraint. Detail: " +
                    "Key (login)=(" + adminLogin + ") already exists.";
            if (adminRepository.countByLoginIgnoreCase(adminLogin) > 0)
                throw new IllegalArgumentException(errorMessage);
            List<RoleEntity> roleEntities = roleRepository.findAllByNameIsIn(entity.isGlobal() ? globalRoles : userRoles);
            entity.setRoles(roleEntities);
            return adminRepository.save(entity);
        }

        Optional<Admin> optional = adminRepository.findById(entityId);
        if (optional.isPresent()) {
            Admin oldEntity = optional.get();
            Admin newAdmin = ReflectionUtils.merge(oldEntity, entity);
            // Roles are chosen by the incoming entity's global flag, and the merged object is what
            // gets saved.
            List<RoleEntity> roleEntities = roleRepository.findAllByNameIsIn(entity.isGlobal() ? globalRoles : userRoles);
            entity.setRoles(roleEntities);
            return adminRepository.save(newAdmin);
        }
        // Reached when the entity has an id but no stored row has that id.
        throw new EntityNotFoundException(Admin.class, entityId);
    }

}
