/*
 * Request body pairing an admin with a new password for AdminResource.saveWithPassword, fillable
 * by a bean-style mapper.
 */
package ru.elrinex.middleware.api.admin.dto;

import ru.elrinex.middleware.model.Admin;

/**
 * An admin to save together with a new clear-text password (AdminResource.SAVE_PASSWORD).
 */
public class AdminDto {
    private Admin admin;
    /**
     * By AdminResource.saveWithPassword, a null value or one shorter than 4 characters leaves the
     * stored password unchanged.
     */
    private String password;

    public AdminDto() {
    }

    public AdminDto(Admin admin, String password) {
        this.admin = admin;
        this.password = password;
    }

    public Admin getAdmin() {
        return admin;
    }

    public void setAdmin(Admin admin) {
        this.admin = admin;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
