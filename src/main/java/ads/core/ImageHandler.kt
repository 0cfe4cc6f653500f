package ads.core

import android.content.Context
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

/**
 * ImageLoader is a process-wide singleton, so this setup is shared by every context.
 */
class ImageHandler(private val context: Context) {

    /**
     * Makes sure the shared ImageLoader is initialised, with the default configuration when the
     * application has not set one up.
     */
    fun setup() {
        val imageLoader = ImageLoader.getInstance()
        // This check keeps any configuration the application set up before this call.
        if (!imageLoader.isInited) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context))
        }
    }
}
