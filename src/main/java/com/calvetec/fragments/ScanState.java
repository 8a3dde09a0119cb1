package com.calvetec.fragments;

/**
 * Shared by the scan thread and the screen: stopped turns true when the scan has gone through
 * every folder; a scan cut short by the user leaves it false.
 */
final class ScanState {
    volatile boolean stopped;
}
