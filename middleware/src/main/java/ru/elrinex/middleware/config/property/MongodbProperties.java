/*
 * Holds one setting, mongodb.life-time.days, which defaults to 20 when the property is absent; the
 * setter can replace it after injection.
 */
package ru.elrinex.middleware.config.property;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties
public class MongodbProperties {

    @Value("${mongodb.life-time.days:20}")
    private int lifeTimeDays;

    public int getLifeTimeDays() {
        return lifeTimeDays;
    }

    public void setLifeTimeDays(int lifeTimeDays) {
        this.lifeTimeDays = lifeTimeDays;
    }
}
