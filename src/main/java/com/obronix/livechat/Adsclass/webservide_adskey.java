package com.obronix.livechat.Adsclass;

import java.util.ArrayList;

/**
 * The ad-key server's answer: the ad id rows stored for the key that was sent.
 */
public class webservide_adskey {
    public ArrayList<webservide_adskeystatic> data;
}
