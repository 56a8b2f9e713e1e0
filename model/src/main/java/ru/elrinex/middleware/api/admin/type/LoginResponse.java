/*
 * Response to both login and session restore: the session id, a success flag, a message and the
 * admin's name.
 */
package ru.elrinex.middleware.api.admin.type;

public class LoginResponse {
    private String sessionId;
    /**
     * A primitive, so it is false whenever the server never sets it.
     */
    private boolean success;
    private String message;
    private String adminName;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }
}
