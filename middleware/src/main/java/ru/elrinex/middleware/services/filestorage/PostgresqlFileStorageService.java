package ru.elrinex.middleware.services.filestorage;

import org.springframework.scheduling.annotation.Async;
import org.springframework.transaction.event.TransactionalEventListener;

import ru.elrinex.middleware.event.image.ImageDeleted;

/**
 * PostgreSQL-backed file store that adds a numeric-id lookup, per-tariff file retrieval, cleanup,
 * and an image-deletion listener that removes the image's stored file.
 */
public interface PostgresqlFileStorageService extends FileStorageService {
	byte[] get(final Long fileId);

	byte[] getFile(String tarifsHash);

    int cleanup();

	@Override
	int delete(final String fileId);

	@TransactionalEventListener(ImageDeleted.class)
    @Async
	void onImageDeleted(final ImageDeleted event);
}
