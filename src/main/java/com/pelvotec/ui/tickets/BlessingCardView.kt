/*
 * Shows a card made of an image and three text lines inflated from custom_blessing_view, exposes
 * those texts as read-only properties, and can render itself into a Base64 PNG string. setImage
 * records the URL and loads it through Glide with a placeholder. getBitmapFromViewToBase64 returns
 * null until a URL has been recorded, and it draws the view at its current size.
 */
package com.pelvotec.ui.tickets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.CustomBlessingViewBinding
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.util.LogUtil
import java.io.ByteArrayOutputStream
import kotlin.math.pow

class BlessingCardView : ConstraintLayout {

    val binding: CustomBlessingViewBinding
    var imageUrl: String? = null

    val text: String get() = binding.titleText.text.toString()
    val fromText: String get() = binding.subtitleText.text.toString()
    val toText: String get() = binding.dateText.text.toString()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.custom_blessing_view, this)
        // The layout is inflated into this view first, so findViewById can resolve the four
        // children that the binding is built from.
        binding = CustomBlessingViewBinding(
            this,
            findViewById<ImageView>(R.id.blessing_image),
            findViewById<TextView>(R.id.blessing_text),
            findViewById<TextView>(R.id.from_text),
            findViewById<TextView>(R.id.to_text)
        )
    }

    fun getBitmapFromViewToBase64(): String? {
        if (imageUrl.isNullOrEmpty()) return null
        try {
            // Before layout, width or height is 0, and createBitmap then throws the
            // IllegalArgumentException caught below, which makes the method return null.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // The limit is 16 MiB: 2^20 × 16 = 16,777,216 bytes.
            val maxFileSize = (2.0.pow(20.0)).toInt() * 16
            val quality = if (bitmap.byteCount > maxFileSize) {
                // Above the limit, quality scales down in proportion. For example, a 2160×2160
                // ARGB_8888 bitmap has 18,662,400 bytes, so quality = 100 × 16,777,216 /
                // 18,662,400 ≈ 89.9, which is truncated to 89.
                100.0.times(maxFileSize.toDouble().div(bitmap.byteCount)).toInt()
            } else 100 // 依照檔案大小決定 quality
            val canvas = Canvas(bitmap)
            draw(canvas)
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos)
            val imageBytes = baos.toByteArray()
            return Base64.encodeToString(imageBytes, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            LogUtil.exception(e)
            return null
        }
    }

    fun setImage(url: String) {
        imageUrl = url
        Glide.with(context)
            .load(url)
            .placeholder(R.drawable.ic_default_img_rectangle)
            .into(binding.iconImage)
    }

    fun setText(text: String) {
        binding.titleText.setText(text)
    }

    fun setFromText(text: String) {
        binding.subtitleText.setText(text)
    }

    fun setToText(text: String) {
        binding.dateText.setText(text)
    }
}
