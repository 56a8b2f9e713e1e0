/*
 * A Spring Data repository that finds admins by the stored md5pw value, alone or together with the
 * login, and counts logins without regard to case.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.Admin;

public interface AdminRepository extends BaseRepository<Admin, Integer> {
    Admin findByMd5pw(String md5pw);

    Admin findByLoginAndMd5pw(String login, String md5pw);

    Integer countByLoginIgnoreCase(String login);
}
