/*
 * Checked base exception for the encryption code. Each constructor hands its message and/or cause
 * to Exception; the ErrorEnum form takes its message from the enum constant.
 */
package org.renmeto.encrypt.exception;

import org.renmeto.bedrock.exception.ErrorEnum;

public class EncryptException extends Exception {
    private static final long serialVersionUID = 3190275307311358915L;

    public EncryptException() {
        super();
    }

    public EncryptException(String error) {
        super(error);
    }

    public EncryptException(Exception exception) {
        super(exception);
    }

    public EncryptException(String error, Exception exception) {
        super(error, exception);
    }

    public EncryptException(ErrorEnum error, Exception exception) {
        super(error.getMessage(), exception);
    }
}
