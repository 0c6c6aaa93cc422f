/*
 * A checked exception with an optional message and no cause.
 */
package com.lorvalix.commons.fileupload;

public class FileSuffixException extends Exception {

    public FileSuffixException() {

    }

    public FileSuffixException(String message) {
        super(message);
    }
}
