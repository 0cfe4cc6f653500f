package ads.core

object LayoutResources {
    val native_ad_holder = R.layout.native_ad_holder
}
