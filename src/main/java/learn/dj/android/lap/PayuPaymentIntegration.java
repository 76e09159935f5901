/*
 * Declares an empty public class with no fields or methods.
 */
package learn.dj.android.lap;

public class PayuPaymentIntegration {}
