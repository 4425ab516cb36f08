// Stand-in for the User Messaging Platform: an error with a code and message.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return errorCode + ": " + message;
    }
}
