package com.belrenor.m2;

/**
 * Stand-in for the ad SDK's common settings of an ad page's JS bridge, which no registry serves:
 * the mini card mode (2 shows a mini card in place of the end card); none is set here.
 */
public class JsCommon {
    public int miniCardMode;
}
