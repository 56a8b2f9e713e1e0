/*
 * JAXB mapping of the signature element that SignatureService attaches to a provision document.
 * With FIELD access the three private fields are mapped directly, so no setters are needed, and
 * the getters only expose them to code.
 */
package ru.elrinex.middleware.services.provisioning.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The signed copy of a provision document: its text is the Base64 of the document's UTF-8 bytes as
 * marshalled without this element, signature the Base64 of the signature over those bytes, made
 * with the provider's private key by algorithm. A device holding the provider's public key checks
 * the signature and reads the settings from the decoded copy. Built by SignatureService.
 */
@XmlType(name = "secure_provision")
@XmlAccessorType(XmlAccessType.FIELD)
public class SecureProvision {

    @XmlAttribute(name = "algorithm", required = true)
    private String algorithm;

    @XmlAttribute(name = "signature", required = true)
    private String signature;

    @XmlValue
    private String data;

    /**
     * JAXB needs this constructor. All three fields are null then.
     */
    @SuppressWarnings("unused")
    public SecureProvision() {
    }

    /**
     * The values are taken as given, already Base64-encoded by the caller.
     */
    public SecureProvision(String algorithm, String signature, String data) {
        this.algorithm = algorithm;
        this.signature = signature;
        this.data = data;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getSignature() {
        return signature;
    }

    public String getData() {
        return data;
    }
}
