// Stand-in for Google's Mobile Ads SDK (not served here).
package com.google.android.gms.ads.initialization;

/**
 * Declares no methods; the real status offers getAdapterStatusMap.
 */
public interface InitializationStatus {
}
