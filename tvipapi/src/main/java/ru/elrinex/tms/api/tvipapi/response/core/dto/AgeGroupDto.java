/*
 * Age group entry with id, age and caption.
 */
package ru.elrinex.tms.api.tvipapi.response.core.dto;

import java.io.Serializable;

public class AgeGroupDto implements Serializable {
    /**
     * Fixed version id; field changes can break existing serialized data.
     */
    private static final long serialVersionUID = 1L;

    public Integer id;
    public Integer age;
    public String  caption;

}
