package ru.elrinex.middleware.services.provider;

import java.util.Map;
import java.util.Set;

import javax.servlet.ServletRequest;

import ru.elrinex.middleware.model.Provider;

/**
 * Сервис для извлечения доставщика по запросу.
 * <p>
 * До запроса должен быть инициализирован в на старте приложения.
 */
public interface ProviderResolverService {

    /**
     * Инициализация сервиса
     */
    void init();

    /**
     * Поиск доставщика
     *
     * @param request запрос
     * @return доставщик и подсеть
     */
    ProviderMatch lookupProvider(ServletRequest request);

    /**
     * Очистить и загрузить данные.
     */
    void reload();

    /**
     * Получить список всех доменов.
     *
     * @return домены
     */
    Map<String, Provider> getProviderIndexByDomain();

    /**
     * Получить список всех адресов
     *
     * @return адреса
     */
    Map<String, Provider> getProviderIndexByNetwork();

    /**
     * Получить список всех доставщиков, отображающихся на сайте
     *
     * @return доставщики
     */
    Set<Provider> getPublicProviders();

    /**
     * Получить доставщика по домену и ip
     *
     * @param request запрос
     * @return доставщик
     */
    Provider getPreferredProvider(ServletRequest request);
}
