package ads.core

object ResourceIds {
    val adProgress = R.id.adProgress
    val adFrameLayout = R.id.adFrameLayout
}
