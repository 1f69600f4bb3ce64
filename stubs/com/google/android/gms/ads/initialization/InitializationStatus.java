/* Stand-in for the Google Mobile Ads SDK's InitializationStatus, with no network: it holds nothing. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
