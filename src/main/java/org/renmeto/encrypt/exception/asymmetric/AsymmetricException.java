/*
 * Exception type for failures in asymmetric encryption, placed under EncryptException. Each of the
 * five constructors hands its arguments straight to the matching EncryptException constructor, so
 * message, cause and ErrorEnum handling all live in that base class.
 */
package org.renmeto.encrypt.exception.asymmetric;

import org.renmeto.bedrock.exception.ErrorEnum;
import org.renmeto.encrypt.exception.EncryptException;

public class AsymmetricException extends EncryptException {
    private static final long serialVersionUID = -7692721999904166343L;

    public AsymmetricException() {
        super();
    }

    public AsymmetricException(String error) {
        super(error);
    }

    public AsymmetricException(Exception exception) {
        super(exception);
    }

    public AsymmetricException(String error, Exception exception) {
        super(error, exception);
    }

    public AsymmetricException(ErrorEnum error, Exception exception) {
        super(error, exception);
    }
}
