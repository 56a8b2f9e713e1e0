/*
 * URL paths for the maintenance endpoints, all under /special, shared as interface constants so
 * AdminSpecialController's @GetMapping annotations and any other user of the paths refer to the
 * same strings.
 */
package ru.elrinex.middleware.api.general;

public interface AdminSpecialResource {
    String IMAGE_MOVE_TO_MONGO_PATH = "/special/image/move/mongo";
    String IMAGE_FIX_DIMENSION_PATH = "/special/image/fix/dimension";
    String REEXPORT_PATH = "/special/reexport";
    String ELASTIC_CLEANUP = "/special/elastic/cleanup";

    String DWH_ACCOUNT_AUDIT_COMPUTE_CLEAN = "/special/dwh/account/audit/compute/clean";
    String DWH_ACCOUNT_AUDIT_COMPUTE_COMPUTE = "/special/dwh/account/audit/compute/compute";

    String DWH_ACCOUNT_DATA_CLEAN = "/special/dwh/account/data/clean";
    String DWH_ACCOUNT_TARIFF_COMPUTE = "/special/dwh/account/tariff/compute";

    String MONGODB_CLEANUP = "/special/mongodb/cleanup";
}
