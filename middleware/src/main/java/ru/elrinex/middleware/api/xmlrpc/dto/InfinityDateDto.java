/*
 * A Date fixed at Long.MAX_VALUE milliseconds, so it compares after every real date.
 */
package ru.elrinex.middleware.api.xmlrpc.dto;

import java.util.Date;

/**
 * An open end date: later than any other, and sent as "infinity".
 */
public class InfinityDateDto extends Date {

    public InfinityDateDto() {
        super(Long.MAX_VALUE);
    }
}
