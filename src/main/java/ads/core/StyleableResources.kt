package ads.core

object StyleableResources {
    val PosterAdView = R.styleable.PosterAdView
    val PosterAdView_adPriority = R.styleable.PosterAdView_adPriority
    val PosterAdView_bannerSize = R.styleable.PosterAdView_bannerSize
    val PosterAdView_nativeSize = R.styleable.PosterAdView_nativeSize
    val PosterAdView_enableCallback = R.styleable.PosterAdView_enableCallback
}
