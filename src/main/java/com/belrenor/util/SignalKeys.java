package com.belrenor.util;

import com.belrenor.strings.StringDecoder;

import java.util.HashMap;

public abstract class SignalKeys {

    public static final String signalKey;
    public static final String signalTopic;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        
        signalKey = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        
        signalTopic = StringDecoder.decode("");
        
        String key50 = StringDecoder.decode("");
        StringDecoder.decode("");
        
        HashMap<String, String> map = new HashMap<>();
        map.put(key50, "onSignalCommunication");
    }

}
