/*
 * Typed accessors over the VOD person bean for grids and editors: full name, the ids in the IMDb,
 * Kinopoisk and TMDB catalogues, and a photo image. fullnameLabel shows a person by full name.
 */
package ru.elrinex.middleware.adm.client.data.properties.vod;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.vod.Person;

/**
 * GXT property access for Person
 */
public interface PersonProperties extends ImprovedPropertyAccess<Person, Integer> {

	ValueProvider<Person, String> fullname();
	ValueProvider<Person, String> imdbId();
	/**
	 * Unlike imdbId, which is text, the Kinopoisk and TMDB ids are numbers.
	 */
	ValueProvider<Person, Integer> kinopoiskId();
	ValueProvider<Person, Integer> tmdbId();
	ValueProvider<Person, Image> photo();

	@Editor.Path("fullname")
	LabelProvider<Person> fullnameLabel();
}
