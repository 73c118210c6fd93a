/*
 * Handles RNCWebView download requests by building a DownloadManager.Request and handing it to
 * RNCWebViewModule. The file name comes from the Content-Disposition header, then from the URL's
 * last path segment, and finally falls back to "downloadfile". Its extension is then reconciled
 * with the reported mimetype. The site's cookies and the user agent are attached, and the request
 * is stored on the module. The download starts only when the module's permission check returns
 * true, using messages from DownloadOptions or built-in defaults.
 */
package app.webview

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.MimeTypeMap
import com.reactnativecommunity.webview.RNCWebView
import com.reactnativecommunity.webview.RNCWebViewModule
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder

class DownloadHandler(
    private val webView: RNCWebView,
    private val options: DownloadOptions
) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // Without the RNCWebViewModule, the download is dropped silently.
        val module = webView.reactApplicationContext.getNativeModule(RNCWebViewModule::class.java)
            ?: return
        // DownloadManager.Request rejects URIs whose scheme is not http or https with
        // IllegalArgumentException. In that case the download is abandoned with a warning.
        val request = try {
            DownloadManager.Request(Uri.parse(url))
        } catch (e: IllegalArgumentException) {
            Log.w(
                "RNCWebViewManagerImpl",
                "Unsupported URI, aborting download",
                e
            )
            return
        }

        // Try to figure out a file name
        var fileName = try {
            // When groups 3 and 4 both matched, group 4 is URL-decoded using group 3 as the
            // charset name, or UTF-8 when group 3 is empty. An unsupported charset falls back to
            // group 2, as does any match without those groups.
            contentDisposition?.let { contentDispositionValue ->
                ContentDispositionPatterns.filenamePattern.matcher(contentDispositionValue).let { m ->
                    if (m.find()) {
                        when {
                            m.group(3) != null && m.group(4) != null -> try {
                                URLDecoder.decode(m.group(4), if (m.group(3).isEmpty()) "UTF-8" else m.group(3))
                            } catch (_: UnsupportedEncodingException) {
                                m.group(2)
                            }

                            else -> m.group(2)
                        }
                    } else {
                        null
                    }
                }
            }?.let { fileNameValue ->
                val lastPathSegmentIndex = fileNameValue.lastIndexOf('/') + 1
                // Only the part after the last '/' is kept: "docs/a.pdf" gives index 5 and
                // "a.pdf". With no '/', lastIndexOf gives -1, the index becomes 0 and the value
                // stays whole.
                if (lastPathSegmentIndex > 0) {
                    fileNameValue.substring(lastPathSegmentIndex)
                } else fileNameValue
            }
        } catch (_: IllegalStateException) {
            // 強制悄悄忽略
            null
        }


        // If we couldn't do anything with the hint, move toward the content URL
        if (fileName == null) {
            // The decoded URL is cut at its first '?', and a path ending in '/' gives no name. For
            // example, "/x/report.pdf?t=1" becomes "/x/report.pdf" and then "report.pdf". A URL
            // with no '/' leaves fileName null.
            val fileNameHintUrl = Uri.decode(url)
            if (fileNameHintUrl != null) {
                val indexOfQueryParam = fileNameHintUrl.indexOf('?')
                val fileNameHintUrlWithoutQueryParams: String
                if (indexOfQueryParam > 0) {
                    fileNameHintUrlWithoutQueryParams = fileNameHintUrl.substring(0, indexOfQueryParam)
                } else fileNameHintUrlWithoutQueryParams = fileNameHintUrl

                if (!fileNameHintUrlWithoutQueryParams.endsWith("/")) {
                    val lastPathSegmentIndex = fileNameHintUrlWithoutQueryParams.lastIndexOf('/') + 1
                    if (lastPathSegmentIndex > 0) {
                        fileName = fileNameHintUrlWithoutQueryParams.substring(lastPathSegmentIndex)
                    }
                }
            }
        }

        fileName = fileName ?: "downloadfile"
        // Split at the last dot. "report.pdf" has base "report" and keeps ".pdf" unless the
        // mimetype says otherwise.
        val lastDotIndex = fileName.lastIndexOf('.')
        // With no dot, the extension comes from the mimetype via MimeTypeMap. If that fails,
        // text/html gives ".html", other text/ types give ".txt", and everything else, including a
        // null mimetype, gives ".bin". This branch never yields null, so the trailing fallback
        // runs only when a dot exists.
        val extension: String? = if (lastDotIndex < 0) {
            // primero mimetype
            if (mimetype != null) {
                MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(mimetype)
                    ?.let { ".$it" }
            } else {
                null
            }
                ?: when {
                    // text/html -> .html, no forzar .txt
                    mimetype?.lowercase()?.startsWith("text/") == true -> {
                        if (mimetype.equals("text/html", ignoreCase = true)) ".html" else ".txt"
                    }

                    else -> ".bin" // último recurso: genérico, no .txt
                }
        } else {
            // existe un punto; verifica coherencia con mimetype si lo hay
            if (mimetype != null) {
                // With a dot, the extension is replaced only when MimeTypeMap maps it to a
                // different type. For example, "notes.txt" reported as application/pdf becomes
                // "notes.pdf". An unknown extension, a matching type, or a mimetype with no known
                // extension keeps the original extension.
                val current = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(fileName.substring(fileName.lastIndexOf('.') + 1))
                if (current != null && !current.equals(mimetype, ignoreCase = true)) {
                    // si no coincide, usa extensión del mimetype reportado
                    MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(mimetype)
                        ?.let { ".$it" }
                } else null
            } else null
        } ?: fileName.substring(lastDotIndex) // conserva extensión original si sí coinciden o si no pudimos derivar otra
        // The old extension is cut off before the chosen one is appended, so it never appears
        // twice.
        if (lastDotIndex >= 0) {
            fileName = fileName.substring(0, lastDotIndex)
        }
        fileName += extension
        // The name is run through ArrayUtils.sanitize last, so the title, description and
        // destination all use the same final name.
        fileName = ArrayUtils.sanitize(fileName, "_")

        val description = "Downloading $fileName"
        try {
            // Cookies are looked up for the protocol and host only, dropping port and path. A
            // malformed URL only skips the Cookie header.
            val siteUrl = URL(url)
            val siteURL = siteUrl.protocol + "://" + siteUrl.host
            val cookies = CookieManager.getInstance().getCookie(siteURL)
            request.addRequestHeader("Cookie", cookies)
        } catch (e: MalformedURLException) {
            Log.w("RNCWebViewManagerImpl", "Error getting cookie for DownloadManager", e)
        }
        // Finally, we can start the request
        request.addRequestHeader("User-Agent", userAgent)
        request.setTitle(fileName)
        request.setDescription(description)
        request.allowScanningByMediaScanner()
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        // The request is stored on the module before the permission check. downloadFile runs here
        // only when grantFileDownloaderPermissions returns true.
        module.setDownloadRequest(request)

        // Both messages fall back to English defaults when options leaves them null.
        val downloadingMessage = options.downloadingMessage ?: "Downloading"

        if (module.grantFileDownloaderPermissions(
                downloadingMessage,
                options.permissionDeniedMessage
                    ?: "Cannot download files as permission was denied. Please provide permission to write to storage, in order to download files."
            )
        ) {
            module.downloadFile(downloadingMessage)
        }
    }


}
