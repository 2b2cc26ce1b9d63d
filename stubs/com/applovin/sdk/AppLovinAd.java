// Stand-in for AppLovin's AppLovinAd (a type only).
package com.applovin.sdk;

public interface AppLovinAd {
}
