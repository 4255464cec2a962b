package com.jalronor.udbwebview;

/*
 * Stand-in for the result bean of the vendored account-login SDK's web login (served by no
 * registry): the JSON the login page hands back, of which the app reads data (the account
 * information).
 */
public class WebviewNotifyBean {
    public String data;
}
