/*
 * Resolves static resources for Spring MVC's resource handling. It looks under basePath in each
 * configured location first and in the extra root last. It always answers on its own and never
 * hands the request on to the rest of the resolver chain.
 */
package ru.elrinex.middleware.security;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.io.Resource;
import org.springframework.lang.Nullable;
import org.springframework.web.servlet.resource.ResourceResolver;
import org.springframework.web.servlet.resource.ResourceResolverChain;

/**
 * Serves a single page application kept under basePath in the resource locations (or in the given
 * root): an existing file is served as it is, any other path gets the application's index.html,
 * so the application's own routes survive a reload.
 */
public class SinglePageApplicationResourceResolver implements ResourceResolver {

    private static final String INDEX_FILE = "index.html";

    private final String basePath;

    private final Resource root;

    public SinglePageApplicationResourceResolver(String basePath, Resource root) {
        // Slashes at both ends are stripped and a single trailing slash is added, so "/app/" and
        // "app" both become "app/".
        this.basePath = basePath.replaceAll("^/+|/+$", "") + "/";
        this.root = root;
    }

    @Override
    public Resource resolveResource(@Nullable HttpServletRequest request, String requestPath,
                                    List<? extends Resource> locations, ResourceResolverChain chain) {
        // The list is copied so root can be appended without changing the caller's list; root is
        // therefore searched only after every configured location.
        List<Resource> allLocations = new ArrayList<>(locations);
        allLocations.add(root);

        Resource resource = findResource(basePath + requestPath, allLocations);
        if (resource == null) {
            // When the requested file is missing, index.html is used instead; null is returned
            // only when index.html is missing too.
            resource = findResource(basePath + INDEX_FILE, allLocations);
        }
        return resource;
    }

    @Override
    public String resolveUrlPath(String resourcePath, List<? extends Resource> locations, ResourceResolverChain chain) {
        // Because of the index.html fallback, any path passes this check whenever index.html
        // exists, and the path is returned unchanged.
        return resolveResource(null, resourcePath, locations, chain) != null ? resourcePath : null;
    }

    private Resource findResource(String path, List<Resource> locations) {
        for (Resource location : locations) {
            try {
                Resource resource = location.createRelative(path);
                // createRelative can return a resource that does not exist, so readability decides
                // whether this location holds the file.
                if (resource.isReadable()) {
                    return resource;
                }
            } catch (IOException e) {
                // not in this location, try the next one
            }
        }
        return null;
    }
}
