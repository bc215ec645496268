package com.garnetix;

public final class Config {

    /**
     * Off until something sets it; this is a plain field with no synchronization.
     */
    public boolean enabled = false;

}
