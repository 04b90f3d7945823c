/*
 * AES-specific exception under SymmetricalException, thrown by AesHelper and AesKeyGenerator for
 * missing settings and for wrapped key or provider errors. Its constructors only delegate to the
 * superclass.
 */
package org.renmeto.encrypt.exception.symmetrical.aes;

import org.renmeto.bedrock.exception.ErrorEnum;
import org.renmeto.encrypt.exception.symmetrical.SymmetricalException;

public class AesException extends SymmetricalException {
    private static final long serialVersionUID = 4154342030411918114L;

    public AesException() {
        super();
    }

    public AesException(String error) {
        super(error);
    }

    public AesException(Exception exception) {
        super(exception);
    }

    public AesException(String error, Exception exception) {
        super(error, exception);
    }

    public AesException(ErrorEnum error, Exception exception) {
        super(error, exception);
    }
}
