/*
 * Checked exception thrown when no node in the export chain matches.
 */
package com.calsadex.waexport.exp;

/**
 * 节点链异常
 *
 */
public class NodeException extends Exception {

    public NodeException(String expInfo) {
        super(expInfo);
    }
}
