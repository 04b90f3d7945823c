/*
 * DES-specific exception under SymmetricalException, so handlers for symmetric or general
 * encryption errors also catch it. Every constructor passes its message, cause or ErrorEnum
 * straight up to the parent class.
 */
package org.renmeto.encrypt.exception.symmetrical.des;

import org.renmeto.bedrock.exception.ErrorEnum;
import org.renmeto.encrypt.exception.symmetrical.SymmetricalException;

public class DesException extends SymmetricalException {
    private static final long serialVersionUID = -658506542807550203L;

    public DesException() {
        super();
    }

    public DesException(String error) {
        super(error);
    }

    public DesException(Exception exception) {
        super(exception);
    }

    public DesException(String error, Exception exception) {
        super(error, exception);
    }

    public DesException(ErrorEnum error, Exception exception) {
        super(error, exception);
    }
}
