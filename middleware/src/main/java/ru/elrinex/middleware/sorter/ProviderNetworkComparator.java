/*
 * Sorts subnets so the narrowest one comes first, the order needed when the first matching subnet
 * should win.
 */
package ru.elrinex.middleware.sorter;

import java.util.Comparator;

import org.apache.commons.net.util.SubnetUtils;

/**
 * Orders provider subnets most specific first: the longer the CIDR prefix, the earlier. Subnets
 * with the same prefix length are ordered by their CIDR text, so only equal CIDRs compare as 0.
 */
public class ProviderNetworkComparator implements Comparator<SubnetUtils> {

    @Override
    public int compare(SubnetUtils first, SubnetUtils second) {
        String firstCidr = first.getInfo().getCidrSignature();
        String secondCidr = second.getInfo().getCidrSignature();
        // The arguments are swapped to sort descending, e.g. a /24 comes before a /16.
        int result = Integer.compare(prefixLength(secondCidr), prefixLength(firstCidr));
        return result != 0 ? result : firstCidr.compareTo(secondCidr);
    }

    private static int prefixLength(String cidr) {
        return Integer.parseInt(cidr.substring(cidr.indexOf('/') + 1));
    }
}
