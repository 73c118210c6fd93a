/*
 * Gathers eighty-three fields from one layout into public final fields, set once by the only
 * constructor. One field is a nested AccountRowBinding; all the others are views. The constructor
 * does no lookups and no checks: whatever object or null the caller passes for a parameter becomes
 * that field. Parameters come in the same order as the field declarations. There is no separate
 * root parameter, so the first ConstraintLayout passed is kept as headerLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listbinding.AccountRowBinding;

public final class MemberFragmentBinding {
    /**
     * Comes from the first constructor argument; because no root parameter exists, this is the
     * first view the caller supplies.
     */
    public final ConstraintLayout headerLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ConstraintLayout bannerLayout;
    public final TextView balanceText;
    public final TextView pointsText;
    public final TextView rewardText;
    public final TextView couponText;
    public final TextView statusText;
    public final TextView priceText;
    public final TextView discountText;
    public final TextView totalText;
    public final TextView cartCountText;
    public final TextView orderCountText;
    public final TextView deliveryText;
    public final TextView addressText;
    public final TextView phoneText;
    public final TextView nameText;
    public final ImageView avatarImage;
    /**
     * dividerTop, dividerMiddle and dividerBottom are plain Views, so callers can change their
     * visibility or background but get no text or image methods without a cast.
     */
    public final View dividerTop;
    public final View dividerMiddle;
    public final View dividerBottom;
    public final TextView timeText;
    public final TextView dateText;
    public final TextView weekText;
    public final TextView monthText;
    public final TextView tipText;
    public final TextView noteText;
    public final ConstraintLayout pickupLayout;
    public final TextView durationText;
    public final View dotView;
    public final TextView unitText;
    public final View indicatorView;
    public final ImageView arrowIcon;
    public final ImageView closeIcon;
    public final TextView infoText;
    /**
     * A nested binding object rather than a view: callers reach the row's own views through it. It
     * is the only field whose type comes from listbinding.
     */
    public final AccountRowBinding cardBinding;
    public final RelativeLayout detailLayout;
    public final ConstraintLayout contentLayout;
    public final TextView helpText;
    public final TextView moreText;
    public final TextView linkText;
    /**
     * ticketList, historyList, gridList and bottomList are four separate RecyclerView fields, and
     * nothing in this class ties one to another.
     */
    public final RecyclerView ticketList;
    public final TextView ticketTitleText;
    public final TextView ticketSubtitleText;
    public final RecyclerView historyList;
    public final TextView historyCountText;
    public final ImageView starIcon;
    public final ImageView heartIcon;
    public final TextView badgeText;
    /**
     * The Lottie view is stored directly, so starting or stopping the animation goes through
     * LottieAnimationView's own methods.
     */
    public final LottieAnimationView loadingAnimation;
    public final ImageView emptyIcon;
    public final TextView errorText;
    public final TextView retryText;
    public final TextView emptyText;
    public final ConstraintLayout filterLayout;
    public final TextView sortText;
    public final TextView filterText;
    public final RecyclerView gridList;
    public final TextView resultCountText;
    /**
     * refreshLayout and loadMoreLayout are two separate SmartRefreshLayout fields filled from two
     * arguments; nothing here requires them to be different objects.
     */
    public final SmartRefreshLayout refreshLayout;
    public final SmartRefreshLayout loadMoreLayout;
    /**
     * The TabLayout here and the ViewPager2 in pager are stored independently; any linking of tabs
     * to pages is left to the caller.
     */
    public final TabLayout tabBar;
    public final ConstraintLayout searchLayout;
    public final TextView searchText;
    public final TextView clearText;
    public final TextView voiceText;
    public final TextView hintText;
    public final TextView keywordText;
    public final TextView tagText;
    /**
     * sheetLayout and the six sheet text fields after it come in as one run of constructor
     * arguments, so their relative order is easy to mix up.
     */
    public final ConstraintLayout sheetLayout;
    public final TextView sheetTitleText;
    public final TextView sheetSubText;
    public final TextView sheetActionText;
    public final TextView sheetCancelText;
    public final TextView sheetConfirmText;
    public final TextView sheetNoteText;
    public final ConstraintLayout footerLayout;
    /**
     * pagerHintText and pageIndicatorText sit on either side of pager in the argument list;
     * nothing here updates them when the page changes.
     */
    public final TextView pagerHintText;
    public final ViewPager2 pager;
    public final TextView pageIndicatorText;
    /**
     * bottomList and bottomText are the last two arguments. Every final field must be set in the
     * constructor, so adding a view means adding a field, a parameter and an assignment.
     */
    public final RecyclerView bottomList;
    public final TextView bottomText;

    /**
     * Takes eighty-three arguments in declaration order and copies each into its field with no
     * lookup, cast or null check. Long runs of same-typed parameters, such as the TextViews from
     * balanceText to nameText, mean a swapped pair still compiles and binds the wrong view, so
     * callers must match this order exactly.
     */
    public MemberFragmentBinding(ConstraintLayout headerLayout, TextView titleText, TextView subtitleText, ConstraintLayout bannerLayout, TextView balanceText, TextView pointsText, TextView rewardText, TextView couponText, TextView statusText, TextView priceText, TextView discountText, TextView totalText, TextView cartCountText, TextView orderCountText, TextView deliveryText, TextView addressText, TextView phoneText, TextView nameText, ImageView avatarImage, View dividerTop, View dividerMiddle, View dividerBottom, TextView timeText, TextView dateText, TextView weekText, TextView monthText, TextView tipText, TextView noteText, ConstraintLayout pickupLayout, TextView durationText, View dotView, TextView unitText, View indicatorView, ImageView arrowIcon, ImageView closeIcon, TextView infoText, AccountRowBinding cardBinding, RelativeLayout detailLayout, ConstraintLayout contentLayout, TextView helpText, TextView moreText, TextView linkText, RecyclerView ticketList, TextView ticketTitleText, TextView ticketSubtitleText, RecyclerView historyList, TextView historyCountText, ImageView starIcon, ImageView heartIcon, TextView badgeText, LottieAnimationView loadingAnimation, ImageView emptyIcon, TextView errorText, TextView retryText, TextView emptyText, ConstraintLayout filterLayout, TextView sortText, TextView filterText, RecyclerView gridList, TextView resultCountText, SmartRefreshLayout refreshLayout, SmartRefreshLayout loadMoreLayout, TabLayout tabBar, ConstraintLayout searchLayout, TextView searchText, TextView clearText, TextView voiceText, TextView hintText, TextView keywordText, TextView tagText, ConstraintLayout sheetLayout, TextView sheetTitleText, TextView sheetSubText, TextView sheetActionText, TextView sheetCancelText, TextView sheetConfirmText, TextView sheetNoteText, ConstraintLayout footerLayout, TextView pagerHintText, ViewPager2 pager, TextView pageIndicatorText, RecyclerView bottomList, TextView bottomText) {
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bannerLayout = bannerLayout;
        this.balanceText = balanceText;
        this.pointsText = pointsText;
        this.rewardText = rewardText;
        this.couponText = couponText;
        this.statusText = statusText;
        this.priceText = priceText;
        this.discountText = discountText;
        this.totalText = totalText;
        this.cartCountText = cartCountText;
        this.orderCountText = orderCountText;
        this.deliveryText = deliveryText;
        this.addressText = addressText;
        this.phoneText = phoneText;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.timeText = timeText;
        this.dateText = dateText;
        this.weekText = weekText;
        this.monthText = monthText;
        this.tipText = tipText;
        this.noteText = noteText;
        this.pickupLayout = pickupLayout;
        this.durationText = durationText;
        this.dotView = dotView;
        this.unitText = unitText;
        this.indicatorView = indicatorView;
        this.arrowIcon = arrowIcon;
        this.closeIcon = closeIcon;
        this.infoText = infoText;
        this.cardBinding = cardBinding;
        this.detailLayout = detailLayout;
        this.contentLayout = contentLayout;
        this.helpText = helpText;
        this.moreText = moreText;
        this.linkText = linkText;
        this.ticketList = ticketList;
        this.ticketTitleText = ticketTitleText;
        this.ticketSubtitleText = ticketSubtitleText;
        this.historyList = historyList;
        this.historyCountText = historyCountText;
        this.starIcon = starIcon;
        this.heartIcon = heartIcon;
        this.badgeText = badgeText;
        this.loadingAnimation = loadingAnimation;
        this.emptyIcon = emptyIcon;
        this.errorText = errorText;
        this.retryText = retryText;
        this.emptyText = emptyText;
        this.filterLayout = filterLayout;
        this.sortText = sortText;
        this.filterText = filterText;
        this.gridList = gridList;
        this.resultCountText = resultCountText;
        this.refreshLayout = refreshLayout;
        this.loadMoreLayout = loadMoreLayout;
        this.tabBar = tabBar;
        this.searchLayout = searchLayout;
        this.searchText = searchText;
        this.clearText = clearText;
        this.voiceText = voiceText;
        this.hintText = hintText;
        this.keywordText = keywordText;
        this.tagText = tagText;
        this.sheetLayout = sheetLayout;
        this.sheetTitleText = sheetTitleText;
        this.sheetSubText = sheetSubText;
        this.sheetActionText = sheetActionText;
        this.sheetCancelText = sheetCancelText;
        this.sheetConfirmText = sheetConfirmText;
        this.sheetNoteText = sheetNoteText;
        this.footerLayout = footerLayout;
        this.pagerHintText = pagerHintText;
        this.pager = pager;
        this.pageIndicatorText = pageIndicatorText;
        this.bottomList = bottomList;
        this.bottomText = bottomText;
    }
}
