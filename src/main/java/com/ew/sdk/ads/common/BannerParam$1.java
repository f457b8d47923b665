package com.ew.sdk.ads.common;

/* synthetic */ class BannerParam$1 {
}
