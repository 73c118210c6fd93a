/*
 * Holds a RecyclerView, a Lottie animation view and a SmartRefreshLayout taken from one layout.
 * The two constructors differ only in the order of the list and animation arguments, and neither
 * keeps the ConstraintLayout root.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LoadingHolder {
    public final RecyclerView itemList;

    public final LottieAnimationView loadingAnimation;

    public final SmartRefreshLayout refreshLayout;

    public LoadingHolder(ConstraintLayout constraintLayout, RecyclerView recyclerView, LottieAnimationView lottieAnimationView, SmartRefreshLayout smartRefreshLayout) {
        this.itemList = recyclerView;
        this.loadingAnimation = lottieAnimationView;
        this.refreshLayout = smartRefreshLayout;
    }

    public LoadingHolder(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout) {
        this.loadingAnimation = lottieAnimationView;
        this.itemList = recyclerView;
        this.refreshLayout = smartRefreshLayout;
    }
}
