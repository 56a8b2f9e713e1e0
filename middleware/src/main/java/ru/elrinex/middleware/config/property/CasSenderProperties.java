/*
 * Holds two cas-sender settings, each with a default used when its property is absent: a row-lock
 * timeout of 5 and a command lifetime of 12.
 */
package ru.elrinex.middleware.config.property;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties
public class CasSenderProperties {

    @Value("${cas-sender.row-lock.timeout:5}")
    private int rowLockTimeOut;
    /**
     * The property key names hours, so the default reads as 12 hours.
     */
    @Value("${cas-sender.command.life-time.hour:12}")
    private int commandLifeTime;

    public int getRowLockTimeOut() {
        return rowLockTimeOut;
    }

    public void setRowLockTimeOut(int rowLockTimeOut) {
        this.rowLockTimeOut = rowLockTimeOut;
    }

    public int getCommandLifeTime() {
        return commandLifeTime;
    }

    public void setCommandLifeTime(int commandLifeTime) {
        this.commandLifeTime = commandLifeTime;
    }
}
