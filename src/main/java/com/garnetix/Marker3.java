package com.garnetix;

//マーカインタフェース
public interface Marker3 {
}
