/*
 * Extends the base media validation with a check that the resource id holds only ASCII letters,
 * digits, underscore, dot or hyphen. A failure from the base check is returned unchanged, before
 * the pattern is tried.
 */
package ru.elrinex.middleware.services.media.validator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.elrinex.middleware.model.media.Media;

public class FlussonicMediaServerValidator extends MediaServerValidator {
    @Override
    public ValidationResult validate(Media media) {
        ValidationResult validationResult = super.validate(media);
        if (!validationResult.isValid()) {
            return validationResult;
        }

        String resourceId= media.getResourceId();
        Pattern resourceNamePattern = Pattern.compile("^[a-zA-Z0-9_.-]+$");
        Matcher matcher = resourceNamePattern.matcher(resourceId);
        if (!matcher.matches()) {
            return new ValidationResult(false, resourceId + " is not valid content id for Flussonic.");
        }
        return new ValidationResult(true);
    }
}
