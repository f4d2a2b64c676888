/*
 * A VideoView whose measured size follows a video size and fill mode supplied by the caller.
 * setVideoSize() and setFillMode() only store values and onMeasure() reads them, so changes take
 * effect at the next measure pass.
 */
package ru.brivora.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.widget.VideoView

@SuppressLint("AppCompatCustomView")
class StretchVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : VideoView(context, attrs, defStyle) {
    override fun setVideoURI(uri: Uri) {
        super.setVideoURI(uri)
    }

    private var mVideoWidth = 0
    private var mVideoHeight = 0

    fun setVideoSize(width: Int, height: Int) {
        mVideoWidth = width
        mVideoHeight = height
    }

    private var mFillMode = 0

    fun setFillMode(fillmode: Int) {
        mFillMode = fillmode
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        inPortrait()
        // getDefaultSize yields the stored video dimension only under an UNSPECIFIED spec, and
        // otherwise the size offered by the parent.
        var width = getDefaultSize(mVideoWidth, widthMeasureSpec)
        var height = getDefaultSize(mVideoHeight, heightMeasureSpec)


        // A zero video dimension or fill mode 0 keeps the parent-offered size unchanged.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            if (mFillMode != 0x0) // only correct aspect ratio if we really need it
            {
                // Cross-multiplying compares aspect ratios without division. For a 1920x1080 video
                // in 1000x1000, the video is wider: mode 2 widens to 1000*1920/1080 = 1777,
                // overflowing the bounds, while other nonzero modes shrink the height to 562 so
                // the video fits inside.
                if (mVideoWidth * height > width * mVideoHeight) {
                    if (mFillMode == 0x2) // full
                    {
                        width = height * mVideoWidth / mVideoHeight
                    } else {
                        height = width * mVideoHeight / mVideoWidth
                    }
                } else if (mVideoWidth * height < width * mVideoHeight) {
                    if (mFillMode == 0x2) // full
                    {
                        height = width * mVideoHeight / mVideoWidth
                    } else {
                        width = height * mVideoWidth / mVideoHeight
                    }
                } else {
                    Log.i(
                        "@@@",
                        "aspect ratio is correct: " + width + "/" + height + "=" + mVideoWidth
                                + "/" + mVideoHeight
                    )
                }
            }
        }


        setMeasuredDimension(width, height)

    }

    private fun inPortrait(): Boolean {
        val orientation = context.resources.configuration.orientation
        return orientation == Configuration.ORIENTATION_PORTRAIT
    }
}
