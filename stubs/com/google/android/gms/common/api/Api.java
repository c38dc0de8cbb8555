// Stand-in for com.google.android.gms.common.api.Api of Google Play services 17.0.0: names an API a
// GoogleApiClient is built with (LocationServices.API); the stand-in APIs need no set-up.
package com.google.android.gms.common.api;

public final class Api {
}
