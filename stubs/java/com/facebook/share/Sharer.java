// Stand-in for the Facebook SDK, which can't be had here: no Facebook server is reached.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
