/*
 * Lets callers purge aged MongoDB files whether or not that store is enabled.
 */
package ru.elrinex.middleware.services.filestorage;

public interface MongodbFileStorageService {

    void clearUploadedBefore();
}
