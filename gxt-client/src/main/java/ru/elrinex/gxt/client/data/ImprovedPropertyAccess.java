package ru.elrinex.gxt.client.data;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

import java.util.Date;
import java.util.Random;

public interface ImprovedPropertyAccess<T, ID> extends PropertyAccess<T> {

  static Random random = new Random();

  /**
   * Ensures the modelKey property in the Editor framework resolves to the
   * object's id field.
   */
  @Editor.Path("id")
  ModelKeyProvider<T> key();
  ValueProvider<T, ID> id();
  /**
   * Saved items are keyed by id, new ones (no id yet) by the instance, so that several new rows
   * can sit in one store at once, as in grids edited in place.
   */
  default ModelKeyProvider<T> keyOrIdentity() {
    return item -> id().getValue(item) != null ? String.valueOf(id().getValue(item)) : "new-" + System.identityHashCode(item);
  }
  /**
   * Ignores the item: every call joins current millis and a random long, so one item gets a
   * different key each time.
   */
  default ModelKeyProvider<T> hash() {
    return item -> {
      Date d = new Date();
      return String.valueOf(d.getTime()) + String.valueOf(random.nextLong());
    };
  }
}
