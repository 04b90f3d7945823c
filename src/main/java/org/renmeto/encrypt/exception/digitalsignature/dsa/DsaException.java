/*
 * DSA-specific exception under DigitalSignatureException, so catching DigitalSignatureException or
 * EncryptException also catches it. The constructors only delegate, keeping message, cause and
 * ErrorEnum handling in the base classes.
 */
package org.renmeto.encrypt.exception.digitalsignature.dsa;

import org.renmeto.bedrock.exception.ErrorEnum;
import org.renmeto.encrypt.exception.digitalsignature.DigitalSignatureException;

public class DsaException extends DigitalSignatureException {
    private static final long serialVersionUID = -1333337529605308307L;

    public DsaException() {
        super();
    }

    public DsaException(String error) {
        super(error);
    }

    public DsaException(Exception exception) {
        super(exception);
    }

    public DsaException(String error, Exception exception) {
        super(error, exception);
    }

    public DsaException(ErrorEnum error, Exception exception) {
        super(error, exception);
    }
}
