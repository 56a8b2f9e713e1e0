/*
 * Reports whether the app runs in Super Dev Mode; INSTANCE comes from GWT.create, so
 * deferred-binding rules can substitute the True subclass, and otherwise the answer is false.
 */
package ru.elrinex.gxt.client.util;

import com.google.gwt.core.client.GWT;

public class SuperDevModeIndicator {

  public static final SuperDevModeIndicator INSTANCE = GWT.create(SuperDevModeIndicator.class);

  public boolean isSuperDevMode() {
    return false;
  }

  public static class True extends SuperDevModeIndicator {
    @Override
    public boolean isSuperDevMode() {
      return true;
    }

  }
}
