/*
 * Serves as the IndexService bean only when the Spring profile elastic is not active. Each method
 * logs its name at info level and touches no index. createIndexes and getExistIndexes return null,
 * and the delete, drop and alias methods do nothing.
 */
package ru.elrinex.middleware.services.search.empty;

import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.services.search.IndexService;
import ru.elrinex.middleware.services.search.elastic.model.Aliases;
import ru.elrinex.middleware.services.search.elastic.model.IndexNames;

@Profile(value = "!elastic")
@Service
public class EmptyIndexService implements IndexService {

    private static final Logger logger = LogManager.getLogger(EmptyIndexService.class);

    @Override
    public void deleteIndex(String hash) {
        logger.info("Used EmptyIndexService.deleteIndex");
    }

    @Override
    public void dropUnusedIndex() {
        logger.info("Used EmptyIndexService.dropUnusedIndex");
    }

    @Override
    public void scheduledDropUnusedIndex() {
        logger.info("Used EmptyIndexService.scheduledDropUnusedIndex");
    }

    @Override
    public IndexNames createIndexes() {
        logger.info("Used EmptyIndexService.createIndexes");
        return null;
    }

    @Override
    public void dropIndexes(boolean recreate) {
        logger.info("Used EmptyIndexService.dropIndexes");
    }

    @Override
    public Set<String> getExistIndexes() {
        logger.info("Used EmptyIndexService.getExistIndexes");
        return null;
    }

    @Override
    public void setAliases(Aliases aliases) {
        logger.info("Used EmptyIndexService.setAliases");
    }
}
