package com.github.ralveren;

/**
 * Thrown when a SWAPI call fails: a network error, or an error answer other than 404
 */
public class SwapiException extends RuntimeException {

    /**
     * @param message   What failed
     * @param cause     The underlying error; for an error answer, its message is the answer's body
     */
    public SwapiException(String message, Throwable cause) {
        super(message, cause);
    }
}
