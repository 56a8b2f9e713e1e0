/*
 * Builds Account instances through a fluent inner Builder. newBuilder creates a throwaway
 * AccountProxy because Builder is a non-static inner class. Each with method passes its argument
 * to the matching Account setter and returns the builder, and build hands back the account only
 * when it has a full name and a provider. Callers must check build's result for null.
 */
package ru.elrinex.middleware.proxy;

import java.util.List;

import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.AccountSubscription;
import ru.elrinex.middleware.model.AccountTag;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.vod.VodAccountTag;

public class AccountProxy {

    public static Builder newBuilder() {
        return (new AccountProxy()).new Builder();
    }

    public class Builder {

        /**
         * One Account per builder, created in the constructor; build returns this same object each
         * time, so with calls made after build still change an account already returned.
         */
        private Account acc;

        private Builder() {
            acc = new Account();
        }

        public Builder withId(Integer id) {
            acc.setId(id);
            return this;
        }

        public Builder withLogin(String login) {
            acc.setLogin(login);
            return this;
        }

        public Builder withRemoteCustomField(String remoteCustomField) {
            acc.setRemoteCustomField(remoteCustomField);
            return this;
        }

        public Builder withFullname(String fullname) {
            acc.setFullname(fullname);
            return this;
        }

        public Builder withPassword(String password) {
            acc.setPassword(password);
            return this;
        }

        public Builder withContractInfo(String contractInfo) {
            acc.setContractInfo(contractInfo);
            return this;
        }

        public Builder withMainAddress(String mainAddress) {
            acc.setMainAddress(mainAddress);
            return this;
        }

        public Builder withAccountDesc(String accountDesc) {
            acc.setAccountDesc(accountDesc);
            return this;
        }

        public Builder withProvider(Provider provider) {
            acc.setProvider(provider);
            return this;
        }

        /**
         * Takes a primitive, so enabled can't be set to null through the builder; if it is never
         * called, the account keeps whatever enabled value a new Account has.
         */
        public Builder withEnabled(boolean enabled) {
            acc.setEnabled(enabled);
            return this;
        }

        public Builder withDeviceCountLimit(Integer deviceCountLimit) {
            acc.setDeviceCountLimit(deviceCountLimit);
            return this;
        }

        public Builder withDevices(List<Device> devices) {
            acc.setDevices(devices);
            return this;
        }

        public Builder withAccountSubscriptions(List<AccountSubscription> accountSubscriptions) {
            acc.setAccountSubscriptions(accountSubscriptions);
            return this;
        }

        public Builder withVodAccountTags(List<VodAccountTag> vodAccountTags) {
            acc.setVodAccountTags(vodAccountTags);
            return this;
        }

        public Builder withAccountTags(List<AccountTag> accountTags) {
            acc.setAccountTags(accountTags);
            return this;
        }

        /**
         * Only full name and provider are required; login, password, id and the lists may all be
         * null. For example, withLogin("x").withProvider(p).build() yields null because no full
         * name was set.
         */
        private boolean validate() {
            return acc.getFullname() != null
                    && acc.getProvider() != null;
        }

        public Account build() {
            if (validate()) {
                return acc;
            }
            return null;
        }

    }

}
