// Stand-in for Play ReviewInfo: the token of one granted review request.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {}
}
