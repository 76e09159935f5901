/*
 * A single PRODUCTION environment holds the PayU settings: the success and failure return
 * addresses, a debug flag, and the merchant key and id. Each value is fixed when the constant is
 * built and is read through its own accessor.
 */
package learn.dj.android.lap.utils;

/**
 * PayU settings per environment. The key and id are placeholders to be replaced with the
 * merchant's own.
 */
public enum PayuEnviornmentMode {
    /**
     * Debug is off here, and the last two arguments become the values that merchant_Key() and
     * merchant_ID() return.
     */
    PRODUCTION("https://shop.example/AndroidWebapi/success.php", "https://shop.example/AndroidWebapi/failure.php",
            false, "YOUR_MERCHANT_KEY", "YOUR_MERCHANT_ID");

    private final String surl;
    private final String furl;
    private final boolean debug;
    private final String merchantKey;
    private final String merchantId;

    PayuEnviornmentMode(String surl, String furl, boolean debug, String merchantKey, String merchantId) {
        this.surl = surl;
        this.furl = furl;
        this.debug = debug;
        this.merchantKey = merchantKey;
        this.merchantId = merchantId;
    }

    public String surl() {
        return surl;
    }

    public String furl() {
        return furl;
    }

    public boolean debug() {
        return debug;
    }

    public String merchant_Key() {
        return merchantKey;
    }

    public String merchant_ID() {
        return merchantId;
    }
}
