/*
 * Holds only a nested enum of four levels, ordered NONE through BODY.
 */
package com.elrivo.kunkka.helper;

public class HttpLogIntercept {
    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }
}
