package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TaggedDelegate;
import com.pelvotec.R;
import layouts.IncludedLayoutBinding;

/**
 * Views of one layout, held under their concrete types. It includes two NestedScrollViews, two
 * RecyclerViews and two ConstraintLayouts, so each pair shares a type.
 */
public final class MyContractFragmentBinding {
    public final View dividerView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View loadingView;
    public final NestedScrollView detailScroll;
    public final TextView statusText;
    public final RecyclerView itemList;
    public final TextView dateText;
    public final TextView noteText;
    public final View shadowView;
    public final TextView totalText;
    public final TaggedDelegate emptyState;
    public final TextView priceText;
    public final View badgeView;
    public final NestedScrollView summaryScroll;
    public final TextView actionText;
    public final RecyclerView historyList;
    public final TextView leftText;
    public final View headerView;
    public final View footerView;
    public final TextView rightText;
    public final ConstraintLayout cardLayout;
    public final ConstraintLayout contentLayout;
    public final TextView centerText;
    public final TextView extraText;
    public final TextView helpText;
    public final TextView countText;

    // The views of fragment_my_contract that MyContractFragment and its handlers read; bind() fills them.
    public TextView mainContract;
    public TextView addedContract;
    public TextView mainContractMsisdn;
    public TextView addedContractMsisdn;
    public TextView changePhoneText;
    public TextView subsidyText;
    public TextView addServiceText;
    public View firstTabLayout;
    public View firstTabExtraLayout;
    public View secondTabLayout;
    public View firstTabBaseline;
    public View secondTabBaseline;
    public View moreServiceLayout;
    public View digitalServiceDivider;
    public View emptyView;
    public RecyclerView contractRecycler;
    public TextView memberLightText;
    public View changeContractContainer;
    public View changeContractButton;
    public View divider;
    public View memberButton;
    public RecyclerView contractList;
    public TextView noticeText;
    // The tabs and service buttons are read under these names too (ContractFragmentCallback, ContractFragmentClickListener).
    public TextView firstTab;
    public TextView secondTab;
    public TextView webLinkButton;
    public TextView projectSubsidyButton;
    public TextView digitalServiceButton;
    public ContractLayout contractLayout;
    public IncludedLayoutBinding contractInclude;

    /**
     * The root is not stored. detailScroll and summaryScroll, itemList and historyList, and
     * cardLayout and contentLayout each share a type, as do the many TextView and View arguments.
     * Swapping any of them compiles but binds the wrong view, so callers must keep this exact
     * order.
     */
    public MyContractFragmentBinding(ConstraintLayout constraintLayout, View dividerView, TextView titleText, TextView subtitleText, View loadingView, NestedScrollView detailScroll, TextView statusText, RecyclerView itemList, TextView dateText, TextView noteText, View shadowView, TextView totalText, TaggedDelegate emptyState, TextView priceText, View badgeView, NestedScrollView summaryScroll, TextView actionText, RecyclerView historyList, TextView leftText, View headerView, View footerView, TextView rightText, ConstraintLayout cardLayout, ConstraintLayout contentLayout, TextView centerText, TextView extraText, TextView helpText, TextView countText) {
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.loadingView = loadingView;
        this.detailScroll = detailScroll;
        this.statusText = statusText;
        this.itemList = itemList;
        this.dateText = dateText;
        this.noteText = noteText;
        this.shadowView = shadowView;
        this.totalText = totalText;
        this.emptyState = emptyState;
        this.priceText = priceText;
        this.badgeView = badgeView;
        this.summaryScroll = summaryScroll;
        this.actionText = actionText;
        this.historyList = historyList;
        this.leftText = leftText;
        this.headerView = headerView;
        this.footerView = footerView;
        this.rightText = rightText;
        this.cardLayout = cardLayout;
        this.contentLayout = contentLayout;
        this.centerText = centerText;
        this.extraText = extraText;
        this.helpText = helpText;
        this.countText = countText;
    }

    /** The contract list's panel, shown once contracts are loaded. */
    public static final class ContractLayout {
        public final View container;

        public ContractLayout(View container) {
            this.container = container;
        }
    }

    /** Binds fragment_my_contract (MyContractFragment). */
    public static MyContractFragmentBinding bind(View view) {
        MyContractFragmentBinding b = new MyContractFragmentBinding((ConstraintLayout) view, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        b.mainContract = view.findViewById(R.id.main_contract);
        b.addedContract = view.findViewById(R.id.added_contract);
        b.mainContractMsisdn = view.findViewById(R.id.main_contract_msisdn);
        b.addedContractMsisdn = view.findViewById(R.id.added_contract_msisdn);
        b.changePhoneText = view.findViewById(R.id.change_phone_text);
        b.subsidyText = view.findViewById(R.id.subsidy_text);
        b.addServiceText = view.findViewById(R.id.add_service_text);
        b.firstTabLayout = view.findViewById(R.id.first_tab_layout);
        b.firstTabExtraLayout = view.findViewById(R.id.first_tab_extra_layout);
        b.secondTabLayout = view.findViewById(R.id.second_tab_layout);
        b.firstTabBaseline = view.findViewById(R.id.first_tab_baseline);
        b.secondTabBaseline = view.findViewById(R.id.second_tab_baseline);
        b.moreServiceLayout = view.findViewById(R.id.more_service_layout);
        b.digitalServiceDivider = view.findViewById(R.id.digital_service_divider);
        b.emptyView = view.findViewById(R.id.empty_view);
        b.contractRecycler = view.findViewById(R.id.contract_recycler);
        b.memberLightText = view.findViewById(R.id.member_light_text);
        b.changeContractContainer = view.findViewById(R.id.change_contract_container);
        b.changeContractButton = view.findViewById(R.id.change_contract_button);
        b.divider = view.findViewById(R.id.divider);
        b.memberButton = view.findViewById(R.id.member_button);
        b.contractList = view.findViewById(R.id.contract_list);
        b.noticeText = view.findViewById(R.id.notice_text);
        b.firstTab = b.mainContract;
        b.secondTab = b.addedContract;
        b.webLinkButton = b.changePhoneText;
        b.projectSubsidyButton = b.subsidyText;
        b.digitalServiceButton = b.addServiceText;
        b.contractLayout = new ContractLayout(view.findViewById(R.id.contract_layout));
        b.contractInclude = new IncludedLayoutBinding((ConstraintLayout) view.findViewById(R.id.contract_include), 10);
        return b;
    }
}
