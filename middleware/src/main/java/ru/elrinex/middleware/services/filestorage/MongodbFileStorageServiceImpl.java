/*
 * Keeps files in MongoDB GridFS when the mongodb profile is active. Lookups and deletes go through
 * GridFsTemplate by the _id field, while content is streamed out through a separate GridFSBucket
 * opened on the configured GridFS database. clearUploadedBefore removes every file uploaded before
 * the configured lifetime cutoff.
 */
package ru.elrinex.middleware.services.filestorage;

import com.mongodb.client.gridfs.GridFSBucket;
import com.mongodb.client.gridfs.GridFSBuckets;
import com.mongodb.client.gridfs.model.GridFSFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.mongo.MongoProperties;
import org.springframework.context.annotation.Profile;
import org.springframework.data.mongodb.MongoDatabaseFactory;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.gridfs.GridFsTemplate;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.config.property.MongodbProperties;
import ru.elrinex.middleware.model.image.FileStorageType;

@Profile("mongodb")
@Service
public class MongodbFileStorageServiceImpl implements FileStorageService, MongodbFileStorageService {

	private final GridFsTemplate gridFsTemplate;

	private final GridFSBucket gridFSBucket;

	private final MongodbProperties mongodbProperties;

	@Autowired
	public MongodbFileStorageServiceImpl(GridFsTemplate gridFsTemplate,
										 MongoDatabaseFactory mongoDatabaseFactory,
										 MongoProperties mongoProperties,
										 MongodbProperties mongodbProperties) {
		this.gridFsTemplate = gridFsTemplate;
		// The bucket is opened on the GridFS database named in MongoProperties, so downloads read
		// from that database.
		gridFSBucket = GridFSBuckets.create(mongoDatabaseFactory.getMongoDatabase(mongoProperties.getGridFsDatabase()));
		this.mongodbProperties = mongodbProperties;
	}

	@Override
	public boolean support(final FileStorageType fileStorageType) {
		// Only MONGODB; the PostgreSQL store additionally accepts MONGODB when this profile is
		// off.
		return fileStorageType == FileStorageType.MONGODB;
	}

	@Override
	public byte[] get(final String id) {
		// Returns null when no file has this _id; otherwise the whole content is buffered in
		// memory.
		final GridFSFile gridFsFile = gridFsTemplate.findOne(new Query(Criteria.where("_id").is(id)));
		if (gridFsFile == null) {
			return null;
		}
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		gridFSBucket.downloadToStream(gridFsFile.getObjectId(), buffer);
		return buffer.toByteArray();
	}

	@Override
	public String store(final byte[] data) {
		// Every file is saved under the same filename, and the returned string is the new GridFS
		// id that get and delete expect.
		return gridFsTemplate.store(new ByteArrayInputStream(data), "filename").toString();
	}

	@Override
	public int delete(final String fileId) {
		gridFsTemplate.delete(new Query(Criteria.where("_id").is(fileId)));
		// Returns 1 whether or not a file matched, whereas the PostgreSQL store returns the
		// affected row count.
		return 1;
	}

	@Override
	public void clearUploadedBefore() {
		// The cutoff is midnight UTC of today minus lifeTimeDays: with 7 days, a run on day D
		// deletes files uploaded before the start of day D-7, so the files kept are up to about 8
		// days old.
		final LocalDate localDate = LocalDate.now(ZoneOffset.UTC).minusDays(mongodbProperties.getLifeTimeDays());

		gridFsTemplate.delete(new Query(Criteria.where("uploadDate")
				.lt(Date.from(localDate.atStartOfDay(ZoneOffset.UTC).toInstant()))));
	}

}
