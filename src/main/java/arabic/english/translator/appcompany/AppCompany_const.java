/*
 * Static ad settings shared across the app: an open-ad flag and the ad unit IDs used when banners
 * and interstitials load.
 */
package arabic.english.translator.appcompany;

public class AppCompany_const {
    /**
     * SplashActivity sets 0 on create and 1 when leaving.
     */
    public static int is_show_open_ad = 1;

    public static boolean isActive_adMob = true;

    public static String BANNER_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000001";
    public static String NATIVE_ADVANCE_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000002";
    public static String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000003";
    public static String SPLASH_INTRESTITIAL_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000004";
    public static String APP_OPEN_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000005";
}
