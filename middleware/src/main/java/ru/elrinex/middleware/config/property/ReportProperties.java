/*
 * Binds the report.* properties through setters: one boolean flag and two string settings, each
 * null until its property is set.
 */
package ru.elrinex.middleware.config.property;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "report")
public class ReportProperties {
    private Boolean all;
    private String accountByRightHolder;
    private String accountByProvider;

    /**
     * Returns false when report.all was never bound, so callers always get a non-null Boolean; a
     * bound true or false passes through unchanged.
     */
    public Boolean getAll() {
        if (all == null) {
            return false;
        }
        return all;
    }

    public void setAll(Boolean all) {
        this.all = all;
    }

    public String getAccountByRightHolder() {
        return accountByRightHolder;
    }

    public void setAccountByRightHolder(String accountByRightHolder) {
        this.accountByRightHolder = accountByRightHolder;
    }

    public String getAccountByProvider() {
        return accountByProvider;
    }

    public void setAccountByProvider(String accountByProvider) {
        this.accountByProvider = accountByProvider;
    }
}
