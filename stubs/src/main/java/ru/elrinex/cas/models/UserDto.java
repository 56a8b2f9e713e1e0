// Stand-in for the maker's library class ru.elrinex.cas.models.UserDto, written from its callers.
package ru.elrinex.cas.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A device as the CAS key server reads it (GET /api/drm/access_info/{token}).
 */
public class UserDto {

    public String id;
    public boolean enabled;
    public String token;
    public List<AccessInfoDto> accessInfoList = new ArrayList<>();
}
