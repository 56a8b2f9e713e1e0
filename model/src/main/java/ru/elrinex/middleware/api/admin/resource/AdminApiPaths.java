/*
 * Holds string prefixes for endpoint paths; ROOT is the base of the admin account resource path.
 */
package ru.elrinex.middleware.api.admin.resource;

public class AdminApiPaths {

    public static final String ROOT = "/admin/rest";
    public static final String MANAGEMENT_ROOT = "/instr";
    public static final String ROOT_SPECIAL = "/special";
}
