/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.obronix.livechat.Adsclass;

public class AdmobPreLoadAds {
}
