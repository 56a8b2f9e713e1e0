/*
 * Imports a provider's RSA key pair and signs provision documents with the provider's current
 * private key. importKeys parses the key text through decode and proves the two keys belong
 * together by signing and verifying a probe. It then stores both keys as DER, points the provider
 * at them and appends a key-history row. sign reloads the private key by id on every call,
 * marshals the document with its signature element cleared, and attaches the signature and the
 * signed bytes. Both paths use the static sign helper and the algorithm constants.
 */
package ru.elrinex.middleware.services.provisioning;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.server.ResponseStatusException;

import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.provider_key.ProviderKeyHistory;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.repository.provider_key.ProviderKeyHistoryRepository;
import ru.elrinex.middleware.services.filestorage.PostgresqlFileStorageService;
import ru.elrinex.middleware.services.provisioning.schema.ProvisioningSchemeAdapter;
import ru.elrinex.middleware.services.provisioning.schema.SecureProvision;
import ru.elrinex.middleware.util.DateProvider;

/**
 * Provisioning signature keys of providers and the signing of provision documents with them. A
 * provider's keys are an RSA pair stored in the PostgreSQL file store, the private key as PKCS#8,
 * the public one as X.509, both DER (ProviderKeyService exports them Base64-encoded).
 */
@Service
public class SignatureService {

    private static final Logger logger = LogManager.getLogger(SignatureService.class);

    public static final String KEY_ALGORITHM = "RSA";
    public static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    private final PostgresqlFileStorageService fileStorageService;
    private final ProviderRepository providerRepository;
    private final ProviderKeyHistoryRepository providerKeyHistoryRepository;
    private final DateProvider dateProvider;
    /**
     * This context has the same root type as ProvisioningService's, so the bytes signed here come
     * from the same mapping as the served XML.
     */
    private final JAXBContext jaxbContext;

    public SignatureService(PostgresqlFileStorageService fileStorageService,
                            ProviderRepository providerRepository,
                            ProviderKeyHistoryRepository providerKeyHistoryRepository,
                            DateProvider dateProvider) throws JAXBException {
        this.fileStorageService = fileStorageService;
        this.providerRepository = providerRepository;
        this.providerKeyHistoryRepository = providerKeyHistoryRepository;
        this.dateProvider = dateProvider;
        this.jaxbContext = JAXBContext.newInstance(ProvisioningSchemeAdapter.class);
    }

    /**
     * Makes the pair the provider's current keys and adds it to its key history. Each key is
     * Base64 text as exported, PEM armour allowed. A missing, unreadable or mismatched key is a
     * 400 and changes nothing.
     */
    @Transactional
    public void importKeys(Provider provider, byte[] privateKey, byte[] publicKey) {
        // These are declared outside the try so they are usable after it. The store and save steps
        // below run only once parsing and the pair check have passed, which is why a bad key
        // changes nothing.
        PrivateKey newPrivateKey;
        PublicKey newPublicKey;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            // A null key or bad Base64 raises IllegalArgumentException, and a wrong key structure
            // raises GeneralSecurityException. Both reach the catch and become a 400. A PKCS#1
            // "RSA PRIVATE KEY" body loses its armour in decode, then fails to parse as PKCS#8.
            newPrivateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(decode(privateKey)));
            newPublicKey = keyFactory.generatePublic(new X509EncodedKeySpec(decode(publicKey)));

            // Any fixed bytes would serve as the probe. Only a public key that matches the private
            // key verifies its signature.
            byte[] probe = SIGNATURE_ALGORITHM.getBytes(StandardCharsets.US_ASCII);
            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(newPublicKey);
            verifier.update(probe);
            if (!verifier.verify(sign(newPrivateKey, probe))) {
                // ResponseStatusException is neither of the caught types, so this 400 keeps its
                // own message.
                throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Keys are not a pair");
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST,
                    "Expected an RSA key pair: PKCS#8 private key and X.509 public key, Base64", e);
        }

        // getEncoded re-encodes the keys as plain DER, so the stored bytes never include the
        // submitted Base64 or PEM text. These are the bytes sign later reads back with
        // PKCS8EncodedKeySpec.
        Long privateKeyId = Long.valueOf(fileStorageService.store(newPrivateKey.getEncoded()));
        Long publicKeyId = Long.valueOf(fileStorageService.store(newPublicKey.getEncoded()));

        // The provider now points at the new pair, so later sign calls use it. The history row
        // below keeps the same ids together with the change time.
        provider.setPrivateKeyId(privateKeyId);
        provider.setPublicKeyId(publicKeyId);
        providerRepository.save(provider);

        ProviderKeyHistory providerKeyHistory = new ProviderKeyHistory();
        providerKeyHistory.setProvider(provider);
        providerKeyHistory.setPrivateKeyId(privateKeyId);
        providerKeyHistory.setPublicKeyId(publicKeyId);
        providerKeyHistory.setChanged(dateProvider.getNow());
        providerKeyHistoryRepository.save(providerKeyHistory);
    }

    /**
     * Sets the document's secure_provision: the document without it, signed with the provider's
     * current private key. A provider without keys leaves the document unsigned.
     */
    public void sign(ProvisioningSchemeAdapter document, Provider provider) {
        // Clearing first has two effects. The marshalled bytes never include an earlier signature,
        // and a document left unsigned carries no stale one.
        document.setSecureProvision(null);
        // With a null provider the warning logs "null". This path returns normally, so
        // provisioning still serves an unsigned document.
        if (provider == null || provider.getPrivateKeyId() == null) {
            logger.warn("Provision not signed: provider {} has no key pair", provider);
            return;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PrivateKey privateKey = keyFactory.generatePrivate(
                    new PKCS8EncodedKeySpec(fileStorageService.get(provider.getPrivateKeyId())));

            ByteArrayOutputStream xml = new ByteArrayOutputStream();
            Marshaller marshaller = jaxbContext.createMarshaller();
            // The encoding is fixed so the signed bytes are UTF-8, which is what the data text
            // decodes to.
            marshaller.setProperty(Marshaller.JAXB_ENCODING, StandardCharsets.UTF_8.name());
            marshaller.marshal(document, xml);

            Base64.Encoder encoder = Base64.getEncoder();
            // The signature covers exactly the bytes that are Base64-encoded into data. A device
            // can verify them without rebuilding the XML itself, then parse the decoded copy.
            document.setSecureProvision(new SecureProvision(SIGNATURE_ALGORITHM,
                    encoder.encodeToString(sign(privateKey, xml.toByteArray())),
                    encoder.encodeToString(xml.toByteArray())));
        } catch (GeneralSecurityException | JAXBException e) {
            // provider is non-null here because the null case returned above. Failing key parsing
            // or marshalling therefore makes the whole provisioning request fail.
            throw new IllegalStateException("Cannot sign provision for provider " + provider.getId(), e);
        }
    }

    /**
     * This is shared by the pair check in importKeys and by document signing, so both use
     * SHA256withRSA.
     */
    private static byte[] sign(PrivateKey privateKey, byte[] data) throws GeneralSecurityException {
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(privateKey);
        signature.update(data);
        return signature.sign();
    }

    /**
     * Base64 text, line breaks and PEM "-----BEGIN/END ...-----" lines allowed.
     */
    private static byte[] decode(byte[] key) {
        if (key == null) {
            throw new IllegalArgumentException("Key missing");
        }
        // The armour lines are removed because their letters belong to the Base64 alphabet and
        // would otherwise be decoded as key bytes. For example, "-----BEGIN PUBLIC KEY-----" and
        // "-----END PUBLIC KEY-----" both vanish.
        String text = new String(key, StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----", "");
        // The MIME decoder skips line breaks and other characters outside the alphabet, so wrapped
        // text decodes. Other malformed input throws IllegalArgumentException.
        return Base64.getMimeDecoder().decode(text);
    }
}
