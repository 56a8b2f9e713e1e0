/*
 * Declares the methods of the "Provider" XML-RPC handler: listing accounts, optionally including
 * archived ones, creating an account, changing its PIN and status, adding and removing devices,
 * and reading, setting and listing the history of a device's tariffs. Every public method of the
 * implementing bean becomes callable as "Provider.<name>" through SpringHandlerMapping. An
 * XmlRpcException thrown here reaches the caller as an XML-RPC fault.
 */
package ru.elrinex.middleware.api.xmlrpc.provider;

import java.util.Date;
import java.util.List;

import org.apache.xmlrpc.XmlRpcException;

import ru.elrinex.middleware.api.xmlrpc.dto.AccountInfoDtoWithDevices;
import ru.elrinex.middleware.api.xmlrpc.dto.AccountInfoDtoWithPin;
import ru.elrinex.middleware.api.xmlrpc.dto.AvailableTarifsInfoDto;
import ru.elrinex.middleware.api.xmlrpc.dto.StatusInfoDto;
import ru.elrinex.middleware.api.xmlrpc.dto.TarifHistoryItemDto;
import ru.elrinex.middleware.api.xmlrpc.support.SpringXmlRpcServiceInterface;

/**
 * Handler "Provider" of the legacy billing API (/providerrpc): the caller's accounts, their
 * devices and the devices' tariffs.
 */
public interface ProviderXmlRpcService extends SpringXmlRpcServiceInterface {

    List<AccountInfoDtoWithDevices> getAllAccounts() throws XmlRpcException;

    /**
     * Both overloads are registered under the same name, and the server picks the one whose
     * parameter list matches the arguments of the call, so callers can leave out the archive flag.
     */
    List<AccountInfoDtoWithDevices> getAllAccounts(boolean allowAccountsFromArchive) throws XmlRpcException;

    List<AccountInfoDtoWithDevices> getAccountsByProviderId(Integer login) throws XmlRpcException;

    /**
     * Same pairing as getAllAccounts: the second overload adds the flag that admits archived
     * accounts.
     */
    List<AccountInfoDtoWithDevices> getAccountsByProviderId(Integer login, boolean allowAccountsFromArchive) throws XmlRpcException;

    boolean changePin(Integer accountId, String newPin) throws XmlRpcException;

    /**
     * Returns the new account together with its PIN, the only answer type here that carries one.
     */
    AccountInfoDtoWithPin createNewAccount(Integer login, Integer cliType, String fullName, String contractInfo, String address) throws XmlRpcException;

    Integer addDevice(Integer accountId, String uniqueId) throws XmlRpcException;

    boolean removeDevice(Integer deviceId) throws XmlRpcException;

    AvailableTarifsInfoDto getAvailableTarifsForDevice(Integer deviceId) throws XmlRpcException;

    /**
     * The tariff ids arrive as an XML-RPC array and the start date as an XML-RPC dateTime value.
     */
    boolean setTarifsForDevice(Integer deviceId, List<Integer> tarifIds, Date dateFrom) throws XmlRpcException;

    /**
     * allowStatusHistory decides whether past statuses are asked for along with the current one.
     */
    StatusInfoDto getAccountStatusInfo(Integer accountId, boolean allowStatusHistory) throws XmlRpcException;

    boolean setAccountStatus(Integer accountId, Integer newStatusTypeId, Date date) throws XmlRpcException;

    List<TarifHistoryItemDto> getTarifsHistoryForDevice(Integer deviceId) throws XmlRpcException;
}
