package com.pelvotec

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.config.PlayerCloseListener
import app.config.YoutubePlayerLauncher
import com.google.gson.Gson
import com.pelvotec.retrofit.model.circle.CirclePageResponse

/**
 * Plays a product's YouTube video (its youtube_url) in the player page that YouTube embeds. The
 * product comes as JSON in the "data" extra; closing hands it back as the result.
 */
class YoutubePlayerActivity : AppCompatActivity() {
    var product: CirclePageResponse.Data.CategoryProduct? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_player)
        product = intent.getStringExtra("data")?.let {
            gson.fromJson(it, CirclePageResponse.Data.CategoryProduct::class.java)
        }
        val player = findViewById<WebView>(R.id.youtube_player)
        player.settings.javaScriptEnabled = true
        embedUrl(product?.youtube_url)?.let { player.loadUrl(it) }
        val close = PlayerCloseListener(this, 0)
        findViewById<android.view.View>(R.id.youtube_close).setOnClickListener { close(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        PlayerCloseListener(this, 1).invoke(findViewById(R.id.youtube_player))
    }

    companion object {
        val gson = Gson()

        fun startActivity(context: Context, product: CirclePageResponse.Data.CategoryProduct?) {
            YoutubePlayerLauncher.launch(context, product)
        }

        /** The embedded player's address for a watch, short or embed link; null without a video id. */
        fun embedUrl(youtubeUrl: String?): String? {
            if (youtubeUrl.isNullOrEmpty()) return null
            val uri = Uri.parse(youtubeUrl)
            val id = uri.getQueryParameter("v") ?: uri.lastPathSegment ?: return null
            return "https://www.youtube.com/embed/$id?autoplay=1"
        }
    }
}
