/*
 * Stores files as rows of the file_store table through named-parameter JDBC. It also serves
 * MONGODB-typed files when the mongodb profile is off. It deletes an image's stored file
 * asynchronously after the transaction that published ImageDeleted commits.
 */
package ru.elrinex.middleware.services.filestorage;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.event.TransactionalEventListener;

import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.event.image.ImageDeleted;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.image.FileStorageType;

@Service
public class PostgresqlFileStorageServiceImpl implements FileStorageService, PostgresqlFileStorageService {

	private final NamedParameterJdbcTemplate jdbcTemplate;
	/**
	 * Computed once at construction from the active profiles, compared case-insensitively.
	 */
	private final boolean hasMongodbProfile;

	@Autowired
	public PostgresqlFileStorageServiceImpl(final NamedParameterJdbcTemplate jdbcTemplate,
											final Environment environment) {
		this.jdbcTemplate = jdbcTemplate;
		hasMongodbProfile = Arrays.stream(environment.getActiveProfiles())
				.anyMatch(p -> p.equalsIgnoreCase("mongodb"));
	}

	@Override
	public boolean support(final FileStorageType fileStorageType) {
		// POSTGRESQL always; MONGODB only without the mongodb profile, so in that setup such files
		// are looked up in this table instead.
		return fileStorageType == FileStorageType.POSTGRESQL
				|| (!hasMongodbProfile && fileStorageType == FileStorageType.MONGODB);
	}

	@Override
	public byte[] get(final Long fileId) {
		// Numeric ids are passed on as their decimal text, e.g. 42L becomes "42".
		return get(fileId.toString());
	}

	@Override
	public byte[] get(final String fileId) {
		try {
			// queryForObject throws when no row matches; that case becomes null so callers can
			// test for absence, as with the GridFS store.
			return jdbcTemplate.queryForObject("SELECT data FROM file_store WHERE id = :id",
					new MapSqlParameterSource("id", fileId),
					(rs, rowNum) -> rs.getBytes(1));
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	@Override
	public String store(final byte[] data) {
		final GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
		jdbcTemplate.update("INSERT INTO file_store(data) VALUES (:data)",
				new MapSqlParameterSource("data", data),
				keyHolder);

		// Reads the id column from the first generated-key row and casts it to String, so the key
		// must come back as a string value or this throws ClassCastException.
		return (String) keyHolder.getKeyList().get(0).get("id");
	}

	@Override
	public int delete(final String fileId) {
		// Returns the number of rows removed, 0 when the id is unknown.
		return jdbcTemplate.update("DELETE FROM file_store WHERE id = :id",
				new MapSqlParameterSource("id", fileId));
	}

	@Override
    public int cleanup(){
	    return 0;
    }

	@Override
    public byte[] getFile(String tarifsHash){
        return null;
    }

    /**
     * With the default phase this runs only after the publishing transaction commits, and
     * asynchronously, so a rolled-back deletion leaves the stored file in place.
     */
    @TransactionalEventListener(ImageDeleted.class)
    @Async
	@Override
	public void onImageDeleted(final ImageDeleted event) {
		final SourceEntity source = event.getSource();
		final Class<?> entityClass = source.getEntityClass();

		// Only events whose source entity is Image and that carry a file id trigger deletion;
		// other entities and null ids are ignored.
		if (Image.class.equals(entityClass)) {
			final String fileId = event.getFileId();

			if (fileId != null) {
				delete(fileId);
			}
		}
	}
}
