/*
 * A named favorite group whose items list holds integer identifiers.
 */
package ru.elrinex.middleware.api.tvipapi.response.tv.dto;

import java.util.ArrayList;
import java.util.List;

public class FavoriteGroupDto {
    public Integer id;
    public String title;
    public List<Integer> items = new ArrayList<>();
}
