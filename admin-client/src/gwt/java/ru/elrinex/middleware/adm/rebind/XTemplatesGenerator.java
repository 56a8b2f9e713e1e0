/*
 * Supplies the GXT XTemplates generator it extends with a template's source. The template is first
 * looked up as a resource in the package of the interface being generated. Only if that misses is
 * the bare marker path tried on the thread's context class loader.
 */
package ru.elrinex.middleware.adm.rebind;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import com.google.gwt.core.ext.GeneratorContext;
import com.google.gwt.core.ext.TreeLogger;
import com.google.gwt.core.ext.UnableToCompleteException;
import com.google.gwt.core.ext.typeinfo.JClassType;
import com.google.gwt.dev.resource.Resource;

/**
 * Build-time only: GXT 3.1.1's XTemplates generator made to run on GWT 2.8. The original
 * getTemplateResource calls ResourceOracle.getResourceMap(), which GWT 2.8 removed; this one asks
 * getResource(path) instead, and like the original falls back to the context class loader.
 * Registered in Adm.gwt.xml; compiled for the GWT compiler and kept out of the jar.
 */
public class XTemplatesGenerator extends com.sencha.gxt.core.rebind.XTemplatesGenerator {

  @Override
  protected InputStream getTemplateResource(GeneratorContext context, JClassType toGenerate, TreeLogger l,
      String markerPath) throws UnableToCompleteException {
    // Package dots become slashes, so marker "row.html" on a type in package a.b is looked up as
    // "a/b/row.html".
    String path = toGenerate.getPackage().getName().replace('.', '/') + "/" + markerPath;
    try {
      Resource res = context.getResourcesOracle().getResource(path);
      if (res != null) {
        return res.openContents();
      }
      // The fallback takes markerPath as given, without the package prefix, so it resolves from
      // the class path root. A miss there too returns null to the caller.
      URL url = Thread.currentThread().getContextClassLoader().getResource(markerPath);
      return url == null ? null : url.openStream();
    } catch (IOException e) {
      // Logged before throwing, because UnableToCompleteException carries no message of its own.
      l.log(TreeLogger.Type.ERROR, "Cannot read template " + markerPath, e);
      throw new UnableToCompleteException();
    }
  }
}
