/*
 * Settings bound from app.bus: a name prefix, a node name and separate queue settings for the
 * notify and data channels.
 */
package ru.elrinex.middleware.bus.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "app.bus")
public class AppBusProperties {

    private String prefix;

    private String nodeName;

    /**
     * Holds this object so its name getters read the current prefix; a QueueConfig passed to
     * setNotify keeps the owner it was built with.
     */
    private QueueConfig notify = new QueueConfig(this);

    private QueueConfig data = new QueueConfig(this);


    // Getters and Setters

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public QueueConfig getNotify() {
        return notify;
    }

    public void setNotify(QueueConfig notify) {
        this.notify = notify;
    }

    public QueueConfig getData() {
        return data;
    }

    public void setData(QueueConfig data) {
        this.data = data;
    }
}
