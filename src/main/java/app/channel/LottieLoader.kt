package app.channel

import android.content.Context
import com.airbnb.lottie.LottieCompositionFactory

object LottieLoader {
    /**
     * Parses a raw Lottie file in the background; the composition stays in Lottie's cache, so a
     * LottieAnimationView that later shows the same raw resource gets it at once.
     */
    fun load(context: Context?, rawRes: Int) {
        if (context != null) {
            LottieCompositionFactory.fromRawRes(context, rawRes)
        }
    }
}
