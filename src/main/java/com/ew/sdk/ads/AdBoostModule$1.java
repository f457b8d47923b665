package com.ew.sdk.ads;

/* synthetic */ class AdBoostModule$1 {
}
