// Stand-in for the AdMob mediation adapter: only a key for AdRequest network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
