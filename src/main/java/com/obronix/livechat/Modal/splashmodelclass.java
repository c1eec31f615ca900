package com.obronix.livechat.Modal;

import java.util.List;

/**
 * The ad server's list of apps for the trending grid.
 */
public class splashmodelclass {
    public List<AppDetail> appdetailData;

    public static class AppDetail {
        public String appName;
        public String packageName;
    }
}
