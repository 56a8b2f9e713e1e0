/*
 * Renders report rows to XLSX bytes. export gets a loaded template through getReport, fills it
 * from the rows and parameters, then runs the XLSX exporter into memory. getReport caches by the
 * template string exactly as given, so "classpath:x.jasper" and "x.jasper" are loaded and held
 * separately although they name the same resource. Failures surface as unchecked exceptions that
 * name the template.
 */
package ru.elrinex.middleware.services.report;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleXlsxReportConfiguration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;

/**
 * Fills JasperReports templates with report rows and exports them as XLSX. A template is a class
 * path resource: a compiled ".jasper" file, or a ".jrxml" source compiled on first use. Templates
 * are kept once loaded.
 */
@Service
public class JasperReportService {

    /**
     * Maps each template string to its loaded report. The map is concurrent so that calls to
     * export from several threads can share it, and entries are never removed.
     */
    private final Map<String, JasperReport> reports = new ConcurrentHashMap<>();

    /**
     * Each map is one row, its keys the template's field names; params fill the template's
     * parameters.
     */
    public byte[] export(List<Map<String, Object>> data, Map<String, Object> params, String template) {
        try {
            // The rows are copied into a new list because a List<Map<String, Object>> is not a
            // Collection<Map<String, ?>>, which is the type JRMapCollectionDataSource takes.
            JasperPrint jasperPrint = JasperFillManager.fillReport(getReport(template), params,
                    new JRMapCollectionDataSource(new ArrayList<Map<String, ?>>(data)));
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            JRXlsxExporter exporter = new JRXlsxExporter();
            exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
            exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(outputStream));
            SimpleXlsxReportConfiguration configuration = new SimpleXlsxReportConfiguration();
            // Cell type detection writes numbers and dates as typed cells instead of text, and
            // empty space between rows is removed.
            configuration.setDetectCellType(true);
            configuration.setRemoveEmptySpaceBetweenRows(true);
            exporter.setConfiguration(configuration);
            exporter.exportReport();
            return outputStream.toByteArray();
        } catch (JRException e) {
            throw new IllegalStateException("Could not build report " + template, e);
        }
    }

    private JasperReport getReport(String template) {
        // computeIfAbsent runs loadReport at most once at a time per key, so a .jrxml is compiled
        // once even when first calls arrive together. If loading throws, nothing is stored and the
        // next call tries again.
        return reports.computeIfAbsent(template, this::loadReport);
    }

    private JasperReport loadReport(String template) {
        String path = template.startsWith("classpath:") ? template.substring("classpath:".length()) : template;
        try (InputStream inputStream = new ClassPathResource(path).getInputStream()) {
            // Chosen by the suffix of the stripped path: a .jrxml source is compiled now, and
            // anything else is read as a serialized compiled report.
            if (path.endsWith(".jrxml")) {
                return JasperCompileManager.compileReport(inputStream);
            }
            return (JasperReport) JRLoader.loadObject(inputStream);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read report template " + template, e);
        } catch (JRException e) {
            throw new IllegalStateException("Could not load report template " + template, e);
        }
    }
}
