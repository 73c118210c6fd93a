/*
 * Converts CurationCategoryProduct to and from any kotlinx.serialization format as a structure of
 * 36 optional keys, handling every element by hand in the form the serialization plugin generates.
 * The descriptor fixes each key's name and index, and childSerializers lists the serializer for
 * each index in the same order. deserialize reads keys in whatever order the format reports them,
 * records each one in two bitmasks, and passes both masks to the CurationCategoryProduct
 * constructor. serialize writes the elements in index order and skips a value equal to its
 * comparison value unless the format asks for defaults. Any index change must be made the same way
 * in the descriptor, childSerializers, deserialize and serialize.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.curation

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * These opt-ins, together with the file-level suppressions, let the code use library internals
 * such as PluginGeneratedSerialDescriptor, StringSerializer and EMPTY_SERIALIZER_ARRAY, and the
 * unchecked List<String> casts on the child serializers.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object CurationCategoryProductSerializer : GeneratedSerializer<CurationCategoryProduct> {
    /**
     * Passing this lets the plugin descriptor ask childSerializers for each element's descriptor.
     * The count 36 must equal the number of addElement calls, and each element's index is the
     * order of its call, so a reorder here changes which decode branch and which encode block
     * handle a key. The true flag marks every element optional, so a key missing from the input
     * does not fail decoding.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.pelvotec.kmmdevlog.util.KCurationCategoryProduct", this, 36).apply {
        // Index 0. The decoder reports this key as index 0, and that index chooses the when branch
        // and the seen0 bit 0 in deserialize.
        addElement("category_id", true)
        addElement("detailed_URL", true)
        addElement("youtube_url", true)
        addElement("webview_load_js", true)
        // Index 4. The f_coin key is decoded into the torroLio local and written back from
        // v.torroLio, so the wire name and the property name differ here on purpose.
        addElement("f_coin", true)
        // Index 5. This key is paired with the torroLioEventId property.
        addElement("f_coinEventId", true)
        addElement("isAdditionalFiltered", true)
        addElement("notes", true)
        addElement("partner_prefix", true)
        addElement("prod_end_date", true)
        addElement("prod_id", true)
        addElement("prod_id_suffix", true)
        addElement("inventory_status", true)
        addElement("prod_images_ratio1x1", true)
        addElement("prod_images_ratio2x1", true)
        addElement("prod_images_ratio2x3", true)
        addElement("prod_name", true)
        addElement("prod_price", true)
        addElement("prod_short_description", true)
        addElement("prod_start_date", true)
        addElement("product_layout_options", true)
        addElement("product_layout_type", true)
        addElement("subcategory_info", true)
        addElement("vendor_name", true)
        // Index 24 is one of only two elements with a non-nullable serializer, ErrorMessage. Index
        // 33, isVisibleTag, is the other.
        addElement("referral_code", true)
        addElement("sso_method", true)
        addElement("enable_call_out_function", true)
        addElement("call_out_function_telephone_number", true)
        addElement("market_price", true)
        addElement("prod_start_time", true)
        addElement("prod_end_time", true)
        // Index 31 is the last element tracked in seen0. Elements from here on use seen1.
        addElement("deeplink", true)
        // Index 32 is the first element tracked in seen1, at bit 0.
        addElement("enable_confirm_page", true)
        addElement("isVisibleTag", true)
        addElement("subscription_data", true)
        // Index 35, the last element. Adding an element means raising the 36 above and extending
        // childSerializers, the when branches, the constructor call and serialize to match.
        addElement("filter", true)
    }


    /**
     * Each array position must hold the serializer that deserialize and serialize use for the same
     * index. Nullable wrappers mark elements that may carry null. ErrorMessage and the plain
     * BooleanSerializer at positions 24 and 33 are the only non-null ones.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        // Positions 0, 13, 14, 15 and 35 reuse the list serializers from
        // CurationCategoryProduct.childSerializers at those same indices. deserialize and
        // serialize read the same entries, so all three stay in agreement.
        return arrayOf(
            (CurationCategoryProduct.childSerializers[0] as KSerializer<List<String>>).nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            IntSerializer.nullable,
            StringSerializer.nullable,
            BooleanSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            (CurationCategoryProduct.childSerializers[13] as KSerializer<List<String>>).nullable,
            (CurationCategoryProduct.childSerializers[14] as KSerializer<List<String>>).nullable,
            (CurationCategoryProduct.childSerializers[15] as KSerializer<List<String>>).nullable,
            StringSerializer.nullable,
            IntSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            ProductLayoutOptionsSerializer.nullable,
            StringSerializer.nullable,
            DimenUtil.nullable,
            StringSerializer.nullable,
            ErrorMessage,
            StringSerializer.nullable,
            BooleanSerializer.nullable,
            StringSerializer.nullable,
            IntSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            BooleanSerializer.nullable,
            BooleanSerializer,
            SubscriptionDataSerializer.nullable,
            (CurationCategoryProduct.childSerializers[35] as KSerializer<List<String>>).nullable
        )
    }

    /**
     * Reads elements until the decoder reports the end of the structure, keeping the last decoded
     * value for each index. It then builds the object from those values and the presence masks.
     * Keys that never appear stay at their initial local value, and their mask bit stays clear.
     */
    override fun deserialize(d: Decoder): CurationCategoryProduct {
        // run makes the CompositeDecoder the receiver, and the value of the whole block is the
        // constructed CurationCategoryProduct. That value becomes the return value.
        return d.beginStructure(descriptor).run {

            // Bitmasks of the elements present in the input; the constructor fills in defaults for the rest.
            var seen0 = 0
            // An Int holds only 32 flags. Indices 0 to 31 use seen0, and indices 32 to 35 use bits
            // 0 to 3 of seen1.
            var seen1 = 0

            // The locals start at null so that an absent key and an explicit JSON null look the
            // same here. Only the mask bit tells them apart.
            var `categoryId$delegate` : List<String>? = null
            var `detailedUrl$delegate`: String? = null
            var `youtubeUrl$delegate`: String? = null
            var `webviewLoadJs$delegate`: String? = null
            var `torroLio$delegate`: Int? = null
            var `torroLioEventId$delegate`: String? = null
            var `isAdditionalFiltered$delegate`: Boolean? = null
            var `notes$delegate`: String? = null
            var `partnerPrefix$delegate`: String? = null
            var `prodEndDate$delegate`: String? = null
            var `prodId$delegate`: String? = null
            var `prodIdSuffix$delegate`: String? = null
            var `inventoryStatus$delegate`: String? = null
            var `prodImagesRatio1x1$delegate`: List<String>? = null
            var `prodImagesRatio2x1$delegate`: List<String>? = null
            var `prodImagesRatio2x3$delegate`: List<String>? = null
            var `prodName$delegate`: String? = null
            var `prodPrice$delegate`: Int? = null
            var `prodShortDescription$delegate`: String? = null
            var `prodStartDate$delegate`: String? = null
            var `productLayoutOptions$delegate`: ProductLayoutOptions? = null
            var `productLayoutType$delegate`: String? = null
            var `subcategoryInfo$delegate`: LoadingState2? = null
            var `vendorName$delegate`: String? = null
            var `referralCode$delegate`: DialogClickListener? = null
            var `ssoMethod$delegate`: String? = null
            var `enableCallOutFunction$delegate`: Boolean? = null
            var `callOutFunctionTelephoneNumber$delegate`: String? = null
            var `marketPrice$delegate`: Int? = null
            var `prodStartTime$delegate`: String? = null
            var `prodEndTime$delegate`: String? = null
            var `deeplink$delegate`: String? = null
            var `enableConfirmPage$delegate`: Boolean? = null
            // isVisibleTag is read with decodeBooleanElement, which cannot produce null, so its
            // local is a plain Boolean with a placeholder false. When the key is absent the
            // placeholder is still passed, with bit 1 of seen1 clear.
            var `isVisibleTag$delegate`: Boolean = false
            var `subscriptionData$delegate`: SubscriptionData? = null
            var `filter$delegate` : List<String>? = null


            // The format may report elements in any order and may skip some. The loop therefore
            // dispatches on each reported index instead of reading the indices in sequence.
            loop@ while (true) {
                // Any index outside 0 to 35 falls to the else branch, including an unknown-name
                // code the format returns for a key it does not ignore. That branch throws
                // UnknownFieldException with the index.
                when (val i = decodeElementIndex(descriptor)) {
                    // DECODE_DONE is the library's end-of-structure marker. Leaving the loop here
                    // is the only normal exit.
                    CompositeDecoder.DECODE_DONE -> break@loop

                    0 -> {
                        // The current local is passed as the previous value. If a key repeats, the
                        // element serializer receives what was decoded before. For a plain String
                        // or Int the later value replaces it, while collection serializers can
                        // build on it.
                        `categoryId$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            0,
                            CurationCategoryProduct.childSerializers[0] as KSerializer<List<String>>,
                            `categoryId$delegate`
                        )
                        // Each branch sets its own bit after a successful decode. For example,
                        // input with only prod_name and enable_confirm_page gives seen0 = 1 shl 16
                        // = 65536 and seen1 = 1.
                        seen0 = seen0 or (1 shl 0)
                    }

                    1 -> {
                        `detailedUrl$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            1,
                            StringSerializer,
                            `detailedUrl$delegate`
                        )
                        seen0 = seen0 or (1 shl 1)
                    }
                    2 -> {
                        `youtubeUrl$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            2,
                            StringSerializer,
                            `youtubeUrl$delegate`
                        )
                        seen0 = seen0 or (1 shl 2)
                    }
                    3 -> {
                        `webviewLoadJs$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            3,
                            StringSerializer,
                            `webviewLoadJs$delegate`
                        )
                        seen0 = seen0 or (1 shl 3)
                    }
                    4 -> {
                        // The Int decoded here comes from the f_coin key, index 4.
                        `torroLio$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            4,
                            IntSerializer,
                            `torroLio$delegate`
                        )
                        seen0 = seen0 or (1 shl 4)
                    }
                    5 -> {
                        `torroLioEventId$delegate`= decodeNullableSerializableElement(
                            descriptor,
                            5,
                            StringSerializer,
                            `torroLioEventId$delegate`
                        )
                        seen0 = seen0 or (1 shl 5)
                    }
                    6 -> {
                        `isAdditionalFiltered$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            6,
                            BooleanSerializer,
                            `isAdditionalFiltered$delegate`
                        )
                        seen0 = seen0 or (1 shl 6)
                    }
                    7 -> {
                        `notes$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            7,
                            StringSerializer,
                            `notes$delegate`
                        )
                        seen0 = seen0 or (1 shl 7)
                    }
                    8 -> {
                        `partnerPrefix$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            8,
                            StringSerializer,
                            `partnerPrefix$delegate`
                        )
                        seen0 = seen0 or (1 shl 8)
                    }
                    9 -> {
                        `prodEndDate$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            9,
                            StringSerializer,
                            `prodEndDate$delegate`
                        )
                        seen0 = seen0 or (1 shl 9)
                    }
                    10 -> {
                        `prodId$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            10,
                            StringSerializer,
                            `prodId$delegate`
                        )
                        seen0 = seen0 or (1 shl 10)
                    }
                    11 -> {
                        `prodIdSuffix$delegate`= decodeNullableSerializableElement(
                            descriptor,
                            11,
                            StringSerializer,
                            `prodIdSuffix$delegate`
                        )
                        seen0 = seen0 or (1 shl 11)
                    }
                    12 -> {
                        `inventoryStatus$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            12,
                            StringSerializer,
                            `inventoryStatus$delegate`
                        )
                        seen0 = seen0 or (1 shl 12)
                    }
                    13 -> {
                        // The image lists use the cast serializer from
                        // CurationCategoryProduct.childSerializers. The cast only fixes the static
                        // type, so the element type at that index must really be List<String>.
                        `prodImagesRatio1x1$delegate`= decodeNullableSerializableElement(
                            descriptor,
                            13,
                            CurationCategoryProduct.childSerializers[13] as KSerializer<List<String>>,
                            `prodImagesRatio1x1$delegate`
                        )
                        seen0 = seen0 or (1 shl 13)
                    }
                    14 -> {
                        `prodImagesRatio2x1$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            14,
                            CurationCategoryProduct.childSerializers[14] as KSerializer<List<String>>,
                            `prodImagesRatio2x1$delegate`
                        )
                        seen0 = seen0 or (1 shl 14)
                    }
                    15 -> {
                        `prodImagesRatio2x3$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            15,
                            CurationCategoryProduct.childSerializers[15] as KSerializer<List<String>>,
                            `prodImagesRatio2x3$delegate`
                        )
                        seen0 = seen0 or (1 shl 15)
                    }
                    16 -> {
                        `prodName$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            16,
                            StringSerializer,
                            `prodName$delegate`
                        )
                        seen0 = seen0 or (1 shl 16)
                    }
                    17 -> {
                        `prodPrice$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            17,
                            IntSerializer,
                            `prodPrice$delegate`
                        )
                        seen0 = seen0 or (1 shl 17)
                    }
                    18 -> {
                        `prodShortDescription$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            18,
                            StringSerializer,
                            `prodShortDescription$delegate`
                        )
                        seen0 = seen0 or (1 shl 18)
                    }
                    19 -> {
                        `prodStartDate$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            19,
                            StringSerializer,
                            `prodStartDate$delegate`
                        )
                        seen0 = seen0 or (1 shl 19)
                    }
                    20 -> {
                        // Nested layout options are decoded by their own serializer. That
                        // serializer owns the inner keys, and an inner failure propagates out of
                        // this method.
                        `productLayoutOptions$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            20,
                            ProductLayoutOptionsSerializer,
                            `productLayoutOptions$delegate`
                        )
                        seen0 = seen0 or (1 shl 20)
                    }
                    21 -> {
                        `productLayoutType$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            21,
                            StringSerializer,
                            `productLayoutType$delegate`
                        )
                        seen0 = seen0 or (1 shl 21)
                    }
                    22 -> {
                        // The value is read with DimenUtil and stored in the LoadingState2 local.
                        // The descriptor and childSerializers use DimenUtil at index 22 too.
                        `subcategoryInfo$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            22,
                            DimenUtil,
                            `subcategoryInfo$delegate`
                        )
                        seen0 = seen0 or (1 shl 22)
                    }
                    23 -> {
                        `vendorName$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            23,
                            StringSerializer,
                            `vendorName$delegate`
                        )
                        seen0 = seen0 or (1 shl 23)
                    }
                    24 -> {
                        // decodeSerializableElement is used here, not the nullable variant, so the
                        // format is not asked to accept a null. What a null in the input does is
                        // left to ErrorMessage and the format.
                        `referralCode$delegate` = decodeSerializableElement(
                            descriptor,
                            24,
                            ErrorMessage,
                            `referralCode$delegate`
                        )
                        seen0 = seen0 or (1 shl 24)
                    }
                    25 -> {
                        `ssoMethod$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            25,
                            StringSerializer,
                            `ssoMethod$delegate`
                        )
                        seen0 = seen0 or (1 shl 25)
                    }
                    26 -> {
                        `enableCallOutFunction$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            26,
                            BooleanSerializer,
                            `enableCallOutFunction$delegate`
                        )
                        seen0 = seen0 or (1 shl 26)
                    }
                    27 -> {
                        `callOutFunctionTelephoneNumber$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            27,
                            StringSerializer,
                            `callOutFunctionTelephoneNumber$delegate`
                        )
                        seen0 = seen0 or (1 shl 27)
                    }
                    28 -> {
                        `marketPrice$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            28,
                            IntSerializer,
                            `marketPrice$delegate`
                        )
                        seen0 = seen0 or (1 shl 28)
                    }
                    29 -> {
                        `prodStartTime$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            29,
                            StringSerializer,
                            `prodStartTime$delegate`
                        )
                        seen0 = seen0 or (1 shl 29)
                    }
                    30 -> {
                        `prodEndTime$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            30,
                            StringSerializer,
                            `prodEndTime$delegate`
                        )
                        seen0 = seen0 or (1 shl 30)
                    }
                    31 -> {
                        `deeplink$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            31,
                            StringSerializer,
                            `deeplink$delegate`
                        )
                        // 1 shl 31 equals Int.MIN_VALUE, so seen0 turns negative once deeplink is
                        // present. It is still a single bit, and with all of 0 to 31 present seen0
                        // is -1.
                        seen0 = seen0 or (1 shl 31)
                    }
                    32 -> {
                        `enableConfirmPage$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            32,
                            BooleanSerializer,
                            `enableConfirmPage$delegate`
                        )
                        // The first element past bit 31 sets bit 0 of the second mask.
                        seen1 = seen1 or (1 shl 0)
                    }
                    33 -> {
                        // The primitive boolean read needs no serializer or previous value.
                        // Whether a null in the input is accepted depends on the format.
                        `isVisibleTag$delegate` = decodeBooleanElement(descriptor, 33)
                        seen1 = seen1 or (1 shl 1)
                    }
                    34 -> {
                        `subscriptionData$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            34,
                            SubscriptionDataSerializer,
                            `subscriptionData$delegate`
                        )
                        seen1 = seen1 or (1 shl 2)
                    }
                    35 -> {
                        `filter$delegate` = decodeNullableSerializableElement(
                            descriptor,
                            35,
                            CurationCategoryProduct.childSerializers[35] as KSerializer<List<String>>,
                            `filter$delegate`
                        )
                        // With all four high elements present, seen1 is 0b1111 = 15.
                        seen1 = seen1 or (1 shl 3)
                    }

                    else -> throw UnknownFieldException(i)
                }
            }
            // The structure is closed before the constructor runs, so a format that checks for
            // trailing or leftover input reports it before any object is built.
            endStructure(descriptor)

            // The two masks come first and let the constructor tell which parameters were read and
            // which should take defaults. The named arguments use the constructor's own parameter
            // names, such as referalCode and subscription_data, which do not always match the
            // local names.
            CurationCategoryProduct(
                seen0,
                seen1,
                categoryId = `categoryId$delegate`,
                detailedUrl = `detailedUrl$delegate`,
                youtubeUrl = `youtubeUrl$delegate`,
                webViewLoadJs = `webviewLoadJs$delegate`,
                torroLio = `torroLio$delegate`,
                torroLioEventId = `torroLioEventId$delegate`,
                isAdditionalFiltered = `isAdditionalFiltered$delegate`,
                notes = `notes$delegate`,
                partnerPrefix = `partnerPrefix$delegate`,
                prodEndDate = `prodEndDate$delegate`,
                prodId = `prodId$delegate`,
                prodIdSuffix = `prodIdSuffix$delegate`,
                inventoryStatus = `inventoryStatus$delegate`,
                prodImagesRatio1x1 = `prodImagesRatio1x1$delegate`,
                prodImagesRatio2x1 =`prodImagesRatio2x1$delegate`,
                prodImagesRatio2x3 = `prodImagesRatio2x3$delegate`,
                prodName = `prodName$delegate`,
                prodPrice = `prodPrice$delegate`,
                prodShortDescription = `prodShortDescription$delegate`,
                prodStartDate = `prodStartDate$delegate`,
                productLayoutOptions = `productLayoutOptions$delegate`,
                productLayoutType = `productLayoutType$delegate`,
                subcategoryInfo = `subcategoryInfo$delegate`,
                vendorName = `vendorName$delegate`,
                referalCode = `referralCode$delegate`,
                ssoMethod = `ssoMethod$delegate`,
                enableCallOutFunction =`enableCallOutFunction$delegate`,
                callOutFunctionTelephoneNumber =`callOutFunctionTelephoneNumber$delegate`,
                marketPrice = `marketPrice$delegate`,
                prodStartTime = `prodStartTime$delegate`,
                prodEndTime = `prodEndTime$delegate`,
                deeplink = `deeplink$delegate`,
                enableConfirmPage=`enableConfirmPage$delegate`,
                isVisibleTag = `isVisibleTag$delegate`,
                subscription_data=`subscriptionData$delegate`,
                filter=`filter$delegate`
            )
        }
    }

    /**
     * Writes the elements in index order 0 to 35. Each element is written when the format asks for
     * defaults through shouldEncodeElementDefault, or when its value differs from the comparison
     * value in its if. The wire order is therefore fixed whatever order the keys were read in.
     */
    override fun serialize(e: Encoder, v: CurationCategoryProduct) {
        // Every encode call inside uses the same descriptor and index as the matching decode
        // branch. A value written at the wrong index would be read back into another property.
        e.beginStructure(descriptor).run {

            // A null categoryId is not equal to an empty list, so it is written as an explicit
            // null. An empty list is omitted unless the format encodes defaults.
            if (shouldEncodeElementDefault(descriptor, 0) || v.categoryId != emptyList<String?>()) {
                encodeNullableSerializableElement(
                    descriptor,
                    0,
                    CurationCategoryProduct.childSerializers[0] as KSerializer<List<String>>,
                    v.categoryId
                )
            }
            if (shouldEncodeElementDefault(descriptor, 1) || v.detailedUrl != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    1,
                    StringSerializer,
                    v.detailedUrl
                )
            }
            if (shouldEncodeElementDefault(descriptor, 2) || v.youtubeUrl != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    2,
                    StringSerializer,
                    v.youtubeUrl
                )
            }
            if (shouldEncodeElementDefault(descriptor, 3) || v.webViewLoadJs != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    3,
                    StringSerializer,
                    v.webViewLoadJs
                )
            }
            // Zero is skipped. A null torroLio differs from 0 and is written.
            if (shouldEncodeElementDefault(descriptor, 4) || v.torroLio != 0) {
                encodeNullableSerializableElement(
                    descriptor,
                    4,
                    IntSerializer,
                    v.torroLio
                )
            }
            if (shouldEncodeElementDefault(descriptor, 5) || v.torroLioEventId != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    5,
                    StringSerializer,
                    v.torroLioEventId
                )
            }
            // Only false is skipped here, so both true and null are written.
            if (shouldEncodeElementDefault(descriptor, 6) || v.isAdditionalFiltered!=false) {
                encodeNullableSerializableElement(
                    descriptor,
                    6,
                    BooleanSerializer,
                    v.isAdditionalFiltered
                )
            }
            if (shouldEncodeElementDefault(descriptor, 7) || v.notes != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    7,
                    StringSerializer,
                    v.notes
                )
            }
            if (shouldEncodeElementDefault(descriptor, 8) || v.partnerPrefix != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    8,
                    StringSerializer,
                    v.partnerPrefix
                )
            }
            if (shouldEncodeElementDefault(descriptor, 9) || v.prodEndDate != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    9,
                    StringSerializer,
                    v.prodEndDate
                )
            }
            if (shouldEncodeElementDefault(descriptor, 10) || v.prodId != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    10,
                    StringSerializer,
                    v.prodId
                )
            }
            if (shouldEncodeElementDefault(descriptor, 11) || v.prodIdSuffix != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    11,
                    StringSerializer,
                    v.prodIdSuffix
                )
            }
            if (shouldEncodeElementDefault(descriptor, 12) || v.inventoryStatus != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    12,
                    StringSerializer,
                    v.inventoryStatus
                )
            }
            // The lists are compared by content with equals. listOf() is skipped, while
            // listOf("a") and null are written.
            if (shouldEncodeElementDefault(descriptor, 13) || v.prodImagesRatio1x1 != emptyList<String>()) {
                encodeNullableSerializableElement(
                    descriptor,
                    13,
                    CurationCategoryProduct.childSerializers[13] as KSerializer<List<String>>,
                    v.prodImagesRatio1x1
                )
            }
            if (shouldEncodeElementDefault(descriptor, 14) || v.prodImagesRatio2x1 != emptyList<String>()) {
                encodeNullableSerializableElement(
                    descriptor,
                    14,
                    CurationCategoryProduct.childSerializers[14] as KSerializer<List<String>>,
                    v.prodImagesRatio2x1
                )
            }
            if (shouldEncodeElementDefault(descriptor, 15) || v.prodImagesRatio2x3 != emptyList<String>()) {
                encodeNullableSerializableElement(
                    descriptor,
                    15,
                    CurationCategoryProduct.childSerializers[15] as KSerializer<List<String>>,
                    v.prodImagesRatio2x3
                )
            }
            if (shouldEncodeElementDefault(descriptor, 16) || v.prodName != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    16,
                    StringSerializer,
                    v.prodName
                )
            }
            // A prodPrice of 0 is omitted, but any other number, or null, is written.
            if (shouldEncodeElementDefault(descriptor, 17) || v.prodPrice != 0) {
                encodeNullableSerializableElement(
                    descriptor,
                    17,
                    IntSerializer,
                    v.prodPrice
                )
            }
            if (shouldEncodeElementDefault(descriptor, 18) || v.prodShortDescription != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    18,
                    StringSerializer,
                    v.prodShortDescription
                )
            }
            if (shouldEncodeElementDefault(descriptor, 19) || v.prodStartDate != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    19,
                    StringSerializer,
                    v.prodStartDate
                )
            }
            // The value is compared by equals with a fresh ProductLayoutOptions(), built on each
            // call. Whether it is skipped therefore depends on that class's equality.
            if (shouldEncodeElementDefault(descriptor, 20) || v.productLayoutOptions != ProductLayoutOptions()) {
                encodeNullableSerializableElement(
                    descriptor,
                    20,
                    ProductLayoutOptionsSerializer,
                    v.productLayoutOptions
                )
            }
            if (shouldEncodeElementDefault(descriptor, 21) || v.productLayoutType != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    21,
                    StringSerializer,
                    v.productLayoutType
                )
            }

            // LoadingState2() is compared the same way, and DimenUtil then writes the value at
            // index 22.
            if (shouldEncodeElementDefault(descriptor, 22) || v.subcategoryInfo!= LoadingState2()) {
                encodeNullableSerializableElement(
                    descriptor,
                    22,
                    DimenUtil,
                    v.subcategoryInfo
                )
            }

            if (shouldEncodeElementDefault(descriptor, 23) || v.vendorName != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    23,
                    StringSerializer,
                    v.vendorName
                )
            }
            // encodeSerializableElement matches the non-null ErrorMessage serializer used in
            // decoding. The value is compared by equals with a fresh DialogClickListener().
            if (shouldEncodeElementDefault(descriptor, 24) || v.referalCode != DialogClickListener()) {
                encodeSerializableElement(
                    descriptor,
                    24,
                    ErrorMessage,
                    v.referalCode
                )
            }
            if (shouldEncodeElementDefault(descriptor, 25) || v.ssoMethod != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    25,
                    StringSerializer,
                    v.ssoMethod
                )
            }
            if (shouldEncodeElementDefault(descriptor, 26) || v.enableCallOutFunction != false) {
                encodeNullableSerializableElement(
                    descriptor,
                    26,
                    BooleanSerializer,
                    v.enableCallOutFunction
                )
            }
            if (shouldEncodeElementDefault(descriptor, 27) || v.callOutFunctionTelephoneNumber != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    27,
                    StringSerializer,
                    v.callOutFunctionTelephoneNumber
                )
            }
            // Unlike prodPrice, marketPrice is compared with null, so a marketPrice of 0 is
            // written and only null is skipped.
            if (shouldEncodeElementDefault(descriptor, 28) || v.marketPrice != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    28,
                    IntSerializer,
                    v.marketPrice
                )
            }
            if (shouldEncodeElementDefault(descriptor, 29) || v.prodStartTime != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    29,
                    StringSerializer,
                    v.prodStartTime
                )
            }
            if (shouldEncodeElementDefault(descriptor, 30) || v.prodEndTime != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    30,
                    StringSerializer,
                    v.prodEndTime
                )
            }
            if (shouldEncodeElementDefault(descriptor, 31) || v.deeplink != "") {
                encodeNullableSerializableElement(
                    descriptor,
                    31,
                    StringSerializer,
                    v.deeplink
                )
            }
            // As with the other nullable flags, true and null are written, and false is skipped
            // unless defaults are encoded.
            if (shouldEncodeElementDefault(descriptor, 32) || v.enableConfirmPage != false) {
                encodeNullableSerializableElement(
                    descriptor,
                    32,
                    BooleanSerializer,
                    v.enableConfirmPage
                )
            }
            // The comparison is with true, so without encoded defaults this key appears only when
            // isVisibleTag is false.
            if (shouldEncodeElementDefault(descriptor, 33) || v.isVisibleTag != true) {
                encodeBooleanElement(
                    descriptor,
                    33,
                    v.isVisibleTag
                )
            }
            // Any non-null subscription value is written in full by SubscriptionDataSerializer.
            // null is left out unless defaults are encoded.
            if (shouldEncodeElementDefault(descriptor, 34) || v.subscription_data != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    34,
                    SubscriptionDataSerializer,
                    v.subscription_data
                )
            }
            // Here the comparison is with null rather than an empty list, so an empty filter is
            // written as [] and only null is omitted.
            if (shouldEncodeElementDefault(descriptor, 35) || v.filter != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    35,
                    CurationCategoryProduct.childSerializers[35] as KSerializer<List<String>>,
                    v.filter
                )
            }


            // Closing the structure lets the encoder finish the object, for example the closing
            // brace in JSON. Nothing written after this point would belong to the product.
            endStructure(descriptor)
        }
    }

    /**
     * No type-argument serializers are supplied, so the shared empty array from the library is
     * returned.
     */
    override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}
