// Stand-in for the Audience Network ad SDK (com.facebook.ads): no ad can be served here.
package com.facebook.ads;

public interface Ad {
}
