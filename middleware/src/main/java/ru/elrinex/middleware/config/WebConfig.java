/*
 * Configures the web layer in two parts: Spring MVC settings (locale switching, forwards to
 * front-end index pages, message converters, content negotiation, static resources and CORS
 * mappings) and a set of Spring Security filter chains, one per nested adapter, each bound to its
 * own URL patterns. Chains are tried in ascending @Order from 20 to 100, and the first whose
 * matcher fits a request handles it alone. Requests that match no chain pass through with no
 * security filters at all. CORS rules are built twice from the same helpers and the shared methods
 * array, once for MVC and once for the security filter.
 */
package ru.elrinex.middleware.config;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.servlet.Filter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.web.ResourceProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.web.cors.CorsConfiguration;
import org.springframework.web.cors.CorsConfigurationSource;
import org.springframework.web.cors.UrlBasedCorsConfigurationSource;
import org.springframework.web.servlet.config.annotation.ContentNegotiationConfigurer;
import org.springframework.web.servlet.config.annotation.CorsRegistry;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.ViewControllerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.servlet.i18n.LocaleChangeInterceptor;
import org.springframework.web.servlet.resource.ResourceResolver;

import ru.elrinex.middleware.api.system.SystemApiMessageConverter;
import ru.elrinex.middleware.api.tvipapi.TvipApiLegacyMessageConverter;
import ru.elrinex.middleware.config.property.CorsConfigurationProperties;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.dto.message.IncomingMessageDto;
import ru.elrinex.middleware.dto.message.IncomingMessageListDto;
import ru.elrinex.middleware.dto.profile.KeyValueDto;
import ru.elrinex.middleware.model.Role;
import ru.elrinex.middleware.repository.AdminRepository;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.security.AccountAuthenticationService;
import ru.elrinex.middleware.security.AdminApiAuthenticationService;
import ru.elrinex.middleware.security.SinglePageApplicationResourceResolver;
import ru.elrinex.middleware.security.entry_point.WebBasicAuthenticationEntryPoint;
import ru.elrinex.middleware.security.filter.DrmApiAuthFilter;
import ru.elrinex.middleware.security.filter.ProvisioningApiAuthFilter;
import ru.elrinex.middleware.security.filter.TvipApiDeviceAuthFilter;
import ru.elrinex.middleware.security.filter.XmlRpcDeviceApiAuthFilter;
import ru.elrinex.middleware.security.provider.AdminApiAuthenticationProvider;
import ru.elrinex.middleware.security.provider.ExportApiAuthenticationProvider;
import ru.elrinex.middleware.security.provider.ProviderApiAuthenticationProvider;
import ru.elrinex.middleware.services.auth.DeviceAuthenticationService;
import ru.elrinex.middleware.services.cas.CasManagementService;
import ru.elrinex.tms.api.tvipapi.response.message.IncomingMessage;
import ru.elrinex.tms.api.tvipapi.response.message.IncomingMessageList;
import ru.elrinex.tms.api.tvipapi.response.profile.KeyValueItem;

@EnableWebSecurity
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class WebConfig {

    private final ResourceProperties resourceProperties;
    private final CorsConfigurationProperties corsConfigurationProperties;
	/**
	 * Read once, when MVC calls addViewControllers at startup.
	 */
	private final ConfigurationService configurationService;
        /**
         * Shared by both CORS setups, so a verb left out here, such as PATCH, is refused in a
         * cross-origin preflight on every mapped path.
         */
        private final String [] methods = new String[]{"HEAD", "OPTIONS", "GET", "POST", "PUT", "DELETE"};

    public WebConfig(ResourceProperties resourceProperties, CorsConfigurationProperties corsConfigurationProperties, 
			ConfigurationService configurationService) {

        this.resourceProperties = resourceProperties;
        this.corsConfigurationProperties = corsConfigurationProperties;
		this.configurationService = configurationService;
    }

	/**
	 * These wrappers only fix the allOrigins flag, so each call site reads as either the open
	 * variant or the property-driven variant.
	 */
	private void applyCorsPropertiesAllOrigins(CorsRegistry registry, String pattern, String[] methods) {
		applyCorsProperties(registry, pattern, methods, true);
	}

	private void applyCorsProperties(CorsRegistry registry, String pattern, String[] methods) {
		applyCorsProperties(registry, pattern, methods, false);
	}

    private void applyCorsProperties(CorsRegistry registry, String pattern, String[] methods, boolean allOrigins) {
		if (allOrigins) {
			registry.addMapping(pattern)
					.allowedMethods(methods)
					.allowCredentials(false)
					.allowedOriginPatterns("*");
		} else {
			List<String> allowedOrigins = corsConfigurationProperties.getAllowedOrigins();
			registry.addMapping(pattern)
					.allowedMethods(methods)
					.allowCredentials(corsConfigurationProperties.getAllowCredentials())
					.allowedOrigins(allowedOrigins.toArray(new String[0]));
		}
    }

	private CorsConfiguration applyCorsConfigurationAllOrigins(String[] methods) {
		return applyCorsConfiguration(methods, true);
	}

    /**
     * Filter-level twin of applyCorsProperties. OPTIONS requests bypass security, so MVC answers
     * preflights while this configuration shapes the actual responses. Both branches must keep the
     * same origins, methods and credential choice as the registry version, or a browser can pass
     * the preflight and still be refused on the real call.
     */
    private CorsConfiguration applyCorsConfiguration(String[] methods, boolean allOrigins) {
        CorsConfiguration configuration = new CorsConfiguration();
		if (allOrigins) {
			configuration.setAllowedOriginPatterns(Collections.singletonList("*"));
			configuration.setAllowedMethods(Arrays.asList(methods));
			configuration.setAllowCredentials(false);
		} else {
			configuration.setAllowedOrigins(corsConfigurationProperties.getAllowedOrigins());
			configuration.setAllowedMethods(Arrays.asList(methods));
			configuration.setAllowCredentials(corsConfigurationProperties.getAllowCredentials());
		}
        return configuration;
    }

    /**
     * MVC calls each callback below once while building its infrastructure, so anything read
     * inside them is fixed until restart.
     */
    @Bean
    public WebMvcConfigurer webMvcConfigurer() {
        return new WebMvcConfigurer() {
            @Override
            public void addInterceptors(InterceptorRegistry registry) {
                // With no parameter name set, it reacts to a request parameter named locale, e.g.
                // ?locale=en. It only works if the context's LocaleResolver supports changing the
                // locale.
                registry.addInterceptor(new LocaleChangeInterceptor());
            }

            @Override
            public void addViewControllers(ViewControllerRegistry registry) {
                // Both the bare path and the slash-ended path forward on the server to the front
                // end's index page, so the browser keeps the short URL; the pairs below follow the
                // same scheme.
                registry.addViewController("/admin").setViewName("forward:/admin/index.html");
                registry.addViewController("/admin/").setViewName("forward:/admin/index.html");

				// When the flag is off at startup, no /portal mapping is registered here.
				if (configurationService.isLegacyWebPortalEnabled()) {
                	registry.addViewController("/portal").setViewName("forward:/portal.html");
                	registry.addViewController("/portal/").setViewName("forward:/portal.html");
				}

				registry.addViewController("/activate").setViewName("forward:/activate/index.html");
				registry.addViewController("/activate/").setViewName("forward:/activate/index.html");

				registry.addViewController("/novnc").setViewName("forward:/novnc/index.html");
				registry.addViewController("/novnc/").setViewName("forward:/novnc/index.html");

                // The forwarded /provider/index.html is then served through the resource handler
                // set up in addResourceHandlers.
                registry.addViewController("/provider").setViewName("forward:/provider/index.html");
                registry.addViewController("/provider/").setViewName("forward:/provider/index.html");
            }

            @Override
            public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
                // Index 0 puts this converter ahead of the defaults. MVC uses the first converter
                // that can handle the type and media type, so it takes precedence over Jackson for
                // whatever it supports.
                converters.add(0, new SystemApiMessageConverter());
                // The loop only reads the list. The legacy converter is appended after the loop
                // ends, because adding during the for-each would throw
                // ConcurrentModificationException.
                for (HttpMessageConverter<?> converter : converters) {
                    if (converter instanceof MappingJackson2HttpMessageConverter) {
                        // Это контвертор который будет работать с REST API, для ему надо
                        // правильно проинициализировать список сообщений
                        SimpleModule module = new SimpleModule(
                                "KeyValueItemDeserializerModule",
                                new Version(1, 0, 0, null, null, null)
                        );
                        // When a field or body is declared as the library type, Jackson
                        // instantiates the mapped DTO instead, e.g. a List<KeyValueItem> is filled
                        // with KeyValueDto objects.
                        module.addAbstractTypeMapping(KeyValueItem.class, KeyValueDto.class);
                        module.addAbstractTypeMapping(IncomingMessageList.class, IncomingMessageListDto.class);
                        module.addAbstractTypeMapping(IncomingMessage.class, IncomingMessageDto.class);
                        // The module is registered on the converter's existing mapper, so its
                        // other settings stay in force. Each Jackson converter found gets its own
                        // module instance.
                        ObjectMapper objectMapper = ((MappingJackson2HttpMessageConverter) converter).getObjectMapper();
                        objectMapper.registerModule(module);
                    }
                }
                // Appended last, so it is tried only after every other converter, Jackson
                // included, has declined the type.
                converters.add(new TvipApiLegacyMessageConverter());
            }

            @Override
            public void configureContentNegotiation(ContentNegotiationConfigurer configurer) {
                // Path extensions are off and the Accept header is ignored, so no strategy yields
                // a type and every request falls back to application/json;charset=UTF-8, then
                // text/plain. A client sending Accept: application/xml still gets JSON wherever
                // the handler can produce it.
                configurer.favorPathExtension(false)
                        .ignoreAcceptHeader(true)
                        .useRegisteredExtensionsOnly(true)
                        .defaultContentType(MediaType.APPLICATION_JSON_UTF8, MediaType.TEXT_PLAIN);
            }

            @Override
            public void addResourceHandlers(ResourceHandlerRegistry registry) {
                // resourceChain(true) puts a caching resolver first, so whatever this resolver
                // returns for a path is cached and reused on later requests. If none is
                // registered, the chain appends a path resolver after it.
                ResourceResolver resourceResolver = new SinglePageApplicationResourceResolver("/provider", new ClassPathResource("/"));
                registry.addResourceHandler("/provider/**")
                        .addResourceLocations(resourceProperties.getStaticLocations())
                        .resourceChain(true)
                        .addResolver(resourceResolver);
            }
			@Override
			public void addCorsMappings(CorsRegistry registry) {
				applyCorsProperties(registry, "/admin/rest/**", methods);
				applyCorsPropertiesAllOrigins(registry, "/api/provider/**", methods);
				applyCorsPropertiesAllOrigins(registry, "/tvipapi/**", methods); 
				applyCorsPropertiesAllOrigins(registry, "/tms-websocket/**", methods);
				applyCorsPropertiesAllOrigins(registry, "/websockify/**", methods);
			}
        };
    }
    /**
     * Each chain's cors() picks up a bean with this exact name, so renaming the method changes
     * which source the security CORS filter uses. Paths registered here get CORS handling from
     * that filter; other paths get none from it.
     */
    @Bean
    public CorsConfigurationSource corsConfigurationSource() {
        UrlBasedCorsConfigurationSource source = new UrlBasedCorsConfigurationSource();
		source.registerCorsConfiguration("/admin/rest/**", applyCorsConfiguration(methods, false));
		source.registerCorsConfiguration("/api/provider/**", applyCorsConfigurationAllOrigins(methods));
        source.registerCorsConfiguration("/tvipapi/**", applyCorsConfigurationAllOrigins(methods));
		source.registerCorsConfiguration("/tms-websocket/**", applyCorsConfigurationAllOrigins(methods));
		source.registerCorsConfiguration("/websockify/**", applyCorsConfigurationAllOrigins(methods));

        return source;
    }

    @Configuration
    @Order(20)
    public static class ProviderApiWebSecurityConfigurationAdapter extends WebSecurityConfigurerAdapter {

        private final ProviderApiAuthenticationProvider providerApiAuthenticationProvider;
        private final WebBasicAuthenticationEntryPoint webBasicAuthenticationEntryPoint;

        @Autowired
        public ProviderApiWebSecurityConfigurationAdapter(AdminRepository adminRepository, ProviderRepository providerRepository) {
            // Each adapter builds its own provider instance, and only this chain's authentication
            // manager uses it.
            this.providerApiAuthenticationProvider = new ProviderApiAuthenticationProvider(adminRepository, providerRepository);
            this.webBasicAuthenticationEntryPoint = new WebBasicAuthenticationEntryPoint();
        }

        @Override
        protected void configure(HttpSecurity http) throws Exception {
            // Stateless, so no HTTP session is created and every request must carry Basic
            // credentials whose authorities include ROLE_PROVIDER_API. The custom entry point
            // shapes the 401 reply sent when credentials are missing or rejected.
            http.sessionManagement()
                    .sessionCreationPolicy(SessionCreationPolicy.STATELESS)
                    .and()
                    .requestMatchers().antMatchers("/api/provider/**")
                    .and().authenticationProvider(providerApiAuthenticationProvider)
                    .authorizeRequests()
                    .anyRequest().hasAuthority(Role.ROLE_PROVIDER_API.name())
                    .and().httpBasic()
                    .authenticationEntryPoint(webBasicAuthenticationEntryPoint)
                    .realmName("Provider API")
                    .and().cors()
                    .and().csrf().disable();
        }

        @Override
        public void configure(WebSecurity web) {
            // web.ignoring() is shared by all adapters, so every OPTIONS request on any path skips
            // all chains. CORS preflights are therefore answered by the MVC mappings in
            // addCorsMappings.
            web.ignoring().antMatchers(HttpMethod.OPTIONS);
        }

    }

    @Configuration
    @Order(30)
    public static class BasicAuthenticateApiWebSecurityConfigurationAdapter extends WebSecurityConfigurerAdapter {

        private final ProviderApiAuthenticationProvider providerApiAuthenticationProvider;

        @Autowired
        public BasicAuthenticateApiWebSecurityConfigurationAdapter(AdminRepository adminRepository,
                                                                   ProviderRepository providerRepository) {
            this.providerApiAuthenticationProvider = new ProviderApiAuthenticationProvider(adminRepository, providerRepository);
        }

        @Override
        protected void configure(HttpSecurity http) throws Exception {
            http.requestMatchers()
                .antMatchers("/providerrpc/**", "/api/system/**", "/swagger-ui.html")
                    .and()
                .sessionManagement()
                    .sessionCreationPolicy(SessionCreationPolicy.STATELESS)
                    .and()
                .authenticationProvider(providerApiAuthenticationProvider)
                    .authorizeRequests()
                .anyRequest().hasAuthority(Role.ROLE_PROVIDER_API.name())
                    .and()
                .httpBasic()
                    .realmName("API")
                .and()
                .cors()
                .and()
                .csrf().disable();
        }
    }

    @Configuration
    @Order(40)
    public static class RestApiWebSecurityConfigurationAdapter extends WebSecurityConfigurerAdapter {

        private final AdminApiAuthenticationProvider adminApiAuthenticationProvider;

        @Autowired
        public RestApiWebSecurityConfigurationAdapter(AdminApiAuthenticationService adminApiAuthenticationService) {
            this.adminApiAuthenticationProvider = new AdminApiAuthenticationProvider(adminApiAuthenticationService);
        }

        @Override
        protected void configure(HttpSecurity http) throws Exception {
            http.requestMatchers()
                .antMatchers("/admin/rest/**", "/admin/beta/rest/**")
                    .and()
                .authenticationProvider(adminApiAuthenticationProvider)
                    .authorizeRequests()
                .anyRequest().hasAuthority(Role.ROLE_ADMIN.name())
                    .and()
                // the admin UI reads the answers of its file uploads from a frame of its own
                .headers().frameOptions().sameOrigin()
                    .and()
                .cors()
                .and()
                .csrf().disable();
        }

        @Override
        public void configure(WebSecurity web) {
            // These four paths bypass every chain, so they answer without authentication and their
            // handlers see no populated security context.
            web.ignoring().antMatchers(
                    "/admin/rest/system/auth",
                    "/admin/rest/system/login",
                    "/admin/rest/system/logout",
                    "/admin/rest/system/server_version");

            web.ignoring().antMatchers(HttpMethod.OPTIONS);
        }

    }

    @Configuration
    @Order(50)
    public static class DeviceApiWebSecurityConfigurationAdapter extends WebSecurityConfigurerAdapter {

        private final Filter beforeAuthFilter;

        @Autowired
        public DeviceApiWebSecurityConfigurationAdapter(DeviceAuthenticationService deviceAuthenticationService) {
            // Placed at the position of the username/password filter, so it runs before
            // authorization. anyRequest().authenticated() then passes only if this filter left an
            // authenticated user in the context. This chain has no cors().
            this.beforeAuthFilter = new XmlRpcDeviceApiAuthFilter(deviceAuthenticationService);
        }

        @Override
        protected void configure(HttpSecurity http) throws Exception {
            // antMatcher sets a single pattern and is equivalent to requestMatchers().antMatchers
            // with one entry.
            http.antMatcher("/devicerpc/**")
                    .sessionManagement()
                    .sessionCreationPolicy(SessionCreationPolicy.STATELESS)
                    .and()
                    .addFilterBefore(beforeAuthFilter, UsernamePasswordAuthenticationFilter.class)
                    .authorizeRequests().anyRequest().authenticated()
                    .and()
                    .csrf().disable();
        }

    }

    @Configuration
    @Order(60)
    public static class TvipApiWebSecurityConfigurationAdapter extends WebSecurityConfigurerAdapter {

        private final Filter beforeAuthFilter;

        @Autowired
        public TvipApiWebSecurityConfigurationAdapter(DeviceAuthenticationService deviceAuthenticationService) {
            this.beforeAuthFilter = new TvipApiDeviceAuthFilter(deviceAuthenticationService);
        }

        @Override
        protected void configure(HttpSecurity http) throws Exception {
            http.requestMatchers()
                .antMatchers("/tvipapi/**", "/tms-websocket/**")
                    .and()
                .sessionManagement()
                    .sessionCreationPolicy(SessionCreationPolicy.STATELESS)
                    .and()
                .addFilterBefore(beforeAuthFilter, UsernamePasswordAuthenticationFilter.class)
                .authorizeRequests().anyRequest().authenticated()
                    .and()
                .cors()
                    .and()
                .csrf().disable();
        }

        @Override
        public void configure(WebSecurity web) {
            // Ignored paths skip the device filter entirely, so their handlers never get an
            // authenticated device.
            web.ignoring().antMatchers(
                    "/tms-websocket/info",
                    "/tms-websocket/*/*/websocket",
                    "/websockify",
                    "/tvipapi/json/activate.json"
            );

            web.ignoring().antMatchers(HttpMethod.OPTIONS);
        }

    }

    @Configuration
    @Order(70)
    public static class ProvisioningSecurityConfigurationAdapter extends WebSecurityConfigurerAdapter {

        private final Filter beforeAuthFilter;

        @Autowired
        public ProvisioningSecurityConfigurationAdapter(DeviceAuthenticationService deviceAuthenticationService) {
            this.beforeAuthFilter = new ProvisioningApiAuthFilter(deviceAuthenticationService);
        }

        @Override
        protected void configure(HttpSecurity http) throws Exception {
            // CSRF protection is left enabled here, so only GET, HEAD, TRACE and OPTIONS requests
            // pass without a token.
            http.antMatcher("/prov/tvip_provision.xml")
                    .addFilterBefore(beforeAuthFilter, UsernamePasswordAuthenticationFilter.class)
                    .authorizeRequests().anyRequest().authenticated()
                    .and()
                    .sessionManagement()
                    .sessionCreationPolicy(SessionCreationPolicy.STATELESS);
        }

    }

    @Configuration
    @Order(80)
    public static class DrmApiWebSecurityConfigurationAdapter extends WebSecurityConfigurerAdapter {

        private final Filter beforeAuthFilter;

        public DrmApiWebSecurityConfigurationAdapter(CasManagementService casManagementService) {
            this.beforeAuthFilter = new DrmApiAuthFilter(casManagementService);
        }

        @Override
        protected void configure(HttpSecurity http) throws Exception {
            http.requestMatchers()
                .antMatchers("/api/drm/**")
                    .and()
                .sessionManagement()
                    .sessionCreationPolicy(SessionCreationPolicy.STATELESS)
                    .and()
                .addFilterBefore(beforeAuthFilter, UsernamePasswordAuthenticationFilter.class)
                .authorizeRequests().anyRequest().authenticated()
                    .and()
                .cors()
                    .and()
                .csrf().disable();
        }

        @Override
        public void configure(WebSecurity web) throws Exception {
            web.ignoring().antMatchers(
                    "/api/drm/auth_token"
            );
        }
    }

    @Configuration
    @Order(90)
    public static class ExportSecurityConfigurationAdapter extends WebSecurityConfigurerAdapter {

        private final ExportApiAuthenticationProvider exportApiAuthenticationProvider;

        public ExportSecurityConfigurationAdapter(AccountAuthenticationService accountAuthenticationService,
                                                  ConfigurationService configurationService) {
            // This provider also receives the configuration service; it is the only provider in
            // this class built from account data.
            this.exportApiAuthenticationProvider = new ExportApiAuthenticationProvider(accountAuthenticationService,
                    configurationService);
        }

        @Override
        protected void configure(HttpSecurity http) throws Exception {
            // {filenameExtension} is an Ant path template variable, so /epg.xml or /epg.gz both
            // match. The order of the builder calls, with httpBasic before authenticationProvider,
            // does not change the result.
            http.requestMatchers()
                .antMatchers("/channels.m3u", "/epg.{filenameExtension}")
                    .and()
                .sessionManagement()
                    .sessionCreationPolicy(SessionCreationPolicy.STATELESS)
                    .and()
                .httpBasic()
                    .and()
                .authenticationProvider(exportApiAuthenticationProvider)
                    .authorizeRequests()
                .anyRequest()
                .authenticated()
                    .and()
                .cors()
                .and()
                .csrf().disable();
        }

    }

    @Configuration
    @Order(100)
    public static class SpecialBasicAuthenticateApiWebSecurityConfigurationAdapter extends WebSecurityConfigurerAdapter {

        private final ProviderApiAuthenticationProvider providerApiAuthenticationProvider;

        @Autowired
        public SpecialBasicAuthenticateApiWebSecurityConfigurationAdapter(AdminRepository adminRepository,
                                                                   ProviderRepository providerRepository) {
            this.providerApiAuthenticationProvider = new ProviderApiAuthenticationProvider(adminRepository, providerRepository);
        }

        @Override
        protected void configure(HttpSecurity http) throws Exception {
            http.requestMatchers()
                    .antMatchers("/special/**")
                    .and()
                    .sessionManagement()
                    .sessionCreationPolicy(SessionCreationPolicy.STATELESS)
                    .and()
                    .authenticationProvider(providerApiAuthenticationProvider)
                    .authorizeRequests()
                    .anyRequest().hasAuthority(Role.ROLE_GLOBAL_ADMIN.name())
                    .and()
                    .httpBasic()
                    .realmName("SPECIAL")
                    .and()
                    .cors()
                    .and()
                    .csrf().disable();
        }

    }

}
