package app.curation

import kotlinx.serialization.Serializable

/**
 * 큐레이션 카테고리 상품 정보
 */
@Serializable
data class KCurationCategoryProduct(
    // 카테고리 식별자 목록
    val category_id: List<String>? = emptyList(),
    
    // 상세 URL
    val detailed_URL: String? = "",
    // 유튜브 URL
    val youtube_url: String? = "",
    // WebView 로드 시 JavaScript
    val webview_load_js: String? = "",
    // 상품의 코인 가격 (기본값 0)
    val f_coin: Int? = 0,
    // 코인 이벤트 ID
    val f_coinEventId: String? = "",
    // 추가 필터링 여부
    val isAdditionalFiltered: Boolean? = false,
    // 상품에 대한 추가 설명사항
    val notes: String? = "",
    // 파트너 접두사
    val partner_prefix: String? = "",
    // 상품 종료 날짜
    val prod_end_date: String? = "",
    // 상품 식별자
    val prod_id: String? = "",
    // 상품 식별자 접미사
    val prod_id_suffix: String? = "",
    // 재고 상태
    val inventory_status: String? = "",
    // 상품 이미지 목록 - 1:1 비율
    val prod_images_ratio1x1: List<String>? = emptyList(),
    // 상품 이미지 목록 - 2:1 비율
    val prod_images_ratio2x1: List<String>? = emptyList(),
    // 상품 이미지 목록 - 2:3 비율
    val prod_images_ratio2x3: List<String>? = emptyList(),
    // 상품명
    val prod_name: String? = "",
    // 상품 가격
    val prod_price: Int? = 0,
    // 상품 짧은 설명
    val prod_short_description: String? = "",
    // 상품 시작 날짜
    val prod_start_date: String? = "",
    // 상품 레이아웃 옵션
    val product_layout_options: ProductLayoutOptions? = ProductLayoutOptions(),
    // 상품 레이아웃 타입
    val product_layout_type: String? = "",
    // 서브카테고리 정보
    val subcategory_info: SubcategoryInfo? = SubcategoryInfo(),
    // 판매자 이름
    val vendor_name: String? = "",
    // 추천인 코드 정보
    val referral_code: ReferralCode = ReferralCode(),
    // SSO 방법
    val sso_method: String? = "",
    // 콜아웃 기능 활성화 여부
    val enable_call_out_function: Boolean? = false,
    // 콜아웃 기능 전화번호
    val call_out_function_telephone_number: String? = "",
    // 시중 가격
    val market_price: Int? = null,
    // 상품 시작 시간
    val prod_start_time: String? = "",
    // 상품 종료 시간
    val prod_end_time: String? = "",
    // 딥링크
    val deeplink: String? = "",
    // 확인 페이지 활성화 여부
    val enable_confirm_page: Boolean? = false,
    // 태그 표시 여부
    val isVisibleTag: Boolean = true,
    // 구독 정보
    val subscription_data: SubscriptionData? = null,
    // 필터 목록
    val filter: List<Filter>? = null
)
