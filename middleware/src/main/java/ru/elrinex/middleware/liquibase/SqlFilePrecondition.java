/*
 * A Liquibase custom precondition that runs the SQL from a classpath file and fails when the query
 * returns any rows, which the code reports as duplicated records. Each check runs the query, then
 * loads the provider name list once per JVM into a static map. Any non-empty result is stored in
 * that map under the file name and the map is then logged. All instances share the map, so results
 * from earlier checks stay in later log output.
 */
package ru.elrinex.middleware.liquibase;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import liquibase.database.Database;
import liquibase.exception.CustomPreconditionErrorException;
import liquibase.exception.CustomPreconditionFailedException;
import liquibase.exception.DatabaseException;
import liquibase.executor.ExecutorService;
import liquibase.precondition.CustomPrecondition;
import liquibase.statement.core.RawSqlStatement;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SqlFilePrecondition implements CustomPrecondition {
    private static final Logger logger = LogManager.getLogger(SqlFilePrecondition.class);

    /**
     * Shared by every instance and never cleared: it holds "providers" plus one entry per SQL file
     * that returned rows.
     */
    private static final Map<String, List<Map<String, ?>>> STORED_RESULT = new HashMap<>();
    /**
     * Static guard so that the provider query runs only on the first check in the JVM.
     */
    private static boolean providerLoaded = false;

    /**
     * Set by Liquibase from the precondition parameters; it must name a classpath resource whose
     * whole content is one SQL query.
     */
    private String sqlFile;
    private boolean sendErrorResult = false;

    public void setSqlFile(String sqlFile) {
        this.sqlFile = sqlFile;
    }

    public void setSendErrorResult(boolean sendErrorResult) {
        this.sendErrorResult = sendErrorResult;
    }

    /**
     * Reads the whole resource as a single token, because the \A delimiter matches only at the
     * start of input; an empty resource yields an empty string.
     */
    private String getSql() {
        InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream(sqlFile);
        Scanner s = new Scanner(inputStream).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    /**
     * By the time this runs, setProvider has added "providers", so a size of 1 means no file has
     * stored rows yet (info level) and more than 1 means at least one has (error level). Nothing
     * is logged unless sendErrorResult is true.
     */
    private void sendDuplicated() {
        if (sendErrorResult && STORED_RESULT.size() > 1) {
            logger.error(STORED_RESULT);
        } else if (sendErrorResult && STORED_RESULT.size() == 1) {
            logger.info(STORED_RESULT);
        }
    }

    /**
     * Stores the result of a select on provider_name under the key "providers", which is what
     * makes the map size checks in sendDuplicated meaningful.
     */
    private void setProvider(Database database) throws DatabaseException {
        if (!providerLoaded) {
            STORED_RESULT.put("providers",
                    ExecutorService.getInstance().getExecutor(database).queryForList(
                            new RawSqlStatement("select provider_name from provider")
                    )
            );
            providerLoaded = true;
        }
    }

    /**
     * Flow: run the file's query, make sure providers are loaded, then store the rows and fail if
     * there are any, or else just log. For example, a query returning 2 rows stores them under
     * sqlFile and throws "Has duplicated records". A query returning 0 rows passes, but it still
     * logs earlier stored entries.
     */
    @Override
    public void check(Database database) throws CustomPreconditionFailedException, CustomPreconditionErrorException {
        try {
            List<Map<String, ?>> result = ExecutorService.getInstance().getExecutor(database).queryForList(
                    new RawSqlStatement(getSql())
            );
            setProvider(database);
            // The failure exception is not a DatabaseException, so the catch below lets it pass
            // through unchanged.
            if (result.size() > 0) {
                STORED_RESULT.put(sqlFile, result);
                this.sendDuplicated();
                throw new CustomPreconditionFailedException("Has duplicated records");
            } else {
                this.sendDuplicated();
            }
        } catch (DatabaseException e) {
            // Query errors become a precondition error, which Liquibase treats differently from a
            // failed check; only the message is kept, not the cause.
            throw new CustomPreconditionErrorException(e.getMessage());
        }
    }
}
