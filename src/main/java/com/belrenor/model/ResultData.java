package com.belrenor.model;

/**
 * The result that a call hands to its ResultCallback.
 */
public class ResultData {
}
