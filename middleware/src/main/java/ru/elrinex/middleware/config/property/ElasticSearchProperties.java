/*
 * Connection and index settings for Elasticsearch, bound by Spring Boot through the setters; the
 * field initializers are what apply when a key is absent. scheme, host and port default to http on
 * localhost at 9200, the index settings to one shard and a one-second refresh interval.
 */
package ru.elrinex.middleware.config.property;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Fields bind from elasticsearch.* keys, e.g. elasticsearch.index-prefix. Without a username no
 * Authorization header is sent; refreshInterval and numberOfShards go into the index mapping.
 */
@ConfigurationProperties(prefix = "elasticsearch")
public class ElasticSearchProperties {
    private String scheme = "http";
    private String host = "localhost";
    private int port = 9200;
    /**
     * No default: username and password stay null unless configured.
     */
    private String username;
    private String password;
    /**
     * Null unless set, so code that builds index names must handle a missing prefix.
     */
    private String indexPrefix;
    /**
     * Both primitive flags are false when their keys are absent.
     */
    private boolean bulkRefreshWaitFor;
    private boolean exportOnInit;
    /**
     * A string in Elasticsearch time-unit form, 1s by default; it is not parsed here.
     */
    private String refreshInterval = "1s";
    /**
     * Boxed with a default of 1; binding can still set it to null.
     */
    private Integer numberOfShards = 1;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIndexPrefix() {
        return indexPrefix;
    }

    public void setIndexPrefix(String indexPrefix) {
        this.indexPrefix = indexPrefix;
    }

    public boolean getBulkRefreshWaitFor() {
        return bulkRefreshWaitFor;
    }

    public void setBulkRefreshWaitFor(boolean bulkRefreshWaitFor) {
        this.bulkRefreshWaitFor = bulkRefreshWaitFor;
    }

    public boolean getExportOnInit() {
        return exportOnInit;
    }

    public void setExportOnInit(boolean exportOnInit) {
        this.exportOnInit = exportOnInit;
    }

    public String getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(String refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public Integer getNumberOfShards() {
        return numberOfShards;
    }

    public void setNumberOfShards(Integer numberOfShards) {
        this.numberOfShards = numberOfShards;
    }
}
