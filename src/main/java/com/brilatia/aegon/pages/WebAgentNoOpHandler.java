package com.brilatia.aegon.pages;

public final class WebAgentNoOpHandler
        implements com.just.agentweb.r0_2
{
    /**
     * Returns false for every argument.
     */
    @Override
    public final boolean a(String paramString, String[] paramArrayOfString)
    {
        return false;
    }
}
