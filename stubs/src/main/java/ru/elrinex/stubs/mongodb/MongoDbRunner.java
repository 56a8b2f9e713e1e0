// Stand-in for a MongoDB server: an in-memory one (de.bwaldvogel:mongo-java-server) for the profile
// "mongodb", where the server keeps EPG screenshots in GridFS. Its data is gone when it stops.
package ru.elrinex.stubs.mongodb;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * One in-memory MongoDB on 127.0.0.1. Setting for the server:
 * spring.data.mongodb.uri={@link #getUri()}.
 */
public class MongoDbRunner {

    private final MongoServer server = new MongoServer(new MemoryBackend());

    /**
     * Starts it; port 0 takes a free one.
     */
    public MongoDbRunner(int port) {
        server.bind("127.0.0.1", port);
    }

    public String getUri() {
        return "mongodb://127.0.0.1:" + server.getLocalAddress().getPort();
    }

    public void stop() {
        server.shutdown();
    }

    /**
     * Runs it on the given port (default 27017) until the process ends.
     */
    public static void main(String[] args) {
        MongoDbRunner runner = new MongoDbRunner(args.length > 0 ? Integer.parseInt(args[0]) : 27017);
        System.out.println("MongoDB stand-in: --spring.data.mongodb.uri=" + runner.getUri());
    }
}
