// Stand-in for Google Mobile Ads, which no registry here serves: the app names the type only.
package com.google.android.gms.ads;

public class AdView {
}
