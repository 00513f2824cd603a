/*
 * Lists four error categories. ThrottlingException sets Throttling when it is constructed.
 */
package com.welvatro.exceptions;

public enum ErrorType {
    Client, Server, Throttling, Unknown
}
