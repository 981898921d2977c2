package com.elbebex.core.storage;

/** The base of the modules' storage path holders (each names its own folders as constants). */
public class BasePaths {
    protected BasePaths() {
    }
}
