package com.belrenor.request;

/**
 * Stand-in for the ad SDK's retry settings of a request, which no registry serves: the connect and
 * read timeout and how many attempts a request gets.
 */
public class RetryPolicy {
    public int timeoutMs = 10000;
    public int maxAttempts = 1;
    /** How long all attempts together may take, in milliseconds. */
    public long maxElapsedMs = 30000L;
    /** The attempts that failed so far. */
    public int attempts;
}
