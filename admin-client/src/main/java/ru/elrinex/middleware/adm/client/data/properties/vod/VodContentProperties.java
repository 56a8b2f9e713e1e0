/*
 * Declares typed accessors for VodContent fields. Each method returns a GXT ValueProvider that
 * reads and writes one property of a VodContent object, so grids, stores and editors in the admin
 * client can bind to movie data without hand-written getters. Each provider's value type matches
 * its field: dates, flags, numbers, strings, linked model objects, and lists of related records
 * such as groups, tags, people and items.
 */
package ru.elrinex.middleware.adm.client.data.properties.vod;

import com.sencha.gxt.core.client.ValueProvider;

import java.util.Date;
import java.util.List;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.AgeGroup;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.vod.Tag;
import ru.elrinex.middleware.model.vod.VodAccountTag;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.model.vod.VodContentCategory;
import ru.elrinex.middleware.model.vod.VodContentGroup;
import ru.elrinex.middleware.model.vod.VodContentItem;
import ru.elrinex.middleware.model.vod.VodContentPersonLink;

public interface VodContentProperties extends ImprovedPropertyAccess<VodContent, Integer> {

    ValueProvider<VodContent, Boolean> enabled();

    ValueProvider<VodContent, Date> addedDate();

    /**
     * List-valued providers expose a whole collection, such as the groups, so a column or editor
     * bound here treats the list as one value rather than as single entries.
     */
    ValueProvider<VodContent, List<VodContentGroup>> groups();

    ValueProvider<VodContent, String> name();

    ValueProvider<VodContent, String> originalName();

    ValueProvider<VodContent, Integer> year();

    ValueProvider<VodContent, Integer> duration();

    ValueProvider<VodContent, VodContentCategory> category();

    ValueProvider<VodContent, List<VodContentPersonLink>> personLinks();

    ValueProvider<VodContent, List<Tag>> tags();

    ValueProvider<VodContent, List<VodAccountTag>> vodAccountTags();

    ValueProvider<VodContent, Image> image();

    ValueProvider<VodContent, String> description();

    ValueProvider<VodContent, AgeGroup> ageGroup();

    ValueProvider<VodContent, String> imdbId();

    ValueProvider<VodContent, Integer> kinopoiskId();

    ValueProvider<VodContent, Integer> tmdbId();

    ValueProvider<VodContent, List<VodContentItem>> items();
}
