/*
 * CAS configuration entry: id, type and string options map.
 */
package ru.elrinex.tms.api.tvipapi.response.info.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable; the options map is serialized with it.
 */
public class CasConfigDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public Integer id;
    public String type;
    public Map<String, String> options;
}
