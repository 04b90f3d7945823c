/*
 * Stand-in for the org.renmeto.bedrock base library, which is not to be had: the error enum that the
 * encrypt exceptions take, with one constant.
 */
package org.renmeto.bedrock.exception;

public enum ErrorEnum {
    ENCRYPT_ERROR("加解密失败");

    private final String message;

    ErrorEnum(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
