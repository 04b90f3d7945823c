/*
 * Common parent for symmetric-cipher failures, which SymmetricalUtils uses to wrap the checked JCE
 * exceptions raised while encrypting and decrypting. Every constructor forwards its arguments
 * unchanged to EncryptException.
 */
package org.renmeto.encrypt.exception.symmetrical;

import org.renmeto.bedrock.exception.ErrorEnum;
import org.renmeto.encrypt.exception.EncryptException;

public class SymmetricalException extends EncryptException {
    private static final long serialVersionUID = 6591125072110387210L;

    public SymmetricalException() {
        super();
    }

    public SymmetricalException(String error) {
        super(error);
    }

    public SymmetricalException(Exception exception) {
        super(exception);
    }

    public SymmetricalException(String error, Exception exception) {
        super(error, exception);
    }

    public SymmetricalException(ErrorEnum error, Exception exception) {
        super(error, exception);
    }
}
