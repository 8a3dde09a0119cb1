package com.calvetec.util;

/**
 * Thrown for a /proc entry that is not an Android app process, so the lister passes over it.
 */
@SuppressWarnings("serial")
public class ProcessSkipException extends Exception {

    public ProcessSkipException(int pid) {
        super("not an app process: " + pid);
    }
}
