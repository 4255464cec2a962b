package com.belrenor.webclient2;

/**
 * Stand-in for the ad SDK's channel of the hybrid (WindVane) bridge, which no registry serves: it
 * keeps the bridge kind and the last command that the page sent; ads are not served here, so there
 * is no bridge module to run it.
 */
public class HybridSignalCommunication extends SignalCommunication {
    public String bridgeType;
    public String lastCommand;

    public void handleCommand(String command) {
        this.lastCommand = command;
    }
}
