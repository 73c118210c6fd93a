package app.upload

import api.ApiClient
import com.pelvotec.retrofit.model.member.UploadCardResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The member service's blessing card upload: the card image goes up, its share url comes back. */
interface CardUploadApi {
    @POST("member/giftCard/upload")
    suspend fun uploadCard(@Body body: Map<String, String>): Response<UploadCardResponse>
}

/**
 * Uploads the blessing card image (as the gift screens captured it) that goes with a gift, so the
 * receiver's link can show it. Answers the server's [UploadCardResponse], or null when the upload
 * failed.
 */
object CardUploader {
    suspend fun uploadCard(image: String): UploadCardResponse? =
        ApiClient.ApiCallerDispatcher.call(1) {
            ApiClient.create(CardUploadApi::class.java).uploadCard(mapOf("image" to image))
        }

    suspend fun upload(image: String): UploadCardResponse? = uploadCard(image)
}
