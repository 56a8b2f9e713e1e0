/*
 * Common contract for binary file stores: support tells which FileStorageType a store handles, and
 * store returns the id that get and delete take.
 */
package ru.elrinex.middleware.services.filestorage;

import ru.elrinex.middleware.model.image.FileStorageType;

public interface FileStorageService {

	boolean support(FileStorageType fileStorageType);

	byte[] get(final String id);

	String store(byte[] imageBytes);

	int delete(final String fileId);
}
