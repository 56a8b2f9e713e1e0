package ru.elrinex.gxt.client.data;

import com.sencha.gxt.core.client.ValueProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * {@link ValueProvider} with null-safety.
 * <br>
 * You can chain several {@link ValueProvider} in it, which will be executed
 * in chain. If given object(or intermediate one) is null, processing will be
 * interrupted and null will be returned from getValue
 */
public class NullSafeValueProvider<T, V> implements ValueProvider<T, V> {

    public static class IntermediateBuilder<T, V> {
        private List<ValueProvider<?, ?>> providers;

        private IntermediateBuilder(List<ValueProvider<?, ?>> providers) {
            this.providers = providers;
        }

        /**
         * Appends to the one list shared by all builders in the chain and returns a builder
         * retyped to U.
         */
        public <U> IntermediateBuilder<T, U> and(ValueProvider<V, U> next) {
            providers.add(next);
            return new IntermediateBuilder<T, U>(providers);
        }

        public ValueProvider<T, V> done() {
            return new NullSafeValueProvider<T, V>(providers);
        }
    }

    /**
     * Builds {@link NullSafeValueProvider} starting from {@link ValueProvider}
     * for T type to V type
     * @param initial - initial ValueProvider
     * @return {@link IntermediateBuilder}
     *   <br> T -> *(updated by {@link IntermediateBuilder#and(ValueProvider)}) -> V
     */
    public static <T, V> IntermediateBuilder<T, V> buildFrom(ValueProvider<T, V> initial) {
        List raw = new ArrayList<ValueProvider<?, ?>>();
        raw.add(initial);
        return new IntermediateBuilder<T, V>(raw);
    }

    private final List<ValueProvider<?, ?>> providers;

    public NullSafeValueProvider(List<ValueProvider<?, ?>> providers) {
        this.providers = providers;
    }

    public NullSafeValueProvider(ValueProvider<?, ?>... providers) {
        this(Arrays.asList(providers));
    }

    @Override
    public String getPath() {
        // Joins each provider's path with dots, e.g. "address" and "city" give "address.city".
        StringBuilder sb = new StringBuilder();
        for (ValueProvider<?, ?> vp: providers) {
            if (sb.length() != 0) sb.append(".");
            sb.append(vp.getPath());
        }
        return sb.toString();
    }

    @Override
    public V getValue(T object) {
        Object result = object;
        for (ValueProvider vp : providers) {
            // Checked before every step, so a null object or any null intermediate gives null;
            // with an empty chain the object itself is returned.
            if (result == null) return null;
            result = vp.getValue(result);
        }
        return (V) result;
    }

    @Override
    public void setValue(T object, V value) {
        Object actual = object;
        // Walks every provider but the last, then sets through the last; a null before any getter
        // throws NullPointerException carrying the joined path. An empty chain throws on subList.
        for (ValueProvider vp: providers.subList(0, providers.size() - 1)) {
            if (actual == null) throw new NullPointerException(getPath());
            else actual = vp.getValue(actual);
        }
        ((ValueProvider) providers.get(providers.size() -1)).setValue(actual, value);
    }
}
