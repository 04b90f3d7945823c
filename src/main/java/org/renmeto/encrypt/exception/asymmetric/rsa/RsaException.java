/*
 * RSA-specific exception beneath AsymmetricException, so callers catching the asymmetric or
 * EncryptException types also receive it. Every constructor only forwards its message, cause or
 * ErrorEnum to the superclass.
 */
package org.renmeto.encrypt.exception.asymmetric.rsa;

import org.renmeto.bedrock.exception.ErrorEnum;
import org.renmeto.encrypt.exception.asymmetric.AsymmetricException;

public class RsaException extends AsymmetricException {
    public RsaException() {
        super();
    }

    public RsaException(String error) {
        super(error);
    }

    public RsaException(Exception exception) {
        super(exception);
    }

    public RsaException(String error, Exception exception) {
        super(error, exception);
    }

    public RsaException(ErrorEnum error, Exception exception) {
        super(error, exception);
    }
}
