/*
 * Listens for ads on the player activity's banner. It pauses the video while an ad is open and
 * resumes it once the ad closes. A failed load is retried while the activity's bannerRetries
 * counter lasts, and a successful load resets that counter to 3.
 */
package app.ui.handlers

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.belbezo.yoxinovel.ui.video.VideoPlayerActivity

class VideoPlayerAdListener(val activity: VideoPlayerActivity, val adView : AdView, val adRequest: AdRequest)
    : AdListener() {
    override fun onAdClosed() {
        super.onAdClosed()
        if (!activity.videoView.isPlaying) activity.videoView.resume()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // Retries loading while the counter has not run out
        if (activity.bannerRetries >= 0) {
            adView.loadAd(adRequest)
        }
        activity.bannerRetries--
    }

    override fun onAdImpression() {
        super.onAdImpression()
    }

    override fun onAdLoaded() {
        activity.bannerRetries = 3
    }

    override fun onAdOpened() {
        super.onAdOpened()
        if (activity.videoView.isPlaying) activity.videoView.pause()
    }
}
