/*
 * Stand-in for the ad SDK's error, which no registry serves: a message that toString gives.
 */
package com.zh.pocket.error;

public class ADError {
    private final String message;

    public ADError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ADError: " + message;
    }
}
