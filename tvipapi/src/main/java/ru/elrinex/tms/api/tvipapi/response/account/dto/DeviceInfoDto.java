/*
 * Details of one device: identity, connection state, last online time, software versions and
 * hardware description.
 */
package ru.elrinex.tms.api.tvipapi.response.account.dto;

import java.util.Date;

public class DeviceInfoDto {

    public Integer id;
    public String unique_id;
    /**
     * One of the three connection states, or null when unknown.
     */
    public DeviceConnectStatusDto status;
    public String label;
    public Date last_online;
    public String operation_system;
    public String client_version;
    public String firmware_version;

    /**
     * Nested object with a single name, like device_class below.
     */
    public ClientTypeDto client_type;
    public String device_type;
    public String device_display_name;
    public DeviceClassDto device_class;
    public String device_host_name;
    public String device_vendor;
    public String device_model;

}
