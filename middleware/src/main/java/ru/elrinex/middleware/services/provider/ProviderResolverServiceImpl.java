/*
 * Keeps in-memory indexes of enabled providers' domains and CIDR subnets and answers which
 * provider and network a request belongs to. reload clears and refills the shared concurrent maps
 * from the repositories; it runs at startup through init and again after each committed provider,
 * domain or network change event. lookupProvider reads those maps: each parsed subnet links to its
 * CIDR text, which in turn keys both the owning provider and the network row. getBestProviderMatch
 * resolves the first containing subnet in ProviderNetworkComparator order, and
 * getPreferredProvider unwraps the provider from the result.
 */
package ru.elrinex.middleware.services.provider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.net.util.SubnetUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.event.TransactionalEventListener;

import ru.elrinex.middleware.event.provider.ProviderChanged;
import ru.elrinex.middleware.event.provider.ProviderDomainChanged;
import ru.elrinex.middleware.event.provider.ProviderNetworkChanged;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderDomain;
import ru.elrinex.middleware.model.ProviderNetwork;
import ru.elrinex.middleware.repository.ProviderDomainRepository;
import ru.elrinex.middleware.repository.ProviderNetworkRepository;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.services.device.RemoteAddressResolver;
import ru.elrinex.middleware.sorter.ProviderNetworkComparator;

/**
 * Сервис для извлечения доставщика и подсети по запросу.
 * <p>
 * В оперативную память загружаются домены и подсети включенных доставщиков.
 * <p>
 * Поиск по подсети выполняется путем вычисления IP входящего запроса
 * и сравнения с каждой из подсетей определяемой в формате CIDR.
 * <p>
 * После каждого изменения для доставщика их список загружается из БД. Если домен помечен для двух
 * доставщиков, то в таблицу будет сохранен одни из них. Точно так же с подсетями.
 * <p>
 * При поиске доставщика первым делается сопоставление домена. Если доставщик найден, то подсети
 * ищутся только для этого доставщика. Если доставщик по домену не найден, то подсети ищутся
 * для всех доставщиков.
 * <p>
 * Если ни одна подсеть не подходит под запрос, то подсеть не используется.
 */
@Service
public class ProviderResolverServiceImpl implements ProviderResolverService {

    private static final Logger logger = LogManager.getLogger(ProviderResolverServiceImpl.class);

    private final RemoteAddressResolver remoteAddressResolver;
    private final ProviderRepository providerRepository;
    private final ProviderNetworkRepository providerNetworkRepository;
    private final ProviderDomainRepository providerDomainRepository;
    /**
     * Maps a domain name to its provider; only rows with an enabled provider are put here.
     */
    private final Map<String, Provider> providerIndexByDomain = new ConcurrentHashMap<>();
    /**
     * Maps CIDR text to the provider owning it; when several rows share a CIDR, the last one
     * loaded wins.
     */
    private final Map<String, Provider> providerIndexByNetwork = new ConcurrentHashMap<>();
    /**
     * Maps a provider id to its parsed subnets, in the order reload met them; searched only after
     * a domain match.
     */
    private final Map<Integer, List<SubnetUtils>> cidrIndexByProvider = new ConcurrentHashMap<>();
    /**
     * Maps a parsed subnet back to its CIDR text, the link from a containment test to the
     * text-keyed maps.
     */
    private final Map<SubnetUtils, String> cidrIndexByNetwork = new ConcurrentHashMap<>();
    /**
     * Maps CIDR text to its network row, filled in step with providerIndexByNetwork.
     */
    private final Map<String, ProviderNetwork> providerNetworkIndexByNetwork = new ConcurrentHashMap<>();

    @Autowired
    public ProviderResolverServiceImpl(RemoteAddressResolver remoteAddressResolver,
                                       ProviderNetworkRepository providerNetworkRepository,
                                       ProviderDomainRepository providerDomainRepository,
                                       ProviderRepository providerRepository) {
        this.remoteAddressResolver = remoteAddressResolver;
        this.providerNetworkRepository = providerNetworkRepository;
        this.providerDomainRepository = providerDomainRepository;
        this.providerRepository = providerRepository;
    }

    /**
     * Инициализация сервиса.
     * <p>
     * Загрузка всех доставщиков с подсетями.
     */
    @Override
    @PostConstruct
    @Transactional
    public void init() {
        reload();
    }

    @Override
    public ProviderMatch lookupProvider(ServletRequest request) {
        // The domain index is probed with the server name as an exact string key.
        String serverName = request.getServerName();
        Provider provider = providerIndexByDomain.get(serverName);
        ProviderNetwork providerNetwork = null;
        // The cast requires an HttpServletRequest; any other ServletRequest throws
        // ClassCastException here.
        String remoteAddress = remoteAddressResolver.lookupRemoteAddress((HttpServletRequest) request);
        if (provider != null) {
            // A provider with no loaded subnets gets an empty list, so no network matches and the
            // result carries a null network.
            List<SubnetUtils> subnetUtilsList = Optional
                    .ofNullable(cidrIndexByProvider.get(provider.getId()))
                    .orElse(new ArrayList<>())
                    .stream()
                    .sorted(new ProviderNetworkComparator())
                    .collect(Collectors.toList());
            // TreeMap ordering puts the preferred subnet first for getBestProviderMatch; subnets
            // the comparator ranks as equal collapse into one entry.
            Map<SubnetUtils, String> sortedNetworks = new TreeMap<>(new ProviderNetworkComparator());
            for (SubnetUtils subnetUtils : subnetUtilsList) {
                if (subnetUtils.getInfo().isInRange(remoteAddress)) {
                    String network = cidrIndexByNetwork.get(subnetUtils);
                    sortedNetworks.put(subnetUtils, network);
                }
            }
            // Only the network is taken from the best match; the provider returned stays the one
            // found by domain.
            ProviderMatch bestProviderMatch = getBestProviderMatch(sortedNetworks);
            if (bestProviderMatch != null) {
                providerNetwork = bestProviderMatch.getProviderNetwork();
            }
            // This branch never returns null, though the network may be null.
            return new ProviderMatch(provider, providerNetwork);
        } else {
            // No domain match, so every loaded subnet of every enabled provider is tested, and
            // both provider and network come from the best subnet.
            Map<SubnetUtils, String> sortedNetworks = new TreeMap<>(new ProviderNetworkComparator());
            for (Map.Entry<SubnetUtils, String> entry : cidrIndexByNetwork.entrySet()) {
                SubnetUtils subnetUtils = entry.getKey();
                String network = entry.getValue();
                if (subnetUtils.getInfo().isInRange(remoteAddress)) {
                    sortedNetworks.put(subnetUtils, network);
                }
            }
            // Null when no subnet contains the address, so callers get no match at all.
            return getBestProviderMatch(sortedNetworks);
        }
    }

    /**
     * Очистить и загрузить данные.
     */
    @Override
    @TransactionalEventListener(classes = {
            ProviderChanged.class,
            ProviderDomainChanged.class,
            ProviderNetworkChanged.class
    })
    public void reload() {
        // Domains are cleared and rebuilt on each reload, so removed or disabled entries
        // disappear; for a domain listed twice, the later row overwrites the earlier.
        List<ProviderDomain> providerDomains = providerDomainRepository.findAll();
        providerIndexByDomain.clear();
        providerDomains
                .stream()
                .filter(providerDomain -> providerDomain.getProvider() != null && providerDomain.getProvider().getEnabled())
                .forEach(providerDomain -> providerIndexByDomain.put(providerDomain.getDomain(), providerDomain.getProvider()));
        // Rows come ordered by network text descending; that order sets the per-provider subnet
        // lists and decides which row wins a duplicate CIDR.
        List<ProviderNetwork> providerNetworks = providerNetworkRepository.findAllByOrderByNetworkDesc();
        // If the repository returns null, the four network maps keep their previous contents while
        // the domain map has already been rebuilt.
        if (providerNetworks != null) {
            cidrIndexByNetwork.clear();
            cidrIndexByProvider.clear();
            providerIndexByNetwork.clear();
            providerNetworkIndexByNetwork.clear();
            providerNetworks
                    .stream()
                    .filter(providerNetwork -> providerNetwork.getProvider() != null && providerNetwork.getProvider().getEnabled())
                    .forEach(providerNetwork -> {
                        String network = providerNetwork.getNetwork();
                        Provider provider = providerNetwork.getProvider();
                        try {
                            // Text that is not valid CIDR makes the constructor throw
                            // IllegalArgumentException, and the catch logs and skips only that
                            // row. With the inclusive setting below, a /30 accepts all four of its
                            // addresses in isInRange rather than only the middle two.
                            SubnetUtils subnetUtils = new SubnetUtils(network);
                            // Адрес сети и широковещательный адрес тоже считаются входящими в подсеть
                            subnetUtils.setInclusiveHostCount(true);
                            // A duplicate CIDR adds a second subnet object to the lists, while the
                            // two maps keyed by CIDR text keep only the last row.
                            List<SubnetUtils> subnetUtilsList = cidrIndexByProvider.computeIfAbsent(provider.getId(), integer -> new ArrayList<>());
                            subnetUtilsList.add(subnetUtils);
                            cidrIndexByNetwork.put(subnetUtils, network);
                            providerIndexByNetwork.put(network, provider);
                            providerNetworkIndexByNetwork.put(network, providerNetwork);
                        } catch (IllegalArgumentException e) {
                            logger.error("Could not parse subnet: {}", network);
                        }
                    });
        }
    }

    @Override
    public Map<String, Provider> getProviderIndexByDomain() {
        // Returns the live map, not a copy, so callers see each reload's clear and refill.
        return providerIndexByDomain;
    }

    @Override
    public Map<String, Provider> getProviderIndexByNetwork() {
        // Also the live map, emptied and refilled by reload.
        return providerIndexByNetwork;
    }

    @Override
    public Set<Provider> getPublicProviders() {
        // Queried from the repository on every call rather than taken from the cached indexes.
        return new HashSet<>(providerRepository.findAllByEnabledTrueAndDisplayInProviderListTrue());
    }

    @Override
    public Provider getPreferredProvider(ServletRequest request) {
        // Returns null when lookupProvider finds no match, which happens only when there is no
        // domain match and no containing subnet.
        ProviderMatch providerMatch = lookupProvider(request);
        if (providerMatch != null) {
            return providerMatch.getProvider();
        }
        return null;
    }

    /**
     * Takes the first entry in the map's comparator order and looks up the provider and network
     * row by its CIDR text; returns null for an empty map.
     */
    private ProviderMatch getBestProviderMatch(Map<SubnetUtils, String> sortedNetworks) {
        if (!sortedNetworks.isEmpty()) {
            Optional<Map.Entry<SubnetUtils, String>> firstNetworkMatch = sortedNetworks.entrySet().stream().findFirst();
            if (firstNetworkMatch.isPresent()) {
                String providerNetworkCidr = firstNetworkMatch.get().getValue();
                Provider foundProvider = providerIndexByNetwork.get(providerNetworkCidr);
                ProviderNetwork foundProviderNetwork = providerNetworkIndexByNetwork.get(providerNetworkCidr);
                return new ProviderMatch(foundProvider, foundProviderNetwork);
            }
        }
        return null;
    }
}
