package com.elrivo.kunkka.helper;

/**
 * Constant order fixes each ordinal, so reordering changes ordinal and compareTo results.
 */
public enum HttpLogIntercept$Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
