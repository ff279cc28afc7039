// Stand-in for the Facebook Audience Network SDK, which this build does not use: fetches and shows no ad.
package com.facebook.ads;

public interface Ad {
}
