/*
 * Holds the outcome of an activation step: either a token and URL to continue with, or a
 * completion flag, which stays false unless the boolean constructor sets it.
 */
package ru.elrinex.middleware.api.tvipapi.result;

public class ActivationResult {

    private String activationToken;
    private String activationUrl;

    private boolean completed = false;

    public ActivationResult(){}

    public ActivationResult(String activationToken, String activationUrl) {
        this.activationToken = activationToken;
        this.activationUrl = activationUrl;
    }

    public ActivationResult(boolean completed) {
        this.completed = completed;
    }

    public String getActivationToken() {
        return activationToken;
    }

    public String getActivationUrl() {
        return activationUrl;
    }

    public boolean isCompleted() {
        return completed;
    }
}
