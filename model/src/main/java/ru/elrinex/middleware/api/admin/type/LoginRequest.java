/*
 * Request body of the admin login: a credential type, a login and a password, read by
 * SystemResource.login.
 */
package ru.elrinex.middleware.api.admin.type;

public class LoginRequest {

    /**
     * CLEAR_TEXT is the only defined type, so every request that sets a type sends the password as
     * given.
     */
    public enum Type {
        CLEAR_TEXT
    }

    private Type type;
    private String login;
    private String password;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
