/*
 * Exception type for digital-signature failures, a direct subclass of EncryptException and a
 * sibling of the asymmetric and symmetrical branches. Its constructors add nothing and pass a
 * message, a cause, or an ErrorEnum plus cause to the base class unchanged.
 */
package org.renmeto.encrypt.exception.digitalsignature;

import org.renmeto.bedrock.exception.ErrorEnum;
import org.renmeto.encrypt.exception.EncryptException;

public class DigitalSignatureException extends EncryptException {
    private static final long serialVersionUID = -5287092327897656647L;

    public DigitalSignatureException() {
        super();
    }

    public DigitalSignatureException(String error) {
        super(error);
    }

    public DigitalSignatureException(Exception exception) {
        super(exception);
    }

    public DigitalSignatureException(String error, Exception exception) {
        super(error, exception);
    }

    public DigitalSignatureException(ErrorEnum error, Exception exception) {
        super(error, exception);
    }
}
