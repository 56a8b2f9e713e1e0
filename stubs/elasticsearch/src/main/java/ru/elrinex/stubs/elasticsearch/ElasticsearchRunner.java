// Stand-in for an Elasticsearch server: runs one Elasticsearch 7.17 node in this JVM
// (org.elasticsearch:elasticsearch from Maven Central) on 127.0.0.1 for the server's profile "elastic";
// its data is gone when it stops.
package ru.elrinex.stubs.elasticsearch;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.elasticsearch.common.logging.LogConfigurator;
import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.core.internal.io.IOUtils;
import org.elasticsearch.node.InternalSettingsPreparer;
import org.elasticsearch.node.Node;
import org.elasticsearch.transport.Netty4Plugin;

/**
 * Usage: {@code ElasticsearchRunner [httpPort]} (default 9200). Runs until the process is killed.
 * Only the core server jar, without the analysis-common module (not on Maven Central): the analyzers
 * standard, simple, whitespace, stop and keyword, the standard tokenizer and the lowercase and stop
 * filters work; language analyzers, ngram, asciifolding, synonym and the like do not.
 */
public class ElasticsearchRunner {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9200;
        Path home = Files.createTempDirectory("elasticsearch-stand-in");
        // Unlike a default Elasticsearch node, transport binds a random free port rather than
        // 9300, and disk-watermark checks are off, so shards allocate even on a nearly full disk.
        Settings settings = Settings.builder()
                .put("path.home", home.toString())
                .put("cluster.name", "elasticsearch-stand-in")
                .put("node.name", "stand-in")
                .put("network.host", "127.0.0.1")
                .put("http.port", port)
                .put("transport.port", 0)
                .put("discovery.type", "single-node")
                .put("cluster.routing.allocation.disk.threshold_enabled", false)
                .put("logger.level", "WARN")
                .build();
        LogConfigurator.configureWithoutConfig(settings);
        Node node = new Node(InternalSettingsPreparer.prepareEnvironment(settings, Map.of(), null, () -> "stand-in"),
                List.of(Netty4Plugin.class), true) {
        };
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                node.close();
                node.awaitClose(10, TimeUnit.SECONDS);
                IOUtils.rm(home);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        node.start();
        node.client().admin().cluster().prepareHealth().setWaitForYellowStatus().get();
        System.out.println("Elasticsearch stand-in: http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
