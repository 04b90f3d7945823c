/*
 * Pairs each signature constant with its JCA Signature algorithm name, which getSignAlgorithm
 * returns.
 */
package org.renmeto.encrypt;

public enum  SignAlgorithmEnum {
    // DSA
    SHA256_WITH_DSA("SHA256withDSA"),
    // RSA
    MD5_WITH_RSA("MD5withRSA"),
    ;

    private final String signAlgorithm;

    public String getSignAlgorithm() {
        return signAlgorithm;
    }

    SignAlgorithmEnum(String signAlgorithm) {
        this.signAlgorithm = signAlgorithm;
    }


}
