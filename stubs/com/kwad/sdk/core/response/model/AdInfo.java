// Stand-in for Kuaishou's ad SDK (com.kwad.sdk, not served): the advertiser information of a loaded ad.
package com.kwad.sdk.core.response.model;

public class AdInfo {
}
