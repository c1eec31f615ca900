package com.obronix.livechat.Adsclass;

/**
 * One ad id row: the network ("AdMob"), the kind of ad ("Banner", "Interstitial"), its unit id and
 * its status.
 */
public class webservide_adskeystatic {
    public String network;
    public String type;
    public String id;
    public String status;

    public webservide_adskeystatic(String network, String type, String id, String status) {
        this.network = network;
        this.type = type;
        this.id = id;
        this.status = status;
    }
}
