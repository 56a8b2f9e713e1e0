/*
 * Entity event that adds a port number, which may be null because it is boxed.
 */
package ru.elrinex.middleware.event;

public class VncSessionFinished extends EntityApplicationEvent {

    private Integer port;

    public VncSessionFinished(SourceEntity source, Integer port) {
        super(source);
        this.port = port;
    }

    public Integer getPort() {
        return port;
    }
}
