/*
 * A titled favorite group whose items list holds Integer entries and starts empty.
 */
package ru.elrinex.tms.api.tvipapi.response.tv.dto;

import java.util.ArrayList;
import java.util.List;

public class FavoriteGroupDto {
    public Integer id;
    public String title;
    public List<Integer> items = new ArrayList<>();
}
