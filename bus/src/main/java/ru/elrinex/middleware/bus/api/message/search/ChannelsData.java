/*
 * List of per-channel tariff hashes sent as one notification and received by onTariffHashMessage.
 */
package ru.elrinex.middleware.bus.api.message.search;

import java.util.ArrayList;

import ru.elrinex.middleware.bus.api.message.NotifyMessage;

public class ChannelsData extends ArrayList<ChannelTariffHashes> implements NotifyMessage {
}
