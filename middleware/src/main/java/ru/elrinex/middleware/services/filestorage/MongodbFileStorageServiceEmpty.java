/*
 * Bean used when the mongodb profile is inactive, so callers can invoke clearUploadedBefore
 * unconditionally and it simply does nothing.
 */
package ru.elrinex.middleware.services.filestorage;

import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

@Profile("!mongodb")
@Service
public class MongodbFileStorageServiceEmpty implements MongodbFileStorageService {

    @Override
    public void clearUploadedBefore() {
        // Mongodb disabled
    }

}
